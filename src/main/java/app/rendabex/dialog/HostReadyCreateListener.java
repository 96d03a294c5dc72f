package app.rendabex.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.game.pk.rendabex.ui.PkReadyCallback;
import com.app.game.pk.rendabex.ui.PkReadyPageListener;
import com.app.game.pk.rendabex.ui.RendaBexHostReadyDialog;
import com.app.game.pk.rendabex.ui.RendaBexHostSettingView;
import com.app.game.pk.rendabex.ui.RendaBexSelectLayout;
import com.app.livesdk.R;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

/**
 * Binds the host ready dialog's views once its layout exists. The dialog handles the clicks of its
 * buttons and of the setting switches; the host lists get their refresh, page and battle
 * listeners.
 */
public class HostReadyCreateListener implements LMDialogItem.OnDialogCreateListener {

    public final RendaBexHostReadyDialog dialog;

    public HostReadyCreateListener(RendaBexHostReadyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCreate(LMDialogItem item, View view) {
        RendaBexHostReadyDialog dialog = this.dialog;
        dialog.panelLayout = (FrameLayout) view.findViewById(R.id.dialog_pk_panel_fl);
        dialog.titleText = (TextView) view.findViewById(R.id.rendabex_dialog_title);
        dialog.loadingIcon = (BaseImageView) view.findViewById(R.id.rendabex_dialog_back);
        dialog.rankButton = (BaseImageView) view.findViewById(R.id.rendabex_dialog_rank);
        dialog.contributionButton = (BaseImageView) view.findViewById(R.id.rendabex_dialog_contribution);
        dialog.settingButton = (BaseImageView) view.findViewById(R.id.rendabex_dialog_setting);
        dialog.tabLayout = (RendaBexSelectLayout) view.findViewById(R.id.dialog_pk_select);
        dialog.footerView = view.findViewById(R.id.rendabex_dialog_select_title_layout);
        dialog.contentView = view.findViewById(R.id.dialog_pk_loading);
        dialog.settingView = (RendaBexHostSettingView) view.findViewById(R.id.rendabex_dialog_pk_setting);
        dialog.matchPanel = view.findViewById(R.id.rendabex_dialog_match_title_layout);
        dialog.statusText = (TextView) view.findViewById(R.id.rendabex_dialog_status);
        dialog.avatarImage = (LMCommonImageView) view.findViewById(R.id.rendabex_dialog_shead);
        dialog.opponentImage = (LMCommonImageView) view.findViewById(R.id.rendabex_dialog_ohead);
        dialog.placeholderImage = (LowMemImageView) view.findViewById(R.id.rendabex_dialog_nopeople);
        dialog.pendingImage = (LowMemImageView) view.findViewById(R.id.rendabex_dialog_image);
        dialog.messageText = (TextView) view.findViewById(R.id.rendabex_dialog_message);
        dialog.tipText = (TextView) view.findViewById(R.id.rendabex_dialog_tip);
        dialog.actionButton = view.findViewById(R.id.bg_pk_dialog_loading_button);
        dialog.actionIcon = (BaseImageView) view.findViewById(R.id.pk_dialog_loading_button);

        dialog.loadingIcon.setOnClickListener(dialog);
        dialog.rankButton.setOnClickListener(dialog);
        dialog.contributionButton.setOnClickListener(dialog);
        dialog.settingButton.setOnClickListener(dialog);
        dialog.actionButton.setOnClickListener(dialog);
        dialog.settingView.setMOnClickListener(dialog);

        // Tab 0 lists recommended hosts, tab 1 the records of friends.
        dialog.tabLayout.setRecommendOnRefreshListener(new PkHostRefreshListener(dialog));
        dialog.tabLayout.setFriendsOnRefreshListener(new PkHostReadyRefreshListener(dialog));
        dialog.tabLayout.setMOnPagerListener(new PkReadyPageListener(dialog));
        dialog.tabLayout.setMOnBattleClickListener(new PkReadyCallback(dialog));
    }
}
