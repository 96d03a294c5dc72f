package com.app.user.dialog;

import android.content.Context;

public class NormalChangeableDialog extends BaseChangeableDialog {

    public BaseChangeableDialog.DialogConfig listener;
    public ViewType viewType2;

    public NormalChangeableDialog(Context context, String dialog_cancel) {
        super(context, dialog_cancel);
    }

    /**
     * Values are stashed in fields here and only copied into the base class when it calls initData
     * and initListeners.
     */
    public static NormalChangeableDialog newInstance(Context context, DialogConfig config, ViewType viewType, String dialog_cancel) {
        NormalChangeableDialog dialog = new NormalChangeableDialog(context, dialog_cancel);
        dialog.listener = config;
        dialog.viewType2 = viewType;
        return dialog;
    }

    @Override
    public void initData() {
        // Applied during initialisation rather than in the factory, since the base class reads
        // viewType and config only after these hooks run.
        this.viewType = viewType2;
    }

    @Override
    public void initListeners() {
        this.config = listener;
    }
}
