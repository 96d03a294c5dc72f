/*
 * Handles a tap on one board row of the personal card, branching on item.displayType once
 * accountInfo has a non-empty uid. Type 1 opens the top contribution screen with the user's uid,
 * nickname and face. Type 2 opens the fan group page held in a FansListResult and reports it
 * through ParamEncoder. Type 3 reports activity 4021, then opens the user's legion or shows a
 * toast when the user has none.
 */
package com.app.homepage.view.card;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.fans.tag.FansListRequest;
import app.letter.chat.StatsReporter;
import app.params.ParamEncoder;
import app.ui.toast.ToastUtils;

import com.app.contribution.TopContributionAct;
import com.app.legion.activity.LegionDetailsActivity;
import com.app.live.uicommon.R;
import com.app.notification.ActivityAct;

class PersonalBoardCard$1 implements View.OnClickListener {
    public final PersonalBoardCard card;
    public final PersonalBoardCard.BoardData item;
    public final Context context;

    public PersonalBoardCard$1(PersonalBoardCard card, PersonalBoardCard.BoardData item, Context context) {
        this.card = card;
        this.item = item;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (this.item != null && this.card.accountInfo != null && !TextUtils.isEmpty(this.card.accountInfo.uid)) {
            if (this.item.displayType == 1) {
                Context context = this.context;
                TopContributionAct.startWithDetails(context, this.card.accountInfo.uid, this.card.accountInfo.nickname, this.card.accountInfo.face, false);
                ContentValues cv = new ContentValues();
                // The hostid put into the ContentValues is the uid with every "&" turned into "_",
                // e.g. "a&b" becomes "a_b"; a null uid gives "".
                String _uid = this.card.accountInfo.uid != null ? this.card.accountInfo.uid : "";
                String hostid = _uid;
                if (!TextUtils.isEmpty(_uid)) {
                    hostid = _uid.replace("&", "_");
                }
                cv.put("hostid", hostid);
                cv.put("kid", Integer.valueOf(2));
            } else if (this.item.displayType == 2) {
                // Nothing happens when extraData is not a FansListResult; when it is, the report
                // is sent even if fgUrl is empty and no page opens.
                if (this.item.extraData instanceof FansListRequest.FansListResult) {
                    if (!TextUtils.isEmpty(((FansListRequest.FansListResult) this.item.extraData).fgUrl)) {
                        Context context = this.context;
                        ActivityAct.launchWithTitleBar(context, ((FansListRequest.FansListResult) this.item.extraData).fgUrl, true);
                    }
                    ParamEncoder.report("", "4", "1", "0", "0");
                }
            } else if (this.item.displayType == 3) {
                StatsReporter.reportActivity(4021);
                String legionId = this.card.accountInfo.legionId;
                // An empty legionId means the user is in no legion, so a toast is shown instead of
                // a screen.
                if (TextUtils.isEmpty(legionId)) {
                    Context context = this.context;
                    ToastUtils.showResource(context, R.string.not_in_league, 0);
                } else {
                    LegionDetailsActivity.startWithSource(this.context, legionId, 3);
                }
            }
        }
    }
}
