/*
 * Holds the warehouse activity and a decoration model for a wear dialog's listener; the class
 * declares no methods or behavior of its own.
 */
package app.legion2;

import com.app.legion.LegionDecorateWearDialog;
import com.app.legion.activity.LegionWarehouseActivity;
import com.app.legionmodel.LegionDecorateModel;

public class LegionWearCallback implements LegionDecorateWearDialog.WearListener {
    public final LegionWarehouseActivity activity;
    public final LegionDecorateModel model;

    public LegionWearCallback(LegionWarehouseActivity legionWarehouseActivity, LegionDecorateModel legionDecorateModel) {
        this.activity = legionWarehouseActivity;
        this.model = legionDecorateModel;
    }
}
