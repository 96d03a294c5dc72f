/*
 * One click handler class serves two controls of the live-preparation screen, told apart by the
 * mode fixed at construction: a legion toggle and a tag-dialog opener.
 */
package app.live.listener;

import android.text.TextUtils;
import android.view.View;

import app.context.AppState;
import app.chat.media.ToastUtil;
import app.legion.LegionManager;
import com.app.legionmodel.LegionBasicInfo;
import com.app.live.activity.fragment.UpLivePrepareFragment;
import com.app.livesdk.R;

public final class UpLivePrepareClickListener implements View.OnClickListener {
    public final int mode;
    public final UpLivePrepareFragment fragment;

    public UpLivePrepareClickListener(UpLivePrepareFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 handles the legion button; any other mode opens the tag picker.
        switch (this.mode) {
            case 0: {
                UpLivePrepareFragment upLivePrepareFragment = this.fragment;
                int i = UpLivePrepareFragment.DEFAULT_STATE;
                // Guides are hidden before the legion check, so they close even when the toast is
                // shown.
                upLivePrepareFragment.hideGuides();
                LegionManager manager = LegionManager.INSTANCE;
                LegionBasicInfo legionInfo = LegionManager.legionInfo;
                // The toast appears only when legion info is loaded with an empty id; a null
                // legionInfo still lets the button toggle.
                if (legionInfo != null && TextUtils.isEmpty(legionInfo.id)) {
                    ToastUtil.showToastRes(AppState.application, R.string.no_legion, 2500);
                } else {
                    // The view's selected flag is the toggle state; nothing else is stored here.
                    view.setSelected(!view.isSelected());
                }

            }
            break;
            default: {
                UpLivePrepareFragment upLivePrepareFragment = this.fragment;
                int i = UpLivePrepareFragment.DEFAULT_STATE;
                // Guides are not hidden on this path; only the tag dialog opens.
                upLivePrepareFragment.showTagDialog();
            }
            break;
        }
    }
}
