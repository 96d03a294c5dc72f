/*
 * Shows an export progress dialog that cannot be cancelled and has a close button. onCreate
 * stretches the window to full width over a transparent background and fills in the export text.
 * When cancelListener is set, the close tap goes through VideoListActivity$DownloadCancelCallback.
 * It releases the share fragment's watermarker, resets and dismisses the activity's
 * downloadDialog, clears that reference, and then resets this dialog's own progress.
 */
package com.app.live.activity.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.dialog3.MemoryDialog;
import app.resources.ResourceProvider;
import app.shortvideo.VideoWatermarker;

import com.app.live.activity.VideoListActivity$DownloadCancelCallback;
import com.app.live.activity.fragment.ShareDialogFragment;
import com.app.livesdk.R;
import com.app.view.BaseImageView;
import com.app.view.LoadingProgressView;

public class ShortDownLoadDialog extends MemoryDialog implements View.OnClickListener {
    public DownloadCancelListener cancelListener;
    public LoadingProgressView progressView;
    public TextView exportTextView;
    
    public ShortDownLoadDialog(@NonNull Context context) {
        super(context);
        // Back presses and outside taps do not cancel it.
        setCancelable(false);
    }
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_short_download);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawableResource(R.drawable.transparent_drawable);
            params.x = 0;
            params.y = 0;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rl_root);
        progressView = (LoadingProgressView) findViewById(R.id.widget_progress);
        exportTextView = (TextView) findViewById(R.id.tv_CW);
        BaseImageView cancel = (BaseImageView) findViewById(R.id.iv_close);
        cancel.setOnClickListener(this);
        exportTextView.setText(ResourceProvider.getInstance().getString(R.string.short_video_export_text));
    }
    
    @Override
    public void onClick(View v) {
       // With no cancelListener, the close tap does nothing and the dialog stays up.
       DownloadCancelListener listener = this.cancelListener;
       if (listener != null) {
           VideoListActivity$DownloadCancelCallback callback = (VideoListActivity$DownloadCancelCallback) listener;
           ShareDialogFragment fragment = callback.this$0.shareDialogFragment;
           if (fragment != null) {
               VideoWatermarker watermarker = fragment.watermarker;
               // The watermarker is released and then set to null, so a later cancel does not
               // release it a second time.
               if (watermarker != null) {
                   watermarker.release();
                   fragment.watermarker = null;
               }
           }
           // The reset and the dismiss go through the activity's downloadDialog before that field
           // is set to null. Doing them after it is cleared would dereference null.
           callback.this$0.downloadDialog.progressView.setProgress(0);
           callback.this$0.downloadDialog.dismiss();
           callback.this$0.downloadDialog = null;
           progressView.setProgress(0);
       }
    }

    /**
     * Declares no methods. onClick casts it to VideoListActivity$DownloadCancelCallback, so any
     * other implementation fails on the close tap.
     */
    public interface DownloadCancelListener {
    }
}
