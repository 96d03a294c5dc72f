/*
 * Topic adapter listener bound to the publish activity; it adds no behaviour beyond holding that
 * reference.
 */
package app.dynamic.listener;

import com.app.dynamic.view.activity.DynamicPublishActivity;
import com.app.follow.adapter.DynamicTopicAdapter;

public class TopicSelectListener implements DynamicTopicAdapter.TopicSheetListener {
  public final DynamicPublishActivity activity;

  public TopicSelectListener(DynamicPublishActivity activity) {
    this.activity = activity;
  }
}
