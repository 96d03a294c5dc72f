/*
 * Wraps a search field with a clear button. Typing toggles the clear button and asks the listener
 * view to show its results list. Pressing the keyboard's search action hands a non-empty query to
 * that view's data loader and hides the soft keyboard, and tapping the field shows the results
 * again. The listener is cast to GuildChannelSelectBroadcasterView at each use, so it must be that
 * view.
 */
package com.torrovex.video.chat.guild.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.livesdk.R;
import com.app.view.BaseImageView;

import app.ui.toast.ToastUtils;

public class GuildSearchView extends RelativeLayout implements View.OnClickListener {
    /**
     * Declares no methods; every use casts the listener to GuildChannelSelectBroadcasterView, so
     * any other implementation throws ClassCastException on the first edit, search or tap.
     */
    public interface OnSearchListener {
    }

    public BaseImageView deleteButton;
    public EditText searchEdit;
    public OnSearchListener searchListener;

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // A change starting at offset 0, such as typing the first character or replacing from
            // the start, opens the results list.
            if (start <= 0 && GuildSearchView.this.searchListener != null) {
                ((GuildChannelSelectBroadcasterView)searchListener).showSearchResults();
            }
            if (GuildSearchView.this.deleteButton != null) {
                ImageView button = GuildSearchView.this.deleteButton;
                // 0 and 4 are View.VISIBLE and View.INVISIBLE; INVISIBLE keeps the button's layout
                // space, unlike the GONE used by the click handler.
                int i = (count > 0) ? 0 : 4;
                button.setVisibility(i);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Here count is the number of characters just inserted, so the button shows after
            // typing and hides after a pure deletion.
            if (GuildSearchView.this.deleteButton != null) {
                ImageView button = GuildSearchView.this.deleteButton;
                int i = (count > 0) ? 0 : 4;
                button.setVisibility(i);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // 3 is EditorInfo.IME_ACTION_SEARCH; other editor actions fall straight through to the
            // return.
            if (actionId == 3) {
                CharSequence text = v.getText();
                // Empty input only gets a short toast, and the keyboard stays open.
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.makeToast(v.getContext(), "search content must not null", Toast.LENGTH_SHORT).show();
                } else {
                    if (searchListener != null) {
                        final GuildChannelSelectBroadcasterView listener = ((GuildChannelSelectBroadcasterView)searchListener);
                        // Without a loader on the listener view the query is dropped, but the
                        // keyboard is still hidden below.
                        if (listener.dataLoader != null) {
                            listener.dataLoader.search(text, 1);
                        }
                    }
                    // hide the soft keyboard once a search has been submitted
                    try {
                        ((InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Returning false leaves the action unconsumed, so the framework's default handling
            // for it still runs.
            return false;
        }
    };

    public void setOnSearchListener(OnSearchListener listener) {
        this.searchListener = listener;
    }

    public GuildSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GuildSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Runs from both constructors; every callback reads searchEdit and deleteButton, so these must
     * be found before any listener is attached.
     */
    public final void initView() {
        inflate(getContext(), R.layout.guild_room_search_view, this);
        searchEdit = findViewById(R.id.search_content);
        deleteButton = findViewById(R.id.search_delete);
        deleteButton.setOnClickListener(view -> {
            // setText fires the text watcher first (count 0 sets INVISIBLE), then the button is
            // hidden with GONE.
            GuildSearchView.this.searchEdit.setText("");
            view.setVisibility(GONE);
        });
        searchEdit.addTextChangedListener(textWatcher);
        searchEdit.setOnEditorActionListener(editorActionListener);
        searchEdit.setOnClickListener(this);
    }

    /**
     * Tapping the field reopens the results list even when the text is unchanged.
     */
    @Override
    public void onClick(View v) {
        if (searchListener != null) {
            ((GuildChannelSelectBroadcasterView)searchListener).showSearchResults();
        }
    }
}
