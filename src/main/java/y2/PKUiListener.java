package y2;

import com.torrovex.video.chat.recycler.HeadIcon;

import app.pk.PKResult;

/**
 * UI events raised by the non-screen PK views; onInfo passes three display strings.
 */
public interface PKUiListener {
    void onHeadSelected(HeadIcon icon);

    void onResult(PKResult result);

    void onClose();

    void onInfo(String text1, String text2, String text3);
}
