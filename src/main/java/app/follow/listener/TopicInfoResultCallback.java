/*
 * Fills the topic detail screen from a topic info answer. On the main thread it writes the name,
 * the view and post counts, the icon, a blurred background and the description, then adds a
 * MomentsFragment into the container. The loading dialog is closed whatever the result; on failure
 * or another data type, the header stays empty and no list is added.
 */
package app.follow.listener;

import android.net.Uri;

import app.api.ResultCallback;
import app.logging.MainHandler;
import com.app.follow.activity.DynamicTopicDetailActivity;
import com.app.follow.fragment.MomentsFragment;
import com.app.follow.message.DynamicConstant;
import com.app.homepage.R;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountManager2;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import app.resources.ResourceProvider;
import app.topic4.TagInfo2;

public class TopicInfoResultCallback implements ResultCallback {
    public final DynamicTopicDetailActivity activity;

    public TopicInfoResultCallback(DynamicTopicDetailActivity view) {
        activity = view;
    }

    @Override
    public void onResult(final int code, final Object data) {
        // The answer may come on a background thread, so all view work is posted to the main
        // handler.
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                if (code == 1 && data != null && data instanceof TagInfo2) {
                    TagInfo2 tagInfo = (TagInfo2) data;
                    activity.titleText.setText(tagInfo.tagName);
                    activity.nameText.setText(tagInfo.tagName);
                    // Counts of one million or more are formatted by CommonsSDK.formatCount;
                    // smaller counts are shown as plain digits, e.g. 999999 stays "999999".
                    if (tagInfo.viewCount >= 1000000) {
                        activity.viewCountText.setText(ResourceProvider.getInstance().getFormattedString(R.string.topic_view_count, CommonsSDK.formatCount(tagInfo.viewCount)));
                    } else {
                        activity.viewCountText.setText(ResourceProvider.getInstance().getFormattedString(R.string.topic_view_count, String.valueOf(tagInfo.viewCount)));
                    }

                    // The post count follows the same one-million rule.
                    if (tagInfo.feedCount >= 1000000) {
                        activity.posterText.setText(ResourceProvider.getInstance().getFormattedString(R.string.topic_feed_count, CommonsSDK.formatCount(tagInfo.feedCount)));
                    } else {
                        activity.posterText.setText(ResourceProvider.getInstance().getFormattedString(R.string.topic_feed_count, String.valueOf(tagInfo.feedCount)));
                    }
                    activity.avatarImage.displayImage(tagInfo.icon, R.drawable.default_icon, null);

                    // blurred copy of the topic image as background
                    DraweeView contentBackground = activity.contentBackground;
                    try {
                        // The background reuses the icon URL, blurred by Fresco after decoding
                        // with a box blur of radius 4 applied in 4 passes.
                        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(tagInfo.icon))
                                .setPostprocessor(new IterativeBoxBlurPostProcessor(4, 4)).build();
                        // Passing the old controller lets Fresco reuse it instead of building a
                        // fresh one for the view.
                        contentBackground.setController(((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
                                .setOldController(contentBackground.getController())).setImageRequest(request).build());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    activity.contentText.setText(tagInfo.desc);

                    // The fragment gets the topic URL, the current user's id, the literal 5 and
                    // the activity's tagId; commitAllowingStateLoss lets the add go through even
                    // after the activity has saved its state.
                    MomentsFragment fragment = MomentsFragment.newInstanceWithUser(DynamicConstant.DYNAMIC_TOPIC_URL.getVal(), AccountManager2.INSTANCE.getUserId(), 5, activity.tagId, true);
                    activity.getSupportFragmentManager().beginTransaction().add(R.id.dynamic_container, fragment).commitAllowingStateLoss();
                }
                activity.dismissLoadingDialog();
            }
        });
    }

}
