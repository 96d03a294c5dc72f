package com.app.letter.view.emoji;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * A simple extension of ResultReceiver that allows its client to set a callback interface.
 */
public class EmjResultReceiver extends ResultReceiver {

    public interface ResultCallback {
    }

    @Nullable
    public ResultCallback callback = null;

    /**
     * Constructor.
     *
     * @param handler The handler where the callback will be executed.
     */
    public EmjResultReceiver(@Nullable Handler handler) {
        super(handler);
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // callback is cast to EmojiPopup, so only an EmojiPopup may be assigned to it.
        if (callback != null) {
            EmojiPopup popup = (EmojiPopup) callback;
            Objects.requireNonNull(popup);

            // The popup is shown only when the input method reports the keyboard was already shown
            // or already hidden, meaning the request left its state unchanged.
            final boolean isRedirect = resultCode == InputMethodManager.RESULT_UNCHANGED_SHOWN
                    || InputMethodManager.RESULT_UNCHANGED_HIDDEN == resultCode;
            if (isRedirect) {
                popup.showAfterDelay();
            }
        }
    }
}
