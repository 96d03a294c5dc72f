/*
 * Shows a non-cancelable tip dialog with a title, an image and a text, and closes it from either a
 * close button or a confirm button. A caller sets the public title, imageUrl and text fields.
 * onCreate looks up the views and wires both buttons to onClick. onShow then copies the fields
 * into those views, so the fields must be set before the dialog appears, and onCreate must have
 * run for any view to be filled.
 */
package com.torrovex.video.chat.dailytask;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.livesdk.R;
import com.app.view.LowMemImageView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;

public class DailyImgTipDialog extends LMDialogProxy implements View.OnClickListener, DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

    public LowMemImageView imageView;
    public String imageUrl;
    public TextView titleView;
    public TextView textView;
    public String title;
    public String text;


    public DailyImgTipDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder(context);
        // Fixed identifier passed to the dialog builder. Because the dialog is marked not
        // cancelable, the two buttons are the intended way to close it.
        builder.id = "AnchorTaskTips";
        builder.setContentLayout(R.layout.daily_task_img_tip_dialog_layout);
        builder.setCancelable(false);
        return builder.build();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.daily_task_img_close || v.getId() == R.id.daily_task_img_tip_confirm){
            dismiss();
        }
    }

    @Override
    public void onCreate() {
        titleView = findViewById(R.id.daily_task_img_tip_title);
        imageView = findViewById(R.id.daily_task_img);
        textView = findViewById(R.id.daily_task_img_tip_text);
        TextView btn = findViewById(R.id.daily_task_img_tip_confirm);
        btn.setOnClickListener(this);
        findViewById(R.id.daily_task_img_close).setOnClickListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if(null != dialog){dialog.dismiss();}
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Each field is applied only when it is non-empty and its view was found, so an unset
        // field leaves the layout's default content in place.
        if(!TextUtils.isEmpty(title) && null != titleView){
            titleView.setText(title);
        }
        if(!TextUtils.isEmpty(imageUrl) && null != imageView){
            imageView.loadImageWithCallback(imageUrl,0,null);
        }
        if(!TextUtils.isEmpty(text) && null != textView){
            textView.setText(text);
        }
    }
}
