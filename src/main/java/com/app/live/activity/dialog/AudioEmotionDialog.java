/*
 * A dialog for choosing emotions. It opens showing a progress bar, and a later showEmotions call
 * replaces that with either an empty-state label or a paged grid plus a page indicator row. The
 * grid uses PagerGridLayoutManager with a snap helper. The layout manager's page listener tells
 * the indicator adapter which page is current. The indicator count assumes 10 emotions per page.
 * showEmotions needs the views found in onCreate, so it must be called after onCreate.
 */
package com.app.live.activity.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.live.callback.BooleanHolder;
import app.live.callback.EmotionSource;
import app.live.callback.ResultHolder;

import com.app.live.activity.PagerGridLayoutManager;
import com.app.live.activity.PagerGridSnapHelper;
import com.app.live.activity.adapter.AudioEmotionAdapter;
import com.app.live.activity.adapter.EmotionPageIndexAdapter;
import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

import java.util.List;

public class AudioEmotionDialog extends LMDialogFragmentProxy {

    public ProgressBar progressBar;
    public RecyclerView emotionsRv;
    public RecyclerView indicatorRv;
    public TextView noEmotionTv;

    public AudioEmotionAdapter audioAdapter;

    public EmotionPageIndexAdapter pageIndexAdapter;

    /**
     * Handed to every AudioEmotionAdapter that showEmotions creates.
     */
    public EmotionSource emotionSource;

    public AudioEmotionDialog(EmotionSource emotionSource) {
        this.emotionSource = emotionSource;
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = "AudioRoomEmojiPanel";
        builder.setContentLayout(R.layout.dialog_audio_emotion);
        LMDialogItem.Builder dialogBuilder = new LMDialogItem.Builder(builder, 2);
        dialogBuilder.alpha = 0.0F;
        return dialogBuilder.build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        emotionsRv = (RecyclerView) findViewById(R.id.rv_emotions);
        indicatorRv = (RecyclerView) findViewById(R.id.rv_indicator);
        noEmotionTv = (TextView) findViewById(R.id.tv_no_emotion);
    }

    /**
     * Always hides the progress bar first. When CommonsSDK reports the list empty, only the
     * no-emotion label is shown.
     */
    public void showEmotions(List<ResultHolder> emotions) {
        progressBar.setVisibility(View.GONE);
        if (CommonsSDK.isCollectionEmpty(emotions)) {
            noEmotionTv.setVisibility(View.VISIBLE);
        } else {
            noEmotionTv.setVisibility(View.GONE);

            // Builds new adapters on each call, so calling again replaces the previous grid.
            audioAdapter = new AudioEmotionAdapter(emotionSource);
            pageIndexAdapter = new EmotionPageIndexAdapter();
            emotionsRv.setAdapter(audioAdapter);
            PagerGridLayoutManager layoutManager = new PagerGridLayoutManager(2, 5, 1);
            emotionsRv.setLayoutManager(layoutManager);
            // Reads the pageIndexAdapter field when a page changes. It therefore reaches the
            // indicator adapter assigned further down, the one attached to indicatorRv.
            layoutManager.pageListener = new PagerGridLayoutManager.PageChangeListener() {
                @Override
                public void onPageChange(int pageIndex) {
                    if (pageIndexAdapter != null) {
                        pageIndexAdapter.changePageIndex(pageIndex);
                    }
                }
            };
            audioAdapter.emotions = emotions;
            audioAdapter.notifyDataSetChanged();
            PagerGridSnapHelper pagerGridSnapHelper = new PagerGridSnapHelper();
            // SnapHelper.attachToRecyclerView throws IllegalStateException when another
            // OnFlingListener is already set. Clearing it first lets the attach succeed when
            // showEmotions runs again.
            emotionsRv.setOnFlingListener(null);
            pagerGridSnapHelper.attachToRecyclerView(emotionsRv);

            // Replaces the instance created above. This one is filled with indicators, attached to
            // indicatorRv and reached by the page listener.
            pageIndexAdapter = new EmotionPageIndexAdapter();
            // one indicator per page of 10 emotions, shown only when there is more than one page
            int size = emotions.size();
            // Rounds up: 23 emotions give 2 + 1 = 3 pages, 20 give exactly 2, and 7 give 1. A
            // single page adds no indicators.
            int pageCount = size / 10 + (size % 10 == 0 ? 0 : 1);
            if (pageCount > 1) {
                for (int i = 0; i < pageCount; i++) {
                    BooleanHolder page = new BooleanHolder();
                    page.value = false;
                    pageIndexAdapter.indicators.add(page);
                }
                if (!CommonsSDK.isCollectionEmpty(pageIndexAdapter.indicators)) {
                    // Marks the first page as current before any paging happens.
                    pageIndexAdapter.indicators.get(0).value = true;
                }
            }
            indicatorRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            indicatorRv.setAdapter(pageIndexAdapter);
            pageIndexAdapter.notifyDataSetChanged();
        }
    }
}
