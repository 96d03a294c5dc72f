/*
 * Pushes one seat's state into its on-screen view in a multi-call layout. The host is cast to
 * MultiVcallView, whose itemViews and adapter items share the same position index. bindView copies
 * mute, guide, talking, camera, selection and top-contributor data from that position's
 * SevenVcallData into a SevenInformationGroupView, and removeView asks the host to update that
 * position.
 */
package com.torrovex.video.chat.vcall.sevencontrol;

import android.view.View;

import app.vcall.invite.VcallInviteAdapter2;
import app.vcall.SevenVcallData;

import com.torrovex.video.chat.vcall.host.VCallUser;

public abstract class SevenVcallViewBinder {

    public MultiVcallViewCallback host;

    public void removeView(int position) {
        ((MultiVcallView)host).updateItem(position);
    }

    public void bindView(int position) {
        MultiVcallView multiVcallView = (MultiVcallView)host;
        View view = multiVcallView.itemViews.get(position);
        if (view != null) {
            SevenVcallData item = ((VcallInviteAdapter2)multiVcallView.adapter).items.get(position);
            SevenInformationGroupView nineView = (SevenInformationGroupView) view;
            nineView.setAudioShow(item.localMuted);
            nineView.setGuideShown(item.pendingFlag);
            nineView.setTalking(item.overflowed);
            // First called with no top list, then again below with the user's diamond and top
            // three when a user holds the seat, so that later call sets the final state.
            nineView.updateTopUsers(item.index, null);
            boolean visible = !item.cameraClosed;
            nineView.updateHeadVisibility(visible);
            nineView.setSelectState(item.selected);
            VCallUser vCallUser = item.vCallUser;
            if (vCallUser != null) {
                nineView.updateTopUsers(vCallUser.groupDivideDiamond, vCallUser.contributionTop3);
            }
        }
    }

    public interface MultiVcallViewCallback {
    }

}
