/*
 * Shows the GIF page: a pull-to-refresh grid of 3 columns that loads GIFs batch by batch, an
 * empty-state image, and a search button that opens GifSearchDialog. S2 asks the presenter for a
 * batch, and onListLoaded merges each batch into gifs and drops repeated ids. The same gifs list
 * is handed to the adapter and copied into the search dialog when it opens.
 */
package com.app.letter.view.emoji;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gif.parse.GifSearchParser.GifResult;
import app.input.ListLoadCallback;
import app.letter.listeners.ChatDelayedCallback;
import app.view.repeat.CloseListener;
import app.view.repeat.KeyValueListener;

import com.app.chatcommon.R;
import com.app.view.LMCommonImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView2;


import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class GifGridView extends FrameLayout implements ListLoadCallback, PullToRefreshBase.f<RecyclerView> {

    public PullToRefreshRecyclerView2 refreshView;
    public LMCommonImageView emptyView;

    public GifItemAdapter adapter;
    public AccountValueRequester presenter;
    public List<GifResult> gifs;

    public KeyValueListener gifListener;
    public Handler handler;
    public CloseListener dismissListener;

    public final GifSearchDialog searchDialog;

    public GifGridView(@NonNull Context context) {
        super(context);
        final View view = inflate(context, R.layout.gif_fragment, this);
        refreshView = view.findViewById(R.id.git_recycler_view);
        emptyView = view.findViewById(R.id.lm_gif_none_v);
        refreshView.getRefreshableView().setLayoutManager(new GridLayoutManager(context, 3));
        refreshView.getRefreshableView().addItemDecoration(new GifItemOffsetDecoration());
        refreshView.setOnRefreshListener(this);
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        searchDialog = new GifSearchDialog();
        view.findViewById(R.id.search_rl).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                List<GifResult> currentGifs = gifs;
                // The dialog's items are replaced only when GIFs have loaded; otherwise it keeps
                // whatever it held before.
                if (currentGifs != null && currentGifs.size() != 0) {
                    searchDialog.gifItems.clear();
                    searchDialog.gifItems.addAll(currentGifs);
                }
                searchDialog.emojiProvider = gifListener;
                searchDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        // Cancel and dismiss both schedule the same 500 ms check; the close
                        // listener must be a ChatDelayedCallback or the cast throws.
                        if(dismissListener != null){
                            ((ChatDelayedCallback) dismissListener).postDelayedCheck(500L);
                        }
                    }
                });
                searchDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if(dismissListener != null){
                            ((ChatDelayedCallback) dismissListener).postDelayedCheck(500L);
                        }
                    }
                });
                // isShow stops repeated taps from showing the dialog twice, and a context that is
                // not a FragmentActivity cannot show it at all.
                if(getContext() instanceof FragmentActivity  && !searchDialog.isShow()){
                    searchDialog.show(((FragmentActivity)getContext()).getSupportFragmentManager(), "GifGridView");
                }
            }
        });
    }

    public static void setEmptyVisible(GifGridView gridView, boolean show) {
        ImageView emptyView = ((GifGridView) gridView).emptyView;
        if (null != emptyView) {
            emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void K4(PullToRefreshBase<RecyclerView> refreshView) {
    }

    @Override
    public void S2(PullToRefreshBase<RecyclerView> refreshView) {
        // Nothing can be requested without a presenter, so EmjPagerAdapter must set it before
        // calling S2.
        if (null == presenter) {
            return;
        }

        if (null != gifs && gifs.size() != 0) {
            // When GIFs are loaded, the first result's next value is sent; a null or empty list
            // requests with 0.
            double t = gifs.get(0).next;
            this.presenter.sendRequest(t);
            return;
        }

        this.presenter.sendRequest(0);
    }

    @Override
    public void onListLoaded(List<GifResult> data) {
        // Posts to the handler, which is the main-looper handler from EmjView, so the refresh view
        // and adapter are touched on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                refreshView.o();
                if (null == data) {
                    setEmptyVisible(GifGridView.this, true);
                    return;
                }

                final int size = data.size();
                // A null or empty batch shows the empty image and leaves the GIFs already in gifs
                // unchanged.
                if (0 == size) {
                    setEmptyVisible(GifGridView.this, true);
                    return;
                }

                if (null == gifs) {
                    // The first batch's list itself becomes gifs, and later batches are appended
                    // to it.
                    gifs = data;
                } else {
                    gifs.addAll(data);
                }

                List<GifResult> result = null;
                if (null != gifs && gifs.size() != 0) {
                    // Remove duplicates, keyed by tenorId
                    Map<String, GifResult> gifMap = new LinkedHashMap<>();
                    for (GifResult f : gifs) {
                        gifMap.put(f.tenorId, f);
                    }
                    gifs.clear();
                    gifs.addAll(gifMap.values());
                    result = gifs;
                }
                gifs = result;
                // The adapter shares this same list object, so notifyDataSetChanged is what makes
                // the grid redraw.
                adapter.gifs = gifs;
                adapter.notifyDataSetChanged();
                setEmptyVisible(GifGridView.this, false);
            }
        });
    }
}
