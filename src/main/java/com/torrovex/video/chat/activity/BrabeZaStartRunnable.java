package com.torrovex.video.chat.activity;

import app.params.ParamEncoder;

import com.app.live.activity.UpLiveActivity;

public class BrabeZaStartRunnable implements Runnable {
    public final ChatFraUplive uplive;

    public BrabeZaStartRunnable(ChatFraUplive fra) {
        this.uplive = fra;
    }

    /**
     * In a live opened from a team PK invite (source 16) with a stored invite, the match is
     * requested once and the invite is cleared so it is not reused. Otherwise the anchor is invited, if pk data exists.
     */
    @Override
    public void run() {
        if (((UpLiveActivity) uplive.act).source == 16
                && !ParamEncoder.isEmpty(((UpLiveActivity) uplive.act).autoBrabeZaUid)) {
            // No null check on brabeZaReadyData in this branch, unlike the else branch.
            uplive.brabeZaReadyData.requestMatch(uplive.act, 1,
                    ((UpLiveActivity) uplive.act).autoBrabeZaUid, ((UpLiveActivity) uplive.act).autoPkVid,
                    false);
            ((UpLiveActivity) uplive.act).autoBrabeZaUid = "";
        } else if (uplive.brabeZaReadyData != null) {
            uplive.brabeZaReadyData.inviteUser(uplive.anchorId);
        }
    }
}
