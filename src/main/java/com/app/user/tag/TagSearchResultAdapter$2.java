/*
 * Handles a tap on a #tag in a video title. It reads the text the span stored on the view and
 * opens a tag search for it with source 6 and the adapter's requester. An empty tag is ignored,
 * and a tag equal to the current keyword, ignoring case, shows a toast instead.
 */
package com.app.user.tag;

import android.text.TextUtils;
import android.view.View;

import app.ui.toast.ToastUtils;

import com.app.live.uicommon.R;

class TagSearchResultAdapter$2 implements View.OnClickListener {
    public final TagSearchResultAdapter adapter;

    public TagSearchResultAdapter$2(TagSearchResultAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        String topic = (String) view.getTag();
        TagInfo tag = new TagInfo();
        tag.id = "";
        tag.name = topic;
        tag.index = -1;
        if (!TextUtils.isEmpty(tag.name)) {
            if (this.adapter.keyword.equalsIgnoreCase(tag.name)) {
                ToastUtils.showResource(this.adapter.context, R.string.tag_same_tip, 0);
            } else {
                SearchTagAct.start(this.adapter.context, tag, 6, this.adapter.requester);
            }
        }
    }
}
