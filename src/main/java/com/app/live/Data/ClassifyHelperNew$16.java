package com.app.live.Data;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import app.context.AppState;
import app.legion.LegionManager;
import app.util2.PrefsStore;
import com.app.legion.activity.LegionDetailsActivity;
import com.app.legion.activity.LegionPowerSquareActivity;
import com.app.legionmodel.LegionBasicInfo;
import com.app.user.account.AccountManager2;

/**
 * The "me" menu's legion entry (3013): records that the legion icon was tapped (its guide goes), then opens the user's legion, or the legion square when the user has none.
 */
public class ClassifyHelperNew$16 implements View.OnClickListener {
    public final PersonalMenuBuilder builder;

    public ClassifyHelperNew$16(PersonalMenuBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        Context context = builder.context;
        if (context == null) {
            return;
        }
        String uid = AccountManager2.INSTANCE.getCurrentAccount().uid;
        PrefsStore.getInstance(AppState.getContext()).setBoolean(uid + "_is_onclick_legion_icon", true);
        LegionBasicInfo legionInfo = LegionManager.legionInfo;
        if (legionInfo != null && !TextUtils.isEmpty(legionInfo.id)) {
            LegionDetailsActivity.start(context, legionInfo.id);
        } else {
            LegionPowerSquareActivity.start(context);
        }
    }
}
