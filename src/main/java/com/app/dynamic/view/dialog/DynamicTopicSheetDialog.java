/*
 * Bottom sheet for picking a topic while publishing a post: a search box, a back button that
 * dismisses, and a vertical topic list. Every text edit goes through afterTextChanged, which
 * filters the adapter locally when mSearchState asks for local search and otherwise asks the
 * publish presenter to search. markSelectedTag then highlights a tag among the adapter's filtered
 * rows. Selection events from the adapter go to a DynamicTopicItemListener holding this dialog.
 */
package com.app.dynamic.view.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import settings.FeatureFlags;

import com.app.dynamic.view.adapter.DynamicTopicSearchAdapeter;
import com.app.dynamic.view.widget.TopicRecyclerView;
import com.app.follow.bean.DynamicBean;
import com.app.live.uicommon.R;
import com.app.view.LowMemImageView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.ralviria.recordlib.service.util.DimenUtils;
import app.feed.request2.TagListRequest;
import app.dynamic.publish.DynamicPublishPresenter;
import app.resources.ResourceProvider;
import app.topic.TopicScrollListener;

/**
 * 发动态选择话题弹框
 */
public class DynamicTopicSheetDialog extends BottomSheetDialog implements TextWatcher {

    public LowMemImageView mBackBtn;
    public EditText mSearchEdit;
    public TopicRecyclerView mTopicList;
    /**
     * Null until assigned from outside, and while null every non-empty query goes to the presenter
     * rather than the local filter.
     */
    public TagListRequest.TagListResult mSearchState;
    public String mKeywords;
    public final DynamicPublishPresenter textListener;
    public DynamicTopicSearchAdapeter mSearchAdapter;
    public TopicCallback mCallback;

    public DynamicTopicSheetDialog(@NonNull Context context, DynamicPublishPresenter textListener) {
        super(context);
        this.textListener = textListener;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.dynamic_select_topic, null);
        // The sheet is the display width and a fixed 650dp tall, whatever the list holds.
        int dialogHeight = (int) DimenUtils.dp2px(context, 650f);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ResourceProvider.getInstance().getDisplayMetrics().widthPixels, dialogHeight);
        setContentView(rootView, lp);
        mBackBtn = (LowMemImageView) findViewById(R.id.iv_back);
        mSearchEdit = (EditText) findViewById(R.id.et_search);
        // Right-to-left layouts align the search text to the end and use a right-pointing back arrow
        if (FeatureFlags.isRtl()) {
            mSearchEdit.setGravity(Gravity.END);
            mBackBtn.setImageResource(R.drawable.black_arrow_right_icon);
        } else {
            mSearchEdit.setGravity(Gravity.START);
            mBackBtn.setImageResource(R.drawable.black_arrow);
        }
        mSearchEdit.addTextChangedListener(this);
        mTopicList = (TopicRecyclerView) findViewById(R.id.rv_search_topic);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mTopicList.setLayoutManager(layoutManager);

        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mSearchAdapter = new DynamicTopicSearchAdapeter(context);
        mTopicList.setAdapter(mSearchAdapter);
        mSearchAdapter.listener = new DynamicTopicItemListener(this);
        mTopicList.addOnScrollListener(new TopicScrollListener(this));
    }

    /**
     * Marks a tag as the adapter's selected row by matching tag_id against filteredTags. The given
     * tag's tag_id must be non-null, since equals is called on it.
     */
    public void markSelectedTag(DynamicBean.Tags tag) {
        if (mSearchAdapter == null || mSearchAdapter.filteredTags == null) return;
        // A null tag clears the selection by setting -1 and returns without notifying the adapter.
        if (tag == null) {
            mSearchAdapter.selectedPosition = -1;
            return;
        }
        // Every match copies isUnSelec and the scan keeps going, so the last match wins: ids [a,
        // b, a] with tag a give selectedPosition 2. With no match the old position stays, but the
        // list still refreshes.
        for (int i = 0; i < mSearchAdapter.filteredTags.size(); i++) {
            if (tag.tag_id.equals(mSearchAdapter.filteredTags.get(i).tag_id)) {
                mSearchAdapter.filteredTags.get(i).isUnSelec = tag.isUnSelec;
                mSearchAdapter.selectedPosition = i;
            }
        }
        mSearchAdapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // An emptied box resets the adapter's filter to the empty string and never reaches the
        // presenter.
        if (TextUtils.isEmpty(s)) {
            if (mSearchAdapter != null) {
                mSearchAdapter.filterTags("");
            }
            return;
        }
        // Local search filters the already loaded tags in the adapter. Otherwise the presenter is
        // asked to search, with an empty first argument and the typed text.
        if (mSearchState != null && mSearchState.isLocalSearch && !TextUtils.isEmpty(s)) {
            if (mSearchAdapter != null) {
                mSearchAdapter.filterTags(s.toString());
            }
        } else if (null != textListener) {
            textListener.searchTopics("", s.toString());
        }
    }

    public interface TopicCallback {
    }

}
