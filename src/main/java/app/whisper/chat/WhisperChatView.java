package app.whisper.chat;

import android.app.Activity;

/**
 * The whisper (private chat) page as its presenter sees it: the presenter hands itself over with
 * setPresenter and tells the page what changed.
 */
public interface WhisperChatView {

    /** The presenter binds itself to the page (called from the presenter's constructor). */
    void setPresenter(Object presenter);

    /** The chat state (follow, blocking) changed. */
    void refreshChatState();

    void notifyListChanged();

    void notifyItemChanged(int position);

    /** A page of older messages was added. */
    void onHistoryLoaded();

    /** A send finished; object is the message, errcode the server's code on failure. */
    void onSendResult(Object object, boolean success, int errcode);

    /** The chat room is ready to be used. */
    void onRoomReady();

    void setFollowButton(boolean visible);

    Activity getActivity2();
}
