/*
 * Message content that holds a text and a gift image string, both set once by the constructor and
 * read through getters with no setters; both probability hooks return 0.0 for any range.
 */
package com.app.game.pk.rendabex.message;

import android.annotation.SuppressLint;

import com.live.immsgmodel.BaseContent;

@SuppressLint("ParcelCreator")
public class PKMsgFailTipContent extends BaseContent {

    private String text;
    private String gift_image;


    public PKMsgFailTipContent(String text, String gift_image) {
        this.text = text;
        this.gift_image = gift_image;

    }


    public String getGift_image() {
        return gift_image;
    }

    public String getText() {
        return text;
    }


    @Override
    public double probabilityOfSend(int sendRange) {
        return 0.0;
    }

    @Override
    public double probabilityOfShow(int showRange) {
        return 0.0;
    }
}
