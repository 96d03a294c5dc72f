/*
 * Runs on the publish screen once a tag list arrives. It shows the tag area and loads every
 * returned tag into the topic adapter. When the activity already has a topicId, it preselects the
 * matching tag as the only displayed tip.
 */
package app.dynamic.listener;

import android.text.TextUtils;
import android.view.View;

import app.feed.request2.TagListRequest;

import com.app.dynamic.view.activity.DynamicPublishActivity;
import com.app.follow.adapter.DynamicTopicAdapter;
import com.app.follow.bean.DynamicBean;

import java.util.ArrayList;
import java.util.List;

public class TopicTagUpdater implements Runnable {
  public final DynamicPublishActivity activity;
  public final TagListRequest.TagListResult result;

  public TopicTagUpdater(DynamicPublishActivity activity, TagListRequest.TagListResult result) {
    this.activity = activity;
    this.result = result;
  }

  @Override
  public void run() {
    activity.lineTipBottom.setVisibility(View.VISIBLE);
    activity.tipRecyclerView.setVisibility(View.VISIBLE);
    activity.tipSelectView.setVisibility(View.VISIBLE);
    activity.topicAdapter.setTags(result.tags);

    // Nothing is preselected when topicId is empty or the returned list is null or empty.
    if (!TextUtils.isEmpty(activity.topicId)) {
      List<DynamicBean.Tags> tags = result.tags;
      if (tags != null && tags.size() > 0) {
        for (int i = 0; i < tags.size(); i++) {
          DynamicBean.Tags tag = tags.get(i);
          // Each match clears tipTags and displayTags first, so if several tags share the id only
          // the last match stays shown.
          if (activity.topicId.equals(tag.tag_id)) {
            if (activity.tipTags == null) {
              activity.tipTags = new ArrayList<>();
            }
            activity.tipTags.clear();
            // The tag is marked as selected before it becomes the single entry.
            tag.isUnSelec = false;
            activity.tipTags.add(tag);
            DynamicTopicAdapter adapter = activity.topicAdapter;
            adapter.displayTags.clear();
            adapter.displayTags.addAll(activity.tipTags);
            adapter.notifyDataSetChanged();
          }
        }
      }
    }
  }
}
