/*
 * Shows a video's VIP audience list, along with banner views that open the account's VIP page.
 * Like the normal list, it requests page 1 for the "vid" argument and fills the AudienceAdapter
 * from the AudienceEventListener callbacks. isShowVipBanner decides whether a header row and the
 * banner views appear. When the first page comes back empty, the header is removed, the banner may
 * be shown, and a non-null callback moves the dialog's pager. Taps on the banner views go to
 * onClick, and row taps go to VipAudienceClickListener.
 */
package com.app.live.activity.audience.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.live.activity.audience.AudienceAdapter;
import com.app.live.uicommon.R;
import com.app.notification.ActivityAct;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.fra.BaseFra;
import com.app.view.LMCommonImageView;
import com.live.immsgmodel.BaseContent;

import app.params.ParamEncoder;
import audience.AudienceEventListener;
import audience.VipAudienceListener;
import app.audience2.AudienceListResponse;
import app.letter.task.HttpRequester;
import audiencelist.VipAudienceItemDecoration;
import audiencelist.VipAudienceScrollListener;
import app.jsbridge.StatReporter;
import app.ui.toast.ToastUtils;

public class VipAudienceFragment extends BaseFra implements View.OnClickListener, AudienceEventListener {
    public interface VipAudienceCallback {

    }

    /**
     * isShowVipBanner can return true only if this is true; it is read when the view is created
     * and on each first-page response, so set it before onCreateView for the header to appear from
     * the start.
     */
    public boolean vipBannerEnabled;
    /** Whether the list is shown to the room's anchor; set by LiveAudienceDialog. */
    public boolean isAnchor;
    /**
     * Inflated once in onCreateView and reused as the adapter's header whenever the banner is
     * allowed; the non-empty first-page path shows no rows while it is null.
     */
    public View vipHeader;

    public boolean loading = false;
    public boolean hasMore = true;
    public int page = 1;
    public String videoId = null;
    public VipAudienceCallback callback;
    public TextView blankText;
    public LMCommonImageView blankImage;
    public HttpRequester audiencePresenter;

