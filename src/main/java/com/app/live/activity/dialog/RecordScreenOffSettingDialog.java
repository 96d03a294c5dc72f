/*
 * Builds a fragment dialog from dlg_record_screen_setting with two buttons, both handled by
 * RecordScreenSettingClickListener. The not-now button passes 0 and the disable button passes 1,
 * so the listener tells them apart by that number.
 */
package com.app.live.activity.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import app.dialog4.RecordScreenSettingClickListener;

import com.app.livesdk.R;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

public class RecordScreenOffSettingDialog extends LMDialogFragmentProxy {
    public TextView notNowView;
    public TextView disableView;
    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder(context);
        builder.id = "RecordScreenOffSetting";
        builder.setContentLayout(R.layout.dlg_record_screen_setting);
        LMDialogItem.Builder dialogItemBuilder = new LMDialogItem.Builder(builder, 2);
        // The dialog item's alpha is set to 0f; the upload panel builder leaves this field unset.
        dialogItemBuilder.alpha = 0f;
        return dialogItemBuilder.build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notNowView = (TextView) findViewById(R.id.record_screen_setting_not_now);
        disableView = (TextView) findViewById(R.id.record_screen_setting_disable);
        notNowView.setOnClickListener(new RecordScreenSettingClickListener(this, 0));
        disableView.setOnClickListener(new RecordScreenSettingClickListener(this, 1));
    }
}
