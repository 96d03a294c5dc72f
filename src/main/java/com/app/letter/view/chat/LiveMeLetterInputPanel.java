/*
 * Builds the chat input bar by inflating its layout into this LinearLayout and wiring up the
 * message field and the more button. A character limit and its toast text are read from XML
 * attributes, and the limiting filter is added only when both are given. The host registers an
 * InputStateListener to hear about clicks on the more button.
 */
package com.app.letter.view.chat;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.app.chatview.R;
import com.app.view.LowMemImageView;

import java.util.ArrayList;

import app.params.ParamEncoder;
import app.letter.listeners.MaxLengthInputFilter2;
import listeners.MaxLengthTextWatcher;

public class LiveMeLetterInputPanel extends LinearLayout {
    public EmojiconEditText messageEdit;
    public LowMemImageView moreView;
    public String maxTip;
    /**
     * Stays -1 when the XML gives no limit, and maxTip is then null.
     */
    public int maxLength;
    public InputStateListener inputStateListener;

    public LiveMeLetterInputPanel(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        new ArrayList<String>();
        this.init(context, attrs, -1);
    }

    public LiveMeLetterInputPanel(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new ArrayList<String>();
        this.init(context, attrs, defStyleAttr);
    }

    public final void init(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Inflated with a null root and then added with match-parent width and wrap-content
        // height, so these params are used instead of the layout file's root params.
        View view = View.inflate(context, R.layout.layout_input_panel, null);
        this.addView(view, layoutParams);

        LowMemImageView giftView = (LowMemImageView) this.findViewById(R.id.iv_gift);
        LowMemImageView audioView = (LowMemImageView) this.findViewById(R.id.iv_audio);
        this.moreView = (LowMemImageView) this.findViewById(R.id.iv_more);
        this.messageEdit = (EmojiconEditText) this.findViewById(R.id.toolbox_et_message);

        TypedArray a = this.getContext().obtainStyledAttributes(attrs, R.styleable.LetterChatInputPanel, defStyleAttr, 0);
        this.maxLength = a.getInt(R.styleable.LetterChatInputPanel_tvMaxLength, -1);
        this.maxTip = a.getString(R.styleable.LetterChatInputPanel_tvMaxToastString);

        // The filter is added only when a limit was set and ParamEncoder.isEmpty is false for the
        // tip. Otherwise the field keeps its default filters, while the touch listener and text
        // watcher below are attached in every case.
        if (this.maxLength != -1 && !ParamEncoder.isEmpty(this.maxTip)) {
            this.messageEdit.setFilters(new InputFilter[]{new MaxLengthInputFilter2(this)});
        }

        this.messageEdit.setOnTouchListener(new InputPanelTouchListener(this));
        this.messageEdit.addTextChangedListener(new MaxLengthTextWatcher(this));

        // Clicks on the more view are dropped while no InputStateListener is registered.
        this.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputStateListener listener = LiveMeLetterInputPanel.this.inputStateListener;
                if (listener != null) {
                    listener.onMoreClick();
                }
            }
        });
    }

    /**
     * Returns the last measured height, which is 0 until the panel has gone through a measure
     * pass.
     */
    public int getPanelHeight() {
        return this.getMeasuredHeight();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Replaces any earlier listener, and passing null stops the more-button callback.
     */
    public void setOnInputStateChangedListener(final InputStateListener listener) {
        this.inputStateListener = listener;
    }

    public interface InputStateListener {
        void onMoreClick();

        boolean onPanelTouch(MotionEvent event);
    }
}
