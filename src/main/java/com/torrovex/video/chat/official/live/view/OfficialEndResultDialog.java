/*
 * Shows the results of an ended official broadcast in a dialog. onCreate inflates the layout,
 * makes the OK button dismiss the dialog and looks up the diamond, audience peak, follow and share
 * text views. It then sends an AnalysisRequest for videoId through HttpManager, with an
 * OfficialEndResultListener bound to this dialog. The text view fields are null until onCreate
 * runs.
 */
package com.torrovex.video.chat.official.live.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.common.helper.AppHelper;
import app.dialog3.MemoryDialog;
import app.official.result.OfficialEndResultListener;
import app.programme.AnalysisRequest;

import com.app.common.http.HttpManager;
import com.app.livesdk.R;

public class OfficialEndResultDialog extends MemoryDialog implements View.OnClickListener {

    public static final int STATE_NONE = 0;

    public TextView followView;
    public TextView shareView;
    public TextView audiencePeakView;
    public TextView diamondView;


    public Handler handler;
    public String videoId;

    public OfficialEndResultDialog(@NonNull Context context, String videoId) {
        super(context, R.style.christmasResultDialog);
        this.videoId = videoId;
        // Takes the handler for the given context from AppHelper when the dialog is built, before
        // onCreate.
        handler = AppHelper.getHandler(context);
    }

    @Override
    public void onClick(View v) {
        // Only the OK button is registered with this listener, so any other id is ignored.
        if (v.getId() == R.id.btn_ok) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_official_end_result);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        diamondView = findViewById(R.id.tv_diamond);
        audiencePeakView = findViewById(R.id.tv_audience_peak);
        followView = findViewById(R.id.tv_follow);
        shareView = findViewById(R.id.tv_share);

        // Sent after the view lookups, and sent again each time onCreate runs.
        AnalysisRequest request=new AnalysisRequest(videoId,new OfficialEndResultListener(this));
        HttpManager.getInstance().sendMessage(request);

    }

}
