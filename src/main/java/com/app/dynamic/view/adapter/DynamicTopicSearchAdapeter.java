/*
 * Lists topic tags for a search sheet. filterTags copies into filteredTags those tags of allTags
 * whose names contain the keyword, ignoring case, and onBindViewHolder shows them with each match
 * coloured. Tapping a name stores its index in selectedPosition and rebinds so only that row shows
 * the check icon. Through the DynamicTopicItemListener and the sheet's TopicSheetListener
 * callback, the tap then makes the tag the publish activity's only topic and dismisses the sheet.
 * Binding also writes isUnSelec on each shown tag, so the tag objects carry selection state beyond
 * this adapter.
 */
package com.app.dynamic.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.jsbridge.StatReporter;
import app.dynamic.listener.TopicSheetListener;

import com.app.dynamic.view.activity.DynamicPublishActivity;
import com.app.dynamic.view.dialog.DynamicTopicItemListener;
import com.app.dynamic.view.dialog.DynamicTopicSheetDialog;
import com.app.follow.adapter.DynamicTopicAdapter;
import com.app.follow.bean.DynamicBean;
import com.app.live.uicommon.R;
import com.app.view.LowMemImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ui.click.ClickDispatcher;

public class DynamicTopicSearchAdapeter extends RecyclerView.Adapter {
    public Context context;
    public String keyword;
    public TopicSelectListener listener;
    /**
     * Rows come from this list, not allTags. allTags must be filled by the caller before
     * filterTags runs, since nothing here writes to it.
     */
    public List<DynamicBean.Tags> filteredTags = new ArrayList<>();
    public List<DynamicBean.Tags> allTags = new ArrayList<>();
    /**
     * Index into filteredTags, -1 while nothing is picked. filterTags does not reset it, so after
     * a new filter it marks whatever tag now sits at that index.
     */
    public int selectedPosition = -1;

    public interface TopicSelectListener {
    }

    public class ViewHoder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public LowMemImageView selectedIcon;
        public DynamicBean.Tags tag;
        public TextView topicText;
        /**
         * Refreshed on every bind, so the click handler knows its row index and tag without asking
         * the adapter.
         */
        public int position;

        public ViewHoder(@NonNull View itemView) {
            super(itemView);
            topicText = itemView.findViewById(R.id.tv_selector_topic);
            // Clicks pass through ClickDispatcher with id 0 to this holder's onClick, which acts
            // only when the view is topicText.
            topicText.setOnClickListener(new ClickDispatcher(this, 0));
            selectedIcon = itemView.findViewById(R.id.li_selector_topic);
        }

