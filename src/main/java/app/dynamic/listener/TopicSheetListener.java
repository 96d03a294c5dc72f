/*
 * Topic sheet callback bound to the publish activity; it adds no behaviour beyond holding that
 * reference.
 */
package app.dynamic.listener;

import com.app.dynamic.view.activity.DynamicPublishActivity;
import com.app.dynamic.view.dialog.DynamicTopicSheetDialog;

public class TopicSheetListener implements DynamicTopicSheetDialog.TopicCallback {
  public final DynamicPublishActivity activity;

  public TopicSheetListener(DynamicPublishActivity activity) {
    this.activity = activity;
  }
}
