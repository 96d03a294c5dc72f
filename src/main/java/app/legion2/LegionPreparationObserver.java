/*
 * Feeds paged results into the preparation screen's list. Case 0 closes the activity on any
 * emission, and every other caseId treats the value as a ResponseContext holding a page of
 * LegionNoFinishModel items.
 */
package app.legion2;

import androidx.lifecycle.Observer;

import app.network.ResponseContext;
import com.app.legion.activity.LegionPreparationActivity;
import com.app.legionmodel.LegionNoFinishModel;
import app.legion.api.LegionNoFinishRequest;

import java.util.ArrayList;
import java.util.Objects;

public final class LegionPreparationObserver implements Observer {
    public final int caseId;
    public final LegionPreparationActivity activity;

    public LegionPreparationObserver(LegionPreparationActivity legionPreparationActivity, int i) {
        this.caseId = i;
        this.activity = legionPreparationActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.caseId) {
            case 0:
                this.activity.finish();
                return;
            default:
                LegionPreparationActivity legionPreparationActivity = this.activity;
                ResponseContext responseContext = (ResponseContext) obj;
                Objects.requireNonNull(legionPreparationActivity);
                // A failed response or a different payload type is ignored, leaving the list and
                // its loading state unchanged.
                if (responseContext.resultCode == 1 && (responseContext.resultObj instanceof LegionNoFinishRequest.Result2)) {
                    ArrayList<LegionNoFinishModel> list = ((LegionNoFinishRequest.Result2) responseContext.resultObj).results;
                    if (list != null && !list.isEmpty()) {
                        // pageIndex 1 clears the list first, so a refresh replaces the items
                        // instead of appending to them.
                        if (legionPreparationActivity.viewModel.pageIndex == 1) {
                            legionPreparationActivity.items.clear();
                        }
                        legionPreparationActivity.items.addAll(list);
                        legionPreparationActivity.adapter.items = legionPreparationActivity.items;
                        if (legionPreparationActivity.viewModel.pageIndex == 1) {
                            // A first page shorter than 10 marks loading complete, so 4 items end
                            // paging and 10 keep it open; later pages reach here only when
                            // non-empty, so they always pass false.
                            legionPreparationActivity.binding.recyclerView.setLoadComplete(!(list.size() >= 10));
                            return;
                        } else {
                            legionPreparationActivity.binding.recyclerView.setLoadComplete(!(list.size() > 0));
                            return;
                        }
                    } else {
                        // A null or empty page ends paging without touching the existing items.
                        legionPreparationActivity.binding.recyclerView.setLoadComplete(true);
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
