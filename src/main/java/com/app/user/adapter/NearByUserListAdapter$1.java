/*
 * Handles a tap on the online indicator of a nearby-user row. When the row's item carries a video
 * id, it asks NetVideoStatUtils to query that video's info and passes a VideoStatListener built on
 * the owning adapter.
 */
package com.app.user.adapter;

import android.view.View;

import com.app.live.activity.NetVideoStatUtils;
import com.app.user.NearByUserListRequest;

import adapter.VideoStatListener;

class NearByUserListAdapter$1 implements View.OnClickListener {
    public final NearByUserListAdapter val$adapter;
    public final NearByUserListRequest.NearByUserResult val$item;
    
    public NearByUserListAdapter$1(final NearByUserListAdapter adapter, final NearByUserListRequest.NearByUserResult val$item) {
        this.val$adapter = adapter;
        this.val$item = val$item;
    }
    
    @Override
    public void onClick(final View view) {
        // The labelled block is a plain early exit: a null vid skips the query, so the tap does
        // nothing.
        Label_0015: {
            if (this.val$item.vid == null) {
                break Label_0015;
            }
            NetVideoStatUtils.queryVideoInfo(this.val$item.vid, 0, new VideoStatListener(this.val$adapter), null);
        }
    }
}
