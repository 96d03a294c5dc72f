/*
 * Builds the two-page share sheet embedded in LegionShareDialog, with a social page backed by
 * LiveRoomShareFragment and a friends page backed by LegionInviteFragment, both placed in a view
 * pager with a tab strip. onCreate has to run first, because onViewCreated copies fields of the
 * share_info model into the VideoDataInfo given to the social page. Activity results pass on to
 * the social page. updateInviteCount turns the size of invitees into the invite label and the
 * enabled flag. reportShare sends a share task request when the stored last-share time is not
 * today, then reports the share.
 */
package com.app.legion.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.app.apollo.ext.CallbackRouter;
import com.app.apollo.ext.LiveMeTaskImpl;
import com.app.common.http.HttpManager;
import com.app.legion.adapter.LegionTabLayoutAdapter;
import com.app.legion.viewmodel.LegionShareViewModel;
import com.app.legionmodel.LegionHomeDetailModel;
import com.app.legionmodel.LegionInviteModel;
import com.app.live.activity.VideoDataInfo;
import com.app.live.uicommon.R;
import com.app.live.uicommon.databinding.DialogFragmentLegionShareBinding;
import com.app.user.account.AccountManager2;
import com.app.user.fra.BaseFra;
import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.video.chat.vcall.sevencontrol.ui.LiveRoomShareFragment;

import callbacks.FragmentCallback;

import java.util.ArrayList;

import app.legion.LiveEventObserver;

import app.legion.listener.ShareFragmentPageListener;

import app.util2.PrefsStore;

import app.legion.api.TaskReadyRequest;

import app.resources.ResourceProvider;

import app.callback.MediaUtils;

public class LegionShareFragment extends BaseFra {

    public static final int DEFAULT_TAB = 0;

    public LegionShareViewModel viewModel;

    public LegionHomeDetailModel shareDetail;

    public LegionInviteFragment inviteFragment;

    public LiveRoomShareFragment liveShareFragment;

    public DialogFragmentLegionShareBinding binding;

    public LegionTabLayoutAdapter tabAdapter;

    /**
     * Assigned by the hosting LegionShareDialog right after construction, before the fragment is
     * committed.
     */
    public ShareListener listener;

    public final ArrayList<Fragment> fragments = new ArrayList<>();

    public final ArrayList<String> titles = new ArrayList<>();

    /**
     * Only its size is read here, by updateInviteCount, to set the invite label and whether
     * sharing is enabled.
     */
    public final ArrayList<LegionInviteModel> invitees = new ArrayList<LegionInviteModel>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_legion_share, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = DataBindingUtil.bind(view);
        viewModel = new ViewModelProvider(this).get(LegionShareViewModel.class);
        binding.setViewModel(viewModel);
        // There are two pages, so a limit of 2 keeps both alive while the user switches tabs.
        binding.viewPager.setOffscreenPageLimit(2);

        inviteFragment = new LegionInviteFragment(
            new ShareInviteListener(this)
        );
        // Maps the share_info model onto VideoDataInfo: declaration as share URL, id as vid, icon
        // as capture, slogan as name and memberCount as subtype. shareDetail must be non-null
        // here, so the share_info argument is required.
        VideoDataInfo info = new VideoDataInfo("");
        info.proxy.access_shareurl(shareDetail.declaration, 2);
        info.proxy.access_vid(shareDetail.id, 2);
        info.proxy.access_videocapture(shareDetail.icon, 2);
        info.proxy.access_uname(shareDetail.slogan, 2);
        info.proxy.access_subtype(shareDetail.memberCount, 2);
        info.proxy.access_status(51, 2);
        FragmentCallback callback = new FragmentCallback(this, 10);
        LiveRoomShareFragment fragment = new LiveRoomShareFragment();
        fragment.videoInfo8 = info;
        fragment.shareCallback = callback;
        liveShareFragment = fragment;
        fragment.shareSource = 229;
        // The adapter pairs titles and fragments by index, so both lists are appended in the same
        // order, social first and friends second.
        titles.add(ResourceProvider.getInstance().getString(R.string.title_social));
        titles.add(ResourceProvider.getInstance().getString(R.string.legion_home_detail_share_tab_title_friends));
        fragments.add(liveShareFragment);
        fragments.add(inviteFragment);
        tabAdapter = new LegionTabLayoutAdapter(getChildFragmentManager(), 1);
        tabAdapter.setData(fragments, titles);
        binding.viewPager.setAdapter(tabAdapter);
        binding.tabLayout.setViewPager(binding.viewPager);
        binding.viewPager.addOnPageChangeListener(new ShareFragmentPageListener(this));
        viewModel.shareEvent.observe(getViewLifecycleOwner(), new LiveEventObserver(this, 2));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogHelper.d("share", "LegionShareFragment onActivityResult requestCode = $requestCode, resultCode = $resultCode");
        // liveShareFragment is assigned in onViewCreated, so forwarding relies on the view having
        // been created first.
        liveShareFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            shareDetail = bundle.getParcelable("share_info");
        }
    }

    public final void updateInviteCount() {
        // Example: with three invitees, sharing is enabled and the label becomes the invite string
        // followed by (3). With none, sharing is disabled and the bare string is shown.
        viewModel.shareEnabled.set(invitees.size() > 0);
        if (invitees.size() > 0) {
            viewModel.shareUrl.set(
                ResourceProvider.getInstance().getString(R.string.join_group_recharge_dialog_invite) + "(" + invitees.size() + ")"
            );
        } else {
            viewModel.shareUrl.set(
                ResourceProvider.getInstance().getString(R.string.join_group_recharge_dialog_invite)
            );
        }
    }

    public final void reportShare() {
        Context context = getContext();
        if (context != null) {
            // The key includes the current user id, so each account keeps its own last-share time,
            // and it defaults to 0L when nothing is stored. A request is sent only when that time
            // is not on the same day as now per MediaUtils.isSameDay.
            Long time = PrefsStore.getInstance(context).getLong(AccountManager2.INSTANCE.getUserId() + "_legion_last_share_detail_time", 0L);
            long currentTime = System.currentTimeMillis();
            if (!MediaUtils.isSameDay(currentTime, time)) {
                CallbackRouter callback = new CallbackRouter(context, 12);
                TaskReadyRequest mTaskReadyRequest = new TaskReadyRequest("share", callback);
                HttpManager.getInstance().sendMessage(mTaskReadyRequest);
            }
        }

        // Runs whether or not a context is available, so the share is reported even when the daily
        // task request is skipped.
        LiveMeTaskImpl sdkApi = new LiveMeTaskImpl();
        sdkApi.getReportPresenter().reportLegionShare();
    }

    public interface InviteListener {}

    public interface ShareListener {}

}
