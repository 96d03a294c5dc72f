/*
 * Dialog panel for inviting people to a live room or sharing it. A ViewPager holds a recent page,
 * a fans page and, when showShareTab is true, a LiveRoomShareFragment social page. newInstance
 * stores its arguments in fields, createDialog sizes the panel, and onCreate builds the pages and
 * wires the tabs, page listener and finish button. selectedInvitees holds the chosen users:
 * updateFinishButton reflects its size, and the finish tap sends one pushed message per invitee
 * plus one InviteRequest. The share setters reach the share page only once onCreate has created
 * it.
 */
package com.torrovex.video.chat.vcall.sevencontrol.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.context.AppState;
import app.callback.DensityUtil;
import app.letter.chat.LetterCallback;
import app.letter.chat.TaskHolder;
import app.group.request.PushConverseDataRequest;
import app.vcall.invite.ShareVideoPageListener;
import app.common.helper.AppHelper;
import app.friends.InviteRequest;
import app.resources.ResourceProvider;

import com.app.common.http.HttpManager;
import com.app.letter.data.PureMsg;
import com.app.letter.data.UserInfo;
import com.app.letter.view.adapter.InviteFraListAdapter;
import com.app.live.activity.VideoDataInfo;
import com.app.live.utils.ShareMgr;
import com.app.livesdk.R;
import com.app.record.game.smarttablayout.SmartTabLayout;
import com.app.user.account.AccountManager2;
import com.app.user.login.view.util.LoadingDlgManager;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareVideoFragment extends LMDialogFragmentProxy implements View.OnClickListener {

    /**
     * Static, so these sets outlive any one dialog and are shared by every instance. Here only the
     * sizes of invitedRecentIds and invitedFansIds are read, as counts in the invite report.
     */
    public static Set<String> sharedIds = new HashSet<>();
    public static Set<String> invitedFansIds = new HashSet<>();
    public static Set<String> invitedRecentIds = new HashSet<>();

    public List<Fragment> fragments = new ArrayList<>();
    public InviteFraListAdapter pagerAdapter;

    public VcallInviteFansFra fansFragment;
    public VcallInviteRecentFra recentFragment;
    public LiveRoomShareFragment shareFragment;

    public ViewPager viewPager;
    public SmartTabLayout tabLayout;
    public View finishLayout;
    public TextView finishButton;
    /**
     * Current page index. updateFinishVisibility hides the finish bar only when this equals
     * SHARE's ordinal and the share tab exists.
     */
    public int pageIndex = PageTab.SHARE.ordinal();
    public String liveId;
    public VideoDataInfo videoInfo;

    public boolean isPkRoom;
    public int fromType;

    public int shareSource;
    public String shareText;

    public LoadingDlgManager loadingDialog;

    /**
     * Declaration order matches the page order built in onCreate (0 recent, 1 fans, 2 share), so
     * ordinals are used directly as ViewPager indexes.
     */
    public static enum PageTab {
        RECENT(R.string.title_recent),
        FANS(R.string.title_fans),
        SHARE(R.string.title_social);

        public int strResId;

        PageTab(int resId) {
            strResId = resId;
        }
    }

    public List<VcallInviteAdapter.InviteUser> selectedInvitees = new ArrayList<>();
    private final int tabWidth = DensityUtil.getScreenWidth() / 3;
    public PageTab initialTab = PageTab.SHARE;
    public boolean showShareTab = true;

    /**
     * onCreate reads liveId, videoInfo, isPkRoom, showShareTab and initialTab, so these fields
     * must be set before the dialog is created.
     */
    public static ShareVideoFragment newInstance(String liveId, VideoDataInfo videoInfo, int fromType, boolean isPkRoom,
                                                 PageTab initialTab, boolean showShareTab) {
        ShareVideoFragment fragment = new ShareVideoFragment();
        fragment.liveId = liveId;
        fragment.videoInfo = videoInfo;
        fragment.isPkRoom = isPkRoom;
        fragment.fromType = fromType;
        fragment.initialTab = initialTab;
        fragment.showShareTab = showShareTab;
        return fragment;
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        // In landscape the height is two thirds of the screen height (for example, 1080 px gives
        // 720); otherwise it is the dialog_share_panel_height dimension. A null configuration
        // counts as portrait.
        boolean landscape = false;
        final Configuration configuration = AppState.getContext().getResources().getConfiguration();
        if (configuration != null) {
            landscape = (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE);
        }
        int contentHeight;
        if (landscape) {
            contentHeight = DensityUtil.getScreenHeight() * 2 / 3;
        } else {
            contentHeight = (int) ResourceProvider.getInstance().getDimension(R.dimen.dialog_share_panel_height);
        }

        LMDialogItem.BaseBuilder itemBuilder = new LMDialogItem.BaseBuilder(context);
        itemBuilder.id = "SharingPanel";
        itemBuilder.setContentLayoutSized(R.layout.dialog_vcall_invite, ViewGroup.LayoutParams.MATCH_PARENT, contentHeight);
        LMDialogItem.Builder builder = new LMDialogItem.Builder(itemBuilder, 2);
        builder.dismissible = true;
        builder.alpha = 0f;
        builder.showListener = new LMDialogItem.OnDialogShowListener() {
            @Override
            public void onShow(LMDialogItem dialogItem) {
                // reload the invite lists whose content is not shown yet
                if (null != recentFragment && null != recentFragment.rootView && recentFragment.rootView.getVisibility() != View.VISIBLE) {
                    // Paging restarts at 1 before initData, so the reload fetches the first page
                    // again.
                    recentFragment.page = 1;
                    recentFragment.initData();
                }
                if (null != fansFragment && null != fansFragment.rootView && fansFragment.rootView.getVisibility() != View.VISIBLE) {
                    fansFragment.page = 1;
                    // Fans paging restarts from the first request's values (lastId "0", cursor "1") so it fetches
                    // again from the start.
                    fansFragment.lastId = "0";
                    fansFragment.nextCursor = "1";
                    fansFragment.showLoading(true);
                    fansFragment.requestFans();
                }
            }
        };
        return builder.build();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadingDialog = new LoadingDlgManager(mContext);

        // Clearing first keeps a repeated onCreate from adding the pages a second time.
        fragments.clear();
        // The recent page gets a FansSelectionListener and the fans page gets a
        // RecentSelectionListener; both are bound to this dialog.
        FansSelectionListener recentCallback = new FansSelectionListener(this);
        recentFragment = new VcallInviteRecentFra();
        recentFragment.listener = recentCallback;
        recentFragment.liveId = liveId;
        RecentSelectionListener fansCallback = new RecentSelectionListener(this);
        fansFragment = new VcallInviteFansFra();
        fansFragment.listener = fansCallback;
        fansFragment.liveId = liveId;
        fragments.add(recentFragment);
        fragments.add(fansFragment);
        // Without the share tab only two pages exist. The settings from newInstance reach the
        // share page here: videoInfo becomes videoInfo8, and isPkRoom becomes isPublic, which
        // drives getSnsType's 205 case.
        if (showShareTab) {
            shareFragment = new LiveRoomShareFragment();
            shareFragment.videoInfo8 = videoInfo;
            shareFragment.isPublic = isPkRoom;
            fragments.add(shareFragment);
        }
        pagerAdapter = new InviteFraListAdapter(getDialogFragmentManager(), fragments);

        viewPager = (ViewPager) findViewById(R.id.viewpager_content);
        // A limit of 2 keeps all three pages alive at once, so switching tabs does not rebuild the
        // list pages.
        viewPager.setOffscreenPageLimit(2);
        tabLayout = (SmartTabLayout) findViewById(R.id.cursor_switch);
        finishButton = (TextView) findViewById(R.id.txt_finish);
        finishButton.setOnClickListener(this);
        finishLayout = findViewById(R.id.layout_finish);
        // The button starts unclickable with the empty-selection background; updateFinishButton
        // switches both once someone is selected.
        finishButton.setClickable(false);
        finishButton.setBackgroundResource(R.drawable.bg_follow_guide_new);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ShareVideoPageListener(this));
        // Opens on initialTab by ordinal, matching the page order above.
        viewPager.setCurrentItem(initialTab.ordinal());
        // pageIndex still holds its SHARE default here, whatever initialTab is, so the bar's
        // starting state follows that default.
        updateFinishVisibility();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // These tab ids map to page indexes 0, 1 and 2, as in PageTab.
        if (id == R.id.layout_recent) {
            viewPager.setCurrentItem(0);
        } else if (id == R.id.layout_fans) {
            viewPager.setCurrentItem(1);
        } else if (id == R.id.layout_social) {
            viewPager.setCurrentItem(2);
        } else if (id == R.id.txt_finish) {
            // The message text is the edited shareText if there is one. Otherwise it is
            // live_share_text_beam_host for shareSource 4 or 5, live_share_text_pk_obnelia for a
            // PK room with source 11, or else live_share_text_default built from the host's
            // nickname and the title, with nulls replaced by "".
            if (videoInfo != null) {
                String content = "";
                if (!TextUtils.isEmpty(shareText)) {
                    content = shareText;
                } else {
                    String nickName = "";
                    String liveTitle = "";
                    if (null != videoInfo) {
                        nickName = videoInfo.userName;
                        if (null == nickName) {
                            nickName = "";
                        }
                        liveTitle = videoInfo.title;
                        if (null == liveTitle) {
                            liveTitle = "";
                        }
                    }
                    if (shareSource == 4 || shareSource == 5) {
                        content = ResourceProvider.getInstance().getString(R.string.live_share_text_beam_host, liveTitle);
                    } else if (isPkRoom && shareSource == 11) {
                        content = ResourceProvider.getInstance().getString(R.string.live_share_text_pk_obnelia, liveTitle);
                    }
                    if (TextUtils.isEmpty(content)) {
                        content = ResourceProvider.getInstance().getString(R.string.live_share_text_default, nickName, liveTitle);
                    }
                }
                int from = 1;
                int hostOrGuest = 2;
                if (videoInfo != null) {
                    // hostOrGuest is 1 when the current user owns the room, else 2. The reported
                    // level is the anchor level for the owner and the account level otherwise.
                    hostOrGuest = videoInfo.userId.equals(AccountManager2.INSTANCE.getUserId()) ? 1 : 2;
                    int ambassMedalLevel;
                    if (hostOrGuest == 1) {
                        ambassMedalLevel = AccountManager2.INSTANCE.getCurrentAccount().anchorLevel;
                    } else {
                        ambassMedalLevel = (int) AccountManager2.INSTANCE.getCurrentAccount().level;
                    }
                    // success is 1 when the chosen text equals text_default_content, else 2.
                    int success = content.equals(ResourceProvider.getInstance().getString(R.string.text_default_content)) ? 1 : 2;
                    AppHelper.reportInviteSend(AccountManager2.INSTANCE.getUserId(), videoInfo.vid, "", hostOrGuest, ambassMedalLevel,
                            invitedRecentIds.size(), invitedFansIds.size(), 6, 1, success);
                }

                String nickName = videoInfo.userName;
                String face = videoInfo.userFace;
                boolean isNft = videoInfo.isNft;

                // For each selected invitee, a PushConverseDataRequest is built with the text, 28
                // and a JSON body of hostName, hostFace and is_nft (plus source 1 when the text
                // was edited). It is wrapped with that invitee's profile in a PureMsg and handed
                // to TaskHolder's payload, which must be a LetterCallback or the cast throws. If
                // building the JSON fails, buzBody stays "".
                for (int i = 0; i < selectedInvitees.size(); i++) {
                    JSONObject cmd;
                    String buzBody = "";
                    try {
                        cmd = new JSONObject();
                        cmd.put("hostName", nickName);
                        cmd.put("hostFace", face);
                        cmd.put("is_nft", isNft ? 1 : 0);
                        if (!TextUtils.isEmpty(shareText)) {
                            cmd.put("source", 1);
                        }
                        buzBody = cmd.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    PushConverseDataRequest pushConverseDataRequest = new PushConverseDataRequest(AccountManager2.INSTANCE.getUserId(),
                            selectedInvitees.get(i).uid, content, 28, buzBody, 1, from);
                    // time and timestamp come from two separate clock reads; the PureMsg uses
                    // timestamp.
                    pushConverseDataRequest.time = System.currentTimeMillis();
                    pushConverseDataRequest.timestamp = System.currentTimeMillis();
                    UserInfo userInfo = new UserInfo();
                    userInfo.userNickName = selectedInvitees.get(i).nickname;
                    userInfo.followStatus = selectedInvitees.get(i).role;
                    userInfo.icon = selectedInvitees.get(i).avatarUrl;
                    userInfo.lastMsg = content;
                    userInfo.userId = selectedInvitees.get(i).uid;
                    PureMsg pureMsg = new PureMsg(pushConverseDataRequest, userInfo, 262,
                            pushConverseDataRequest.timestamp);
                    ((LetterCallback) TaskHolder.getInstance().payload).onPureMsgSent(pureMsg);
                }

                // After the per-invitee messages, a single InviteRequest carries the whole
                // selection; hasEditedMessage is 1 when shareText was set. ShareInviteCallback
                // receives the response.
                loadingDialog.show();
                int hasEditedMessage = TextUtils.isEmpty(shareText) ? 0 : 1;
                InviteRequest request = new InviteRequest(videoInfo.vid, content,
                        selectedInvitees, 0, hasEditedMessage, new ShareInviteCallback(this));
                HttpManager.getInstance().sendMessage(request);
            }
            // Runs on every finish tap, whether or not videoInfo is set.
            AppHelper.reportLiveInvite(videoInfo, 5, 1);
        }
    }

    /**
     * Updates the room for this dialog and the share page. The share page gets a ShareMgr here if
     * it has none, and that manager's shareMode is set.
     */
    public void setVideoData(boolean isLiving, VideoDataInfo videoInfo, int shareMode) {
        LiveRoomShareFragment fragment = shareFragment;
        this.videoInfo = videoInfo;
        if (fragment != null) {
            fragment.videoInfo8 = videoInfo;
            if (fragment.shareMgr == null) {
                fragment.shareMgr = new ShareMgr(fragment, fragment.getSnsType());
            }
            fragment.shareMgr.shareMode = shareMode;
        }
    }

    public final void updateFinishVisibility() {
        // The bar shows on the recent and fans pages, and on every page when the share tab is
        // absent. For example, showShareTab true with pageIndex 2 hides it.
        finishLayout.setVisibility(!showShareTab || pageIndex != PageTab.SHARE.ordinal() ? View.VISIBLE : View.GONE);
    }

    /**
     * With at least one invitee, the button is clickable, uses the selected background and reads
     * invite_next followed by the count, such as "(3)" for three. With none, it reverts to the
     * unclickable look and the plain text.
     */
    public static void updateFinishButton(ShareVideoFragment inviteFragment) {
        inviteFragment.finishButton.setBackgroundResource((inviteFragment.selectedInvitees.size() > 0) ? R.drawable.bg_unfollow_guide_new : R.drawable.bg_follow_guide_new);
        inviteFragment.finishButton.setClickable(inviteFragment.selectedInvitees.size() > 0);
        if (inviteFragment.selectedInvitees.size() > 0) {
            inviteFragment.finishButton.setText(ResourceProvider.getInstance().getString(R.string.invite_next) +
                    "(" + inviteFragment.selectedInvitees.size() + ")");
        } else {
            inviteFragment.finishButton.setText(ResourceProvider.getInstance().getString(R.string.invite_next));
        }
    }

    /** The room's like count as the share panel last heard it (the watch room passes it on each change). */
    public int praiseCount;
    /** The room's viewer count as the share panel last heard it. */
    public int viewerCount;
    /** The host room's peak viewer count as the share panel last heard it. */
    public int peakCount;

    public void setPraiseCount(int count) {
        this.praiseCount = count;
    }

    public void setViewerCount(int count) {
        this.viewerCount = count;
    }

    public void setPeakCount(int count) {
        this.peakCount = count;
    }

    public void setShareEntry(int entry) {
        // nothing to pass on to the share page
    }

    /**
     * Writes the share page's shareCount, which getSnsType returns in place of its derived value
     * when nonzero.
     */
    public void setShareType(int contentType) {
        LiveRoomShareFragment fragment = shareFragment;
        if (fragment != null) {
            fragment.shareCount = contentType;
        }
    }

    /**
     * Only the share page's copy is set; the dialog's own shareText, which onClick uses for the
     * invite text, is left unchanged.
     */
    public void setShareText(String text) {
        LiveRoomShareFragment fragment = shareFragment;
        if (fragment != null) {
            fragment.shareText = text;
        }
    }

    /**
     * Sets shareStep, which the share page reports from getShareSourceType.
     */
    public void setShareFrom(int from) {
        LiveRoomShareFragment fragment = shareFragment;
        if (fragment != null) {
            fragment.shareStep = from;
        }
    }

    public void setShareMode(int shareMode) {
        // Unlike the other share setters, this also keeps a copy in the dialog, which onClick uses
        // to pick the invite text; the share page reports its copy from getShareScene.
        this.shareSource = shareMode;
        LiveRoomShareFragment fragment = shareFragment;
        if (fragment != null) {
            fragment.shareSource = shareMode;
        }
    }

    public interface InviteListener {
        void onPageChanged(int tabIndex);
        void onInviteSelected(VcallInviteAdapter.InviteUser invitee);
        void onInviteRemoved(VcallInviteAdapter.InviteUser invitee);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogHelper.d("share","ShareVideoFragment onActivityResult requestCode = "
                +requestCode+", resultCode = "+resultCode);
        // Forwards results so the share page's ShareMgr sees them; without a share tab they are
        // only logged.
        if (shareFragment != null) {
            shareFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
