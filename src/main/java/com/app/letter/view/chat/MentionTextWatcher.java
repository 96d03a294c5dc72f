/*
 * Watches the chat input to keep @-mentions whole and the send button in step with the text.
 * atPrefix holds the previous text: when exactly one character is removed and the previous text
 * had spaceChar at the cursor, the last mention in atList before the cursor is deleted entirely
 * and dropped from atList. Otherwise typing a single '@' calls the view's onCameraClick callback
 * and the new text is recorded. In every case the send button is enabled only for non-empty text.
 */
package com.app.letter.view.chat;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.pay.CommonUtils2;

public class MentionTextWatcher implements TextWatcher {
    public final LetterChatKeyboardView keyboardView;

    public MentionTextWatcher(LetterChatKeyboardView kbView) {
        this.keyboardView = kbView;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        int atLen = this.keyboardView.atPrefix.length();
        // For "hi @Ann " with the trailing space deleted, the text becomes "hi @Ann", the cursor
        // is 7 and the old text has a space at index 7, so this branch runs.
        if (atLen - 1 == editable.length() && this.keyboardView.atPrefix.charAt(this.keyboardView.inputEditText.getSelectionStart()) == this.keyboardView.spaceChar) {
            String originStr = editable.toString();
            this.keyboardView.atPrefix = originStr;
            String backupStr = this.keyboardView.inputEditText.getText().toString();
            int maxIdx = -1;
            for (int i = 0; i < this.keyboardView.atList.size(); i++) {
                // The mention nearest the cursor wins: in "hi @Ann" the last "@Ann" starts at
                // index 3.
                int idx = backupStr.substring(0, this.keyboardView.inputEditText.getSelectionStart()).lastIndexOf(CommonUtils2.newBuilderWith("@").append(this.keyboardView.atList.get(i).name).toString());
                if (idx != -1 && idx > maxIdx) {
                    maxIdx = idx;
                }
            }
            if (maxIdx >= 0) {
                // mentionName runs from after the '@' to the cursor, "Ann" in the example; only
                // the first atList entry with that exact name is removed.
                String mentionName = backupStr.substring(maxIdx + 1, this.keyboardView.inputEditText.getSelectionStart());
                if (mentionName.length() > 0) {
                    int m = 0;
                    while (m < this.keyboardView.atList.size()) {
                        if (this.keyboardView.atList.get(m).name.equals(mentionName)) {
                            this.keyboardView.atList.remove(m);
                            break;
                        }
                        m++;
                    }
                    // Deletes from cursor − length − 1 to the cursor, indexes 3 to 7, leaving "hi
                    // ". The delete fires this watcher again, and that pass takes the else branch
                    // and records the shortened text as atPrefix.
                    this.keyboardView.inputEditText.getText().delete(this.keyboardView.inputEditText.getSelectionStart() - mentionName.length() - 1, this.keyboardView.inputEditText.getSelectionStart());
                    this.keyboardView.inputEditText.requestFocus();
                }
            }
        } else {
            // Only a one-character growth whose character just before the cursor is '@' triggers
            // the callback, so pasting text containing '@' does not.
            if (this.keyboardView.atPrefix.length() + 1 == editable.length() && this.keyboardView.inputEditText.getSelectionStart() > 0 && editable.toString().charAt(this.keyboardView.inputEditText.getSelectionStart() - 1) == '@') {
                this.keyboardView.callback.onCameraClick();
            }
            this.keyboardView.atPrefix = editable.toString();
        }
        Editable editable2 = this.keyboardView.inputEditText.getEditableText();
        if (editable2 == null || TextUtils.isEmpty(editable2.toString())) {
            this.keyboardView.toggleSendButton(false);
            this.keyboardView.sendButton.setEnabled(false);
            return;
        }
        this.keyboardView.toggleSendButton(true);
        this.keyboardView.sendButton.setEnabled(true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
