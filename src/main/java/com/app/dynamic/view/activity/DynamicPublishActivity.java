/*
 * Screen for composing and publishing a dynamic post made of text, @-mentions, up to nine photos
 * or one video, and at most one topic tag. Contact, album and recorder screens are opened for a
 * result. Picked contacts are inserted as mention text, picked images have their file extensions
 * sent in an upload-URL request, and recorded videos arrive as EventBus events and are uploaded.
 * Upload results and media counts come back through the presenter's PublishView callback, which
 * updates the image list, imageCount and videoCount, and refreshViewState then enables or disables
 * the album, video and publish buttons. Publishing gathers text, mentions, media and the selected
 * tag into one AddDynamicRequest.
 */
package com.app.dynamic.view.activity;

import watcher.GroupAtMemberSearchWatcher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ContentRow;
import app.callback.MediaUtils;
import app.api.ResultCallback;
import app.config2.UrlConfig;
import app.context.AppState;
import app.dynamic.listener.ActivityClickListener;
import listener.ContentTextWatcher;
import app.dynamic.listener.ImageRemoveListener;
import app.dynamic.listener.MentionListener;
import app.dynamic.listener.PhotoSpacingDecoration;
import app.dynamic.listener.TagSpacingDecoration;
import app.dynamic.listener.TopicSelectListener;
import app.dynamic.listener.TopicSheetListener;
import app.dynamic.publish.DynamicPublishPresenter;
import app.dynamic.publish.FolderListObserver;
import app.dynamic.publish.PublishResultObserver;
import app.dynamic.publish.VideoInfoCallback;
import app.feed.request2.AddDynamicRequest;
import app.feed.request2.UploadUrlListRequest;
import app.jsbridge.LocaleState;
import app.jsbridge.PermissionUtils;
import app.jsbridge.StatReporter;
import app.letter.chat.StatsReporter;
import app.network.ResponseContext;
import app.ui.toast.ToastUtils;
import de.greenrobot.event.EventBus;

import com.app.common.http.HttpManager;
import com.app.dynamic.view.adapter.DynamicPublishImageAdapter;
import com.app.dynamic.view.dialog.DynamicTopicSheetDialog;
import com.app.dynamic.view.dialog.PublishLeaveDialog;
import com.app.dynamic.view.fragment.DynamicPublishShareFragment;
import com.app.follow.adapter.DynamicTopicAdapter;
import com.app.follow.bean.DynamicAtBean;
import com.app.follow.bean.DynamicBean;
import com.app.follow.bean.DynamicContentBean;
import com.app.follow.bean.PicInfo;
import com.app.follow.bean.VideoInfo;
import com.app.homepage.mibevex.FollowOperateVideoDialog;
import com.app.letter.Gallery.activity.FolderListActivity;
import com.app.letter.Gallery.bean.ImageFolderBean;
import com.app.letter.view.activity.MsgContactActivity;
import com.app.live.activity.BaseActivity;
import com.app.live.activity.ShortVideoRecorderActivity;
import com.app.live.uicommon.R;
import com.app.network.NetworkLiveData;
import com.app.notification.ActivityAct;
import com.app.shortvideo.presenter.NormalVidInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;
import com.app.user.view.UserAvartView;
import com.app.util.PermissionUtil;
import com.app.view.BaseImageView;
import com.app.view.MentionEditText;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fields are public, and the listener objects built in onCreate receive this activity, so they can
 * reach its views and state.
 */
public class DynamicPublishActivity extends BaseActivity implements View.OnClickListener, GroupAtMemberSearchWatcher {
    public static final int DEFAULT_SOURCE = 0;
    public int source;
    public DynamicPublishPresenter presenter;
    public PublishLeaveDialog leaveDialog;
    public FollowOperateVideoDialog guideDialog;
    public ViewGroup shareContainer;
    public DynamicPublishShareFragment shareFragment;
    public MentionEditText contentEditText;
    public RecyclerView imageRecyclerView;
    public DynamicPublishImageAdapter imageAdapter;
    public RecyclerView tipRecyclerView;
    public View backView;
    public View questionView;
    public BaseImageView publishView;
    public View lineTipBottom;
    public View videoView;
    public View albumView;
    public View atView;
    /**
     * Maps a mention's nickname to its user record; it is filled from the contact picker and read
     * at publish time with the same nickname key.
     */
    public HashMap<String, DynamicAtBean> atUsers = new HashMap<>();

