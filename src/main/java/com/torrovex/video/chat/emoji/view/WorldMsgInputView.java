/*
 * An input bar that inflates an edit field and a send button into itself, then passes the typed
 * text through MsgInputFragment.cleanInputText to a MsgInputListener. The keyboard's send action
 * and a click on the send button both take this same path. While no listener has been given
 * through setMsgListener, both do nothing. The field asks for focus as soon as the view is built.
 */
package com.torrovex.video.chat.emoji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.context.AppState;

import com.app.livesdk.R;
import com.torrovex.video.chat.emoji.MsgInputFragment;

public class WorldMsgInputView extends FrameLayout implements View.OnClickListener {

    public EditText editText;
    public TextView sendButton;
    public MsgInputListener msgListener;


    public WorldMsgInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public WorldMsgInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    /**
     * Inflates with AppState.application rather than the constructor's context. The layout must
     * provide input_area and send_button, because both are looked up by id and used right away.
     */
    public final void initViews() {
        LayoutInflater.from(AppState.application).inflate(R.layout.input_worldmsg_item, this);

        editText = findViewById(R.id.input_area);
        sendButton = findViewById(R.id.send_button);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (msgListener != null) {
                        msgListener.onMessageSend(MsgInputFragment.cleanInputText(editText.getText().toString()));
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs. The text is not cleared here after sending.
                return false;
            }
        });
        // Requesting focus during construction puts the cursor in the field as soon as the bar is
        // built.
        editText.requestFocus();
        sendButton.setOnClickListener(this);
    }

    public EditText getEditText() {
        return editText;
    }

    @Override
    public void onClick(View v) {
        // Only send_button registers this listener, but the id check keeps clicks from any other
        // view from sending.
        if (v.getId() == R.id.send_button) {
            if (msgListener != null) {
                msgListener.onMessageSend(MsgInputFragment.cleanInputText(editText.getText().toString()));
            }
        }
    }

    public void setMsgListener(MsgInputListener msgListener) {
        this.msgListener = msgListener;
    }


    /**
     * Guards against a null editText; the content is replaced outright rather than appended.
     */
    public void setText(String content) {
        if (editText != null) {
            editText.setText(content);
        }
    }

    /**
     * The callbacks the input bar reports to. Within this view, only onMessageSend is called, with
     * the cleaned text.
     */
    public interface MsgInputListener {
        void onTextChanged2(String text);
        void onMessageSend(String msgContent);

        /** A fans-tag web page (url) is to be opened for the room. */
        void onFansTagWebClick(String url);
    }
}
