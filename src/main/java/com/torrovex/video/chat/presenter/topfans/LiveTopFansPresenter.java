/*
 * Shows a top-fans rank card, inflated from a ViewStub in the chat room, one rank message at a
 * time. initialize inflates the stub and keeps the card invisible. updateTopFans creates a
 * SerialQueue on the chat view's handler the first time it is called, then enqueues each message.
 * The queue's listener renders a TopFansRankMsgContent into the card and, for any other item,
 * releases the queue. Each card it shows gets a TopFansEntryAnimator, registered as a pre-draw
 * listener and handed the same queue.
 */
package com.torrovex.video.chat.presenter.topfans;

import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.live.topfans.TopFansEntryAnimator;

import live.chat.ChatView;

import com.app.livesdk.R;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.msgcontent.TopFansRankMsgContent;

import app.chat.media.SerialQueue;

import app.resources.ResourceProvider;

public class LiveTopFansPresenter implements ILiveTopFansPresenter {

    public ChatView view;
    public View rootView;
    /**
     * Created on the first updateTopFans call, not in initialize; it stays null until then, which
     * is why destroy and the listener check it.
     */
    public SerialQueue topFansUpdater;
    public ViewStub viewStub;
    /**
     * Set once the stub is inflated; updateTopFans calls initViews again only while this is null.
     */
    public View inflatedView;
    public View topAllLayout;
    public TextView descText;
    public LowMemImageView crownImage;
    public LMCommonImageView headImage;
    /**
     * Set as the queue's listener: a rank message is rendered, and any other item makes it release
     * the queue.
     */
    public SerialQueue.QueueItemListener updateListener = new SerialQueue.QueueItemListener() {
        @Override
        public void onItem(Object item) {
            if (item instanceof TopFansRankMsgContent) {
                showTopFans((TopFansRankMsgContent) item);
            } else {
                if (LiveTopFansPresenter.this.topFansUpdater != null) {
                    LiveTopFansPresenter.this.topFansUpdater.release();
                }
            }
        }
    };

    /**
     * Fills the card from one message and makes it visible, returning early once view is null.
     * initViews must have run first, since this writes straight into the child views it looked up.
     */
    private void showTopFans(TopFansRankMsgContent item) {
        if (view == null) {
            return;
        }

        int rank = item.fansRank;
        headImage.displayImage(item.avatar, R.drawable.default_icon, null);
        // Host and viewer get different sentences; both take the fan's name and rank. The cast
        // requires view to be a ChatFraBase.
        if (((ChatFraBase) view).isHost) {
            String host = ResourceProvider.getInstance().formatString(R.string.live_chat_host_top, item.uname, rank);
            descText.setText(host);
        } else {
            String mine = ResourceProvider.getInstance().formatString(R.string.live_chat_mine_top, item.uname, rank);
            descText.setText(mine);
        }
        // Ranks 1 to 3 each get their own background and crown. Any other rank, such as 0 or 4,
        // gets the generic background and an INVISIBLE crown, which still keeps its space in the
        // layout.
        if (rank == 1) {
            topAllLayout.setBackgroundResource(R.drawable.top_fans_mine_top1_bg);
            crownImage.setVisibility(View.VISIBLE);
            crownImage.setImageResource(R.drawable.live_room_person_top1);
        } else if (rank == 2) {
            topAllLayout.setBackgroundResource(R.drawable.top_fans_mine_top2_bg);
            crownImage.setVisibility(View.VISIBLE);
            crownImage.setImageResource(R.drawable.live_room_person_top2);
        } else if (rank == 3) {
            topAllLayout.setBackgroundResource(R.drawable.top_fans_mine_top3_bg);
            crownImage.setVisibility(View.VISIBLE);
            crownImage.setImageResource(R.drawable.live_room_person_top3);
        } else {
            topAllLayout.setBackgroundResource(R.drawable.top_fans_mine_top_other_bg);
            crownImage.setVisibility(View.INVISIBLE);
        }

        inflatedView.setVisibility(View.VISIBLE);
        View anchor = inflatedView;
        SerialQueue queue = topFansUpdater;
        ViewTreeObserver observer = anchor.getViewTreeObserver();
        // Registered as a pre-draw listener, so it is called before the now-visible card is next
        // drawn; it receives this presenter, the card and the queue.
        TopFansEntryAnimator entryAnimator = new TopFansEntryAnimator(this, anchor, queue);
        observer.addOnPreDrawListener(entryAnimator);
    }

    @Override
    public void destroy() {
        if (topFansUpdater != null) {
            topFansUpdater.clearQueue();
        }
    }

    @Override
    public boolean initialize(@NonNull View rootView, ChatView view) {
        this.view = view;
        this.rootView = rootView;
        initViews();
        return true;
    }

    public void initViews() {
        viewStub = rootView.findViewById(R.id.top_fans_mine);
        // A ViewStub is replaced by its layout when it inflates, so this must run while the stub
        // is still in rootView. The card starts INVISIBLE until showTopFans fills it.
        inflatedView = viewStub.inflate();
        inflatedView.setVisibility(View.INVISIBLE);
        topAllLayout = inflatedView.findViewById(R.id.rl_top_all);
        descText = inflatedView.findViewById(R.id.tv_tops_desc);
        crownImage = inflatedView.findViewById(R.id.iv_crown);
        headImage = inflatedView.findViewById(R.id.iv_tops_head);
    }

    @Override
    public void updateTopFans(TopFansRankMsgContent item) {
        // Messages are dropped until initialize has set both the stub and the chat view.
        if (viewStub == null || view == null) {
            return;
        }
        if (inflatedView == null) {
            initViews();
        }
        if (topFansUpdater == null) {
            // The queue runs on the chat view's handler and is shared by later messages and by
            // each entry animator.
            topFansUpdater = new SerialQueue(view.getHandler());
            topFansUpdater.listener = updateListener;
        }
        topFansUpdater.enqueue(item);
    }

    @Override
    public void release() {

    }

    /** This presenter shows no layer over the room (no dialog or popup); there is nothing to close. */
    @Override
    public boolean hasLayer(boolean dismissIfShow) {
        return false;
    }
}
