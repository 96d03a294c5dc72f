/*
 * Shows a single moment in full, with its author header, a pager of comments and likes, and a
 * comment box that supports @-mentions and emoji. The screen is opened with either a serialized
 * DynamicBean or just a feed id, and in both cases onCreate sends a DynamicDetailRequest for that
 * id; without an id it finishes at once. Every click goes through one onClick that compares the
 * clicked view against the stored fields. Mention picks come back through onActivityResult, report
 * permissions come back through onRequestPermissionsResult, and both forward other results to the
 * attached fragments. EmojiSafeLengthWatcher caps the comment at 200 chars.
 */
package com.app.follow.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.context.AppState;
import app.dialog.bind.FollowManager;
import app.config3.GiftServiceHolder;
import app.config3.SharedHolder;
import app.feed.DynamicDetailRequest;
import app.follow.action.DynamicActions;
import app.follow.action.ErrorToastCallback;
import app.follow.listener.DynamicBeanObserver;
import app.follow.listener.FollowUserResultCallback;
import app.follow.listener.MentionTextWatcher;
import app.follow.listener.MomentDeleteDialogCallback;
import app.follow.listener.MomentDetailInputCallbacks;
import app.follow.listener.MomentDetailLoadCallback;
import app.follow.listener.MomentKeyboardListener;
import app.follow.listener.MomentMentionListener;
import app.jsbridge.AppNavigator;
import app.letter.chat.StatsReporter;
import app.moments.KeyboardWatcher;
import app.moments.MomentsStats;
import app.resources.ResourceProvider;
import report2.ResultListener;

