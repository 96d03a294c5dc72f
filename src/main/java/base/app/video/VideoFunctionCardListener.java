package base.app.video;

import base.app.home.view.card.CardActionListener;

import com.app.user.VideoFunctionActivity;

/**
 * Card events of the function videos page's list. The page handles no card action of its own, so
 * actions and binds change nothing.
 */
public class VideoFunctionCardListener implements CardActionListener {
    public final VideoFunctionActivity activity;

    public VideoFunctionCardListener(VideoFunctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(byte action, Object data, Object extra) {
    }

    @Override
    public void onBind(int cardType, Object item) {
    }
}
