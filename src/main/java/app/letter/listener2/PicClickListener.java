/*
 * Click handler for picture items that branches on mode. Mode 0 opens the image viewer on the
 * owning adapter's URL list at the clicked item's position. Any other mode opens the anchor page
 * on the chat screen, reached through the adapter's listener, its LetterChatAdapter and that
 * adapter's chat state listener. Each cast along that chain must hold, or the click throws.
 */
package app.letter.listener2;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.context.AppState;
import com.app.letter.view.adapter.PicAdapter;
import com.app.letter.view.chat.LetterChatAct;
import com.app.letter.view.chat.LetterChatAdapter;
import com.app.user.ShowImageActivity;
import com.app.util.AppActionDispatcher;

import callbacks.FragmentCallback;

import java.util.ArrayList;
import java.util.Objects;

public final class PicClickListener implements View.OnClickListener {
    /**
     * 0 opens the image viewer; every other value takes the anchor-page branch.
     */
    public final int mode;
    public final PicAdapter.PicAdapterHolder holder;

    public PicClickListener(PicAdapter.PicAdapterHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                PicAdapter.PicAdapterHolder picAdapterHolder = holder;
                PicAdapter adapter = picAdapterHolder.owner;
                Context context = adapter.context;
                ArrayList<String> imageList = adapter.picUrls;
                // getBindingAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder
                // is no longer bound, and that value is passed to the viewer as is.
                int position = picAdapterHolder.getBindingAdapterPosition();
                // Throws NullPointerException if AppState.sessionListener is null, before any launch
                // happens.
                Objects.requireNonNull((AppActionDispatcher) AppState.sessionListener);
                // The adapter's context must be an Activity, or the cast throws
                // ClassCastException.
                ShowImageActivity.launch((Activity) context, imageList, position);
                break;
            default:
                PicAdapter.PicClickListener picClickListener = holder.owner.listener;
                // With no listener set on the adapter, the click does nothing.
                if (picClickListener != null) {
                    // Requires the listener to be a FragmentCallback whose adapter is a
                    // LetterChatAdapter; otherwise a ClassCastException is thrown.
                    LetterChatAdapter.ChatStateListener chatStateListener = ((LetterChatAdapter)
                            ((FragmentCallback) picClickListener).adapter).chatStateListener;
                    if (chatStateListener != null) {
                        // The chat state listener is the chat screen itself (as
                        // LetterChatAdapter.notifyVoicePlayState reads it).
                        LetterChatAct activity = (LetterChatAct) chatStateListener;
                        int i = LetterChatAct.openCount;
                        activity.openAnchorPage();
                    }
                } break;
        }
    }
}
