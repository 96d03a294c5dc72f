/*
 * Shows the legion's warehouse list. start() opens it with a source code in the
 * "legion_from_source" extra, which initView reads back before building the view model and
 * adapter. loadData sends a bag-list request for the current legion, and the reply lands in
 * viewModel.listResult, where an observer from bindObservers picks it up. onResult refreshes the
 * countdown in the open wear dialog when the reported item is the one it shows.
 */
package com.app.legion.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helper.AppHelper;
import app.legion.LegionManager;
import app.legion.api.BagListRequest;
import app.legion2.LegionWarehouseObserver;

import com.app.common.http.HttpManager;
import com.app.legion.LegionDecorateWearDialog;
import com.app.legion.adapter.LegionWarehouseAdapter;
import com.app.legion.viewmodel.LegionWarehouseViewModel;
import com.app.legionmodel.LegionBasicInfo;
import com.app.legionmodel.LegionDecorateModel;
import com.app.live.uicommon.R;
import com.app.live.uicommon.databinding.ActivityWarehouseLegionLayoutBinding;
import com.app.user.account.SessionManager;

import callbacks.FragmentCallback;

import java.util.ArrayList;

public class LegionWarehouseActivity extends LegionBaseActivity implements LegionDecorateWearDialog.WearResultCallback {
    public static final int DEFAULT_SOURCE = 0;
    public LegionWarehouseAdapter adapter;
    public int level = 0;
    public LegionWarehouseViewModel viewModel;
    public final ArrayList<LegionDecorateModel> decorateList = new ArrayList<>();
    public ActivityWarehouseLegionLayoutBinding binding;
    public boolean hasPendingWear = false;
    /**
     * onResult touches the dialog only when the reported item's id equals this value.
     */
    public String currentItemId = "";
    public int fromSource = DEFAULT_SOURCE;
    public LegionDecorateWearDialog decorateDialog;

    public static void start(Context context, int source) {
        Intent intent = new Intent(context, LegionWarehouseActivity.class);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK; here any
        // context that is not an AppCompatActivity gets the flag.
        if (!(context instanceof AppCompatActivity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("legion_from_source", source);
        context.startActivity(intent);
    }

    @Override
    public void onResult(@Nullable Object o, long l) {
        // The cast throws for anything other than a LegionDecorateModel, and item.id must be
        // non-null for the comparison below.
        LegionDecorateModel item = (LegionDecorateModel) o;
        if (item == null) {
            return;
        }
        if (decorateDialog == null) {
            return;
        }
        if (item.id.equals(currentItemId)) {
            // l is divided by 1000 before formatting, so 90500 becomes 90.
            decorateDialog.timeText.setText(AppHelper.formatGuardTime(l / 1000));
        }
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // Without an intent or the extra, fromSource stays DEFAULT_SOURCE.
            fromSource = intent.getIntExtra("legion_from_source", DEFAULT_SOURCE);
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_warehouse_legion_layout);
        viewModel = new ViewModelProvider(this).get(LegionWarehouseViewModel.class);
        binding.setViewModel(viewModel);
        LegionBasicInfo legionInfo = LegionManager.legionInfo;
        if (legionInfo != null) {
            // level takes the global legion info's memberCount and stays 0 when no legion info is
            // loaded.
            level = legionInfo.memberCount;
        }
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new LegionWarehouseAdapter(this, this, new FragmentCallback(this, 9));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // loading is set before the id check, so with no legion id the method returns with the
        // flag still set and sends nothing.
        viewModel.loading.set(true);
        String legionId = null;
        LegionBasicInfo legionInfo = LegionManager.legionInfo;
        if (legionInfo != null) {
            legionId = legionInfo.id;
        }
        if (TextUtils.isEmpty(legionId)) {
            return;
        }
        SessionManager.SessionHttpMsg request = new BagListRequest(legionId);
        // The reply is written into listResult, which bindObservers watches with observer index 1.
        request.setNetworkLiveData(viewModel.listResult);
        HttpManager.getInstance().sendMessage(request);
    }

    @Override
    public void bindObservers() {
        viewModel.refreshEvent.observe(this, new LegionWarehouseObserver(this, 0));
        viewModel.listResult.observe(this, new LegionWarehouseObserver(this, 1));
        viewModel.exchangeResult.observe(this, new LegionWarehouseObserver(this, 2));
    }
}
