/*
 * Shows a moment's topic tags as chips, with at most maxCount rows unless maxCount is -1.
 * sourceTags holds the full list from setTags, and displayTags holds the rows shown. In closable
 * mode, tapping a chip switches between showing only that tag as selected and showing the full
 * list again. In the other mode, tapping a chip opens the topic's detail screen. Each tap reports
 * its own stat event first.
 */
package com.app.follow.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.dynamic.listener.TopicSelectListener;

import app.jsbridge.StatReporter;

import com.app.dynamic.view.dialog.DynamicTopicSheetDialog;
import com.app.follow.activity.DynamicTopicDetailActivity;
import com.app.follow.bean.DynamicBean;
import com.app.homepage.R;

import java.util.ArrayList;
import java.util.List;

import app.resources.ResourceProvider;

/**
 * @Description: 动态话题adapter
 */
public class DynamicTopicAdapter extends RecyclerView.Adapter {

    /**
     * The list last passed to setTags; it is copied back into displayTags when a selected tag is
     * tapped in closable mode.
     */
    public List<DynamicBean.Tags> sourceTags;
    /**
     * The rows actually shown; it is narrowed to a single tag after an unselected tag is tapped in
     * closable mode.
     */
    public List<DynamicBean.Tags> displayTags = new ArrayList<>();

    /**
     * Only read in onClick, where it is cast to TopicSelectListener to reach its activity's topic
     * sheet dialog.
     */
    public TopicSheetListener listener ;

    public int maxCount;
    /**
     * Chooses the tap behaviour (toggle selection versus open detail) and whether selected chips
     * show a close icon.
     */
    public boolean closable;
    public DynamicTopicAdapter(boolean closable,int maxCount) {
        this.closable = closable;
        this.maxCount = maxCount;
    }

    public void setTags(final List<DynamicBean.Tags> mDataBean) {
        this.sourceTags = mDataBean;
        displayTags.clear();
        // displayTags is its own list, so the later clear and add calls in onClick change only the
        // shown rows, never the caller's list.
        displayTags.addAll(mDataBean);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        int size = displayTags == null ? 0 : displayTags.size();

        // Example: with 5 tags and maxCount 3 this returns 3; with maxCount -1 it returns 5.
        if (maxCount != -1 && size>maxCount){
            size = maxCount;
        }

       return size;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ViewHoder viewHolder = (ViewHoder) holder;

        if (displayTags != null && displayTags.size() > position && displayTags.get(position) != null) {

            DynamicBean.Tags tags = displayTags.get(position);
            viewHolder.tag = tags;

            if (viewHolder.tagView != null && tags != null) {

                String tag_name = tags.tag_name;

                viewHolder.tagView.setText(tag_name == null ? "" : tag_name);

               // An unselected tag gets grey text and only the leading icon, with no close icon.
               if (tags.isUnSelec) {

                   // 未选中态
                   viewHolder.tagView.setTextColor(ResourceProvider.getInstance().getColor(R.color.black99));
                   viewHolder.tagView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.dynamic_un_talk_icon, 0, 0, 0);

               } else {

                   viewHolder.tagView.setTextColor(ResourceProvider.getInstance().getColor(R.color.gender_dialog_text_color_normal));
                   if (closable) {
                       viewHolder.tagView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.dynamic_talk_icon, 0, R.drawable.topic_colse_icon, 0);
                   }else{
                       viewHolder.tagView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.dynamic_talk_icon, 0, 0, 0);
                   }
               }

            }


            // Only the last visible row shows the padding view; the comparison uses the capped
            // count, so with a cap of 3, index 2 gets it.
            if (position == getItemCount() - 1) {
               viewHolder.paddingView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.paddingView.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (parent.getContext() == null) {
            return viewHolder;
        }
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adapater_dynamic_talk, parent, false);
        viewHolder = new ViewHoder(inflate);
        return viewHolder;
    }

    /**
     * Inner (non-static) class so the click can read closable, listener and both tag lists, and
     * can call notifyDataSetChanged.
     */
    public class ViewHoder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView tagView;

        public final View paddingView;
        /**
         * The tag bound most recently, read by onClick.
         */
        public DynamicBean.Tags tag;


        public ViewHoder(@NonNull View itemView) {
            super(itemView);

            tagView = itemView.findViewById(R.id.tv_tip_icon);

            paddingView = itemView.findViewById(R.id.view_pading);

            tagView.setOnClickListener(v -> onClick(v));
        }

        @Override
        public void onClick(View v) {

            if (v == tagView) {

                if (closable){
                    if (tag == null || displayTags == null) return;
                    if (!tag.isUnSelec) {
                        // 未选中
                        if (listener !=null){

                            // Clears the sheet dialog's marked tag before the full list is shown
                            // again, so the sheet marks nothing.
                            DynamicTopicSheetDialog dialog = ((TopicSelectListener)listener).activity.topicSheetDialog;
                            if (dialog != null) {
                                dialog.markSelectedTag(null);
                            }
                        }
                        StatReporter.reportActivity(11212);
                        displayTags.clear();
                        tag.isUnSelec = true;
                        // Trace: shown [A] with A selected; a tap marks A unselected and refills
                        // the list from sourceTags, for example [A,B,C] with A grey.
                        displayTags.addAll(sourceTags);
                    }else{
                        StatReporter.reportActivity(11211);
                        displayTags.clear();
                        tag.isUnSelec = false;
                        // Trace: tapping an unselected B shows only [B], now selected and with the
                        // close icon if closable.
                        displayTags.add(tag);
                    }
                    // A full refresh is needed because the row count changes in both branches.
                    notifyDataSetChanged();
                }else{
                    if (tag == null || v == null) return;
                    StatReporter.reportActivity(11214);
                    // Outside closable mode, a tap opens the topic detail screen for the tag's id
                    // from the view's context.
                    DynamicTopicDetailActivity.start(v.getContext(),tag.tag_id);
                }

            }
        }
    }

    /**
     * An empty marker type; onClick casts the stored listener to TopicSelectListener.
     */
    public interface  TopicSheetListener{


    }
}
