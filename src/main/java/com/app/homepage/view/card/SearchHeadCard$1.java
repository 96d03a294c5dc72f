/*
 * Handles a tap on the more area of a search header. It drops taps that
 * CommonsSDK.isWithinThreshold reports as too close to the card's last accepted click. Otherwise
 * it opens InterestVideoListAct with the card flag as the start page and reports a stats event.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.app.live.activity.BaseActivity;
import com.app.live.utils.AppHelper;
import com.app.live.utils.CommonsSDK;
import com.app.search.activity.InterestVideoListAct;
import app.letter.chat.StatsReporter;

class SearchHeadCard$1 implements View.OnClickListener {

    public final SearchHeadCard card;
    public final Context context;

    public SearchHeadCard$1(SearchHeadCard searchHeadCard, Context context) {
        this.card = searchHeadCard;
        this.context = context;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        long lastClickTime = this.card.lastClickTime;
        String tag = AppHelper.TAG;
        // The timestamp is updated only when a tap is accepted, so repeated taps are measured
        // against the last accepted one. The field is shared by every listener this card creates.
        if (!CommonsSDK.isWithinThreshold(lastClickTime)) {
            this.card.lastClickTime = System.currentTimeMillis();
            Context context = this.context;
            byte b = (byte) this.card.cardFlag;
            int i = InterestVideoListAct.activeCount;
            // The intent is built through BaseActivity with a page-from value of 1.
            Intent newIntentWithPageFrom = BaseActivity.newIntentWithPageFrom(context, InterestVideoListAct.class, (byte) 1);
            // The card flag is narrowed to byte and passed as the lm_view_start_page extra.
            newIntentWithPageFrom.putExtra("lm_view_start_page", b);
            context.startActivity(newIntentWithPageFrom);
            // The report is sent only after the activity start has been requested.
            StatsReporter.report(2, "6", "2", "", "");
        }
    }
}