        @Override
        public void onClick(View v) {
            if (v == topicText) {
                DynamicTopicSearchAdapeter adapeter = DynamicTopicSearchAdapeter.this;
                // The selection is stored and the list rebound before the listener is consulted,
                // so the check icon moves even when no listener is set.
                adapeter.selectedPosition = position;
                adapeter.notifyDataSetChanged();
                TopicSelectListener selectListener = DynamicTopicSearchAdapeter.this.listener;
                if (selectListener != null) {
                    DynamicBean.Tags tag = this.tag;
                    tag.isUnSelec = false;
                    DynamicTopicItemListener itemListener = (DynamicTopicItemListener) selectListener;
                    Objects.requireNonNull(itemListener);
                    if (tag != null) {
                        // mCallback is the sheet's TopicCallback; it is cast to TopicSheetListener
                        // to reach the publish activity.
                        DynamicTopicSheetDialog.TopicCallback topicListener = itemListener.dialog.mCallback;
                        if (topicListener != null) {
                            TopicSheetListener sheetListener = (TopicSheetListener) topicListener;
                            DynamicPublishActivity activity = sheetListener.activity;
                            if (activity.topicAdapter != null) {
                                tag.isUnSelec = false;
                                // The activity's topicTags list is created on first use, then
                                // replaced by this single tag, so only one topic is kept.
                                if (activity.topicTags == null) {
                                    activity.topicTags = new ArrayList<>();
                                }
                                sheetListener.activity.topicTags.clear();
                                sheetListener.activity.topicTags.add(tag);
                                StatReporter.report(11211);
                                DynamicPublishActivity publishActivity = sheetListener.activity;
                                DynamicTopicAdapter topicAdapter = publishActivity.topicAdapter;
                                List<DynamicBean.Tags> list = publishActivity.topicTags;
                                // The activity's topic adapter is made to mirror topicTags
                                // exactly.
                                topicAdapter.displayTags.clear();
                                topicAdapter.displayTags.addAll(list);
                                topicAdapter.notifyDataSetChanged();
                            }
                            // The sheet closes whenever a callback exists, even when the activity
                            // has no topic adapter and the tag was not applied.
                            itemListener.dialog.dismiss();
                        }
                    }
                }
            }
        }
    }

    public DynamicTopicSearchAdapeter(Context context) {
        this.context = context;
    }

    public void filterTags(String keyword) {
        this.keyword = keyword;
        // A keyword replaces the previous contents; an empty or null keyword restores every tag of
        // allTags.
        if (this.filteredTags != null && allTags != null) {
            this.filteredTags.clear();
            if (TextUtils.isEmpty(keyword)) {
                this.filteredTags.addAll(allTags);
                notifyDataSetChanged();
                return;
            }

            for (int i = 0; i < this.allTags.size(); i++) {
                // A null tag or a tag with an empty name ends the scan at once, keeps the matches
                // found before it and returns without notifyDataSetChanged. Example: allTags
                // [Food, null, Foot] with keyword "fo" leave filteredTags as [Food].
                if (this.allTags.get(i) == null) {
                    return;
                }
                if (TextUtils.isEmpty(allTags.get(i).tag_name)) {
                    return;
                }
                // Both sides are lower-cased, so keyword "AR" matches the name "Cars".
                if (((DynamicBean.Tags) this.allTags.get(i)).tag_name.toLowerCase().contains(keyword.toLowerCase())) {
                    this.filteredTags.add((DynamicBean.Tags) allTags.get(i));
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        if (this.filteredTags == null) {
            return 0;
        }
        return this.filteredTags.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHoder viewHolder = (ViewHoder) holder;
        // A position past the end of filteredTags leaves the row as it was.
        if (this.filteredTags != null && this.filteredTags.size() > position) {
            DynamicBean.Tags tags = this.filteredTags.get(position);
            viewHolder.tag = tags;
            viewHolder.position = position;
            if (!TextUtils.isEmpty(this.keyword)) {
                SpannableString spannableString;
                String name = tags.tag_name;
                String str1 = this.keyword;
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(str1)) {
                    // With a keyword, the row shows the lower-cased name, and every occurrence of
                    // the lower-cased keyword is coloured. Pattern.quote makes characters such as
                    // "." match only themselves. Example: keyword "Ca" on "Cats and cars" shows
                    // "cats and cars" with spans at 0–2 and 9–11.
                    spannableString = new SpannableString(name.toLowerCase());
                    Matcher matcher = Pattern.compile(Pattern.quote(str1.toLowerCase())).matcher(spannableString);
                    while(true) {
                        if (!matcher.find()) {
                            break;
                        } else {
                            int start = matcher.start();
                            int end = matcher.end();
                            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so the colour does not
                            // spread onto text inserted at either edge.
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#9D1DFF")), start, end, 33);
                        }
                    }
                } else {
                    // Reached only when the tag name is empty, since the keyword was already
                    // checked, so the row shows blank.
                    spannableString = new SpannableString("");
                }

                viewHolder.topicText.setText(spannableString);
            } else {
                viewHolder.topicText.setText(tags.tag_name);
            }

            // Every rebind resets isUnSelec on each shown tag from selectedPosition, overwriting
            // what the click handler set.
            if (this.selectedPosition == position) {
                tags.isUnSelec = false;
                viewHolder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                tags.isUnSelec = true;
                viewHolder.selectedIcon.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
        // Inflated against the parent without attaching, so the row keeps the layout params from
        // its XML.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_search_dynamic_topic, parent, false);
        return new ViewHoder(itemView);
    }
}
