/*
 * Screen where a host picks up to three tags for a broadcaster. onCreate wires the title bar,
 * creates the selection list and HostTagView, and requests the broadcaster's tags. Tag clicks come
 * back through onTagClick, which updates the selection and redraws every tag chip. The save button
 * hands the selection to HostTagListActivity$2.
 */
package com.app.user.hostTag;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.anchor.tag.GetAnchorTagsRequest;

import com.app.common.http.HttpManager;
import com.app.live.activity.BaseActivity;
import com.app.livesdk.R;
import com.app.user.hostTag.model.TagModel;

import java.util.ArrayList;
import java.util.List;

import app.resources.ResourceProvider;

public class HostTagListActivity extends BaseActivity implements HostTagRegistry.HostTagView2,HostTagView.OnTagClickListener {


    public HostTagView tagView;
    public List<TagModel> tagList;
    public List<TagModel> selectedTags;
    public FlowHostTagOneLayout tagLayout;

    public String broadcasterId;
    /**
     * Starts empty because the save handler appends to it and then strips the first character.
     */
    public String selectedTagIds = "";
    public String liveId;
    public TextView saveButton;

    @Override
    public void onTagClick(View v, int index) {
        TagModel ts = tagList.get(index);
        boolean selected = !ts.selected;
        if (ts.selected) {
            if (selectedTags.contains(ts)) {
                selectedTags.remove(ts);
            }
        } else {
            // At most three tags stay selected: picking a fourth drops the oldest pick at index 0
            // and clears the selected flag on every tag whose id matches it, ignoring case.
            if (selectedTags.size() >= 3) {
                TagModel temp = selectedTags.get(0);
                for (TagModel ts2: this.tagList) {
                    if (ts2.id.equalsIgnoreCase(temp.id)) {
                        ts2.selected = false;
                    }
                }
                selectedTags.remove(0);
            }
            selectedTags.add(ts);
        }
        ts.selected = selected;
        // The chips are rebuilt from scratch, so the index map and counter are reset to start
        // again at 0 in tagList order; style 1 draws a chip as selected and style 2 as unselected.
        tagLayout.removeAllViews();
        tagView.viewTagIndex.clear();
        tagView.nextTagIndex = 0;
        for (TagModel tag : tagList) {
            if (tag.selected) {
                tagView.addTagView(tag, 1, tagLayout, this, -1);
            } else {
                tagView.addTagView(tag, 2, tagLayout, this, -1);
            }
        }
        updateSaveButton();
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_host_tag_list);
        View btnBack = findViewById(R.id.title);
        findViewById(R.id.left_area).setOnClickListener(new HostTagListActivity$1(this));
        findViewById(R.id.title_text).setVisibility(View.GONE);
        TextView tagsTitle = (TextView)findViewById(R.id.title_left);
        tagsTitle.setText(R.string.host_tag_title);
        tagsTitle.setVisibility(View.VISIBLE);
        saveButton = (TextView)findViewById(R.id.title_right);
        saveButton.setText(R.string.host_tag_save);
        saveButton.setVisibility(View.VISIBLE);
        tagLayout = (FlowHostTagOneLayout) findViewById(R.id.warpLinearLayout);
        saveButton.setOnClickListener(new HostTagListActivity$2(this));
        // Created here, before any tag click can arrive, since onTagClick and the save handler
        // both read it.
        this.selectedTags = new ArrayList<>();
        this.tagView = new HostTagView();
        Intent i = getIntent();
        broadcasterId = i.getStringExtra("uid");
        liveId = i.getStringExtra("uid");
        HostTagRegistry registry = HostTagRegistry.Holder.INSTANCE;
        String tag = broadcasterId;
        final String broID = tag;
        // The request is made with the id from the uid extra, and the reply goes to
        // TagListCallback together with the shared registry and this activity.
        GetAnchorTagsRequest request = new GetAnchorTagsRequest(broID, new TagListCallback(registry, this));
        HttpManager.getInstance().sendMessage(request);
        tagView.listener = this;
    }

    public final void updateSaveButton() {
        // The save button is enabled only while at least one tag is selected.
        if (selectedTags != null && selectedTags.size() > 0) {
            saveButton.setEnabled(true);
            saveButton.setTextColor(ResourceProvider.getInstance().getColor(R.color.title_black));
        } else {
            saveButton.setEnabled(false);
            saveButton.setTextColor(Color.parseColor("#4DFFFFFF"));
        }
    }
}
