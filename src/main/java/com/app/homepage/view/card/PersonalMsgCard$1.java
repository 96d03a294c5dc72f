/*
 * Opens the web page whose URL is the clicked view's tag, titled with the SNS name for code "101",
 * and reports activity 4004.
 */
package com.app.homepage.view.card;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;

import app.letter.chat.StatsReporter;

import com.app.notification.ActivityAct;
import com.app.user.account.social.presenter.util.SnsCodeConverter;

class PersonalMsgCard$1 implements View.OnClickListener {
    public final PersonalMsgCard card;
    public final Context context;

    public PersonalMsgCard$1(PersonalMsgCard card, Context context) {
        this.card = card;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        ContentValues cv = new ContentValues();
        cv.put("kid", Integer.valueOf(8));
        // The cast requires that the view's tag is a String or null.
        ActivityAct.launchWithTitleText(this.context, (String) v.getTag(), SnsCodeConverter.toSnsName("101"));
        StatsReporter.reportActivity(4004);
    }
}
