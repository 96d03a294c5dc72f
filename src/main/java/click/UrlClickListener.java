package click;

import android.text.TextUtils;
import android.view.View;

import com.app.letter.view.chat.LetterChatAdapter;
import com.app.notification.ActivityAct;

/**
 * The action button of a chat card that carries a url (LetterChatAdapter, message types 550/551):
 * opens the url in the in-app web page and reports the click as the card's message event
 * (reportKewlMessage(msgType, 2, 0), 2 = click, as the other cards report theirs).
 */
public class UrlClickListener implements View.OnClickListener {
    public final LetterChatAdapter adapter;
    public final String url;
    public final int msgType;

    public UrlClickListener(LetterChatAdapter adapter, String url, int msgType) {
        this.adapter = adapter;
        this.url = url;
        this.msgType = msgType;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(url) || adapter.context == null) {
            return;
        }
        ActivityAct.launchWithTitleBar(adapter.context, url, true);
        adapter.reportKewlMessage(msgType, 2, 0);
    }
}
