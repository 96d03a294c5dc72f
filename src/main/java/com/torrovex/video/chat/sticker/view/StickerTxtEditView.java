/*
 * Hosts the sticker caption input. It inflates an edit layout into itself, caps the caption length
 * while the user types, and copies every change into the StickerLayout held by the current edit
 * callback, so the sticker preview updates live. A caller attaches a callback with setEditCallBack
 * when editing starts. It calls reset to hide the view, drop the callback and clear the text. The
 * callback is cast to StickerUpPresenter.TxtEditCallback, so only that type may be set.
 */
package com.torrovex.video.chat.sticker.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.legion2.LegionEditorActionHandler;
import app.resources.ResourceProvider;
import app.context.AppState;
import app.ui.toast.ToastUtils;

import com.app.livesdk.R;
import com.torrovex.video.chat.presenter.sticker.up.StickerUpPresenter;

public class StickerTxtEditView extends ViewGroup {
    public EditText editText;
    public static final int defaultMode = 0;
    public EditCallback editCallback;
    /**
     * Limit in characters; the warning toast shows this value as well.
     */
    public int maxLength = 25;

    public StickerTxtEditView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerTxtEditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating into this view makes the layout's views its direct children, which onMeasure
        // and onLayout then size and place.
        LayoutInflater.from(context).inflate(R.layout.sticker_txt_edit, this);

        editText = findViewById(R.id.sticker_txt_et);
        // textWatcher is a field initializer, which runs before this constructor body, so it is
        // already set here.
        editText.addTextChangedListener(textWatcher);
        editText.setOnEditorActionListener(new LegionEditorActionHandler(this, 1));
    }

    public void reset() {
        if (getVisibility() != GONE) {
            setVisibility(View.GONE);
        }
        // The callback is dropped before the text is cleared, so clearing does not write an empty
        // caption into the sticker that was being edited.
        editCallback = null;

        editText.setText("");

        hideKeyboard();
    }

    /**
     * text must not be null. When it is non-empty, the cursor moves to its end so typing continues
     * after it.
     */
    public void setText(String text) {
        editText.setText(text);

        if (!text.isEmpty()) {
            editText.setSelection(text.length());
        }
    }

    public final void hideKeyboard() {
        // Any failure while getting the input service or hiding the keyboard is caught and
        // printed, not thrown.
        try {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = 0;
        int height = 0;

        int count = getChildCount();

        // width and height are overwritten on each pass, so the view takes the size of its last
        // child. With no children it measures 0 by 0.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            height = child.getMeasuredHeight();
            width = child.getMeasuredWidth();

        }

        setMeasuredDimension(width, height);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Example: typing a 26th character at the end puts the cursor at 26. Since 26 > 25,
            // the character at 25..26 is deleted and the length is back to 25.
            int cursorStart = editText.getSelectionStart();
            int cursorEnd = editText.getSelectionEnd();

            // Over the limit: drop the character just typed and warn the user
            if (cursorStart > maxLength
                    || (cursorStart > 0 && s.length() > maxLength)) {

                Editable editable = editText.getText();

                if (cursorStart > 0 && cursorEnd > 0) {
                    editable.delete(cursorStart - 1, cursorEnd);
                }

                editText.setText(editable);
                editText.setSelection(editable.length());

                ToastUtils.showText(AppState.application.getApplicationContext(),
                        ResourceProvider.getInstance().getString(R.string.sticker_input_max_len, maxLength),
                        Toast.LENGTH_SHORT);
            }

            // This runs after any trim, so the sticker receives at most the text left in the
            // field.
            if (null != editCallback) {
                String text = editText.getText().toString();
                // The cast requires the callback to be a StickerUpPresenter.TxtEditCallback; a
                // sticker of null is skipped.
                StickerLayout layout = ((StickerUpPresenter.TxtEditCallback) editCallback).stickerLayout;

                if (layout != null) {
                    layout.setContent(text);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    // Receives the edited text; told once when the IME "done" action ends the edit
    public interface EditCallback {
        void onEditDone();
    }

    /**
     * Until a callback is set, typing only applies the length cap and updates no sticker.
     */
    public void setEditCallBack(EditCallback callback) {
        editCallback = callback;
    }
}
