/*
 * Base for the share pages of a live-start screen. Subclasses fill iconViews with up to nine share
 * icons that match iconIds, and iconClickListener keeps at most one of them selected, storing its
 * view id in selectedIconId and its position in selectedIndex. When a share finishes,
 * onShareResult calls reportShare, which requests task "6" from the task system when that task
 * gives a reward. If the share was also checked, reportShare records "weather_shared" and tells
 * the host activity.
 */
package com.app.live.activity.fragment;

import android.os.Bundle;
import android.view.View;

import com.app.live.activity.UpLiveActivity;
import com.app.live.activity.VideoDataInfo;
import com.app.live.utils.ShareMgr;
import com.app.live.utils.ShareTargets;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.user.snsUtils.SnsBaseFragment;
import com.app.view.BaseImageView;
import com.torrovex.tasksystem.TaskManager;

import java.util.LinkedList;

import app.util2.PrefsStore;
import app.ui.toast.ToastUtils;

public abstract class PreShareBaseFragment extends SnsBaseFragment implements ShareFragmentHelper.ShareResultListener {
    public LinkedList<ShareTargets.ShareTarget> shareItems;

    public UpLiveActivity liveActivity;

    public ShareFragmentHelper.ShareData shareRequest;

    public int selectedIconId;

    public int selectedIndex;

    public VideoDataInfo videoInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast requires the host to be an UpLiveActivity; any other activity throws
        // ClassCastException here.
        liveActivity = (UpLiveActivity) getActivity();

        shareItems = new LinkedList<ShareTargets.ShareTarget>();
        shareRequest = new ShareFragmentHelper.ShareData();
    }

    @Override
    public void onDestroy() {
        // Any share dialog still showing is dismissed before onResumeShare is called on the
        // manager.
        if (shareMgr != null) {
            if(shareMgr!=null && shareMgr.shareHelper!=null) {
                shareMgr.shareHelper.dismissDialog();
            }
            shareMgr.onResumeShare();
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public ShareMgr shareMgr = null;

    /** The share source id this page's shares are counted under (the prepare page's is 207). */
    public abstract int getShareSource();

    public boolean isSharing = false;

    @Override
    public void onShareResult(boolean bSucc, int platform) {
        // Platform 100 is not reported; a success on any other platform is reported as both
        // succeeded and checked.
        if (bSucc && platform != 100) {
            reportShare(true, true);
        }
    }

    public void updateIconSelection(int id) {
        // iconViews must already be set. Only the view whose id matches is selected and every
        // other view is cleared, so passing -1 clears all icons that carry a resource id.
        for (int i = 0; i < iconViews.length; i++) {
            if (iconViews[i].getId() == id) {
                iconViews[i].setSelected(true);
            } else {
                iconViews[i].setSelected(false);
            }
        }
    }

    public void reportShare(boolean bSucc, boolean bChecked) {
        if (bSucc){
            // The reward check and the request both use task id 6; the request passes it as the
            // string "6", together with the current user id and the activity's hash code.
            if (TaskManager.getInstance().isRewardTask(6)) {
                app.task.system.TaskManager.InstanceHolder.INSTANCE.requestTask(AccountManager2.INSTANCE.getUserId(), "6", liveActivity.hashCode(), null);
            }
        }
        if (bSucc && bChecked) {
            PrefsStore prefs = PrefsStore.getInstance(liveActivity);
            // The flag is written both through the editor and through putValue, and
            // liveActivity.onWeatherShared runs after both writes.
            prefs.editor.putBoolean("weather_shared", true);
            prefs.putValue("weather_shared", Boolean.TRUE);
            liveActivity.onWeatherShared();
        }
    }

    /**
     * An icon's position in this array equals the selectedIndex the click listener assigns: the
     * first icon gives 0 and the ninth gives 8.
     */
    public final int[] iconIds = new int[]{
            R.id.dlg_uplive_share_first_icon,
            R.id.dlg_uplive_share_second_icon,
            R.id.dlg_uplive_share_third_icon,
            R.id.dlg_uplive_share_fourth_icon,
            R.id.dlg_uplive_share_fifth_icon,
            R.id.dlg_uplive_share_sixth_icon,
            R.id.dlg_uplive_share_seventh_icon,
            R.id.dlg_uplive_share_eighth_icon,
            R.id.dlg_uplive_share_ninth_icon,
    };

    public BaseImageView[] iconViews;

    public View.OnClickListener iconClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each icon's tag must be a Boolean, and a missing tag throws on unboxing. A false tag
            // shows the share_error toast and leaves the current selection unchanged.
            if (!((Boolean) v.getTag())) {
                ToastUtils.showResource(liveActivity, R.string.share_error, 0);
                return;
            }

            int id = v.getId();
            // Tapping the icon that is already selected toggles it off and resets both
            // selectedIconId and selectedIndex to -1.
            if (selectedIconId == id) {
                updateIconSelection(-1);
                selectedIconId = -1;
                selectedIndex = -1;
                return;
            }


            selectedIconId = id;
            updateIconSelection(id);

            // For example, tapping the third icon sets selectedIndex to 2. An id not in iconIds
            // still becomes selectedIconId but leaves selectedIndex at its previous value.
            if (id == R.id.dlg_uplive_share_first_icon) {
                selectedIndex = 0;
            } else if (id == R.id.dlg_uplive_share_second_icon) {
                selectedIndex = 1;
            } else if (id == R.id.dlg_uplive_share_third_icon) {
                selectedIndex = 2;
            } else if (id == R.id.dlg_uplive_share_fourth_icon) {
                selectedIndex = 3;
            } else if (id == R.id.dlg_uplive_share_fifth_icon) {
                selectedIndex = 4;
            } else if (id == R.id.dlg_uplive_share_sixth_icon) {
                selectedIndex = 5;
            } else if (id == R.id.dlg_uplive_share_seventh_icon) {
                selectedIndex = 6;
            } else if (id == R.id.dlg_uplive_share_eighth_icon) {
                selectedIndex = 7;
            } else if (id == R.id.dlg_uplive_share_ninth_icon) {
                selectedIndex = 8;
            }
        }
    };
}
