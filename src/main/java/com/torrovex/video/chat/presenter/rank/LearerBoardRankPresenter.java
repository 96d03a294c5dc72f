/*
 * Connects the leaderboard views under a page root to the chat page. initialize looks up the rank
 * view, the leaderboard flash view and the task-bonus flash view, registers itself as the rank
 * click listener and stores the ChatView. setRankVisible and showPelmeNia act only on views that
 * were found, so calling them before initialize does nothing.
 */
package com.torrovex.video.chat.presenter.rank;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.app.livesdk.R;
import com.torrovex.video.chat.leaderboard.LeaderBoardFlashView;
import com.torrovex.video.chat.leaderboard.LearerBoardRankView;
import com.torrovex.video.chat.presenter.IViewPresenter;
import com.torrovex.video.chat.pelmenia.PelmeNiaFlashView;

import live.chat.ChatView;
import live.chat.PageLifecycleObserver;

public class LearerBoardRankPresenter implements IViewPresenter, LearerBoardRankView.OnRankClickListener {
    public LearerBoardRankView rankView;
    public ChatView listener;
    public LeaderBoardFlashView flashView;
    public PelmeNiaFlashView pelmeNiaView;

    public void setRankVisible(boolean visible) {
        if (rankView != null) {

            rankView.setSwitch(visible);
        }
    }

    public void showPelmeNia(final String text, String thumb) {
        // Both the flash view and its bonus image must exist. The thumbnail and background are
        // then set, and the text is kept in pendingText even when empty, but only non-empty text
        // reaches setFlashText.
        if (pelmeNiaView != null && pelmeNiaView.bonusImage != null) {
            pelmeNiaView.bonusImage.setVisibility(View.VISIBLE);
            pelmeNiaView.bonusImage.setImageURI(thumb);
            pelmeNiaView.pendingText = text;
            pelmeNiaView.flashLayout.setBackgroundResource(R.drawable.bg_leader_board_marque_text_pelmenia);
            if (!TextUtils.isEmpty(text)) {
                pelmeNiaView.setFlashText(text);
            }
        }
    }

    /**
     * The host tapped a task bonus that points at a leaderboard rank (its type and user). Which
     * rank page that opens is shown nowhere in the tree, so nothing is opened.
     */
    public void showRankFromBonus(int rankType, String rankUid) {
    }

    @Override
    public boolean initialize(@NonNull View displayRoot, ChatView listener) {
        rankView = displayRoot.findViewById(R.id.new_view_leader_board);
        if (rankView != null) {
            rankView.setOnRankClickListener(this);
        }

        flashView = displayRoot.findViewById(R.id.leader_board_flash_view);
        pelmeNiaView = displayRoot.findViewById(R.id.task_bonus_flash_view);

        if (flashView != null) {
            // The flash view gets a listener whose click handler is empty, so flash taps lead to
            // no action here.
            LeaderBoardFlashView.OnLearerboardFlashClickListener flashListener = new LeaderBoardFlashView.OnLearerboardFlashClickListener() {
                @Override
                public void onLearerboardFlashClicked(String id) {
                }
            };
            flashView.setOnLearerboardFlashClickListener(flashListener);
        }

        this.listener = listener;

        // Returns true even when none of the views were found.
        return true;
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        // Runs on the ON_DESTROY lifecycle event as well as through the interface, and passes this
        // presenter to PageLifecycleObserver.onDestroy.
        PageLifecycleObserver.onDestroy(this);
    }

    @Override
    public void release() {

    }

    @Override
    public boolean hasLayer(boolean dismissIfShow) {
        // Always false, whatever dismissIfShow says: this presenter reports no layer to dismiss.
        return false;
    }
}
