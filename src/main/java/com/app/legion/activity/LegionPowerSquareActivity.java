/*
 * Starts a screen that inflates a data-bound container layout, takes its view model from the
 * activity-scoped ViewModelProvider and places a new LegionPowerSquareFragment in the container.
 * initView, loadData and bindObservers override LegionBaseActivity hooks, and the refresh event is
 * watched through LiveEventObserver.
 */
package com.app.legion.activity;

import android.content.Context;
import android.content.Intent;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.app.legion.fragment.LegionPowerSquareFragment;
import com.app.legion.viewmodel.LegionPowerSquareActViewModel;
import com.app.live.uicommon.R;
import com.app.live.uicommon.databinding.ActivityFragmentContainerLayoutBinding;

import app.legion.LiveEventObserver;

/**
 * The legion power square: a container screen holding the power square page (suggested legions
 * and rankings). The back image posts the view model's refresh event, which closes the screen.
 */
public class LegionPowerSquareActivity extends LegionBaseActivity {
    /** No request is pending. */
    public static final int REQUEST_NONE = 0;

    public ActivityFragmentContainerLayoutBinding binding;
    public LegionPowerSquareActViewModel viewModel;
    public LegionPowerSquareFragment powerSquareFragment;

    /**
     * start only forwards to launch, so both entry points behave the same.
     */
    public static void start(Context context) {
        launch(context);
    }

    public static void launch(Context context) {
        // A null context returns without starting anything.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LegionPowerSquareActivity.class);
        // A context that is not an activity has no task to put the screen in, so
        // FLAG_ACTIVITY_NEW_TASK is added.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_fragment_container_layout);
        viewModel = new ViewModelProvider(this).get(LegionPowerSquareActViewModel.class);
        binding.setViewModel(viewModel);
    }

    @Override
    void loadData() {
        powerSquareFragment = new LegionPowerSquareFragment();
        // replace swaps out any fragment already in fl_power_square_container;
        // commitAllowingStateLoss lets the commit go through even after state has been saved,
        // though that change is lost if the activity is later restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_power_square_container, powerSquareFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void bindObservers() {
        // The observer is tied to this activity's lifecycle, so it gets events only while the
        // activity is at least started and is removed on destroy.
        viewModel.refreshEvent.observe(this, new LiveEventObserver(this, 1));
    }
}
