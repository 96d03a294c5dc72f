/*
 * Coordinates the publish screen's media uploads and post submission by routing upload and publish
 * results into one main-thread Handler, keyed by message codes 1 to 6. Image uploads run on worker
 * threads and send code 1 or 2, and the presenter counts them down from pendingCount. When the
 * count reaches zero it delivers the whole batch at once, sorted by original index. Video results
 * arrive as codes 3 and 4, and post results as codes 5 and 6, each from its own callback object.
 * The handler and the topic search both cast context to DynamicPublishActivity and reach into its
 * adapter, share fragment and dialogs, so the presenter must be built with that activity as
 * context.
 */
package app.dynamic.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.app.common.http.HttpManager;
import app.context.AppState;
import com.app.dynamic.view.activity.DynamicPublishActivity;
import com.app.dynamic.view.adapter.DynamicTopicSearchAdapeter;
import com.app.dynamic.view.dialog.DynamicTopicSheetDialog;
import com.app.dynamic.view.fragment.DynamicPublishShareFragment;
import app.feed.request2.TagListRequest;
import com.app.follow.bean.DynamicBean;
import com.app.follow.bean.PicInfo;
import com.app.follow.bean.VideoInfo;
import com.app.follow.impl.livedata.DynamicLiveData;
import com.app.follow.impl.livedata.DynamicViewModel;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.fragment.ShareFragmentHelper;
import com.app.live.uicommon.R;
import app.moments.MomentsStats;
import com.app.network.NetworkLiveData;
import app.network.ResponseContext;
import com.app.shortvideo.presenter.NormalVidInfo;
import com.app.user.account.AccountManager2;
import app.util2.PrefsStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.resources.ResourceProvider;
import topic.TopicListRunnable;