    public View rootView;
    public LMCommonImageView bgVip;
    public TextView vipDesc;
    public TextView vipArrow;
    public ProgressBar progressBar;
    public AudienceAdapter adapter;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        audiencePresenter = new HttpRequester(this, mBaseHandler);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fra_vip_audience, container, false);
            bgVip = rootView.findViewById(R.id.bg_vip);
            vipDesc = rootView.findViewById(R.id.audience_vip_desc);
            vipArrow = rootView.findViewById(R.id.audience_vip_arrow);
            recyclerView = rootView.findViewById(R.id.vip_list);
            progressBar = rootView.findViewById(R.id.progress_bar);
            blankImage = rootView.findViewById(R.id.audience_blank_img);
            blankText = rootView.findViewById(R.id.audience_blank_txt);

            // All three banner views share onClick; they start hidden and become visible only when
            // the first page is empty and the banner is allowed.
            bgVip.setOnClickListener(this);
            vipArrow.setOnClickListener(this);
            vipDesc.setOnClickListener(this);

            bgVip.setVisibility(View.GONE);
            vipDesc.setVisibility(View.GONE);
            vipArrow.setVisibility(View.GONE);

            adapter = new AudienceAdapter(1, getActivity());
            vipHeader = View.inflate(getActivity(), R.layout.item_audience_head, null);

            // When the banner is allowed, the header takes position 0, before any audience rows.
            if (isShowVipBanner()) {
                adapter.headView = vipHeader;
                adapter.notifyItemInserted(0);
            }

            recyclerView.setAdapter(adapter);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.addOnScrollListener(new VipAudienceScrollListener(this));
            recyclerView.addItemDecoration(new VipAudienceItemDecoration(this));
            adapter.listener = new VipAudienceClickListener(this);
        }

        return rootView;
    }

    @Override
    public boolean isShowVipBanner() {
        boolean toShow;
        AccountManager2 accountManager2 = AccountManager2.INSTANCE;
        AccountInfo info = accountManager2.getCurrentAccount();
        boolean isVip = false;
        BaseContent.VipLevelInfo vipLevelInfo = info.vipLevelInfo;
        // The account counts as VIP with vipType 2 or any vipLevel above 0: vipType 0 with
        // vipLevel 3 is VIP, while vipType 0 with vipLevel 0, or a null vipLevelInfo, is not.
        if (vipLevelInfo != null && (vipLevelInfo.vipType == 2 || vipLevelInfo.vipLevel > 0)) {
            isVip = true;
        }

        // So the banner shows only when it is enabled and the account is not VIP; the current
        // account itself must not be null.
        toShow = vipBannerEnabled && !isVip;
        return toShow;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.clearAudiences();
        }
        // A null token removes every pending callback and message, so nothing still queued on the
        // handler runs after the fragment is destroyed.
        audiencePresenter.handler.removeCallbacksAndMessages(null);
        audiencePresenter.handler = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            videoId = arguments.getString("vid");
            // A null or empty id sends no request and leaves loading false.
            if (TextUtils.isEmpty(videoId)) {
                return;
            }
            loading = true;
            audiencePresenter.requestData(videoId, "level", 0, page);
        }
    }

    @Override
    public void onReset() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemUpdated(int type, Object data) {
        AudienceListResponse response = (AudienceListResponse) data;
        loading = false;
        switch (type) {
            // next page
            case 1:
                if (adapter != null) {
                    adapter.addAudiences(response.audiences);
                    // An empty later page marks the end and leaves the existing rows in place; a
                    // non-empty one hides the blank state.
                    if (response.audiences.isEmpty()) {
                        adapter.reachedEnd = true;
                        hasMore = false;
                    } else {
                        audiencePresenter.listener.onVisibilityChanged(false);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;

            // first page
            case 0:
                // A missing or empty first page drops the header so the list shows no rows, then
                // shows the banner views in its place when allowed.
                if (response == null || response.audiences.size() == 0) {
                    if (adapter != null) {
                        adapter.headView = null;
                        adapter.notifyItemMoved(0, 1);
                        adapter.notifyDataSetChanged();
                    }

                    // 显示VIP banner
                    if (isShowVipBanner()) {
                        bgVip.setVisibility(View.VISIBLE);
                        vipDesc.setVisibility(View.VISIBLE);
                        vipArrow.setVisibility(View.VISIBLE);
                    }

                    audiencePresenter.listener.onVisibilityChanged(true);

                    if (adapter != null) {
                        adapter.reachedEnd = true;
                    }
                    hasMore = false;

                    // no VIP audience: switch the dialog to the second page
                    if (callback != null) {
                        // The code 5023 report and the pager move happen only when a callback is
                        // set, and that callback must be a VipAudienceListener or the cast throws.
                        VipAudienceListener vipAudienceListener = (VipAudienceListener) callback;
                        StatReporter.reportActivity(5023);
                        vipAudienceListener.dialog.viewPager.setCurrentItem(1);
                    }
                    break;

                }

                // Rows are shown only when both the adapter and the header exist.
                if (adapter != null && vipHeader != null) {
                    adapter.clearAudiences();
                    audiencePresenter.listener.onVisibilityChanged(false);
                    // 显示VIP banner
                    if (isShowVipBanner()) {
                        // The header is attached again here because an earlier empty first page
                        // may have removed it: an empty response followed by three rows, for a
                        // non-VIP user with the banner enabled, puts the header at position 0 and
                        // the rows at 1 to 3.
                        adapter.headView = vipHeader;
                        adapter.notifyItemInserted(0);
                    }
                    adapter.addAudiences(response.audiences);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onVisibilityChanged(boolean isBlank) {
        // Both blank views must be bound, otherwise the call does nothing.
        if (blankText != null && blankImage != null) {
            blankImage.setVisibility(isBlank ? View.VISIBLE : View.GONE);
            blankText.setVisibility(isBlank ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onLoadFinished() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onComplete() {
        loading = false;
        if (adapter != null) {
            // The blank image and text appear only when the adapter reports no items.
            audiencePresenter.listener.onVisibilityChanged(adapter.getItemCount() <= 0);
        }
    }

    @Override
    public void onClick(View v) {
        // Code 5025 is reported on every tap, before the account checks decide whether anything
        // opens.
        StatReporter.reportActivity(5025);
        AccountManager2 accountManager2 = AccountManager2.INSTANCE;
        AccountInfo info = accountManager2.getCurrentAccount();
        // When isNotVipBlack is false, the user sees only the vip_reseller_tip toast and no page
        // opens.
        if (!info.isNotVipBlack()) {
            ToastUtils.showResource(getActivity(), R.string.vip_reseller_tip, 0);
            return;
        }
        // The VIP page opens only when the account has a vipPageUrl; source 2004 is appended
        // through ParamEncoder.appendSource before the page is launched with a title bar.
        if (info.vipLevelInfo != null && info.vipLevelInfo.vipPageUrl != null) {
            String url = ParamEncoder.appendSource(info.vipLevelInfo.vipPageUrl, 2004);
            ActivityAct.launchWithTitleBar(getActivity(), url, true);
        }
    }
}
