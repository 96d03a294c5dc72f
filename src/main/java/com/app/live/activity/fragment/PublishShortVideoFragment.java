/*
 * Runs the publish page for a generated short video. The page shows the task's frames as a looping
 * cover and lets the user write a description with #tags and @mentions, then publish or share
 * through a share channel. onCreate sets up the share manager and a broadcast receiver, and
 * onCreateView builds one share button per channel. onCreateView also attaches to the generation
 * task named by the "ID" argument and prefills the description. A delayed text watcher enforces
 * the length limit, handles mentions and drives the child tag panel and debounced tag searches.
 * FollowTagHolder keeps the mention list in one process-wide place that the resume, submit and
 * report paths all read.
 */
package com.app.live.activity.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import app.user.callbacks.NetworkToastHelper;
import base.app.account.session.UserSession;
import app.common.helper.AppHelper;
import app.moments.KeyboardWatcher;
import base.app.live.fragment.publish.GenerateBitmapCallback;
import base.app.live.fragment.publish.GenerateProgressListener;
import base.app.live.fragment.publish.InstagramShareCallback;
import base.app.live.fragment.publish.PublishKeyboardListener;
import base.app.live.fragment.publish.ShowKeyboardTask;
import com.app.live.utils.ShareTargets;
import base.app.live.share.ShareConfig;
import app.shortvideo.VideoWatermarker;
import app.shortvideo.ActionListRequest;
import base.app.stat.EventBuilder;
import base.app.stat.StatEvent;
import app.callback.DensityUtil;
import app.ui.toast.ToastUtils;
import app.chat.media.ToastUtil;

import com.app.dynamic.presenter.bo.FeedBO;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.BaseActivity;
import com.app.live.activity.MyMomentActivity;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.VideoEditActivity;
import com.app.live.uicommon.R;
import com.app.live.utils.CommonsSDK;
import com.app.live.utils.ShareMgr;
import com.app.shortvideo.ShortVideoGenerateManager;
import com.app.user.VideoShortActivity;
import com.app.user.account.AccountInfo;
import com.app.user.fra.FollowFra;
import com.app.util.TagMatcher;
import com.app.util.UserUtils;
import com.app.view.LowMemImageView;
import com.app.view.ShareItemView;
import com.ralviria.recordlib.service.model.processor.Mp4InputProcessor;
import com.torrovex.video.chat.wordcheck.WordChecker;

import helper.common.text.StringUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Acts as the click listener for the cover and edit buttons, the tag controls and every share item
 * view. It also receives share results, which only hide the loading view, and receives tag picks
 * from the child tag panel.
 */
