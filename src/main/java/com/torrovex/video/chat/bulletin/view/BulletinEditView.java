/*
 * Provides the in-place editor for the bulletin text. It is an EditText whose every change is
 * capped at 32 characters and copied, trimmed, into the chat fragment's live BulletinView. Its
 * Done action applies the edited bulletin and closes the editor. The callback given to
 * setEditCallBack must be a ChatFraUplive.BulletinEditListener and is the only route to the
 * bulletin, so without it typing changes only the field. reset hides the editor, drops the
 * callback, clears the text and closes the keyboard.
 */
package com.torrovex.video.chat.bulletin.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.context.AppState;
import com.app.livesdk.R;
import com.torrovex.video.chat.activity.ChatFraUplive;
import com.torrovex.video.chat.bulletin.BulletinInfo;
import com.torrovex.video.chat.bulletin.BulletinView;
import com.torrovex.video.chat.bulletin.BulletinUpdater;

import app.resources.ResourceProvider;
import app.ui.toast.ToastUtils;

public class BulletinEditView extends FrameLayout {
    public EditText editText;

    public BulletinEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BulletinEditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The callback is cleared before the text, so emptying the field does not wipe the bulletin's
     * content through the text watcher.
     */
    public void reset() {
        if (getVisibility() != View.GONE) {
            setVisibility(GONE);
        }
        callback = null;
        editText.setText("");
        hideKeyboard();
    }

    public void hideKeyboard() {
        // Any failure here, such as a missing input service, is only logged.
        try {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_bulletin_edit, this);
        editText = findViewById(R.id.edit);
        editText.addTextChangedListener(textWatcher);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done applies the bulletin info as edited, then resets the editor; returning
                // false leaves the action unconsumed.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    try {
                        hideKeyboard();
                        if (callback != null) {
                            ChatFraUplive uplive = ((ChatFraUplive.BulletinEditListener) callback).outer;
                            BulletinInfo bulletinInfo = uplive.bulletinView.getBulletinInfo();
                            String tag = ChatFraUplive.TAG;
                            uplive.applyBulletinInfo(bulletinInfo, false, true);
                        }

                        reset();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Only VISIBLE counts; both INVISIBLE and GONE report false.
     */
    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void setEditCallBack(EditCallback callback) {
        this.callback = callback;
    }

    public EditCallback callback;

    /**
     * text must not be null; with a callback set, the watcher also pushes it into the bulletin,
     * and the cursor is then moved to the end.
     */
    public void setText(String text) {
        editText.setText(text);

        if (!text.isEmpty()) {
            editText.setSelection(text.length());
        }
    }

    public interface EditCallback {
    }

    public TextWatcher textWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count,
                                                int after) {}

        @Override public void onTextChanged(CharSequence s, int start, int before,
                                            int count) {

            int selectionStart = editText.getSelectionStart();
            int selectionEnd = editText.getSelectionEnd();

            // input is limited to 32 characters
            if (selectionStart > 32 || (selectionStart > 0 && s.length() > 32)) {
                // Example: with 32 characters and the cursor at the end, typing one more puts the
                // cursor at 33, so the character just before it, the new one, is deleted, the
                // cursor goes to the end and a toast names the 32-character limit.
                Editable editable = editText.getText();
                if (selectionStart > 0 && selectionEnd > 0) {
                    editable.delete(selectionStart - 1, selectionEnd);
                }
                editText.setText(editable);
                editText.setSelection(editable.length());
                ToastUtils.showText(AppState.application.getApplicationContext(),
                        ResourceProvider.getInstance().getString(R.string.bulletin_input_max_len, 32), 0);
            }

            // The trimmed text replaces the bulletin's content, and the redraw is posted to the
            // content view so it runs after this text event.
            if (callback != null) {
                String content = editText.getText().toString();
                ChatFraUplive.BulletinEditListener outer = (ChatFraUplive.BulletinEditListener) callback;
                BulletinInfo bulletinInfo = outer.outer.bulletinView.getBulletinInfo();
                if (bulletinInfo != null) {
                    bulletinInfo.content = content.trim();
                    BulletinView bulletinView = outer.outer.bulletinView;
                    bulletinView.bulletinInfo = bulletinInfo;
                    bulletinView.contentText.post(new BulletinUpdater(bulletinView, false));
                }
            }
        }

        @Override public void afterTextChanged(Editable s) {

        }
    };
}
