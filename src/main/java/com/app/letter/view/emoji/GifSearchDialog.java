/*
 * Searches GIFs as the user types and shows them in a three-column grid inside a dialog. Each
 * change of the search text is trimmed, URL-encoded and debounced 200 ms before a search request
 * for 15 results is sent. The network callback passes successful results to a main-looper handler
 * as message 201. The handler appends them to gifItems, which the adapter shares, and refreshes
 * the grid. Pulling from the end loads more results. The empty view is shown whenever there is
 * nothing to display. Cancel and destroy events of the dialog are passed to the listeners given
 * through setOnCancelListener and setOnDismissListener.
 */
package com.app.letter.view.emoji;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.chatcommon.R;
import com.app.common.http.HttpManager;
import com.app.user.account.AccountManager2;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView2;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import app.callback.DensityUtil;
import app.api.ResultCallback;
import app.gif.parse.GifSearchParser.GifResult;
import app.input.GifSearchEditorListener;
import app.input.GifSearchFocusListener;
import app.view.repeat.KeyValueListener;
import app.tenor.TenorSearchRequest;

public class GifSearchDialog extends LMDialogFragmentProxy implements PullToRefreshBase.f<RecyclerView>, View.OnClickListener {

    public EditText searchEdit;
    public PullToRefreshRecyclerView2 refreshView;
    public TextView finishButton;
    public BaseImageView deleteButton;
    public KeyValueListener emojiProvider;
    public final String userKey = AccountManager2.INSTANCE.getUserId();
    public GifItemAdapter adapter;

    public String keyword;
    public String encodedKeyword;

    public LMCommonImageView emptyView;
    public List<GifResult> gifItems = new ArrayList<>();
    public DialogInterface.OnCancelListener cancelListener;
    public DialogInterface.OnDismissListener dismissListener;

    public GifSearchDialog() {

    }

    @Override
    public LMDialogItem createDialog(Context context) {
        // Screen height less 48dp and 10dp; at 3 px per dp, a 2340 px screen gives 2340 - 144 - 30
        // = 2166 px.
        int height = (DensityUtil.getScreenHeight() - DensityUtil.dpToPx(48f) - DensityUtil.dpToPx(10f));
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = "GifSearch";
        builder.setContentLayoutSized(R.layout.gif_search_dialog, ViewGroup.LayoutParams.MATCH_PARENT, height);
        LMDialogItem.Builder options = new LMDialogItem.Builder(builder, 2);
        options.alpha = 0.2f;

        options.destroyListener = new LMDialogItem.OnDialogDestroyListener() {
            @Override
            public void onDestroy2(LMDialogItem dialogItem) {
                if (dismissListener != null) {
                    dismissListener.onDismiss(GifSearchDialog.this);
                }
            }
        };
        options.cancelListener = new LMDialogItem.OnDialogCancelListener() {
            @Override
            public void onCancel(LMDialogItem dialogItem) {
                if (cancelListener != null) {
                    cancelListener.onCancel(GifSearchDialog.this);
                }
            }
        };
        return options.build();
    }

    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchEdit = (EditText) findViewById(R.id.et_search_content);
        refreshView = (PullToRefreshRecyclerView2) findViewById(R.id.gif_search_recycler_view);
        finishButton = (TextView) findViewById(R.id.tv_finish);
        deleteButton = (BaseImageView) findViewById(R.id.gif_search_delete);
        emptyView = (LMCommonImageView) findViewById(R.id.lm_gif_none);
        ((RecyclerView) refreshView.getRefreshableView()).setLayoutManager(new GridLayoutManager(mContext, 3));
        ((RecyclerView) refreshView.getRefreshableView()).addItemDecoration(new GifItemOffsetDecoration());
        adapter = new GifItemAdapter(mContext, emojiProvider, this);
        ((RecyclerView) refreshView.getRefreshableView()).setAdapter(adapter);
        refreshView.setOnRefreshListener(this);
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // The empty view starts out matching whether any results are kept in gifItems.
        if (gifItems != null && gifItems.size() > 0) {
            setEmptyViewVisible(false);
        } else {
            setEmptyViewVisible(true);
        }
        // The adapter and the dialog share one list, so later appends and clears made through
        // either are seen by both.
        adapter.gifs = gifItems;
        searchEdit.setOnFocusChangeListener(new GifSearchFocusListener(this));
        searchEdit.setOnEditorActionListener(new GifSearchEditorListener(this));
        searchEdit.addTextChangedListener(textWatcher);
        finishButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    /**
     * K4 does nothing; the refresh mode set in onCreate only allows pulling from the end.
     */
    @Override
    public void K4(PullToRefreshBase<RecyclerView> refreshView) {

    }

