package com.app.legion.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;

import com.app.legion.fragment.LegionHomeDetailsFragment;
import com.app.legion.fragment.LegionShareDialog;
import com.app.legion.viewmodel.LegionDetailsViewModel;
import com.app.legionmodel.LegionHomeDetailModel;
import com.app.live.uicommon.R;
import com.app.live.uicommon.databinding.ActivityLegionDetailsLayoutBinding;
import com.app.user.dialog.report.ReportAndAppealDialog;

import app.legion2.LegionDetailsObserver;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A legion's home: header, tabbed pages (the details page first) and the menu of legion actions.
 * Opened for a legion id, with the source that opened it and, from tasks, a task mode (1 opens the
 * share dialog once loaded, 2 and 3 switch to a later page).
 */
public class LegionDetailsActivity extends LegionBaseActivity {
    public static final String EXTRA_LEGION_ID = "legion_id";
    public static final String EXTRA_SOURCE = "source";
    public static final String EXTRA_TASK_MODE = "task_mode";
    /** No request is pending. */
    public static final int REQUEST_NONE = 0;

    public String legionId;
    public int source;
    public int taskMode;
    public boolean hasInitialized = false;

    public ActivityLegionDetailsLayoutBinding binding;
    /** The same binding as {@link #binding}, under the name the guide popup reads. */
    public ActivityLegionDetailsLayoutBinding mViewBinding;
    public LegionDetailsViewModel viewModel;
    /** The same view model as {@link #viewModel}, under the name the menu reads. */
    public LegionDetailsViewModel detailsViewModel;
    public LegionHomeDetailsFragment homeFragment;
    /** The same page as {@link #homeFragment}, under the name the menu reads. */
    public LegionHomeDetailsFragment homeInfo;

    public PopupWindow popupWindow;
    public ReportAndAppealDialog reportDialog;
    public Object quitDialog;
    public Object disbandDialog;

    /** Set while a pin-to-top request runs; the menu sets it, the result observer clears it. */
    public final AtomicBoolean topRequesting = new AtomicBoolean(false);
    public final AtomicBoolean isRefreshing = topRequesting;
    /** Set while a notice (no-disturb) request runs. */
    public final AtomicBoolean noticeRequesting = new AtomicBoolean(false);
    public final AtomicBoolean isNavigatingAway = noticeRequesting;

    /** Told by the details page when the legion's details have loaded. */
    public interface Callback2 {
    }

    public static void start(Context context, String legionId) {
        launch(context, legionId, 0);
    }

    public static void start(Context context, String legionId, int source) {
        launch(context, legionId, source);
    }

    public static void startWithSource(Context context, String legionId, int source) {
        launch(context, legionId, source);
    }

    public static void startWithTaskMode(Context context, String legionId, int taskMode) {
        Intent intent = buildIntent(context, legionId, 0);
        intent.putExtra(EXTRA_TASK_MODE, taskMode);
        context.startActivity(intent);
    }

    public static void launch(Context context, String legionId, int source) {
        if (context == null || TextUtils.isEmpty(legionId)) {
            return;
        }
        context.startActivity(buildIntent(context, legionId, source));
    }

    public static Intent buildIntent(Context context, String legionId, int source) {
        Intent intent = new Intent(context, LegionDetailsActivity.class);
        intent.putExtra(EXTRA_LEGION_ID, legionId);
        intent.putExtra(EXTRA_SOURCE, source);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void dismissMenu(LegionDetailsActivity activity) {
        if (activity == null) {
            return;
        }
        PopupWindow popup = activity.popupWindow;
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        activity.popupWindow = null;
    }

    @Override
    void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            legionId = intent.getStringExtra(EXTRA_LEGION_ID);
            source = intent.getIntExtra(EXTRA_SOURCE, 0);
            taskMode = intent.getIntExtra(EXTRA_TASK_MODE, 0);
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_legion_details_layout);
        mViewBinding = binding;
        viewModel = new ViewModelProvider(this).get(LegionDetailsViewModel.class);
        detailsViewModel = viewModel;
        binding.setViewModel(viewModel);
    }

    @Override
    void loadData() {
        homeFragment = new LegionHomeDetailsFragment();
        homeFragment.legionId = legionId;
        homeFragment.fromSource = source;
        homeInfo = homeFragment;
        // The page tells the activity when the legion has loaded; the pager's pages go with it.
        homeFragment.detailsListener = new com.app.apollo.ext.CallbackDispatcher(this,
                new java.util.ArrayList<>(java.util.Collections.singletonList(homeFragment)), 0);
        // The details page is the pager's page; its view asks the server for the legion's home.
        binding.pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public Fragment getItem(int position) {
                return homeFragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(R.string.legion_home_page_details_title);
            }
        });
        binding.tabLayout.setViewPager(binding.pager);
    }

    @Override
    public void bindObservers() {
        viewModel.closeEvent.observe(this, new LegionDetailsObserver(this, 0));
        viewModel.fetchResult.observe(this, new LegionDetailsObserver(this, 1));
        viewModel.saveResult.observe(this, new LegionDetailsObserver(this, 2));
        viewModel.clickEvent.observe(this, new LegionDetailsObserver(this, 3));
        viewModel.noticeLiveData.observe(this, new LegionDetailsObserver(this, 5));
        viewModel.topLiveData.observe(this, new LegionDetailsObserver(this, 6));
    }

    public void showShareDialog(LegionHomeDetailModel detail) {
        if (detail == null || isFinishing()) {
            return;
        }
        LegionShareDialog dialog = new LegionShareDialog();
        dialog.shareData = detail;
        dialog.show(getSupportFragmentManager(), LegionShareDialog.class.getName());
    }

    public void shareLegion(LegionHomeDetailModel detail) {
        showShareDialog(detail);
    }

    @Override
    public void onDestroy() {
        dismissMenu(this);
        super.onDestroy();
    }
}
