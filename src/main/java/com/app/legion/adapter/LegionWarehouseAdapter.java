/*
 * Binds decoration items into warehouse rows, each backed by a LegionDecorateViewModel from the
 * owner's store. A full bind sets the name, icon and selection. It shows a permanent label when
 * expireAt is -1, otherwise it runs a countdown timer held on the view model, and it attaches a
 * click listener. A bind with payloads only refreshes the selected state. The wear callback and
 * click listener are kept as fields, and the expiry and click handlers receive this adapter
 * together with the item.
 */
package com.app.legion.adapter;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import app.legion.callback.LegionDecorateCountdownCallback;
import app.rendabex.dialog.ItemClickListener;
import com.app.apollo.ext.CallbackDispatcher;
import com.app.legion.LegionDecorateWearDialog;
import com.app.legion.viewmodel.LegionDecorateViewModel;
import com.app.legionmodel.LegionDecorateModel;
import com.app.live.uicommon.R;
import com.app.live.uicommon.databinding.ItemLegionWarehouseLayoutBinding;
import app.resources.ResourceProvider;
import app.jsbridge.CountDownTimer2;

import java.util.List;

public class LegionWarehouseAdapter extends LegionBaseRecyclerAdapter<LegionDecorateModel> {

    public final ViewModelStoreOwner viewModelOwner;
    public final LegionDecorateWearDialog.WearResultCallback<LegionDecorateModel> wearCallback;
    public final LegionBaseRecyclerAdapter.ItemCallback<LegionDecorateModel> itemClickListener;

    public LegionWarehouseAdapter(ViewModelStoreOwner vmOwner, LegionDecorateWearDialog.WearResultCallback<LegionDecorateModel> wearListener, LegionBaseRecyclerAdapter.ItemCallback<LegionDecorateModel> clickListener) {
        viewModelOwner = vmOwner;
        wearCallback = wearListener;
        itemClickListener = clickListener;
    }

    @Override
    public int getLayoutId(int itemType) {
        return R.layout.item_legion_warehouse_layout;
    }

    @Override
    public void bindItem(ViewDataBinding binding, int position, List<Object> payloads) {
        LegionDecorateModel model = getItem(position);
        if (model == null) {
            return;
        }

        // Non-empty payloads mean a partial rebind: only selection is refreshed, and the running
        // timer and click listener stay as they were.
        if (!payloads.isEmpty()) {
            ((ItemLegionWarehouseLayoutBinding) binding).mViewModel.selected.set(model.isChosen());
        } else {
            LegionDecorateViewModel vm = ((ItemLegionWarehouseLayoutBinding) binding).mViewModel;
            // Built with this adapter, the item and code 3, then handed to the countdown callback
            // for this row.
            CallbackDispatcher expireCallback = new CallbackDispatcher(this, model, 3);

            vm.name.set(model.name);
            vm.icon.set(model.thumbList);
            String desc;
            long expire = model.expireAt;
            // An expireAt of -1 marks an item that never expires, so no timer is started.
            boolean permanent = expire == -1;

            if (permanent) {
                desc = ResourceProvider.getInstance().getString(R.string.bag_countdown_permanent);
                vm.description.set(desc);
            } else {
                // drop the countdown left over from the previous bind before starting a new one
                CountDownTimer2 oldTimer = vm.ticker;
                if (oldTimer != null) {
                    // The listener is detached before cancelling so the old callback stops writing
                    // into this view model, which now shows a different item.
                    oldTimer.listener = null;
                    oldTimer.cancel();
                    vm.ticker = null;
                }
                // countdown is converted to milliseconds, e.g. 90 seconds gives 90000.
                CountDownTimer2 timer = new CountDownTimer2(model.countdown * 1000L);
                vm.ticker = timer;
                // The callback receives the view model, the item and the expiry dispatcher, so
                // ticks and completion reach this row's fields.
                timer.listener = new LegionDecorateCountdownCallback(vm, model, expireCallback);
                timer.start();
            }

            vm.selected.set(model.isChosen());

            // The listener captures the position at bind time along with the item and code 3.
            binding.getRoot().setOnClickListener(new ItemClickListener(this, model, position, 3));
        }
    }

    @Override
    public void bindViewModel(ViewDataBinding binding, int position, int itemType) {
        // Keyed by the item type string, so bindings of the same type share one stored view model.
        String key = "" + itemType;
        ((ItemLegionWarehouseLayoutBinding) binding).setViewModel(new ViewModelProvider(viewModelOwner).get(key, LegionDecorateViewModel.class));
    }
}
