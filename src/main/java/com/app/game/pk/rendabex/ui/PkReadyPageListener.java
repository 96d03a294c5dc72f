/*
 * Reacts to a page change in the host ready dialog's pager. It maps the page to a tab type, stops
 * the match timer and sets the dialog theme, loading data or reporting a click as each tab needs.
 */
package com.app.game.pk.rendabex.ui;

import androidx.viewpager.widget.ViewPager;

import com.app.game.pk.rendabex.HostReadyDialogListener;

import live.pk.PkRankState;
import app.chat.media.ChatReportStats;

public class PkReadyPageListener implements ViewPager.OnPageChangeListener {
    public final RendaBexHostReadyDialog dialog;

    public PkReadyPageListener(RendaBexHostReadyDialog readyDialog) {
        this.dialog = readyDialog;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Types 0, 1 and 2 are handled; any other type leaves the dialog as it is.
        int tabType = this.dialog.tabLayout.getTabType(position);
        if (tabType == 0) {
            // The null checks guard the casts. Theme 1 is used only when a rank source exists with
            // its ready flag set; otherwise account info is reloaded and the click is reported.
            if (this.dialog.hostListener == null || ((HostReadyDialogListener)this.dialog.hostListener).getRankSource() == null || !((PkRankState)((HostReadyDialogListener)this.dialog.hostListener).getRankSource()).isReadyFlagSet()) {
                this.dialog.requestAccountInfo();
                this.dialog.cancelMatchTimer();
                this.dialog.applyTheme(0);
                ChatReportStats.reportSingleClick(2, 1, this.dialog.hostUserId, 3);
            } else {
                this.dialog.cancelMatchTimer();
                this.dialog.applyTheme(1);
            }
        } else if (tabType == 1) {
            // Resetting requestPage first makes the record list request start again from page 0
            // each time this tab is picked.
            this.dialog.requestPage = 0;
            this.dialog.requestRecordList();
            this.dialog.cancelMatchTimer();
            this.dialog.applyTheme(0);
        } else if (tabType == 2) {
            this.dialog.cancelMatchTimer();
            this.dialog.applyTheme(0);
            ChatReportStats.reportSingleClick(3, 1, this.dialog.hostUserId, 1);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