public class DynamicPublishPresenter {
    /**
     * Expected to be the DynamicPublishActivity itself; the handler and searchTopics cast it
     * without checking.
     */
    public Context context;
    /**
     * The UI updates in each handler branch are skipped while this is null, but codes 1 and 2
     * still update the picture list and counters.
     */
    public PublishView callback;
    /**
     * Used by searchTopics to reach the topic dialog and the preset topic id, separately from
     * context.
     */
    public DynamicPublishActivity activityRef;
    /**
     * Collects the successful pictures of the current batch. Only the handler fills and clears it,
     * on the main thread, so the worker upload tasks never touch it directly.
     */
    public List<PicInfo> pics = new ArrayList();
    /**
     * Image uploads of the current batch still outstanding. FolderListObserver sets it to the
     * batch size, and codes 1 and 2 each decrement it, so the batch completes at zero whether
     * uploads succeed or fail.
     */
    public int pendingCount = 0;
    /**
     * Running totals across batches, always reported together through onMediaCountChanged.
     */
    public int imageCount = 0;
    public int videoCount = 0;
    /**
     * Passed to MomentsStats with each publish-success report.
     */
    public int feedType;
    /**
     * Bound to the main looper so all the UI and state work below runs on the main thread,
     * whichever thread sends the message.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            PicInfo pic;
            switch (msg.what) {
                // Example: three images with indices 0, 1 and 2 finish in the order 2, 0, 1, and
                // each adds a PicInfo. Only the third arrival drops pendingCount to zero, and the
                // list is then sorted back to 0, 1, 2 before delivery.
                case 1: // 图片上传完成
                    pic = (PicInfo) msg.obj;
                    pics.add(pic);
                    pendingCount--;
                    if (pendingCount == 0) {
                        // Sorting restores selection order because uploads complete in any order
                        // on pool threads.
                        Collections.sort(pics, new Comparator<PicInfo>() {
                            @Override
                            public int compare(PicInfo o1, PicInfo o2) {
                                return o1.getIndex() - o2.getIndex();
                            }
                        });
                        // Only successful pictures are counted, so a batch of three with one
                        // failure adds two.
                        imageCount += pics.size();
                        if (callback != null) {
                            callback.showLoading(false);
                            callback.onPhotosUploaded(pics);
                            callback.onMediaCountChanged(imageCount, videoCount);
                        }
                        // onPhotosUploaded received this same list instance, so its contents are
                        // gone after this line.
                        pics.clear();
                    }
                    break;

                // The failed picture is not added, but the count still falls so the batch can
                // complete. The delivered list then holds only the successes, followed by a
                // failure toast.
                case 2: // 图片上传失败
                    pendingCount--;
                    if (pendingCount == 0) {
                        Collections.sort(pics, new Comparator<PicInfo>() {
                            @Override
                            public int compare(PicInfo o1, PicInfo o2) {
                                return o1.getIndex() - o2.getIndex();
                            }
                        });
                        imageCount += pics.size();
                        if (callback != null) {
                            callback.showLoading(false);
                            callback.onPhotosUploaded(pics);
                            callback.onMediaCountChanged(imageCount, videoCount);
                            ((DynamicPublishActivity) context).showToast(R.string.post_publish_image_failed);
                        }
                        pics.clear();
                    }
                    break;

                // Sent by VideoInfoCallback.onPublished with the NormalVidInfo it was built with.
                case 3: // 视频上传完成
                    if (callback != null) {
                        callback.showLoading(false);
                        NormalVidInfo videoInfo = (NormalVidInfo) msg.obj;
                        // The uploaded video replaces every item in the activity's image adapter,
                        // so the media grid shows only this one entry.
                        VideoInfo video = new VideoInfo();
                        video.setCover_url(videoInfo.imageUrl);
                        video.setVideo_url(videoInfo.videoUrl);
                        // Duration is filled from uploadFlags, converted to a string.
                        video.setDuration(String.valueOf(videoInfo.uploadFlags));
                        video.setLocalPath(videoInfo.videoPath);
                        ((DynamicPublishActivity) context).imageAdapter.items.clear();
                        ((DynamicPublishActivity) context).imageAdapter.items.add(video);
                        ((DynamicPublishActivity) context).imageAdapter.notifyDataSetChanged();
                        // Only videoCount is incremented here; imageCount keeps its value.
                        videoCount++;
                        callback.onMediaCountChanged(imageCount, videoCount);
                    }
                    break;

                case 4: // 视频处理失败
                    if (callback != null) {
                        callback.showLoading(false);
                        ((DynamicPublishActivity) context).showToast(R.string.post_publish_image_failed);
                    }
                    break;

                // Sent by PublishResultObserver with the created DynamicBean.
                case 5: // 动态发布成功
                    if (callback != null) {
                        DynamicBean dynamicBean = (DynamicBean) msg.obj;
                        dynamicBean.setLocalAdd(true);
                        // Sharing counts as requested if the family button or any item in the
                        // share list is selected.
                        boolean shareSelected = ((DynamicPublishActivity) context).shareFragment.mFamilyBtn.isSelected();
                        if (!shareSelected) {
                            DynamicPublishShareFragment shareFragment = ((DynamicPublishActivity) context).shareFragment;
                            for (int index = 0; index < shareFragment.mShareItems.size(); ++index) {
                                if (shareFragment.mShareItems.get(index).selected) {
                                    shareSelected = true;
                                }
                            }
                        }
                        // Sharing also needs non-empty share text and share URL on the bean;
                        // otherwise the post takes the close-page branch below.
                        if (shareSelected && !TextUtils.isEmpty(dynamicBean.getShare_text()) && !TextUtils.isEmpty(dynamicBean.getShare_url())) {
                            ((DynamicPublishActivity) context).hideSoftKeyboard();
                            DynamicPublishShareFragment shareFragment = ((DynamicPublishActivity) context).shareFragment;
                            shareFragment.mDynamicBean = dynamicBean;
                            List<Integer> shareChannelList = new ArrayList<>();
                            // Example channel list: family selected plus items A and B selected
                            // gives [114, A]. B is skipped because the loop below stops at the
                            // first selected item, which is also saved as the last-used channel.
                            if (shareFragment.mFamilyBtn.isSelected()) {
                                shareChannelList.add(114);
                            }
                            for (int index = 0; index < shareFragment.mShareItems.size(); ++index) {
                                if (shareFragment.mShareItems.get(index).selected) {
                                    shareChannelList.add(shareFragment.mShareItems.get(index).id);
                                    PrefsStore.getInstance(AppState.application).setLastShareChannel(shareFragment.mShareItems.get(index).id);
                                    break;
                                }
                            }
                            if (!shareChannelList.isEmpty()) {
                                // One VideoDataInfo, holding the share URL, feed id and the
                                // current account's cover, is built once and reused by every
                                // channel request.
                                shareFragment.mVideoInfo = new VideoDataInfo("");
                                shareFragment.mVideoInfo.proxy.access_shareurl(dynamicBean.getShare_url(), 2);
                                shareFragment.mVideoInfo.proxy.access_vid(dynamicBean.getFeed_id(), 2);
                                shareFragment.mVideoInfo.proxy.access_videocapture(AccountManager2.INSTANCE.getCurrentAccount().cover, 2);
                                shareFragment.mVideoInfo.refresh();
                                // Set to the channel count before any request is sent, one per
                                // shareVideo call below.
                                shareFragment.pendingRequests = shareChannelList.size();
                                for (int index = 0; index < shareChannelList.size(); ++index) {
                                    ShareFragmentHelper.ShareData data = new ShareFragmentHelper.ShareData();
                                    data.videoInfo = shareFragment.mVideoInfo;
                                    data.shareSource = 227;
                                    data.actionType = shareChannelList.get(index);
                                    data.shareFlag = 0;
                                    data.vidType = 0;
                                    data.isPkLive = shareFragment.isPublic;
                                    // Channel 114 gets the group share text; every other channel
                                    // gets the normal share text.
                                    if (shareChannelList.get(index) == 114) {
                                        data.text = dynamicBean.getGroup_share_text();
                                    } else {
                                        data.text = dynamicBean.getShare_text();
                                    }
                                    // shareUrl carries a JSON string of title, feed type, feed id,
                                    // cover and creator nickname. A JSONException only leaves the
                                    // remaining fields out.
                                    JSONObject shareData = new JSONObject();
                                    try {
                                        shareData.put("title", dynamicBean.getShare_text());
                                        shareData.put("feed_type", dynamicBean.getType());
                                        shareData.put("feed_id", dynamicBean.getFeed_id());
                                        shareData.put("cover", dynamicBean.getShare_img());
                                        shareData.put("hostName", dynamicBean.getCreateNickName());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    data.shareUrl = shareData.toString();
                                    shareFragment.shareMgr.forceDirect = true;
                                    shareFragment.shareMgr.shareVideo(data);
                                }
                            }
                        } else {
                            // Without sharing, the bean is pushed into the singleton
                            // DynamicLiveData, which is also attached to the activity-scoped
                            // DynamicViewModel, and the page closes with RESULT_OK.
                            DynamicViewModel dynamicViewModel = new ViewModelProvider(((ViewModelStoreOwner) context)).get(DynamicViewModel.class);
                            DynamicLiveData dynamicLiveData = DynamicLiveData.Holder.INSTANCE;
                            dynamicLiveData.updateDynamic(dynamicBean);
                            dynamicViewModel.liveData = dynamicLiveData;
                            ((DynamicPublishActivity) context).hideSoftKeyboard();
                            ((DynamicPublishActivity) context).setResult(Activity.RESULT_OK);
                            ((DynamicPublishActivity) context).closePage();
                            // Loading is hidden only in this branch; the share branch leaves the
                            // page open and does not hide loading here.
                            callback.showLoading(false);
                        }
                        // Report 12 is sent only when the mention map exists and is empty. Report
                        // 13 and the success toast follow on every successful publish, in both
                        // branches.
                        if ((dynamicBean.getmAtMap() != null) && (dynamicBean.getmAtMap().isEmpty())) {
                            MomentsStats.reportMomentClick(dynamicBean, 12, feedType, 1);
                        }
                        MomentsStats.reportMomentClick(dynamicBean, 13, feedType, 0);
                        ((DynamicPublishActivity) context).showToast(R.string.post_publish_success);
                    }
                    break;

                // Sent by PublishResultObserver with a String that may be empty.
                case 6: // 动态处理失败
                    if (callback != null) {
                        callback.showLoading(false);
                        // An empty or non-String obj falls back to the generic failure text; for
                        // example, an obj of "" shows post_publish_failed.
                        String errorMsg = "";
                        if (msg.obj instanceof String && !TextUtils.isEmpty((String) msg.obj)) {
                            errorMsg = (String) msg.obj;
                        } else {
                            errorMsg = ResourceProvider.getInstance().getString(R.string.post_publish_failed);
                        }
                        ((DynamicPublishActivity) context).showToastText(errorMsg);
                    }
                    break;
            }
        }
    };

    /**
     * callback is not set here; it stays null until assigned, and until then the handler skips its
     * UI updates.
     */
    public DynamicPublishPresenter(Context context, int feedType, DynamicPublishActivity activityRef) {
        this.context = context;
        this.feedType = feedType;
        this.activityRef = activityRef;
    }