public class PublishShortVideoFragment extends EditBaseFra
        implements View.OnClickListener, ShareFragmentHelper.ShareResultListener, ShortPublishTagFra.OnTagSelectListener {
    /**
     * Cursor position recorded by the text watcher while the tag panel is open. onTagSelected
     * compares the current cursor with it to choose between rebuilding from savedText and
     * inserting at the cursor.
     */
    public int savedSelection;
    public VideoDataInfo videoInfo;
    public View rootView;
    /**
     * Sent as "cover" (1 or 0) in every share report; set to true only through
     * onCoverChooserClosed(true).
     */
    public boolean coverSelected;
    public ImageView coverImage;

    public ImageView tagInputView;
    public ImageView tagInputFollow;

    /**
     * Created in onCreate, so setCoverFrames, which appends frames to it, depends on onCreate
     * having run.
     */
    public AnimationDrawable coverAnimation;
    public View roundBorder;
    public TextView editButton;
    public CheckBox saveCheckBox;
    public EditText describeEdit;
    public VideoWatermarker shareHelper;
    public LowMemImageView deleteButton;
    public ShareMgr shareMgr = null;
    public String videoId;
    /**
     * Looked up from the "ID" argument; stays null when there is no ID or the manager has no task
     * for it.
     */
    public ShortVideoGenerateManager.GenerateTask generateTask;
    public ShortVideoGenerateManager.GenFileListener progressListener;
    public ShortVideoGenerateManager.BitmapCallback genCallback;
    /**
     * Once true, onExit leaves the generation task alone instead of cancelling its upload and
     * removing it.
     */
    public boolean publishStarted;
    public int from;
    public LinearLayout noTagButton = null;
    public TextView tagTextView = null;
    public RelativeLayout tagInputRl;
    public ShortPublishTagFra tagFragment;
    /**
     * Guards openTagPanel and closeTagPanel so only one ShortPublishTagFra is added at a time.
     */
    public boolean tagPanelShown = false;
    public FrameLayout tagFragmentContainer;
    public String savedText = "";
    public TagMatcher tagMatcher;

    /**
     * Set when a mention was just inserted; onResume then reopens the keyboard after 500 ms
     * instead of hiding it.
     */
    public boolean pendingKeyboardShow;
    /**
     * Account handed in through setPendingAccount; onResume inserts it as a mention once and then
     * clears it.
     */
    public AccountInfo pendingAccount;
    /**
     * Text before the latest edit, captured in beforeTextChanged. The delayed watcher compares
     * lengths against it to detect a single-character delete or insert.
     */
    public String lastText;
    public String shortVideoTag;
    public String shortListTag;
    public GridLayout shareItemGrid;

    /**
     * Holds the mentioned accounts in one process-wide instance. getInstance creates it lazily
     * with a double-checked lock on the volatile field, so concurrent callers end up with the same
     * holder.
     */
    public static class FollowTagHolder {
        public static volatile FollowTagHolder instance;
        public List<FeedBO.FollowNameTag> tags = new ArrayList<>();

        public static FollowTagHolder getInstance() {
            if (null == instance) {
                synchronized (FollowTagHolder.class) {
                    if (null == instance) {
                        instance = new FollowTagHolder();
                    }
                }
            }
            return instance;
        }

        /**
         * Clears the list, nulls it and drops the instance under the same lock used for creation.
         * The next getInstance then builds a new holder with a new empty list. Callers that
         * already took the old list keep that cleared object.
         */
        public void reset() {
            synchronized (FollowTagHolder.class) {
                if (null != tags) {
                    tags.clear();
                }
                tags = null;
                instance = null;
            }
        }
    }

    /**
     * Captured once when the fragment is constructed. It is the same list object onResume appends
     * to through the holder, unless reset has run since.
     */
    public List<FeedBO.FollowNameTag> followTags = FollowTagHolder.getInstance().tags;

    /**
     * Registered in onCreate and unregistered in onDestroy. A "finish" action closes the tag
     * panel, and "hasData" reveals the tag container, which closeTagPanel hides again.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context paramAnonymousContext, Intent paramAnonymousIntent) {
            String action = paramAnonymousIntent.getAction();
            if (action.equals("finish")) {
                closeTagPanel();
            } else if (action.equals("hasData")) {
                tagFragmentContainer.setVisibility(View.VISIBLE);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, @Nullable ViewGroup paramViewGroup,
                             @Nullable Bundle paramBundle) {
        rootView = paramLayoutInflater.inflate(R.layout.activity_pulish_short_video, paramViewGroup, false);
        coverImage = rootView.findViewById(R.id.iv_cover);
        roundBorder = rootView.findViewById(R.id.round_border);
        editButton = (TextView) rootView.findViewById(R.id.tv_edit);
        saveCheckBox = (CheckBox) rootView.findViewById(R.id.check_box_save);
        saveCheckBox.setVisibility(View.GONE);
        describeEdit = (EditText) rootView.findViewById(R.id.et_describe);
        shareItemGrid = (GridLayout) rootView.findViewById(R.id.publish_item);
        LinearLayout chooseLayout = (LinearLayout) rootView.findViewById(R.id.short_pulish_choose);

        noTagButton = (LinearLayout) rootView.findViewById(R.id.short_pulish_no_tag);
        deleteButton = (LowMemImageView) rootView.findViewById(R.id.short_pulish_del);
        tagTextView = (TextView) rootView.findViewById(R.id.short_pulish_tag_tv);

        tagInputRl = (RelativeLayout) rootView.findViewById(R.id.tag_input_rl);
        tagInputView = (ImageView) rootView.findViewById(R.id.tag_input_view);
        tagInputFollow = (ImageView) rootView.findViewById(R.id.tag_input_follow);
        tagFragmentContainer = (FrameLayout) rootView.findViewById(R.id.pulish_tag_fra);
        ((VideoEditActivity) getActivity()).setPageBackgroundColor(getResources().getColor(R.color.no_follow_bg));

        // shareMgr comes from onCreate, which runs before onCreateView. Each non-null target
        // becomes a ShareItemView a quarter of the screen wide, tagged with the target id that
        // onClick reads back as the publish source.
        ArrayList<ShareTargets.ShareTarget> localArrayList = shareMgr.shareItems;
        for (int i = 0; i < localArrayList.size(); i++) {
            ShareTargets.ShareTarget localValue = localArrayList.get(i);
            if (localValue != null) {
                ShareItemView localShareItem = new ShareItemView(getContext(), null);
                localShareItem.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.getScreenWidth() / 4,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                localShareItem.setPaddingRelative(0, DensityUtil.dpToPx(10.0F), 0, 0);
                localShareItem.setIcon(localValue.iconRes);
                localShareItem.setTitle(localValue.nameRes);
                localShareItem.setTag(Integer.valueOf(localValue.id));
                localShareItem.setOnClickListener(this);
                localShareItem.setTitleColor(R.color.texthint_color2);
                shareItemGrid.addView(localShareItem, i);
            }
        }
        noTagButton.setOnClickListener(this);
        tagInputView.setOnClickListener(this);
        tagInputFollow.setOnClickListener(this);
        tagInputRl.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        tagTextView.setOnClickListener(this);

        describeEdit.setOnClickListener(new OpenKeyboardListener(this));
        // The watcher itself is not stored; only its listener is set, to a PublishKeyboardListener
        // bound to this fragment.
        new KeyboardWatcher(getActivity()).listener = new PublishKeyboardListener(this);

        rootView.findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));
        rootView.findViewById(R.id.tv_ok).setOnClickListener(new SubmitClickListener(this));
        coverImage.setOnClickListener(this);
        editButton.setOnClickListener(this);
        // Hidden again on the task error below, on a share result, or in onDestroyView.
        showLoading();
        tagMatcher = new TagMatcher();
        Bundle bundle = getArguments();
        if (bundle != null) {
            from = bundle.getInt("from", 0);
            videoId = bundle.getString("ID");
            if (videoId != null) {
                generateTask = ShortVideoGenerateManager.getInstance().getTask(videoId);
                // With no task there is nothing to publish. The activity shows the generation
                // error and the view returns early, skipping the listeners, the tag and draft
                // prefill, and the delayed keyboard.
                if (null == generateTask) {
                    ((VideoEditActivity) getActivity()).showError(getString(R.string.gen_file_error));
                    hideLoading();
                    return rootView;
                }
                // set video gen listener
                progressListener = new GenerateProgressListener(this);
                // Registered here and removed in onDestroyView.
                ShortVideoGenerateManager.getInstance().addGenFileListener(progressListener);
                // set gen callback
                genCallback = new GenerateBitmapCallback(this);
                // Cleared in onDestroyView so the task stops holding this fragment's callback
                // after the view is gone.
                generateTask.bitmapCallback = genCallback;
                ShortVideoGenerateManager.UploadBitmap uploadBitmap = generateTask.uploadBitmap;
                // Frames the task produced before this page opened are delivered at once; later
                // ones arrive through the same callback.
                if (uploadBitmap != null) {
                    // deliver the frames that are already generated
                    genCallback.onBitmapsReady(uploadBitmap.paths, uploadBitmap.bitmaps);
                }
            }
            shortVideoTag = bundle.getString("shortVideoTag");
            shortListTag = bundle.getString("shortListTag");
            // A video tag prefill becomes the whole text plus a space, with the cursor at the end.
            // For example, "#dance" becomes "#dance ".
            if (!TextUtils.isEmpty(shortVideoTag)) {
                describeEdit.setText(shortVideoTag + " ");
                describeEdit.setSelection(describeEdit.length());
                updateTagMatches();
            }
            if (!TextUtils.isEmpty(shortListTag)) {
                // A list tag is appended to the trimmed current text, so "#dance " plus "#fun"
                // gives "#dance#fun ".
                StringBuilder builder = new StringBuilder(describeEdit.getText().toString().trim());
                describeEdit.setText(builder.append(shortListTag).append(" ").toString());
                describeEdit.setSelection(describeEdit.length());
                updateTagMatches();
            }
        }
        // A draft saved by onExit on the activity replaces any prefill taken from the arguments.
        if (act != null && act instanceof VideoEditActivity) {
            if (!TextUtils.isEmpty(((VideoEditActivity) act).draftDescription)) {
                describeEdit.setText(((VideoEditActivity) act).draftDescription);
                describeEdit.setSelection(describeEdit.length());
                updateTagMatches();
            }
        }
        mBaseHandler.postDelayed(new ShowKeyboardTask(this), 100L);
        return rootView;
    }

    /**
     * Exact, case-sensitive name match against followTags, skipping tags whose name is null. The
     * watcher uses it to decide whether the text before a deleted space was a real mention.
     */
    public static boolean hasFollowTag(PublishShortVideoFragment fragment, String s) {
        for (FeedBO.FollowNameTag tag : fragment.followTags) {
            if (tag.name != null && tag.name.equals(s)) {
                return true;
            }
        }
        return false;
    }

    public final void removeUnusedFollowTags() {
        String content = describeEdit.getText().toString();
        if (followTags != null && content != null && content.length() > 0) {
            Iterator<FeedBO.FollowNameTag> iterator = followTags.iterator();
            while (iterator.hasNext()) {
                FeedBO.FollowNameTag tag = iterator.next();
                String name = "@" + tag.name;
                if (!content.contains(name)) {
                    iterator.remove();
                }
            }
        }
    }

    public final void updateTagMatches() {
        if (null == tagMatcher) {
            tagMatcher = new TagMatcher();
        }
        // The cursor is read before matching and put back afterwards, so re-matching the whole
        // text leaves it where the user had it.
        int selection = describeEdit.getSelectionStart();
        tagMatcher.match(describeEdit.getText().toString());
        describeEdit.setSelection(selection);
    }

    public void closeTagPanel() {
        // The container is hidden on every call. The fragment removal below runs only when the
        // panel is marked shown, the activity is not finishing and a tag fragment exists.
        tagFragmentContainer.setVisibility(View.INVISIBLE);
        if ((tagPanelShown) && (!act.isFinishing()) && (tagFragment != null)) {
            tagPanelShown = false;
            // Gives focus back to the description so typing continues after the panel closes.
            describeEdit.setFocusableInTouchMode(true);
            describeEdit.setFocusable(true);
            describeEdit.requestFocus();
            FragmentManager tagFragmentMgr = getChildFragmentManager();
            if ((tagFragmentMgr != null) && (!tagFragmentMgr.isDestroyed())) {
                try {
                    // commitAllowingStateLoss lets the removal go through even after the state has
                    // been saved. If it throws, tagFragment stays set while tagPanelShown is
                    // already false.
                    tagFragmentMgr.beginTransaction().remove(tagFragment).commitAllowingStateLoss();
                    tagFragment = null;
                } catch (Exception localException) {
                    localException.printStackTrace();
                }
            }
        }
    }

    public void clearTagText() {
        tagTextView.setText("");
    }

    /**
     * Uses the decor view's window token, so the keyboard closes whichever view holds focus.
     */
    public final void hideKeyboard() {
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Decodes each path and adds it as a 120 ms frame in a loop, so 10 frames give a 1.2 s cycle.
     * Frames accumulate if this is called again on the same drawable.
     */
    public final void setCoverFrames(List<String> paramList) {
        String.format("setAndAdapterView: path =%d", paramList.size());
        for (int i = 0; i < paramList.size(); i++) {
            Bitmap localBitmap = BitmapFactory.decodeFile(paramList.get(i));
            coverAnimation.addFrame(new BitmapDrawable(localBitmap), 120);
        }
        coverAnimation.setOneShot(false);
        coverImage.setImageDrawable(coverAnimation);
        coverAnimation.start();
    }

    /**
     * Opens the following list for the signed-in account as a titled FollowFra, shown only when
     * act is a VideoEditActivity. An account passed back through setPendingAccount is inserted by
     * onResume.
     */
    public final void openFollowList() {
        hideKeyboard();

        FollowFra fra = new FollowFra();
        Bundle bundle = new Bundle();
        bundle.putSerializable("followType", UserUtils.FollowType.FOLLOWING);
        bundle.putSerializable("pageType", UserUtils.PageType.ME_TAG);
        bundle.putParcelable("accountInfo", UserSession.INSTANCE.getAccount()); // 自己的对象
        bundle.putBoolean("showtitle", true);
        fra.setArguments(bundle);
        Activity leAct = act;
        if (leAct != null && leAct instanceof VideoEditActivity) {
            ((VideoEditActivity) leAct).showFragment(fra);
        }
    }

    public final void showKeyboard() {
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(describeEdit, 0);
    }

    public void setCoverSelected(boolean selected) {
        this.coverSelected = selected;
    }

    /**
     * The cover chooser this page opened has closed (confirmed or failed): the cover and edit
     * buttons, disabled while it was open, take taps again, and a confirmed pick counts as a
     * chosen cover for the publish report.
     */
    public void onCoverChooserClosed(boolean confirmed) {
        // Both buttons were made unclickable when the chooser opened, and they take taps again
        // only here.
        coverImage.setClickable(true);
        editButton.setClickable(true);
        if (confirmed) {
            setCoverSelected(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results so share channel flows launched by shareMgr receive them.
        shareMgr.onActivityResult(requestCode, resultCode, data);
    }

    public void onClick(View clickView) {
        int id = clickView.getId();

        // Opens PublishChooseVideoFragment to pick a cover, reports action "1" and event 322, and
        // closes the keyboard and tag panel. Both buttons stay disabled until
        // onCoverChooserClosed.
        if (id == R.id.iv_cover || id == R.id.tv_edit) {
            ((VideoEditActivity) getActivity()).setToolbarVisibility(4);
            PublishChooseVideoFragment localPublishFra = new PublishChooseVideoFragment();
            Activity localAct = act;
            if (localAct != null && localAct instanceof VideoEditActivity) {
                ((VideoEditActivity) localAct).showFragment(localPublishFra);
            }
            reportShareAction("1");
            hideKeyboard();
            closeTagPanel();
            coverImage.setClickable(false);
            editButton.setClickable(false);
            if (act instanceof VideoEditActivity) {
                ((VideoEditActivity) act).reportEvent(322);
            }
        } else if (id == R.id.short_pulish_no_tag) {
            openTagPanel();
        } else if (id == R.id.short_pulish_del) {
            clearTagText();
        } else if (id == R.id.short_pulish_tag_tv) {
            clearTagText();
        } else if (id == R.id.tag_input_view) {
            // Inserts "#" at the cursor only below 140 characters, then rewrites the text and puts
            // the cursor after the "#". For example, "hi" with the cursor at 2 becomes "hi#" with
            // the cursor at 3.
            int cursorPos = describeEdit.getSelectionStart();
            Editable editText = describeEdit.getText();
            if (editText.length() < 140) {
                editText.insert(cursorPos, "#");
                String tmpText = describeEdit.getText().toString();
                describeEdit.setText(tmpText);
                describeEdit.setSelection(cursorPos + 1);
                updateTagMatches();
            }
        } else if (id == R.id.tag_input_follow) {
            openFollowList();
        } else if (id == R.id.tag_input_rl) {
            // clicks on the tag input bar itself are consumed without action
        } else {
            // 发布分享
            InputMethodManager localInputMethodManager =
                    (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            localInputMethodManager.hideSoftInputFromWindow(clickView.getWindowToken(), 0);
            // The share target id stored as the view's tag; 116 is the id handled below as saving
            // locally.
            Integer publishSource = (Integer) clickView.getTag();
            // For 116 the flag is set even when a check below returns early.
            if (publishSource == 116) {
                publishStarted = true;
            }
            // Every channel needs videoInfo, so a missing one stops here with a toast and no
            // report.
            if (null == videoInfo) {
                ToastUtil.showToastRes(getContext(), R.string.data_null_tip, 2000);
                return;
            }
            String content = describeEdit.getText().toString();
            // Text with blocked words stops both the share and its report.
            if (WordChecker.getInstance().checkText(content)) {
                ToastUtils.showText(this.act, getString(R.string.contain_bad_words), 0);
                return;
            }
            publishStarted = true;
            // The share data is built on the clone rather than on the videoInfo field.
            VideoDataInfo sharedVideo = videoInfo.clone();
            ShareFragmentHelper.ShareData shareInfo = new ShareFragmentHelper.ShareData();
            shareInfo.videoInfo = sharedVideo;
            shareInfo.shareSource = 212;
            // The text is built with the first channel's type, and only then is actionType set
            // to the clicked channel.
            shareInfo.actionType = shareMgr.shareItems.get(0).id;
            shareInfo.text = shareInfo.getShareText();
            shareInfo.actionType = publishSource.intValue();
            shareInfo.vidType = 22;
            if (publishSource.intValue() == 116) {
                ToastUtils.showRes(getContext(), R.string.share_save_local, Toast.LENGTH_SHORT);
            } else {
                // The network check applies to every channel except 116, which only shows the
                // save-locally toast.
                if (!StringUtil.isNetworkAvailable(getContext())) {
                    NetworkToastHelper.showNetworkError("PublishShortVideoFragme");
                    return;
                }

                // 106 goes through a VideoWatermarker that is created once and kept in
                // shareHelper, with an InstagramShareCallback for the share data.
                if (publishSource.intValue() == 106) {
                    if (null == shareHelper) {
                        shareHelper = new VideoWatermarker(
                                getActivity(), mBaseHandler, new InstagramShareCallback(this, shareInfo));
                    }
                    // Without the Instagram app a toast is shown and the loading views are
                    // dismissed. Otherwise, after showing load_share, the video source is
                    // watermarked with the account's nickname.
                    if (!AppHelper.isAppInstalled("com.instagram.android")) {
                        ToastUtils.showText(act,
                                act.getResources().getString(R.string.share_error_instagram_not_install),
                                Toast.LENGTH_SHORT);
                        hideLoading();
                        if (act instanceof BaseActivity) {
                            ((BaseActivity) act).dismissLoadingDialog();
                        }
                    } else {
                        showLoading(R.string.load_share);
                        String userId = UserSession.INSTANCE.getAccount().nickname;
                        VideoWatermarker.WatermarkInfo shareInst =
                                new VideoWatermarker.WatermarkInfo();
                        shareInst.url = videoInfo.videoSource;
                        shareInst.text = userId;
                        shareHelper.setWatermark(shareInst);
                    }
                } else {
                    shareMgr.shareVideo(shareInfo);
                }
            }

            // Maps channel ids to report action codes; for example, 108 sends "10". Ids not listed
            // send nothing. The report is reached by every path that did not return early,
            // including a missing Instagram app.
            switch (publishSource.intValue()) {
                case 108:
                    reportShareAction("10");
                    break;
                case 100:
                    reportShareAction("2");
                    break;
                case 106:
                    reportShareAction("3");
                    break;
                case 101:
                    reportShareAction("4");
                    break;
                case 109:
                    reportShareAction("6");
                    break;
                case 111:
                    reportShareAction("7");
                    break;
                case 114:
                    reportShareAction("16");
                    break;
                case 116:
                    reportShareAction("19");
                    if (act instanceof VideoEditActivity) {
                        ((VideoEditActivity) act).reportEvent(324);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
        // 212 matches the shareSource set on share data in onClick.
        shareMgr = new ShareMgr(this, 212);
        coverAnimation = new AnimationDrawable();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("finish");
        intentFilter.addAction("hasData");
        // Registered on the context, so the matching unregister in onDestroy is required.
        getContext().registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The running animation is stopped and replaced by a new empty drawable.
        if (coverAnimation != null) {
            coverAnimation.stop();
            coverAnimation = null;
            coverAnimation = new AnimationDrawable();
        }
        getContext().unregisterReceiver(receiver);
    }

    @Override
    public void onDestroyView() {
        // Undoes what onCreateView attached: resets the page background, detaches the bitmap
        // callback, removes the progress listener and text watcher, and prunes unused mentions.
        super.onDestroyView();
        hideLoading();
        ((VideoEditActivity) getActivity()).setPageBackgroundColor(Color.parseColor("#00000000"));
        if (null != generateTask) {
            generateTask.bitmapCallback = null;
        }
        ShortVideoGenerateManager.getInstance().removeGenFileListener(progressListener);
        describeEdit.removeTextChangedListener(textWatcher);
        removeUnusedFollowTags();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Gives focus back to the description each time the page returns, such as from the follow
        // list.
        describeEdit.setFocusableInTouchMode(true);
        describeEdit.setFocusable(true);
        describeEdit.requestFocus();
        // Inserts a picked account at the cursor. If the text already ends with "@", only "Ann "
        // is added, otherwise "@Ann ". Its tag is added to the holder when the list exists and
        // does not already contain it.
        if (null != pendingAccount
                && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
            EditText editText = this.describeEdit;
            if (editText != null) {
                String tmpText;
                if (describeEdit.getText().toString().endsWith("@")) {
                    tmpText = pendingAccount.nickname + " ";
                } else {
                    tmpText = "@" + pendingAccount.nickname + " ";
                }
                describeEdit.getText().insert(describeEdit.getSelectionStart(), tmpText);
                FeedBO.FollowNameTag followNameTag = new FeedBO.FollowNameTag();
                followNameTag.tagId = pendingAccount.uid;
                followNameTag.name = pendingAccount.nickname;
                FollowTagHolder holder = FollowTagHolder.getInstance();
                if (null != holder.tags && !holder.tags.contains(followNameTag)) {
                    holder.tags.add(followNameTag);
                }
                pendingKeyboardShow = true;
                showKeyboard();
                updateTagMatches();
                pendingAccount = null;
            }
        }

        // After a mention is inserted the keyboard is reopened 500 ms later; otherwise it is
        // hidden.
        if (pendingKeyboardShow) {
            mBaseHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    openKeyboard(PublishShortVideoFragment.this);
                }
            }, 500);
            pendingKeyboardShow = false;
        } else {
            hideKeyboard();
        }
    }

    /**
     * Sends a "kewl_video_share" event with the given action code, the video id, the cover flag,
     * the source and the matched tags and mentions. Empty strings stand in for any missing values.
     */
    public void reportShareAction(String action) {
        String videoId = null;
        if (videoInfo != null) {
            videoId = videoInfo.getVideoId();
        }

        String tags = "";
        if (null != tagMatcher && null != describeEdit) {
            String content = describeEdit.getText().toString();
            ArrayList<TagMatcher.Tag> values = tagMatcher.match(content);
            if (values.size() > 0) {
                // Tag names are joined with a trailing comma, for example "a,b,".
                for (TagMatcher.Tag t : values) {
                    if (t != null) {
                        tags = tags + t.name + ",";
                    }
                }
            }
        }

        String friendIds = "";
        if (null != followTags && followTags.size() > 0) {
            StringBuilder sb = new StringBuilder();
            List<String> friendbox = new ArrayList<>();
            // Mention ids are deduplicated in first-seen order, so ids 7, 9, 7 give "7,9".
            for (int i = 0; i < followTags.size(); i++) {
                String userId = followTags.get(i).tagId;
                if (!friendbox.contains(userId)) {
                    sb.append(userId).append(",");
                    friendbox.add(userId);
                }
            }
            // The loop always appends at least once for a non-empty list, so cutting the last
            // character only drops the final comma.
            friendIds = sb.substring(0, sb.length() - 1);
        }

        StatEvent event = new EventBuilder("kewl_video_share");
        event.put("action", null != action ? action : "");
        event.put("videoid", null != videoId ? videoId : "");
        event.params.put("cover", Integer.valueOf(coverSelected ? 1 : 0));
        // Source is 1 when the activity's videoType is 1, else 2; act must be a VideoEditActivity
        // here.
        event.params.put("source", Integer.valueOf(((VideoEditActivity) act).videoType == 1 ? 1 : 2));
        event.put("tagid", null != tags ? tags : "");
        event.put("friend", null != friendIds ? friendIds : "");
        event.send();
    }

    @Override
    public void onExit() {
        ((VideoEditActivity) getActivity()).hideFunctionFragment();
        ((VideoEditActivity) getActivity()).setToolbarVisibility(0);
        if (act != null && act instanceof VideoEditActivity) {
            ((VideoEditActivity) act).draftDescription = describeEdit.getText().toString();
        }
        // With the tag panel open, back only closes the panel and the page stays. The draft was
        // already saved on the activity above.
        if (tagPanelShown) {
            closeTagPanel();
        } else {
            // Leaving before any publish or share cancels the upload and removes the task from the
            // manager.
            if ((null != generateTask) && (!publishStarted)) {
                if (null != generateTask.client) {
                    generateTask.client.cancelUpload();
                }
                ShortVideoGenerateManager.getInstance().removeTask(generateTask);
            }
            hideKeyboard();
            finish();
            Mp4InputProcessor processor = getMp4Processor();
            if (processor != null) {
                // Playback resumes on the Mp4 processor when one is available.
                processor.goOnPlay(true);
            }
            if (isActivityAlive() && act instanceof BaseActivity) {
                ((BaseActivity) act).dismissLoadingDialog();
            }
        }
    }

    public void setPendingAccount(AccountInfo paramAccountInfo) {
        pendingAccount = paramAccountInfo;
    }

    public void setVideoInfo(VideoDataInfo paramLeVideoDataItem) {
        videoInfo = paramLeVideoDataItem;
    }

    @Override
    public void onShareResult(boolean paramBoolean, int paramInt) {
        hideLoading();
    }

    @Override
    public void onTagSelected(ActionListRequest.ActionItem paramValue) {
        if (isActivityAlive() && act != null && act instanceof VideoEditActivity) {
            // Builds a tag with exactly one leading "#" and a trailing space, so "dance" becomes
            // "#dance ".
            if (null != paramValue && !TextUtils.isEmpty(paramValue.title)) {
                String text = "";
                if (!TextUtils.isEmpty(paramValue.title)) {
                    if (paramValue.title.startsWith("#")) {
                        text = paramValue.title;
                    } else {
                        text = "#" + paramValue.title;
                    }
                }

                text = text + " ";

                int startStr = describeEdit.getSelectionStart();
                // If the cursor has not moved since the watcher recorded it, the text is rebuilt
                // from savedText plus the tag, replacing the partial tag. For example, "hi #da"
                // with savedText "hi " becomes "hi #dance ". Otherwise the tag is inserted at the
                // cursor.
                if (startStr == savedSelection) {
                    describeEdit.setText(savedText);
                    Editable t1 = describeEdit.getText();
                    String t2 = t1.append(text).toString();
                    describeEdit.setText(t2);
                    describeEdit.setSelection(describeEdit.length());
                } else {
                    describeEdit.getText().insert(startStr, text);
                    String tmp = describeEdit.getText().toString();
                    describeEdit.setText(tmp);
                    describeEdit.setSelection(startStr + text.length());
                }
                updateTagMatches();
                closeTagPanel();
            }
        }
    }

    public final void openTagPanel() {
        // Adds a new ShortPublishTagFra into the tag container; the container stays hidden until a
        // "hasData" broadcast. Each time the panel opens it reports action "18".
        if (!tagPanelShown && !act.isFinishing()) {
            tagPanelShown = true;
            tagFragment = new ShortPublishTagFra();
            FragmentManager localFragmentManager = getChildFragmentManager();
            if ((localFragmentManager != null) && (!localFragmentManager.isDestroyed())) {
                try {
                    localFragmentManager.beginTransaction().add(R.id.pulish_tag_fra,
                            tagFragment).commitAllowingStateLoss();
                    tagFragment.setOnTagSelectListener(this);
                } catch (Exception localException) {
                    localException.printStackTrace();
                }
            }
            reportShareAction("18");
        }
    }

    public TextWatcher textWatcher = new TextWatcher() {
        // Defers the handling by 20 ms. The run removes this watcher before changing the text so
        // its own edits do not re-enter it, and the finally block adds it back.
        public void afterTextChanged(final Editable paramAnonymousEditable) {
            getBaseHandler(PublishShortVideoFragment.this).postDelayed(new Runnable() {
                public void run() {
                    describeEdit.removeTextChangedListener(textWatcher);
                    try {
                        String content = paramAnonymousEditable.toString();
                        try {
                            // the description is limited to 140 characters
                            int length = Math.min(content.length(),
                                    content.getBytes("UTF-8").length / 3 * 2);
                            // Length is the smaller of the character count and two thirds of the
                            // UTF-8 byte count. For 150 characters of three bytes each, that is
                            // min(150, 300) = 150, so the text is cut to its first 140 characters.
                            if (length > 140) {
                                describeEdit.setText(content.substring(0,
                                        content.length() > 140 ? 140 : content.length()));
                                describeEdit.setSelection(describeEdit.length());
                                content = describeEdit.getText().toString();
                            }
                        } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
                            localUnsupportedEncodingException.printStackTrace();
                        }

                        // For a single-character delete, lastText is split just after the cursor.
                        // If the left part ends with a space after an "@", the word between them
                        // is checked as a mention.
                        if (content.length() == lastText.length() - 1) {
                            String log = " getSelectionStart " + describeEdit.getSelectionStart();
                            String subText = lastText.substring(0, describeEdit.getSelectionStart() + 1);
                            String subText1 = lastText.substring(describeEdit.getSelectionStart() + 1,
                                    lastText.length());
                            log = " subText " + subText;
                            if (subText.endsWith(" ")) {
                                int loc = subText.lastIndexOf("@");
                                if (loc >= 0) {
                                    // For lastText "hi @Ann " with the trailing space deleted, the
                                    // cursor is 7, subText is "hi @Ann ", loc is 3 and name is
                                    // "Ann".
                                    String name = subText.substring(loc + 1, subText.length() - 1);
                                    log = "name " + name;
                                    if (hasFollowTag(PublishShortVideoFragment.this, name)) {
                                        // For a known mention, the content string the rest of this
                                        // run works on becomes the text before "@" plus the text
                                        // after the cursor. In the example that is "hi ", with the
                                        // cursor moved to 3.
                                        content = content.substring(0, loc);
                                        describeEdit.setSelection(content.length());
                                        content = content + subText1;
                                    }
                                }
                            }
                        }
                        // Typing a single trailing "@" opens the follow list.
                        if (content.length() == lastText.length() + 1 && content.endsWith("@")) {
                            describeEdit.setSelection(content.length());
                            openFollowList();
                        }

                        if (null == tagMatcher) {
                            tagMatcher = new TagMatcher();
                        }
                        ArrayList<TagMatcher.Tag> tags = tagMatcher.match(content);
                        int selection = describeEdit.getSelectionStart();
                        describeEdit.setSelection(selection);
                        boolean withinTag = false;
                        if (tags.size() > 0) {
                            // True when the cursor lies inside the last matched tag.
                            withinTag = tags.get(tags.size() - 1).contains(describeEdit.getSelectionStart());
                        }

                        // The tag panel opens on a trailing "#" or with the cursor inside the last
                        // tag, and closes otherwise.
                        if (content.endsWith("#") || withinTag) {
                            if (!tagPanelShown) {
                                openTagPanel();
                            }
                        } else {
                            if (tagPanelShown) {
                                closeTagPanel();
                            }
                        }

                        if (tagPanelShown) {
                            savedText = describeEdit.getText().toString();
                            // savedText keeps everything before the last "#", which onTagSelected
                            // uses to replace a partial tag.
                            int pos = savedText.lastIndexOf("#");
                            if (pos != -1) {
                                savedText = savedText.substring(0, pos);
                            }
                            savedSelection = describeEdit.getSelectionStart();
                            boolean startQuery = false;
                            String query = "";
                            // The query is the last tag's name, or "#" for a bare trailing "#"
                            // with no matched tags. When tags exist and the text ends in "#", the
                            // query is empty.
                            if (tags.size() > 0) {
                                startQuery = true;
                                if (!content.endsWith("#")) {
                                    query = tags.get(tags.size() - 1).name;
                                }
                            } else {
                                if (content.endsWith("#")) {
                                    startQuery = true;
                                    query = "#";
                                }
                            }
                            if (startQuery) {
                                // Debounces searches: a pending search is cancelled before a new
                                // one is posted 200 ms later. No search is posted at 140
                                // characters or more.
                                if (null != tagSearchTask) {
                                    mBaseHandler.removeCallbacks(tagSearchTask);
                                }
                                if (describeEdit.getEditableText().length() < 140) {
                                    tagSearchTask = new TagSearchTask(query);
                                    mBaseHandler.postDelayed(tagSearchTask, 200);
                                }
                            }
                        }
                    } catch (Exception localException2) {
                        localException2.printStackTrace();
                    } finally {
                        describeEdit.addTextChangedListener(textWatcher);
                    }
                }
            }, 20);
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            lastText = s.toString();
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String log = s + "  start " + start + " before " + before + " count " + count;
        }
    };

    public TagSearchTask tagSearchTask;

    public class TagSearchTask implements Runnable {
        public String tag = "";

        public TagSearchTask(String s) {
            tag = s;
        }

        @Override
        public void run() {
            // The search is dropped if the tag panel was closed before the task ran.
            if (null != tagFragment) {
                tagFragment.searchTag(tag);
            }
        }
    }

    public static void openKeyboard(PublishShortVideoFragment paramShortFra) {
        ((InputMethodManager) paramShortFra.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(paramShortFra.describeEdit, 0);
    }

    public static void showCoverFrames(PublishShortVideoFragment fragment, List<String> paths) {
        fragment.setCoverFrames(paths);
    }

    /**
     * Lets the anonymous text watcher reach the base handler.
     */
    public static Handler getBaseHandler(PublishShortVideoFragment fragment) {
        return fragment.mBaseHandler;
    }

    /**
     * Order matters. The keyboard is hidden and unused mentions are pruned before the word check,
     * so the published mention list matches the text. On success the home data is refreshed and
     * the moments or short video page opens. Then an EmptyHolder2 event is posted and the task is
     * published with the text, hashtags, mentions and the editor's cut time, followed by report
     * "5".
     */
    public static void submitPublish(PublishShortVideoFragment fragment) {
        fragment.hideKeyboard();
        fragment.removeUnusedFollowTags();
        String content = fragment.describeEdit.getText().toString();
        if (WordChecker.getInstance().checkText(content)) {
            ToastUtils.showText(fragment.act, fragment.getString(R.string.contain_bad_words), 0);
        } else {
            HomePageDataMgr.Holder.INSTANCE.refresh();
            String log = "subShortVideo " + HomePageDataMgr.Holder.INSTANCE.subShortVideo + " mFrom " + fragment.from
                    + " shortVideo " + !ShareConfig.isShortVideoDisabled();
            if (CommonsSDK.useMomentPage()) {
                MyMomentActivity.launch(fragment.act, 2);
            } else {
                VideoShortActivity.start(fragment.act, (byte) 2);
            }
            EventBus.getDefault().post(new ShortVidFra.EmptyHolder2());
            List<TagMatcher.Tag> followNameTags =
                    TagMatcher.matchFollowTags(content, FollowTagHolder.getInstance().tags);
            ArrayList<TagMatcher.Tag> tags = fragment.tagMatcher.match(content);
            ShortVideoGenerateManager.getInstance()
                    .publish(fragment.generateTask, content, tags, followNameTags,
                            ((VideoEditActivity) fragment.getActivity()).mediaEditHelper.getCutTime(), false);
            fragment.reportShareAction("5");
        }
    }

}
