/*
 * Applies LiveData results to a decoration warehouse screen, choosing behavior by mode. Mode 0
 * closes the activity. Mode 1 turns a bag-list response into the activity's decorateList, keeping
 * only models that have both thumbnails, and shows either the list or the empty state. Other modes
 * handle a wear or take-off response: they update each item's chosen value, refresh every row and
 * show a toast. That handler searches decorateList, so it depends on a list load having filled it
 * first.
 */
package app.legion2;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import app.legion.LegionManager;
import app.legion.api.BagChosenRequest;
import app.legion.api.BagListRequest;
import app.network.ResponseContext;
import app.ui.toast.ToastUtils;
import com.app.legion.activity.LegionWarehouseActivity;
import com.app.legionmodel.LegionDecorateModel;
import com.app.live.uicommon.R;
import com.app.view.RefreshLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

public final class LegionWarehouseObserver implements Observer {
    public final int mode;
    public final LegionWarehouseActivity activity;

    public LegionWarehouseObserver(LegionWarehouseActivity legionWarehouseActivity, int mode) {
        this.mode = mode;
        this.activity = legionWarehouseActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0: {
                this.activity.finish();
                return;
            }
            case 1: {
                LegionWarehouseActivity warehouse = this.activity;
                ResponseContext response = (ResponseContext) obj;
                // resultCode 1 with a BagListResult payload is the only success path; any other
                // code or payload type falls through to the empty state below.
                if (response.resultCode == 1) {
                    Object data = response.resultObj;
                    if (data instanceof BagListRequest.BagListResult) {
                        ArrayList<LegionDecorateModel> list = ((BagListRequest.BagListResult) data).models;
                        // The list is cleared before filtering, so a reload replaces the old items
                        // rather than appending, and a null or empty result leaves it empty.
                        warehouse.decorateList.clear();
                        if (list != null && list.size() > 0) {
                            for (LegionDecorateModel model : list) {
                                // Models missing either thumbList or thumbDetail are dropped; for
                                // example, three models where one lacks thumbDetail leave two in
                                // decorateList.
                                if (!TextUtils.isEmpty(model.thumbList) && !TextUtils.isEmpty(model.thumbDetail)) {
                                    warehouse.decorateList.add(model);
                                }
                            }
                        }
                        if (warehouse.decorateList.isEmpty()) {
                            warehouse.viewModel.loading.set(false);
                            warehouse.viewModel.emptyVisible.set(true);
                            return;
                        }
                        // The adapter holds decorateList itself, so later in-place changes to
                        // chosen values show through it without reassignment.
                        warehouse.adapter.items = warehouse.decorateList;
                        warehouse.binding.recyclerView.setLoadComplete(false);
                        warehouse.viewModel.loading.set(false);
                        return;
                    }
                }
                warehouse.viewModel.loading.set(false);
                warehouse.viewModel.emptyVisible.set(true);
                return;
            }
            default: {
                LegionWarehouseActivity warehouse = this.activity;
                ResponseContext response = (ResponseContext) obj;
                if (response.resultCode == 1) {
                    Object data = response.resultObj;
                    if (data instanceof BagChosenRequest.ChosenBagResult) {
                        BagChosenRequest.ChosenBagResult chosenResult = (BagChosenRequest.ChosenBagResult) data;
                        String id = chosenResult.bagId;
                        // Finds the first model whose id equals the returned bagId; chosen stays
                        // null when no model matches.
                        Iterator<LegionDecorateModel> iterator = warehouse.decorateList.iterator();
                        LegionDecorateModel chosen;
                        do {
                            if (!iterator.hasNext()) {
                                chosen = null;
                                break;
                            }
                            chosen = iterator.next();
                        } while (!chosen.id.equals(id));
                        // Items whose id differs from the match are set to 1. Items sharing the
                        // matched id get 1 when isChosen() is true and 2 when it is false. With
                        // ids A and B, where B matches and is not chosen, A becomes 1 and B
                        // becomes 2.
                        for (LegionDecorateModel item : warehouse.decorateList) {
                            if (chosen.id.equals(item.id) && chosen.isChosen()) {
                                item.chosen = 1;
                                continue;
                            }
                            if (chosen.id.equals(item.id) && !chosen.isChosen()) {
                                item.chosen = 2;
                                continue;
                            }
                            item.chosen = 1;
                        }
                        // hasPendingWear is cleared only on a successful chosen response.
                        warehouse.hasPendingWear = false;
                        RefreshLoadMoreRecyclerView recyclerView = warehouse.binding.recyclerView;
                        int size = warehouse.decorateList.size();
                        // Notifies every row from 0 to size with the "update" payload, so the
                        // adapter can rebind rows partially instead of redrawing the whole list.
                        recyclerView.adapter.notifyItemRangeChanged(0, size, "update");
                        // The toast follows the response's chosen value: 2 shows the
                        // wearing-success text, and any other value shows the taken-off text.
                        if (chosenResult.chosen == 2) {
                            ToastUtils.show(warehouse, R.string.legion_warehouse_page_wearing_success, 0);
                        } else {
                            ToastUtils.show(warehouse, R.string.legion_warehouse_page_taken_off, 0);
                        }
                        // Only a fromSource of 206 reports success to LegionManager.
                        if (warehouse.fromSource == 206) {
                            LegionManager.INSTANCE.postSuccess();
                        }
                        return;
                    }
                }
                // On failure, only errorCode 20003 shows a toast, using the item-expired text;
                // other failures show nothing.
                if (response.errorCode == 20003) {
                    ToastUtils.show(warehouse, R.string.legion_warehouse_page_item_expired, 0);
                }
                return;
            }
        }
    }
}
