/*
 * Gives the direct-share UI fixed answers: every int hook returns 0, no video info is supplied,
 * and the share-finished and sharing-state callbacks do nothing.
 */
package com.app.game.match;

import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.fragment.DirectShareUIFragment;

public class GameInviteShareFragment extends DirectShareUIFragment {
    @Override
    public int getSnsType() {
        return 0;
    }

    @Override
    public void onShareFinished(int code) {

    }

    @Override
    public int getShareSourceType() {
        return 0;
    }

    @Override
    public void setSharing(boolean isSharing) {

    }

    @Override
    public int getShareScene() {
        return 0;
    }

    @Override
    public VideoDataInfo getVideoInfo2() {
        return null;
    }
}
