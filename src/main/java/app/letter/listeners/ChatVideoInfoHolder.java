package app.letter.listeners;

import app.download.DownloadListener;

import com.app.letter.view.chat.LetterChatAct;
import com.app.shortvideo.presenter.NormalVidInfo;

/**
 * Keeps the activity and the video info for a download callback.
 */
public class ChatVideoInfoHolder implements DownloadListener {
    public final LetterChatAct act;
    public final NormalVidInfo info;

    public ChatVideoInfoHolder(LetterChatAct letterChatAct, NormalVidInfo information) {
        act = letterChatAct;
        info = information;
    }
}
