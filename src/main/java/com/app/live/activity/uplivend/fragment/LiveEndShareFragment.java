/*
 * Shows a share panel dialog at the end of a live broadcast. A factory sets the context, video
 * data and share count, and createDialog supplies the layout and style. onCreate then fills a list
 * of share targets taken from a ShareMgr, binds it to a RecyclerView and shows the count. Picks
 * from the list go to a FragmentCallback, and activity results are passed on to the same ShareMgr.
 */
package com.app.live.activity.uplivend.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.app.live.activity.VideoDataInfo;
import com.app.live.utils.ShareMgr;
import com.app.live.utils.ShareTargets;
import com.app.livesdk.R;
import com.app.user.share.ShareAdapter;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

import callbacks.FragmentCallback;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;

public class LiveEndShareFragment extends LMDialogFragmentProxy {
    public int shareCount;
    public VideoDataInfo videoInfo;
    public ShareMgr shareMgr = null;
    public int shareLimit;
    public LinkedList<ShareTargets.ShareTarget> shareItems = new LinkedList<>();

    private LiveEndShareFragment() {
    }

    /**
     * The constructor is private, so this factory is the only way to build the panel. It writes
     * mContext directly, so the context is set here before onCreate uses it for the adapter.
     */
    public static LiveEndShareFragment newInstance(Context context, VideoDataInfo videoInfo, int sharecount) {
        LiveEndShareFragment fragment = new LiveEndShareFragment();
        fragment.mContext = context;
        fragment.videoInfo = videoInfo;
        fragment.shareCount = sharecount;
        return fragment;
    }


    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = "LiveSharePanel";
        builder.setContentLayout(R.layout.dialog_new_uplive_end_share);
        LMDialogItem.Builder styleBuilder = new LMDialogItem.Builder(builder, 2);
        // The style builder sets alpha to 0.0F before the dialog item is built.
        styleBuilder.alpha = 0.0F;
        return styleBuilder.build();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relies on onCreate having already created shareMgr, so results reach the same manager
        // that owns the share targets.
        shareMgr.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ShareMgr is built once with a limit of 200, and a later onCreate reuses the existing
        // one.
        shareLimit = 200;
        if (shareMgr == null) {
            shareMgr = new ShareMgr(getFragment(),shareLimit);
        }
        // Clearing first means a repeated onCreate replaces the targets instead of appending a
        // second copy of the manager's list.
        shareItems.clear();
        ArrayList<ShareTargets.ShareTarget> list2 = shareMgr.shareItems;
        shareItems.addAll(list2);

        ShareAdapter shareAdapter = new ShareAdapter(mContext);
        shareAdapter.setShareItems(shareItems);
        // The RecyclerView comes from the dialog content layout set in createDialog, so that
        // layout must contain recycler_view and new_uplive_end_share_count.
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setAdapter(shareAdapter);
        shareAdapter.shareListener = new FragmentCallback(this, 22);

        ((TextView) findViewById(R.id.new_uplive_end_share_count)).setText(String.format(Locale.US, "%d", shareCount));
    }

}