    /**
     * S2 loads more for the current encoded keyword, using the first item's next value as the
     * position, or 0 when nothing is loaded yet.
     */
    @Override
    public void S2(PullToRefreshBase<RecyclerView> refreshView) {
        if (gifItems == null || gifItems.size() == 0) {
            requestGifs(encodedKeyword, 0);
        } else {
            double pos = gifItems.get(0).next;
            requestGifs(encodedKeyword, pos);
        }
    }

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Reset first, so a failed encoding leaves the search text empty.
            encodedKeyword = "";
            if (editable != null) {
                try {
                    keyword = editable.toString();
                    // Trimmed before encoding, so " cat " becomes "cat", and "hello world" becomes
                    // "hello+world".
                    encodedKeyword = URLEncoder.encode(editable.toString().trim(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            // If the text encodes the same as the pending task, for example after only a trailing
            // space is added, the pending search is left running; otherwise it is cancelled.
            if (searchTask != null) {
                if (TextUtils.equals(searchTask.keyword, encodedKeyword)) {
                    return;
                }
                handler.removeCallbacks(searchTask);
            }

            //设置删除按钮是否可见
            if (deleteButton != null) {
                if (!TextUtils.isEmpty(keyword) && keyword.length() > 0) {
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    deleteButton.setVisibility(View.INVISIBLE);
                    clearResults();
                }
            }
            // Old results are cleared on every text change before any new search.
            clearResults();
            // Empty text starts no search. The old task's keyword is set to empty, so further
            // empty changes return early above.
            if (TextUtils.isEmpty(encodedKeyword)) {
                if (searchTask != null) {
                    searchTask.keyword = encodedKeyword;
                }
            } else {
                // The task reads the keyword field when it runs, so it searches the latest raw
                // text.
                searchTask = new SearchTask(encodedKeyword) {
                    @Override
                    public void run() {
                        requestGifs(keyword, 0);
                    }
                };
                // Debounce: each new text cancels the earlier task, so only a pause of 200 ms
                // sends a request.
                handler.postDelayed(searchTask, 200);
            }
        }
    };

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int tag = msg.what;
            // 201 is the message that requestGifs posts for a successful search.
            if (201 == tag) {
                TenorSearchRequest.SearchResult result = (TenorSearchRequest.SearchResult) msg.obj;
                List<GifResult> list = result.results;
                // A null or empty result page shows the empty view and keeps any items already
                // loaded.
                boolean isSuccess = (list != null && list.size() != 0);
                if (!isSuccess) {
                    setEmptyViewVisible(true);
                } else if (adapter == null) {
                    setEmptyViewVisible(true);
                } else {
                    if (gifItems == null) {
                        gifItems = list;
                    } else {
                        gifItems.addAll(list);
                    }
                    adapter.gifs = gifItems;
                    adapter.notifyDataSetChanged();
                    setEmptyViewVisible(false);
                }
                // Runs on every 201 message, whatever the result was.
                refreshView.o();
            }
        }
    };

    public SearchTask searchTask;

    /**
     * Remembers the encoded text it was made for, so afterTextChanged can tell whether a new
     * change needs a new search.
     */
    public abstract static class SearchTask implements Runnable {
        public String keyword;

        public SearchTask(String keyword) {
            this.keyword = keyword;
        }
    }

    public void clearResults() {
        if (adapter == null) {
            return;
        }
        // Clears in place; after onCreate this list is gifItems itself, so the next load-more
        // starts at position 0.
        if (adapter.gifs != null && adapter.gifs.size() > 0) {
            adapter.gifs.clear();
        }
        adapter.notifyDataSetChanged();
        setEmptyViewVisible(true);
    }

    public void requestGifs(String keyword, double pos) {
        // Asks for 15 results starting from pos.
        TenorSearchRequest request = new TenorSearchRequest(userKey, 15, keyword, pos, new ResultCallback() {
            @Override
            public void onResult(final int resultCode, Object result) {
                // Results with a code other than 1, or of any other type, are dropped without a
                // message.
                if (1 != resultCode) {
                    return;
                }
                if (!(result instanceof TenorSearchRequest.SearchResult)) {
                    return;
                }
                // Hands the result to the main-looper handler, where the list and views are
                // changed.
                Message message = handler.obtainMessage();
                message.what = 201;
                message.arg1 = resultCode;
                message.obj = result;
                handler.sendMessage(message);
                return;
            }
        });
        HttpManager.getInstance().sendMessage(request);
    }

    public final void setEmptyViewVisible(boolean show) {
        if (emptyView == null)
            return;
        emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The delete button opens the keyboard and empties the field; the text change then clears
        // the results and hides the button.
        if (R.id.gif_search_delete == id) {
            if (searchEdit != null) {
                try {
                    ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(searchEdit, 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                searchEdit.setText("");
            }
        } else if (R.id.tv_finish == id) {
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending debounced search, so it does not run after the dialog is destroyed.
        if (handler != null) {
            handler.removeCallbacks(searchTask);
        }
    }

}
