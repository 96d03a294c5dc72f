package com.app.letter.view.chat;

/**
 * Hears the two buttons of a DialogActivity dialog. tag names the dialog that was shown (null or
 * empty for a plain one); type is the value the dialog was opened with.
 */
public interface SoulDialogActionListener {
    void onRightBtnCallback(String tag, int type);

    void onLeftBtnCallback(String tag);
}