import com.app.common.http.HttpManager;
import com.app.follow.bean.DynamicAtBean;
import com.app.follow.bean.DynamicBean;
import com.app.follow.bean.UserInfo;
import com.app.follow.card.DynamicTopView;
import com.app.follow.fragment.CommentFragment;
import com.app.follow.fragment.LikesFragment;
import com.app.follow.impl.livedata.DynamicLiveData;
import com.app.follow.impl.livedata.DynamicViewModel;
import com.app.homepage.R;
import com.app.letter.view.activity.MsgContactActivity;
import com.app.letter.view.emoji.EmojiPopup;
import com.app.live.activity.BaseActivity;
import com.app.record.game.smarttablayout.SmartTabLayout;
import com.app.user.BaseAnchorAct;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager;
import com.app.user.dialog.DialogSdkUtil;
import com.app.user.dialog.report.ReportAndAppealDialog;
import com.app.user.view.UserAvartView;
import com.app.util.AppActionDispatcher;
import com.app.view.BaseImageView;
import com.app.view.CommonEmptyLayout;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.app.view.MentionEditText;
import com.app.view.ProcessedTextView;
import com.app.view.RtlViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MomentDetaileActivity extends BaseActivity implements View.OnClickListener {

    public final ArrayList<Fragment> fragmentList = new ArrayList();
    public final ArrayList<String> pendingNames = new ArrayList();
    public final String tag = getClass().getName();
    public MentionEditText commentEdit;
    public EmojiPopup emojiPopup;
    public LowMemImageView emojiToggleView;
    public BaseImageView followStatusView;
    public BaseImageView mentionButton;
    public BaseImageView menuButton;
    public UserAvartView avatarView;
    public FrameLayout onlineStatusContainer;
    public LMCommonImageView backButton;
    public ProcessedTextView nicknameView;
    public ProcessedTextView postTimeView;
    public BaseImageView postCommentView;
    public RtlViewPager viewPager;
    public SmartTabLayout tabLayout;
    public DynamicTopView topView;
    public View parentView;
    public int loadCount;
    public static final int DEFAULT_TAB;

    public CommentFragment commentFragment;

    public LikesFragment likesFragment;

    public DynamicViewModel viewModel;

    /**
     * Set when the menu dialog is opened and cleared by the first permission result with request
     * code 2, which then opens the report dialog instead of forwarding that result to the
     * fragments.
     */
    public boolean pendingReport = false;
    public DynamicBean dynamicBean;
    /**
     * Set to true once a contact picked from the mention screen has been inserted into the comment
     * box.
     */
    public boolean hasPendingMention;
    /**
     * Read from the DYNAMIC_SOURCE extra, or -1 when absent, and passed to every stats report made
     * here.
     */
    public int sourceType;
    public String feedId;
    /**
     * Start of the current visible period; onStop reports the span from this value to the stop
     * time.
     */
    public long resumeTimeMillis;
    /**
     * Copied from the bean only when one was passed in, so it and bizParamD stay null when the
     * screen is opened by feed id alone.
     */
    public String bizParamC;
    public String bizParamD;

    static {
        DEFAULT_TAB = 0;
    }

    /**
     * Static helper that does nothing until the view model exists; it loads the current bean into
     * the shared DynamicLiveData instance and points the view model at that instance.
     */
    public static void attachLiveData(MomentDetaileActivity activity) {
        if (activity.viewModel != null) {
            int type = DynamicLiveData.DEFAULT_STATE;
            DynamicLiveData liveData = DynamicLiveData.Holder.INSTANCE;
            liveData.setDynamicBean(activity.dynamicBean);
            activity.viewModel.liveData = liveData;
        }
    }

    /**
     * The null guard covers calls that arrive before onCreate has bound the view; the hint is
     * restored along with the emptied text.
     */
    public void clearCommentInput() {
        if (commentEdit == null) {
            return;
        }
        commentEdit.setText("");
        commentEdit.setHint(ResourceProvider.getInstance().getString(R.string.say_something));
    }

    /**
     * onCreate reads DYNAMIC_BEAN and DYNAMIC_SOURCE, and the bean's own feed id is used for the
     * detail request.
     */
    public static void startWithBean(Context ctx, DynamicBean bean, int source, boolean showEdit) {
        Intent intent = new Intent(ctx, MomentDetaileActivity.class);
        intent.putExtra("DYNAMIC_BEAN", bean);
        intent.putExtra("DYNAMIC_SHOWEDIT", showEdit);
        intent.putExtra("DYNAMIC_SOURCE", source);
        ctx.startActivity(intent);
    }

    /**
     * No bean extra is set, so onCreate falls back to the dynamic_feed_id extra.
     */
    public static void startWithFeedId(Context ctx, String feedId, int source) {
        Intent intent = new Intent(ctx, MomentDetaileActivity.class);
        intent.putExtra("dynamic_feed_id", feedId);
        intent.putExtra("DYNAMIC_SOURCE", source);
        ctx.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Skips all work, including forwarding to fragments, once the activity is finishing or
        // destroyed.
        if (isFinishing() || isDestroyed() || destroyed) {
            return;
        }
        // 513 is the request code that onClick uses to start MsgContactActivity, so this branch
        // only handles contacts picked for a mention.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 513) {
            String nickName = data.getStringExtra("nickName");
            String uid = data.getStringExtra("uid");
            if (!TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(uid)) {
                // The nickname is compared against the mentions already in the box, so picking the
                // same contact twice inserts it only once.
                List<String> existingMentions = commentEdit.getMentions(true);
                boolean found = false;
                for (int i = 0; i < existingMentions.size(); i++) {
                    if (TextUtils.equals(nickName, existingMentions.get(i))) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    DynamicAtBean atBean = new DynamicAtBean();
                    atBean.setAtType(1);
                    atBean.setNickName(nickName);
                    atBean.setUser_id(uid);

                    hasPendingMention = true;

                    // The mention is stored in the comment fragment's map under the nickname; a
                    // later bean with the same nickname replaces the earlier one.
                    CommentFragment cf = commentFragment;
                    if (cf != null && cf.atBeans != null) {
                        cf.atBeans.put(nickName, atBean);
                    }
                    MentionEditText et = commentEdit;
                    int cursor = et.getSelectionStart();
                    et.getText().insert(cursor, "@" + nickName + "\u2005");
                    commentEdit.requestFocus();
                }
            }
        }

        // Every result, whether or not it was handled above, is passed on to each attached
        // fragment, unless the fragment state has already been saved.
        FragmentManager fm = getSupportFragmentManager();
        if (fm == null || fm.isStateSaved()) {
            return;
        }
        List<Fragment> fragments = fm.getFragments();
        if (fragments == null || fragments.size() <= 0) {
            return;
        }
        for (Fragment frag : fragments) {
            frag.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Matches by view identity, except for the emoji toggle, which is matched by id.
     */
    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
            return;
        }
        if (v == avatarView) {
            // Opens the author's page only when both the bean and its user are present; otherwise
            // the tap is ignored.
            if (dynamicBean != null && dynamicBean.getUser() != null) {
                GiftServiceHolder store = SharedHolder.getInstance().store;
                String uid = this.dynamicBean.getUser().getUid();
                Objects.requireNonNull((AppNavigator) store);
                BaseAnchorAct.openAnchorWithVideo(this, uid, null, 0, true);
            }
            return;
        }
        if (v == menuButton) {
            pendingReport = true;
            if (dynamicBean.getUser() != null) {
                String uid = dynamicBean.getUser().getUid();
                // The dialog is told whether the logged-in account's uid equals the post author's
                // uid.
                boolean isOwner = TextUtils.equals(uid, AccountManager.instance.getAccount().uid);
                MomentDeleteDialogCallback callback = new MomentDeleteDialogCallback(this);
                Dialog dialog = DialogSdkUtil.showDynamicDetailDialog(this, isOwner, callback);
                if (dialog != null) {
                    dialog.show();
                }
            }
        } else {
            if (v == followStatusView) {
                FollowUserResultCallback cb = new FollowUserResultCallback(this);
                DynamicActions.followUser(dynamicBean, FollowManager.BLOCK_TYPE, cb);
                return;
            }
            if (v == postCommentView) {
                // Nothing is sent when the comment fragment is not attached yet or the text is
                // blank after trimming, e.g. "   ".
                if (commentFragment == null || TextUtils.isEmpty(commentEdit.getText().toString().trim())) {
                    return;
                }
                CommentFragment cf = commentFragment;
                String text = commentEdit.getText().toString();
                // The text is handed to the fragment's own edit box, because sendComment works
                // from that box; the local box is cleared afterwards.
                cf.commentEdit.setText(text);
                commentFragment.sendComment();
                commentEdit.setText("");
            } else {
                // Taps on the post header or the tab strip dismiss the soft keyboard.
                if (v == topView || v == tabLayout) {
                    hideSoftKeyboard();
                    return;
                }
                if (v == mentionButton) {
                    Objects.requireNonNull((AppNavigator) SharedHolder.getInstance().store);
                    // Uses the same request code 513 that onActivityResult checks when it inserts
                    // the picked mention.
                    MsgContactActivity.startForResult(this, 513);
                } else if (v.getId() == R.id.emoji_toggle_iv) {
                    EmojiPopup popup = emojiPopup;
                    if (popup != null) {
                        popup.toggle();
                    }
                    Objects.requireNonNull((AppActionDispatcher) AppState.sessionListener);
                    StatsReporter.reportActivity(8001);
                }
            }
        }
    }

    /**
     * Binds the views and their listeners, builds the emoji popup and the length cap, starts
     * observing the view model, then reads the intent and requests the detail.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moment_detaile_activity);

        if (viewModel == null) {
            // Scoped to this activity, so the same view model survives configuration changes.
            viewModel = new ViewModelProvider(this).get(DynamicViewModel.class);
        }

        parentView = findViewById(R.id.moment_parent_view);
        topView = findViewById(R.id.dynamic_top_view);
        topView.setOnClickListener(this);

        tabLayout = findViewById(R.id.moment_detaile_tabs);
        tabLayout.setOnClickListener(this);

        viewPager = findViewById(R.id.moment_detaile_viewpager);

        UserAvartView commentAvatar = findViewById(R.id.comment_avatar_img);
        // NFT accounts get the HIVE_AVART avatar scene and all other accounts get DEFAULT; both
        // use default_icon as the placeholder.
        if (AccountManager.instance.getAccount().isNft()) {
            commentAvatar.loadAvatar(AccountManager.instance.getAccount().face, R.drawable.default_icon, UserAvartView.Scene.HIVE_AVART);
        } else {
            commentAvatar.loadAvatar(AccountManager.instance.getAccount().face, R.drawable.default_icon, UserAvartView.Scene.DEFAULT);
        }

        CommonEmptyLayout errorLayout = findViewById(R.id.moment_error);
        String errorText = ResourceProvider.getInstance().getString(R.string.failed_to_load);
        errorLayout.setText(errorText);

        commentEdit = findViewById(R.id.comment_edit);

        DynamicTopView topView2 = topView;
        MomentDetailInputCallbacks cb = new MomentDetailInputCallbacks(this);
        topView2.setMomentOnClickLisner(cb);

        commentEdit.setMentionTextColor(R.color.color_0060B8);
        mentionButton = findViewById(R.id.comment_at);
        mentionButton.setOnClickListener(this);

        postCommentView = findViewById(R.id.comment_post);
        postCommentView.setOnClickListener(this);

        commentEdit.addTextChangedListener(new MentionTextWatcher(this));

        int maxChars = 200;
        // Caps the comment at 200 chars while keeping emoji intact; it runs after the mention
        // watcher added just above.
        EmojiSafeLengthWatcher lengthWatcher = new EmojiSafeLengthWatcher(maxChars);
        commentEdit.addTextChangedListener(lengthWatcher);
        commentEdit.setOnMentionInputListener(new MomentMentionListener(this));

        backButton = findViewById(R.id.dynamic_back);
        backButton.setOnClickListener(this);

        avatarView = findViewById(R.id.dynamic_avatar_img);
        avatarView.setOnClickListener(this);

        onlineStatusContainer = findViewById(R.id.user_online);
        nicknameView = findViewById(R.id.dynamic_nickname);
        postTimeView = findViewById(R.id.dynamic_post_time);

        followStatusView = findViewById(R.id.active_follow_status);
        followStatusView.setOnClickListener(this);

        menuButton = findViewById(R.id.dynamic_menu);
        menuButton.setOnClickListener(this);

        // The keyboard watcher reports keyboard changes to MomentKeyboardListener through its
        // public listener field.
        KeyboardWatcher keyboardWatcher = new KeyboardWatcher(this);
        MomentKeyboardListener kbListener = new MomentKeyboardListener(this);
        keyboardWatcher.listener = kbListener;

        emojiToggleView = findViewById(R.id.emoji_toggle_iv);
        emojiToggleView.setOnClickListener(this);
        // The popup is anchored to the comment-input layout and types into commentEdit; each of
        // its four callbacks gets its own MomentDetailInputCallbacks instance.
        EmojiPopup.Builder builder = new EmojiPopup.Builder(findViewById(R.id.layou_comment_edit));
        builder.showListener = new MomentDetailInputCallbacks(this);
        builder.dismissListener = new MomentDetailInputCallbacks(this);
        builder.keyboardShownListener = new MomentDetailInputCallbacks(this);
        builder.hideListener = new MomentDetailInputCallbacks(this);
        builder.animationStyle = R.style.emj_fade_animation_style;
        emojiPopup = builder.build(commentEdit);

        if (viewModel != null) {
            // Observation is tied to this activity's lifecycle, so DynamicBeanObserver receives
            // updates only while the screen is active.
            viewModel.getLiveData().observe(this, new DynamicBeanObserver(this));
        }

        Intent intent = getIntent();
        if (intent != null) {
            dynamicBean = (DynamicBean) intent.getSerializableExtra("DYNAMIC_BEAN");
            sourceType = intent.getIntExtra("DYNAMIC_SOURCE", -1);
            // A passed bean takes precedence, and the dynamic_feed_id extra is read only when no
            // bean was sent.
            if (dynamicBean == null) {
                feedId = intent.getStringExtra("dynamic_feed_id");
            } else {
                feedId = dynamicBean.getFeed_id();
                bizParamC = dynamicBean.getC();
                bizParamD = dynamicBean.getD();
            }
            // The detail is fetched even when a bean came in the intent; MomentDetailLoadCallback
            // handles the response, and the request is wrapped in ErrorToastCallback.
            if (!TextUtils.isEmpty(feedId)) {
                showLoadingDialog();
                String feedId = this.feedId;
                MomentDetailLoadCallback callback = new MomentDetailLoadCallback(this);
                DynamicDetailRequest req = new DynamicDetailRequest(feedId, new ErrorToastCallback(this, callback));
                HttpManager.getInstance().sendMessage(req);
            } else {
                // Without a feed id there is nothing to load, so the screen closes.
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (isFinishing() || isDestroyed() || destroyed) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        // Handles the report flow started from the menu; the flag is cleared first, so a later
        // result with the same code is forwarded instead.
        if (requestCode == 2 && pendingReport) {
            pendingReport = false;
            // Report requested from the menu: open the report dialog
            ReportAndAppealDialog reportDialog = new ReportAndAppealDialog(this);
            AccountInfo accountInfo = new AccountInfo();

            // With no author, the report is built from an empty AccountInfo.
            UserInfo userInfo = dynamicBean.getUser();
            if (userInfo != null) {
                accountInfo.nickname = userInfo.getNickname();
                accountInfo.face = userInfo.getFace();
                accountInfo.uid = userInfo.getUid();
                accountInfo.shortId = userInfo.getShort_id();
            }

            // Once the report dialog delivers a result, a moment-click stats event is sent with
            // the current sourceType.
            reportDialog.resultListener = new ResultListener() {
                @Override
                public void onResult(Object result) {
                    MomentsStats.reportMomentClick(dynamicBean, 7, sourceType, 1);
                }
            };
            reportDialog.setReportData(accountInfo, dynamicBean.getFeed_id(),
                    accountInfo.uid, 13, accountInfo.uid, null, 0, "");

            // The dialog is skipped when the fragment state is already saved, and the pending flag
            // stays cleared in that case.
            if (fm != null && !fm.isStateSaved()) {
                reportDialog.show(fm, ReportAndAppealDialog.class.getName());
            }
            return;
        }
        if (fm == null || fm.isStateSaved()) {
            return;
        }
        // Any other permission result is passed on to every attached fragment.
        for (Fragment frag : fm.getFragments()) {
            frag.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTimeMillis = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();
        long now = System.currentTimeMillis();
        // Reports the time between the last onResume and now together with sourceType, e.g. resume
        // at 1000 ms and stop at 6000 ms gives a 5000 ms span.
        MomentsStats.reportMomentLength(resumeTimeMillis, now, 2, sourceType);
    }

    // Caps the text at maxLength chars without splitting surrogate pairs or zero-width-joiner sequences.
    public static class EmojiSafeLengthWatcher implements TextWatcher {
        /**
         * Never negative, because the constructor clamps it with Math.max.
         */
        public int maxLength;
        /**
         * Set together with surrogateStart once an edit leaves half of a surrogate pair at the
         * last allowed position; while it is set, text from surrogateStart to changeEnd is cut.
         */
        public boolean surrogatePending;
        /**
         * Exclusive end index of the latest change, which is start + count from onTextChanged.
         */
        public int changeEnd;
        public int surrogateStart;
        public int lastChangeStart;

        public EmojiSafeLengthWatcher(int max) {
            changeEnd = 0;
            surrogatePending = false;
            surrogateStart = 0;
            lastChangeStart = 0;
            maxLength = Math.max(max, 0);
        }

        /**
         * Returns true only when the text has reached maxLength and the char at maxLength - 1 is a
         * high surrogate or U+200D, so cutting at maxLength would split a glyph; e.g. with limit
         * 200, a high surrogate at index 199 gives true.
         */
        public final boolean isAtGlyphBoundary(Editable s) {
            if (s.length() < maxLength) {
                return false;
            }
            char truncated = s.charAt(maxLength - 1);
            return (Character.isHighSurrogate(truncated) || Integer.toHexString(truncated).equals("200d"));
        }

        /**
         * Keeps the glyph that straddles the limit by cutting after the first low surrogate found
         * at maxLength or beyond; e.g. limit 200, low surrogate at 200 and changeEnd 206 deletes
         * indexes 201 to 205. Nothing is deleted if no low surrogate is found.
         */
        public final void deleteSplitSurrogate(Editable s) {
            for (int k = maxLength; k < changeEnd; k++) {
                char c = s.charAt(k);
                if (Character.isLowSurrogate(c)) {
                    int end = k + 1;
                    s.delete(end, changeEnd);
                    return;
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            changeEnd = count + start;
            lastChangeStart = start;
        }

        @Override
        public void afterTextChanged(Editable s) {
            int adjusted;
            // Fast path for large overshoots such as pastes, and it runs only when the text
            // exceeds the limit by more than 10 and the change ends past the limit inside the
            // text; e.g. 195 chars plus a 20-char paste gives length 215 and changeEnd 215, so
            // indexes 200 to 214 are cut.
            if (s.length() > maxLength + 10 && maxLength >= 0 && changeEnd >= 0
                    && maxLength < changeEnd
                    && changeEnd <= s.length()) {
                // If a split-pair position beyond the limit was recorded earlier, the cut starts
                // there instead.
                if (surrogateStart > maxLength) {
                    s.delete(surrogateStart, changeEnd);
                    return;
                }
                if (isAtGlyphBoundary(s)) {
                    deleteSplitSurrogate(s);
                } else {
                    s.delete(maxLength, changeEnd);
                }
            }
            // When a change reaches past the limit, not starting exactly at it, a surrogate half
            // at index maxLength - 1 records the current length as the cut point. An edit that
            // ends before a recorded point clears it.
            if (changeEnd > maxLength && lastChangeStart != maxLength) {
                char charAt = s.charAt(maxLength - 1);
                boolean isPartialSurrogate = Character.isHighSurrogate(charAt) || Character.isLowSurrogate(charAt);
                if (isPartialSurrogate && surrogateStart == 0 && !surrogatePending) {
                    surrogateStart = s.length();
                    surrogatePending = true;
                } else if (changeEnd < surrogateStart && surrogatePending && surrogateStart > 0) {
                    surrogateStart = 0;
                    surrogatePending = false;
                }
            } else if (changeEnd < surrogateStart && surrogatePending && surrogateStart > 0) {
                surrogateStart = 0;
                surrogatePending = false;
            }
            if (surrogatePending) {
                while (s.length() > surrogateStart && surrogateStart < changeEnd) {
                    // This works out to surrogateStart, so each pass deletes the range from
                    // surrogateStart to changeEnd.
                    int i = changeEnd - (changeEnd - surrogateStart);
                    int i2 = changeEnd;
                    s.delete(i, i2);
                }
                return;
            }
            // General trim: at a split glyph, deleteSplitSurrogate runs once and the method stops.
            // Otherwise one char just before changeEnd is removed per pass, so typing in the
            // middle trims the new text rather than the tail; e.g. 201 chars with changeEnd 150
            // deletes index 149, leaving 200.
            while (s.length() > maxLength) {
                if (isAtGlyphBoundary(s)) {
                    deleteSplitSurrogate(s);
                    return;
                } else {
                    // Stops when changeEnd reaches 0, since there is nothing before it to remove.
                    if (changeEnd > 0) {
                        adjusted = changeEnd - 1;
                        changeEnd = adjusted;
                        s.delete(changeEnd, changeEnd + 1);
                    } else {
                        return;
                    }
                }
            }
        }
    }
}
