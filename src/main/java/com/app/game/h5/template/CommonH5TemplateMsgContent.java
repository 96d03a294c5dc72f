/*
 * Wraps an H5 announcement message whose whole body is kept as a raw string in content, without
 * parsing.
 */
package com.app.game.h5.template;

import android.annotation.SuppressLint;

import app.vcall.probability.ModuleName;

import com.live.immsgmodel.AbsBaseMsgContent;

@ModuleName("liveme:common_announcement_h5")
@SuppressLint("ParcelCreator")
public class CommonH5TemplateMsgContent extends AbsBaseMsgContent {
    public String content;
    public CommonH5TemplateMsgContent(String content) {
        parse(content);
    }

    /**
     * Stores the string exactly as given, so a null input leaves content null.
     */
    public void parse(String s) {
        this.content = s;
    }
}