    public View tipSelectView;
    public DynamicTopicSheetDialog topicSheetDialog;
    public DynamicTopicAdapter topicAdapter;
    public String topicId;
    public List<DynamicBean.Tags> tipTags;
    public List<DynamicBean.Tags> topicTags;
    /**
     * Counts of attached photos and videos, set only through onMediaCountChanged; they decide
     * which media buttons are enabled and how many photos the album may still return.
     */
    public int imageCount = 0;
    public int videoCount = 0;
    public boolean mentionInserted = false;


    /**
     * Opens the screen with the given source under the DYNAMIC_SOURCE extra, which onCreate reads
     * back.
     */
    public static void start(Context context, int source) {
        Intent starter = new Intent();
        starter.putExtra("DYNAMIC_SOURCE", source);
        starter.setClass(context, DynamicPublishActivity.class);
        context.startActivity(starter);
    }

    /**
     * Picture URLs collected from every successful photo upload, appended in upload order.
     */
    public ArrayList<String> uploadedUrls = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 1) {
                String nickName = data.getStringExtra("nickName");
                String userId = data.getStringExtra("uid");

                if (TextUtils.isEmpty(nickName) || TextUtils.isEmpty(userId)) {
                    return;
                }
                CharSequence originalText = contentEditText.getText();
                // Projected length counts the current text, the nickname and one extra character;
                // e.g. 996 + 4 + 1 = 1001 exceeds 1000, so the mention is refused with a toast.
                int length = (originalText == null ? 0 : originalText.length()) + (nickName == null ? 0 : nickName.length()) + 1;
                if (length > 1000) {
                    showToast(R.string.dynamic_content_too_long);
                    hideSoftKeyboard();
                    return;
                }
                // A nickname that is already mentioned in the text is not inserted a second time.
                List<String> mentions = contentEditText.getMentions(true);
                for (int i = 0; i < mentions.size(); i++) {
                    if (TextUtils.equals(nickName, mentions.get(i))) {
                        return;
                    }
                }

                DynamicAtBean atBean = new DynamicAtBean();
                atBean.setAtType(1);
                atBean.setNickName(nickName);
                atBean.setUser_id(userId);
                // Stored under the nickname because publish looks users up by the mention strings
                // that getMentions returns.
                atUsers.put(nickName, atBean);

                mentionInserted = true;
                // Inserted at the cursor as '@', the nickname and a four-per-em space (U+2005),
                // the same form the publish step rebuilds as the key of mentionMap.
                contentEditText.getText().insert(contentEditText.getSelectionStart(), "@" + nickName + "\u2005");
                contentEditText.requestFocus();

            } else if (requestCode == 2) {
                List<ImageFolderBean> filePaths = data.getParcelableArrayListExtra("list");
                if (filePaths != null && filePaths.size() != 0) {
                    // Collect the file extensions of the picked images before asking for upload URLs
                    ArrayList<String> suffixes = new ArrayList<>();
                    for (int i = 0; i < filePaths.size(); i++) {
                        ContentRow row = MediaUtils.queryImageInfo(filePaths.get(i).uri, null, null, "date_added DESC");
                        // A row that cannot be queried is skipped and adds no suffix.
                        if (row == null) {
                            LogHelper.d("DynamicPublishPresenter", "queryImageUriInfo: NULL");
                        } else {
                            // A missing name ends the whole handling, so no request is sent for
                            // any image in the batch.
                            if (TextUtils.isEmpty(row.displayName)) {
                                LogHelper.d("DynamicPublishPresenter", "queryImageUriInfo: fileName isEmpty");
                                return;
                            }
                            row.toString();
                            // For 'pic.jpg', lastIndexOf gives 3, the index moves to 4 and 'jpg'
                            // is collected; 'pic.' is rejected because the moved index equals the
                            // length, and a name with no dot also ends the handling.
                            int dotIndex = row.displayName.lastIndexOf(".");
                            if (dotIndex == -1) {
                                return;
                            }
                            dotIndex++;
                            if (dotIndex >= row.displayName.length()) {
                                return;
                            }
                            suffixes.add(row.displayName.substring(dotIndex));
                        }
                    }
                    // Loading is shown until the observer reports back; FolderListObserver
                    // receives the presenter, the suffixes and the picked images.
                    if (!suffixes.isEmpty()) {
                        if (presenter.callback != null) {
                            presenter.callback.showLoading(true);
                        }
                        SessionManager.SessionHttpMsg request = new UploadUrlListRequest(suffixes);
                        FolderListObserver observer = new FolderListObserver(presenter, suffixes, filePaths);
                        // The live data is observed with this activity as owner and attached to
                        // the request before sending, so the response reaches the observer through
                        // it.
                        NetworkLiveData<ResponseContext> liveData = new NetworkLiveData<>();
                        liveData.observe(this, observer);
                        request.setNetworkLiveData(liveData);
                        HttpManager.getInstance().sendMessage(request);
                    }
                }

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; only result code 1 from the leave dialog calls
        // closePage.
        leaveDialog = PublishLeaveDialog.show2(this, new ResultCallback() {
            @Override
            public void onResult(int resultCode, Object obj) {
                if (resultCode == 1) {
                    closePage();
                }
            }
        });
        leaveDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped before any branch runs.
        if (StatsReporter.isFastClick()) {
            return;
        }
        if (v == backView) {
            onBackPressed();
        } else if (v == questionView) {
            ActivityAct.launchWithTitleBar(this, UrlConfig.ruleUrl, true);
        } else if (v == publishView) {
            // Publishing needs the presenter and either items in the image adapter or text that is
            // not blank after trimming.
            if (imageAdapter == null || (imageAdapter.getItemCount() == 0 && TextUtils.isEmpty(contentEditText.getText().toString().trim())) || presenter == null) {
                return;
            }
            // Each mention string is wrapped as '@' + name + U+2005 for the key, with the atUsers
            // entry for that name as the value; a name with no atUsers entry maps to null.
            List<String> mentionUids = contentEditText.getMentions(true);
            HashMap<String, DynamicAtBean> mentionMap = new HashMap<>();
            for (int i = 0; i < mentionUids.size(); i++) {
                StringBuilder nickNameBuilder = new StringBuilder();
                nickNameBuilder.append("@");
                nickNameBuilder.append(mentionUids.get(i));
                nickNameBuilder.append('\u2005');

                mentionMap.put(nickNameBuilder.toString(), atUsers.get(mentionUids.get(i)));
            }
            // The tag is sent as '[' + tag_id + ']' only when exactly one tag is displayed and it
            // is not flagged isUnSelec; e.g. tag_id 42 gives '[42]', otherwise an empty string is
            // sent.
            String selectedTag = "";
            List<DynamicBean.Tags> tags = topicAdapter == null ? null : topicAdapter.displayTags;
            if (tags != null && tags.size() == 1) {
                DynamicBean.Tags curSelectTag = tags.get(0);
                if (curSelectTag != null && !curSelectTag.isUnSelec) {
                    selectedTag = new StringBuilder()
                            .append("[")
                            .append(curSelectTag.tag_id)
                            .append("]").toString();
                }
            }
            String content = contentEditText.getText().toString();
            // Photos are every PicInfo in the adapter and the video is the first VideoInfo; items
            // of other types, such as the add entry, are skipped.
            ArrayList<PicInfo> photos = new ArrayList<>();
            for (int i = 0; i < imageAdapter.items.size(); i++) {
                if (imageAdapter.items.get(i) instanceof PicInfo) {
                    photos.add((PicInfo) imageAdapter.items.get(i));
                }
            }
            VideoInfo video = null;
            for (int i = 0; i < imageAdapter.items.size(); i++) {
                if (imageAdapter.items.get(i) instanceof VideoInfo) {
                    video = (VideoInfo) imageAdapter.items.get(i);
                    break;
                }
            }
            // Also stops when the view callback is gone, since it is needed to show loading.
            if (presenter.callback == null || TextUtils.isEmpty(content) && video == null && photos.size() == 0) {
                return;
            }
            DynamicContentBean bean = new DynamicContentBean();
            bean.setPic(photos);
            bean.setText(content);
            bean.setVideo(video);
            bean.setTags(selectedTag);
            presenter.callback.showLoading(true);
            // Same send pattern as the album upload: observe with this activity, attach the live
            // data, then send; PublishResultObserver receives the presenter.
            SessionManager.SessionHttpMsg request = new AddDynamicRequest(bean, mentionMap);
            PublishResultObserver observer = new PublishResultObserver(presenter);
            NetworkLiveData<ResponseContext> liveData = new NetworkLiveData<>();
            liveData.observe(this, observer);
            request.setNetworkLiveData(liveData);
            HttpManager.getInstance().sendMessage(request);
        } else if (v == albumView) {
            openAlbum();
        } else if (v == atView) {
            // Request code 1 matches the contact branch of onActivityResult; the recorder's video
            // comes back as a NormalVidInfo event instead of a result.
            MsgContactActivity.startForResult(this, 1);
        } else if (v == videoView) {
            ShortVideoRecorderActivity.startRecordingForResult(this, 3, 5);
        } else if (v == tipSelectView || v == tipRecyclerView) {
            StatReporter.reportActivity(11213);
            // Before showing the topic sheet, the currently displayed selected tag is marked in it
            // so the sheet opens with that choice.
            if (topicSheetDialog != null) {
                List<DynamicBean.Tags> tags = topicAdapter == null ? null : topicAdapter.displayTags;
                boolean isTopicAdd = tags != null && tags.size() != 0 && tags.get(0) != null && !tags.get(0).isUnSelec;
                if (isTopicAdd) {
                    topicSheetDialog.markSelectedTag(topicAdapter.displayTags.get(0));
                }
                topicSheetDialog.show();

            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_dynamic_publish);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves source at -1, not DEFAULT_SOURCE.
            source = intent.getIntExtra("DYNAMIC_SOURCE", -1);
            topicId = intent.getStringExtra("topicId");
        }
        backView = findViewById(R.id.img_back);
        backView.setOnClickListener(this);
        questionView = findViewById(R.id.img_question);
        questionView.setOnClickListener(this);
        publishView = (BaseImageView) findViewById(R.id.txt_publish);
        publishView.setOnClickListener(this);
        UserAvartView head = (UserAvartView) findViewById(R.id.img_head);
        // The avatar scene depends on the current account's isNft flag.
        head.loadAvatar(AccountManager2.INSTANCE.getCurrentAccount().face, R.drawable.default_icon, AccountManager2.INSTANCE.getCurrentAccount().isNft() ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
        TextView nicknameView = (TextView) findViewById(R.id.txt_nickname);
        nicknameView.setText(AccountManager2.INSTANCE.getCurrentAccount().nickname);

        shareContainer = (ViewGroup) findViewById(R.id.container_share);

        contentEditText = (MentionEditText) findViewById(R.id.edit_content);
        contentEditText.setNeedDisAllow(true);
        contentEditText.setMentionTextColor(Color.parseColor("#FF4F7BB3"));
        // LengthLimitFilter rejects or trims input past 1000 characters; the watcher and mention
        // listener both receive this activity.
        contentEditText.setFilters(new InputFilter[]{new LengthLimitFilter(1000)});
        contentEditText.addTextChangedListener(new ContentTextWatcher(this));
        contentEditText.setOnMentionInputListener(new MentionListener(this));
        imageRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        imageAdapter = new DynamicPublishImageAdapter(new ImageRemoveListener(this));
        imageRecyclerView.setAdapter(imageAdapter);
        imageRecyclerView.addItemDecoration(new PhotoSpacingDecoration(this));
        atView = (View) findViewById(R.id.view_at);
        atView.setOnClickListener(this);
        albumView = (View) findViewById(R.id.img_album);
        albumView.setOnClickListener(this);
        videoView = (View) findViewById(R.id.img_video);
        videoView.setOnClickListener(this);


        lineTipBottom = (View) findViewById(R.id.line_tip_bottom);
        tipRecyclerView = (RecyclerView) findViewById(R.id.rc_tip);
        tipRecyclerView.setOnClickListener(new ActivityClickListener(this, 0));
        tipSelectView = findViewById(R.id.view_tip_select);
        // The topic selector background is mirrored for right-to-left locales.
        if (LocaleState.isRtlLayout()) {
            tipSelectView.setBackgroundResource(R.drawable.shape_item_dynamic_tip_selec_bg_left);
        } else {
            tipSelectView.setBackgroundResource(R.drawable.shape_item_dynamic_tip_selec_bg);
        }

        tipRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        topicAdapter = new DynamicTopicAdapter(true, 5);
        tipRecyclerView.addItemDecoration(new TagSpacingDecoration(this));
        topicAdapter.listener = new TopicSelectListener(this);
        tipRecyclerView.setAdapter(topicAdapter);
        tipSelectView.setOnClickListener(new ActivityClickListener(this, 1));
        topicSheetDialog = new DynamicTopicSheetDialog(this, presenter);
        topicSheetDialog.mCallback = new TopicSheetListener(this);
        // This first refresh runs with zero media, so album and video start enabled and publish
        // depends on the text alone.
        refreshViewState();

        shareFragment = new DynamicPublishShareFragment();
        getSupportFragmentManager().beginTransaction().replace(shareContainer.getId(), shareFragment).commitAllowingStateLoss();
        // The presenter is created after the views and gets its callback before searchTopics runs,
        // so topic and upload results can reach the UI.
        presenter = new DynamicPublishPresenter(this, source, this);
        presenter.callback = new DynamicPublishPresenter.PublishView() {
            @Override
            public void showLoading(boolean isShow) {
                if (isShow) {
                    showLoadingDialog();
                } else {
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onPhotosUploaded(List<PicInfo> list) {
                if (list != null && list.size() != 0) {
                    for (int i = 0; i < list.size(); i++) {
                        uploadedUrls.add(list.get(i).getPic_url());
                    }
                    DynamicPublishImageAdapter adapter = imageAdapter;

                    if (list.isEmpty()) {
                        return;
                    }

                    // The last item is the "add" placeholder; re-append it while below the limit
                    if (!adapter.items.isEmpty()) {
                        adapter.items.remove(adapter.items.size() - 1);
                    }
                    adapter.items.addAll(list);
                    if (adapter.items.size() < 9) {
                        adapter.items.add(0);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onMediaCountChanged(int imgNum, int videoNum) {
                imageCount = imgNum;
                videoCount = videoNum;
                refreshViewState();
            }
        };

        // Paired with unregister in onDestroy; it lets onEventMainThread receive recorder videos.
        EventBus.getDefault().register(this);

        presenter.searchTopics("", "");


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        hideSoftKeyboard();
        if (presenter != null) {
            presenter.callback = null;
            presenter.handler.removeCallbacksAndMessages(null);
        }
        if (guideDialog != null) {
            guideDialog.dismiss();
            guideDialog = null;
        }
        if (leaveDialog != null) {
            leaveDialog.dismiss();
            leaveDialog = null;
        }
    }

    /**
     * Only videos of publish type 5 are handled, which is the recorder launched from this screen.
     */
    public void onEventMainThread(NormalVidInfo videoInfo) {
        if (videoInfo.publishType == 5) {
            if (presenter.callback != null) {
                presenter.callback.showLoading(true);
            }
            // VideoInfoCallback, given the presenter and the video, receives the upload outcome
            // while loading is shown.
            videoInfo.startUpload(new VideoInfoCallback(presenter, videoInfo));
        }
    }

    /** Leaves the publish screen (after a publish went out, or when the user chose to leave). */
    public void closePage() {
        finish();
    }

    /**
     * The album may return at most the remaining photo slots; e.g. with 4 photos attached, max_num
     * is 5. Storage permissions are requested first, and the result arrives in onActivityResult
     * with code 2.
     */
    public final void openAlbum() {
        int maxNum = 9 - imageCount;
        Intent intent = new Intent(this, FolderListActivity.class);
        intent.putExtra("max_num", maxNum);
        intent.putExtra("params_new", true);
        PermissionUtil.startActivityForResultWithPermissions(this, intent, PermissionUtils.storagePermissions, null, 2);

    }

    /**
     * Album is enabled only with no video and fewer than nine photos, video only when nothing is
     * attached, and disabled buttons are dimmed to 30% alpha; publish is enabled by any text or
     * media.
     */
    public final void refreshViewState() {
        albumView.setEnabled(videoCount == 0 && imageCount < 9);
        albumView.setAlpha(albumView.isEnabled() ? 1.0f : 0.3f);

        videoView.setEnabled(imageCount == 0 && videoCount == 0);
        videoView.setAlpha(videoView.isEnabled() ? 1.0f : 0.3f);

        publishView.setEnabled(!TextUtils.isEmpty(contentEditText.getText()) || imageCount > 0 || videoCount > 0);
    }

    /**
     * Input filter that caps the text at 1000 characters, shows a toast when nothing more fits,
     * and never splits a surrogate pair.
     */
    public static class LengthLimitFilter implements InputFilter {

        public LengthLimitFilter(int max) {
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {


            // keep is how many new characters fit once the replaced range is removed; e.g. 998
            // existing, nothing replaced and 'abcd' typed gives keep = 2, so 'ab' is returned.
            final int keep = 1000 - (dest.length() - (dend - dstart));

            if (keep <= 0) {
                ToastUtils.showResource(AppState.application.getApplicationContext(), R.string.dynamic_content_too_long, 0);
                return "";
            } else if (keep >= end - start) {

                // Returning null tells the framework to accept the input unchanged.
                return null;
            } else {

                // Avoid cutting a surrogate pair in half
                final int finalIndex = keep + start - 1;
                // If the last kept char is a high surrogate, it is dropped as well: with keep 2
                // and source 'a' plus an emoji, index 1 is a high surrogate, so only 'a' is
                // returned; if it was the first char, nothing is inserted.
                if (Character.isHighSurrogate(source.charAt(finalIndex))) {
                    if (finalIndex == start) {
                        return "";
                    }
                    return source.subSequence(start, finalIndex);
                } else {
                    return source.subSequence(start, finalIndex + 1);
                }
            }
        }
    }
}
