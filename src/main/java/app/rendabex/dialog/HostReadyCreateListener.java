/*
 * When the dialog item is created, this finds each view of the PK host ready layout and stores it
 * in a field of the dialog. It sets the dialog as the click listener of the back, rank,
 * contribution, setting and match buttons. It also connects the choose page's pager, refresh and
 * battle callbacks to the dialog. It finishes by drawing the dialog's current showType, so
 * whatever state the dialog held before its views existed becomes visible.
 */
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
 * Binds the PK host ready dialog's views (layout dialog_rendabex_host_ready) when the dialog is
 * created, routes the buttons' and choose page's clicks to the dialog, and shows the dialog's
 * current state.
 */
public class HostReadyCreateListener implements LMDialogItem.OnDialogCreateListener {
    public final RendaBexHostReadyDialog dialog;

    public HostReadyCreateListener(RendaBexHostReadyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCreate(LMDialogItem item, View view) {
        RendaBexHostReadyDialog d = this.dialog;
        d.panelLayout = (FrameLayout) view.findViewById(R.id.dialog_pk_panel_fl);
        d.titleText = (TextView) view.findViewById(R.id.rendabex_dialog_title);
        // The back button is not kept in a field; only its click goes to the dialog. Passing d to
        // setOnClickListener means the dialog must implement View.OnClickListener.
        view.findViewById(R.id.rendabex_dialog_back).setOnClickListener(d);
        d.rankButton = (BaseImageView) view.findViewById(R.id.rendabex_dialog_rank);
        // The rank, contribution and setting buttons are kept as fields and also report their
        // clicks to the dialog.
        d.rankButton.setOnClickListener(d);
        d.contributionButton = (BaseImageView) view.findViewById(R.id.rendabex_dialog_contribution);
        d.contributionButton.setOnClickListener(d);
        d.settingButton = (BaseImageView) view.findViewById(R.id.rendabex_dialog_setting);
        d.settingButton.setOnClickListener(d);
        d.tabLayout = (RendaBexSelectLayout) view.findViewById(R.id.dialog_pk_select);
        // The choose page's tabs, pull refreshes and battle buttons report to the dialog.
        d.tabLayout.setMOnPagerListener(new PkReadyPageListener(d));
        d.tabLayout.setRecommendOnRefreshListener(new PkHostRefreshListener(d));
        // The recommend and friends tabs each get their own refresh listener class,
        // PkHostRefreshListener and PkHostReadyRefreshListener respectively.
        d.tabLayout.setFriendsOnRefreshListener(new PkHostReadyRefreshListener(d));
        d.tabLayout.setMOnBattleClickListener(new PkReadyCallback(d));
        d.footerView = view.findViewById(R.id.rendabex_dialog_select_title_layout);
        d.contentView = view.findViewById(R.id.dialog_pk_loading);
        d.settingView = (RendaBexHostSettingView) view.findViewById(R.id.rendabex_dialog_pk_setting);
        d.matchPanel = view.findViewById(R.id.rendabex_dialog_match_title_layout);
        d.statusText = (TextView) view.findViewById(R.id.rendabex_dialog_status);
        d.avatarImage = (LMCommonImageView) view.findViewById(R.id.rendabex_dialog_shead);
        d.opponentImage = (LMCommonImageView) view.findViewById(R.id.rendabex_dialog_ohead);
        d.placeholderImage = (LowMemImageView) view.findViewById(R.id.rendabex_dialog_nopeople);
        d.pendingImage = (LowMemImageView) view.findViewById(R.id.rendabex_dialog_image);
        d.messageText = (TextView) view.findViewById(R.id.rendabex_dialog_message);
        d.tipText = (TextView) view.findViewById(R.id.rendabex_dialog_tip);
        // The click goes to the match button's background view, while its icon is bound separately
        // just below.
        d.actionButton = view.findViewById(R.id.bg_pk_dialog_loading_button);
        d.actionButton.setOnClickListener(d);
        // The match button's icon is both the loading icon and the hang-up / rematch icon.
        d.actionIcon = (BaseImageView) view.findViewById(R.id.pk_dialog_loading_button);
        d.loadingIcon = d.actionIcon;
        // This call must stay after every findViewById above, because updateView works on the
        // fields those calls set.
        d.updateView(d.showType);
    }
}
