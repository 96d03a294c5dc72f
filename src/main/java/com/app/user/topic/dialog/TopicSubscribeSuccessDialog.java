/*
 * Dialog confirming a topic subscription. It shows a layout with a close icon and a text button,
 * and both of them only dismiss it. onCreate sets the content and then sizes the window. The
 * window is 288dp wide and as tall as its content. The container gets a white rounded background
 * with a 10dp radius. A back press or a touch outside also closes it.
 */
package com.app.user.topic.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.callback.DensityUtil;
import app.dialog3.MemoryDialog;

import com.app.live.uicommon.R;
import com.app.view.BaseImageView;
import com.app.view.RoundedBorderShape;

public class TopicSubscribeSuccessDialog extends MemoryDialog implements View.OnClickListener {
    public TopicSubscribeSuccessDialog(@NonNull Context context) {
        super(context, R.style.ContactDialog);
    }

    /**
     * The close icon and the success text both only dismiss the dialog. Any other view id does
     * nothing.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_close_iv) {
            dismiss();
        } else if (id == R.id.subscribe_success_tv) {
            dismiss();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_subscribe_topic_success);
        ((BaseImageView) findViewById(R.id.dialog_close_iv)).setOnClickListener(this);
        ((TextView) findViewById(R.id.subscribe_success_tv)).setOnClickListener(this);
        findViewById(R.id.dialog_container).setBackgroundDrawable(new ShapeDrawable(new RoundedBorderShape(0, -1, Color.parseColor("#FFFFFFFF"), DensityUtil.dpToPx(10.0f))));
        // Lets the back key and touches outside the window dismiss the dialog as well.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // The size is set after setContentView. A height of -2 is WRAP_CONTENT, so only the width
        // is fixed.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = DensityUtil.dpToPx(288.0f);
        attributes.height = -2;
        window.setAttributes(attributes);
    }
}
