/*
 * Removes one picked media item from the publish screen when its remove action fires. It keeps the
 * uploaded URL list, the adapter's items and the presenter's image and video counts in step.
 */
package app.dynamic.listener;

import app.dynamic.publish.DynamicPublishPresenter;
import app.letter.chat.StatsReporter;
import app.pay.CommonUtils2;

import com.app.dynamic.view.activity.DynamicPublishActivity;
import com.app.dynamic.view.adapter.DynamicPublishImageAdapter;
import com.app.follow.bean.PicInfo;

public class ImageRemoveListener implements DynamicPublishImageAdapter.ImageActionListener {
  public final DynamicPublishActivity activity;

  public ImageRemoveListener(DynamicPublishActivity activity) {
    this.activity = activity;
  }

  public void onImageRemoved(int position, boolean isImage) {
    // Rapid repeat taps are ignored, so one tap removes one item.
    if (StatsReporter.isFastClick()) return;
    // A URL is removed only if one exists at that index, because the item list can be longer than
    // the URL list.
    if (activity.uploadedUrls.size() > position) {
      activity.uploadedUrls.remove(position);
    }
    DynamicPublishImageAdapter adapter = activity.imageAdapter;
    // The int overload removes by index. For example, 9 items ending in a picture become 8, which
    // meets the rule below and gets the 0 item back.
    adapter.items.remove(position);
    // 8 items ending in a picture: append the extra 0 item; a single item left: empty the list
    if (adapter.items.size() == 8 && CommonUtils2.getFromEnd(adapter.items, 1) instanceof PicInfo) {
      adapter.items.add(Integer.valueOf(0));
    } else if (adapter.items.size() == 1) {
      adapter.items.clear();
    }
    adapter.notifyDataSetChanged();
    DynamicPublishPresenter presenter = activity.presenter;
    if (presenter != null) {
      if (isImage)
        presenter.imageCount--;
      else
        presenter.videoCount--;

      // The callback receives the counts after the decrement.
      if (presenter.callback != null) {
        presenter.callback.onMediaCountChanged(presenter.imageCount, presenter.videoCount);
      }
    }
  }
}