    /**
     * Requests the topic list for url and tagName and updates the activity's topic sheet dialog
     * when the list arrives. An empty tagName loads the list without applying a search keyword.
     */
    public void searchTopics(String url, final String tagName) {
        final TagListRequest request = new TagListRequest(url, tagName);
        Observer<ResponseContext> observer = new Observer<ResponseContext>() {
            @Override
            public void onChanged(ResponseContext responseContext) {
                // Only responses with resultCode 1 whose result is a TagListResult are handled;
                // any other response causes no UI change.
                if (responseContext != null && responseContext.resultCode == 1
                        && responseContext.resultObj instanceof TagListRequest.TagListResult && activityRef != null) {
                    // 有搜索关键字时刷新搜索结果
                    if (!TextUtils.isEmpty(tagName)) {
                        // With a keyword, the adapter also records that keyword and the filtered
                        // list; the block below still runs afterwards.
                        TagListRequest.TagListResult result = (TagListRequest.TagListResult) responseContext.resultObj;
                        DynamicTopicSheetDialog dialog = ((DynamicPublishActivity) activityRef).topicSheetDialog;
                        if (dialog != null) {
                            DynamicTopicSearchAdapeter adapter = dialog.mSearchAdapter;
                            if (adapter != null) {
                                List<DynamicBean.Tags> tags = result.tags;
                                if (tags != null) {
                                    adapter.keyword = tagName;
                                    adapter.filteredTags = tags;
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                    // Runs for both keyword and empty searches. It stores the result on the dialog
                    // and replaces allTags with the returned tags, so a keyword search also
                    // overwrites the full list.
                    TagListRequest.TagListResult result = (TagListRequest.TagListResult) responseContext.resultObj;
                    DynamicPublishActivity publishActivity = (DynamicPublishActivity) activityRef;
                    DynamicTopicSheetDialog dialog = publishActivity.topicSheetDialog;
                    if (dialog != null) {
                        dialog.mSearchState = result;
                        if (result != null) {
                            List<DynamicBean.Tags> tags = result.tags;
                            if (tags != null) {
                                DynamicTopicSearchAdapeter adapter = dialog.mSearchAdapter;
                                if (adapter != null) {
                                    adapter.filteredTags = tags;
                                    adapter.allTags.clear();
                                    adapter.allTags.addAll(tags);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                        // 选中预设的话题
                        if (!TextUtils.isEmpty(publishActivity.topicId)) {
                            // The instanceof check above guarantees result is non-null here. Every
                            // tag whose tag_id equals the activity's preset topicId is marked
                            // selected in the dialog.
                            List<DynamicBean.Tags> tags = result.tags;
                            if (tags != null && tags.size() > 0) {
                                for (int index = 0; index < result.tags.size(); index++) {
                                    DynamicBean.Tags tag = result.tags.get(index);
                                    if (publishActivity.topicId.equals(tag.tag_id)) {
                                        publishActivity.topicSheetDialog.markSelectedTag(tag);
                                    }
                                }
                            }
                        }
                    }
                    // TopicListRunnable is posted to the decor view only while the activity is
                    // neither finishing nor destroyed, and it runs later on the main thread.
                    if (result != null && result.tags != null && (!publishActivity.isFinishing() && !publishActivity.isDestroyed())) {
                        View view = publishActivity.getWindow().getDecorView();
                        if (view != null) {
                            view.post(new TopicListRunnable(publishActivity, result));
                        }
                    }
                }
            }
        };
        // context is also the lifecycle owner, so the observer gets updates only while that
        // activity is active and is removed when the activity is destroyed.
        DynamicPublishActivity activity = ((DynamicPublishActivity) context);
        NetworkLiveData<ResponseContext> liveData = new NetworkLiveData<>();
        liveData.observe(activity, observer);
        // The live data is attached to the request before sending so the response has an observer
        // to reach.
        request.setNetworkLiveData(liveData);
        HttpManager.getInstance().sendMessage(request);
    }

    /**
     * Implemented by the screen to receive the loading state, each finished photo batch and the
     * media totals.
     */
    public interface PublishView {
        void showLoading(boolean isShow);

        void onPhotosUploaded(List<PicInfo> list);

        void onMediaCountChanged(int imgNum, int videoNum);
    }
}
