/*
 * Shows short-video upload progress in three states: uploading, success and error. Each state is a
 * fixed set of visible child panels, and the current account's face is redrawn on every switch.
 * State changes arrive through setViewForTypeOf, through the retry panel, or through the handler,
 * which maps message codes to states. setProgress drives the bar while uploading.
 */
package com.app.user.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import base.app.account.session.UserSession;

import com.app.live.uicommon.R;
import com.app.view.RoundRectImageView;

public class ShortVideoProgressLayout extends FrameLayout implements View.OnClickListener {
    private final static int TYPE_UPLOADING = 1;
    private final static int TYPE_ERROR = 3;
    private final static int TYPE_SUCCESS = 2;


    public View contentView;
    public RoundRectImageView userFaceImage;
    public LinearLayout uploadingLayout;
    public LinearLayout errorLayout;
    public LinearLayout successLayout;
    public LinearLayout retryLayout;
    public LinearLayout clickArea;
    public ProgressBar progressBar;
    public ImageView closeImage;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view. A what
     * value of 8 selects uploading, 5 selects success and 6 selects error; any other value is
     * ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 8:
                    setViewForType(TYPE_UPLOADING);
                    break;
                case 5:
                    setViewForType(TYPE_SUCCESS);
                    break;
                case 6:
                    setViewForType(TYPE_ERROR);
                    break;
                default:
                    break;
            }
        }
    };

    public ShortVideoProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ShortVideoProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        // Inflating with a null root drops the layout's own root layout parameters, so addView
        // attaches it with FrameLayout defaults.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.progress_short_video, null);

        userFaceImage = (RoundRectImageView) contentView.findViewById(R.id.user_face_img);
        uploadingLayout = (LinearLayout) contentView.findViewById(R.id.uploading_layout);
        errorLayout = (LinearLayout) contentView.findViewById(R.id.error_upload_layout);
        successLayout = (LinearLayout) contentView.findViewById(R.id.success_upload_layout);
        retryLayout = (LinearLayout) contentView.findViewById(R.id.retry_layout);

        progressBar = (ProgressBar) contentView.findViewById(R.id.progress_bar);

        // The bar is made determinate so that values passed to setProgress are shown.
        progressBar.setIndeterminate(false);
        closeImage = (ImageView) contentView.findViewById(R.id.close_image);
        closeImage.setOnClickListener(this);

        clickArea = (LinearLayout) contentView.findViewById(R.id.click_area);
        clickArea.setOnClickListener(this);

        addView(contentView);

        retryLayout.setOnClickListener(this);

        // Every instance starts in the uploading state with an empty bar.
        setViewForType(TYPE_UPLOADING);
    }

    private void setViewForType(int ty) {
        // The face is reloaded on every switch, even for an unknown state, with the default head
        // drawable as its placeholder.
        userFaceImage.displayImage(UserSession.instance.getAccount().face, R.drawable.chat_msg_head_default);
        switch (ty) {
        case TYPE_UPLOADING:
            uploadingLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            successLayout.setVisibility(View.GONE);
            retryLayout.setVisibility(View.GONE);
            closeImage.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            clickArea.setVisibility(View.GONE);
            // Entering uploading resets the bar to 0, so a retry starts from empty.
            progressBar.setProgress(0);
            break;
        case TYPE_SUCCESS:
            uploadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            successLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            retryLayout.setVisibility(View.GONE);
            // Success shows the click area and the close image; error shows the retry panel and
            // the close image instead.
            clickArea.setVisibility(View.VISIBLE);
            closeImage.setVisibility(View.VISIBLE);
            break;
        case TYPE_ERROR:
            uploadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            successLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            retryLayout.setVisibility(View.VISIBLE);
            clickArea.setVisibility(View.GONE);
            closeImage.setVisibility(View.VISIBLE);
            break;
        default:
            break;
        }
    }

    @Override
    public void onClick(View view) {
        // Of the three clickable views, only retry changes anything: it returns the layout to
        // uploading with the bar reset.
        int id = view.getId();
        if (id == R.id.close_image) {
        } else if (id == R.id.click_area) {
        } else if (id == R.id.retry_layout) {
            setViewForType(TYPE_UPLOADING);
        }
    }

    /**
     * Gives outside callers access to the private state switch, which takes the TYPE_ constant
     * values 1, 2 and 3.
     */
    public static void setViewForTypeOf(ShortVideoProgressLayout layout,int ty) {
        layout.setViewForType(ty);
    }

    public void setOnclickInterface(ProgressClickInterface inf) {

    }

    /**
     * Values outside 0..100 are ignored, and 98 through 100 are shown as 98. For example, -5 and
     * 101 change nothing, 99 shows 98, and 50 shows 50, so this method never fills the bar
     * completely.
     */
    public void setProgress(int progress) {
        if (progress < 0 || progress > 100) {
            return;
        }

        if (progress >= 98) {
            progressBar.setProgress(98);
            return;
        }
        progressBar.setProgress(progress);
    }



    public interface ProgressClickInterface {

    }
}
