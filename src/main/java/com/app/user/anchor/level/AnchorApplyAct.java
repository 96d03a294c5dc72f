/*
 * Runs the screen where a user applies for one of two anchor levels, chosen by the PARAM_FROM
 * extra: 1 is the talent application and 2 the verification one, as the titles show. On create it
 * wires the form and the social account list, then asks the server for the current status, which
 * showApplyStatus turns into either an open form or a hint that backs out. A recorded video
 * arrives as a VidInfo event, is previewed and uploaded through loadVideoInfo, and its published
 * URL lands in videoUrl. A picked image arrives through handleUri and its URI string lands in
 * capturePicUrl, and SubmitClickListener reads both fields along with the form.
 */
package com.app.user.anchor.level;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.dialog3.MemoryDialog;
import app.callback.DensityUtil;
import com.app.LiveMeCommonFlavor;
import com.app.common.http.HttpManager;
import com.app.common.resource.LMBitmapHelper;
import com.app.dynamic.presenter.bo.FeedBO;
import com.app.live.activity.BaseActivity;
import com.app.live.utils.CommonsSDK;
import com.app.shortvideo.presenter.VidInfo;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.app.user.account.social.view.adapter.SnsConnectAdapter;

import account.sns.SocialAccountManager;
import com.europe.live.R;

import app.resources.ResourceProvider;
import de.greenrobot.event.EventBus;

public class AnchorApplyAct extends ApplyBaseAct {
    /**
     * Application type: 1 for talent, 2 for verification; it picks the status field read, the
     * title, the capture check and the apply type sent.
     */
    public int applyFrom = 1;
    public ApplyBO applyBO;
    /**
     * Published URL of the uploaded video; empty until an upload publishes and emptied again by
     * the preview's close button, which lets StartRecordingClickListener open the recorder again.
     */
    public String videoUrl = "";
    /**
     * URI string of the picked image, empty until handleUri runs and again after its close button;
     * verification cannot submit while it is empty, and ChangeHeadClickListener does nothing while
     * it is set.
     */
    public String capturePicUrl = "";

    /**
     * The type goes in as PARAM_FROM and is read back in initParams.
     */
    public static void start(Context context, int type) {
        Intent intent = BaseActivity.newIntent(context, AnchorApplyAct.class);
        intent.putExtra("PARAM_FROM", type);
        context.startActivity(intent);
    }

    /**
     * Handles the status reply. A missing record leaves the form usable, and so does a status of
     * "-1", which is also what stays when from is neither 1 nor 2; any other status shows a
     * blocking hint.
     */
    public final void showApplyStatus(int from, AnchorTvStatusRequest.TvStatusResult result) {
        if (result.applyBo == null) {
            return;
        }
        // The stored application record: the submit fills in its fields and sends it.
        applyBO = result.applyBo;
        String status = "-1";
        if (from == 1) {
            // Talent reads the t status and verification the v status, both in mode 1 with "-1"
            // passed in, the same value the check below treats as no status.
            status = result.applyBo.access_t_status("-1", 1);
        } else if (from == 2) {
            status = result.applyBo.access_v_status("-1", 1);
        }
        if (TextUtils.equals(status, "-1")) {
            return;
        }

        String msg = "";
        // A status other than "0" to "3" matches no case, so msg stays empty and the hint still
        // opens with no text.
        switch (status) {
            case "1": // 审核中
                msg = ResourceProvider.getInstance().getString(R.string.processing);
                break;
            case "2": // 已通过
                if (from == 1) {
                    msg = ResourceProvider.getInstance().getString(R.string.talent_already);
                } else if (from == 2) {
                    msg = ResourceProvider.getInstance().getString(R.string.verified_already);
                }
                break;
            case "0":
            case "3":
                msg = ResourceProvider.getInstance().getString(R.string.low_level);
                break;
        }

        HintDialog hintDialog = new HintDialog(this, msg);
        // Dismissing the hint in any way calls onBackPressed on this screen, so closing it also
        // leaves the form.
        hintDialog.dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AnchorApplyAct.this.onBackPressed();
            }
        };
        hintDialog.show();

    }

    /**
     * The server took the submitted form: the success dialog tells the user, and its button backs
     * out of the screen.
     */
    public final void handleSubmitResult(int from, AnchorApplyVerifiedRequest.ApplyResult result) {
        new SubmitSuccessDialog(this).show();
    }

    /**
     * Uploads the recorded video and tracks the outcome on screen; a null info does nothing. The
     * loading dialog stays up until a callback below dismisses it: publishing stores the URL and
     * hides retry, while an error or a message shows a toast and a retry button that calls this
     * method again with the same info, starting a fresh upload.
     */
    public final void loadVideoInfo(final com.app.shortvideo.presenter.VidInfo info) {
        if (info == null) {
            return;
        }
        showLoadingDialog();
        final BaseImageView retryButton = findViewById(R.id.iv_retry_talent_video);
        info.startUpload(new com.app.shortvideo.presenter.VidInfo.UploadCallback() {
            @Override
            public void onPublished(FeedBO mFeed) {
                // Callbacks post their view work through mainHandler instead of touching views
                // directly.
                mainHandler.post(new Runnable() {
                    public void run() {
                        dismissLoadingDialog();
                        // Only this path fills videoUrl, so a submit made before it runs sends the
                        // field's earlier value.
                        videoUrl = info.videoUrl;
                        retryButton.setVisibility(View.GONE);
                        retryButton.setOnClickListener(null);
                    }
                });
            }

            @Override
            public void onUploadFinished() {

            }

            @Override
            public void onError(com.app.shortvideo.presenter.VidInfo.ErrorCode errorCode) {
                mainHandler.post(new Runnable() {
                    public void run() {
                        dismissLoadingDialog();
                        showToast(R.string.upload_failed);
                        retryButton.setVisibility(View.VISIBLE);
                        retryButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadVideoInfo(info);
                            }
                        });
                    }
                });

            }

            @Override
            public void onMessage(String message) {
                mainHandler.post(new Runnable() {
                    public void run() {
                        dismissLoadingDialog();
                        showToast(R.string.upload_failed);
                        retryButton.setVisibility(View.VISIBLE);
                        retryButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadVideoInfo(info);
                            }
                        });
                    }
                });

            }

            @Override
            public void onProgress2(int progress) {

            }
        });
    }

    @Override
    public boolean initParams() {
        Intent intent = getIntent();
        if (intent != null) {
            applyFrom = intent.getIntExtra("PARAM_FROM", 1);
        }
        if (applyFrom == 1 && !LiveMeCommonFlavor.isOverseas()) {
            finish();
        }
        return super.initParams();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talent_apply);
        initParams();
        final int from = applyFrom;

        BaseImageView back = findViewById(com.sobot.chat.R.id.iv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView titleText = findViewById(R.id.iv_title);
        if (from == 1) {
            titleText.setText(R.string.apply_talent);
        } else if (from == 2) {
            titleText.setText(R.string.apply_verify);
        }

        // The form: the submit collects it into the application record and sends it.
        ApplyInfoView infoView = findViewById(R.id.info_talent_apply);
        ApplyContactView contactView = findViewById(R.id.contact_talent_apply);
        EditText remarkView = findViewById(R.id.remark_talent_apply);
        findViewById(R.id.next_talent_apply).setOnClickListener(
                new SubmitClickListener(this, infoView, contactView, remarkView));
        // The linked social accounts, as stored locally, listed in the sns container; a bind made
        // from the list comes back through resultCallback.
        initialInstagramBound = isInstagramBound();
        snsAccounts = filterSnsAccounts(SocialAccountManager.Holder.INSTANCE.getLocalSnsAccounts());
        snsAdapter = new SnsConnectAdapter(this, snsAccounts, 0);
        snsAdapter.config = resultCallback;
        rebuildSnsViews();

        // Without network no status request goes out, so no hint appears and the form stays open.
        if (checkNetworkAvailable()) {
            showLoadingDialog();
            AnchorTvStatusRequest request = new AnchorTvStatusRequest(new AnchorApplyStatusCallback(this));
            HttpManager.getInstance().sendMessage(request);
        }
        // Lets onEventMainThread receive VidInfo events; onDestroy unregisters, and the two must
        // stay paired or the bus keeps a reference to a destroyed screen.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Handles only non-null events with publishType 6, the value StartRecordingClickListener
     * passes to the recorder: a frame decoded from the local file becomes the preview, a close
     * button is armed to clear it, and the upload starts.
     */
    public void onEventMainThread(final com.app.shortvideo.presenter.VidInfo event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (event != null && event.publishType == 6) {
                    Bitmap bitmap = LMBitmapHelper.decodeVideoFrame(event.videoPath);
                    final LMCommonImageView videoView = findViewById(R.id.iv_talent_video);
                    videoView.setImageBitmap(bitmap);
                    final BaseImageView retryButton = findViewById(R.id.iv_retry_talent_video);
                    final BaseImageView closeButton = findViewById(R.id.iv_video_close);
                    closeButton.setVisibility(View.VISIBLE);
                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Taps are dropped while CommonsSDK.isWithinThreshold accepts the
                            // stored timestamp; every click handler on this screen reads and sets
                            // the same field, so they all gate against one last click.
                            if (CommonsSDK.isWithinThreshold(timestamp)) {
                                return;
                            }
                            timestamp = System.currentTimeMillis();
                            // Resets the preview to the add icon and empties videoUrl, so
                            // recording is allowed again.
                            retryButton.setVisibility(View.GONE);
                            retryButton.setOnClickListener(null);
                            closeButton.setVisibility(View.GONE);
                            videoView.setImageResource(R.drawable.ic_add);
                            videoUrl = "";
                        }
                    });
                    loadVideoInfo(event);
                }
            }
        });
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            applyFrom = savedInstanceState.getInt("PARAM_FROM");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putInt("PARAM_FROM", applyFrom);
        }
    }

    @Override
    public void handleUri(final Uri uri) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = LMBitmapHelper.decodeFromUri(uri);
                final LMCommonImageView imageView = findViewById(R.id.iv_capture);
                imageView.setImageBitmap(bitmap);
                capturePicUrl = uri.toString();

                final BaseImageView closeButton = findViewById(R.id.iv_capture_close);
                closeButton.setVisibility(View.VISIBLE);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CommonsSDK.isWithinThreshold(timestamp)) {
                            return;
                        }
                        timestamp = System.currentTimeMillis();
                        closeButton.setVisibility(View.GONE);
                        imageView.setImageResource(R.drawable.ic_add);
                        capturePicUrl = "";
                    }
                });
            }
        });
    }

    /**
     * A centered dialog 288 dp wide with wrapped height; its OK button calls onBackPressed on the
     * host when the context is an Activity.
     */
    public static class HintDialog extends MemoryDialog {

        public HintDialog(@NonNull final Context context, String msg) {
            super(context, R.style.PhoneEmailDialog);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_anchor_auth_hint);
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);
            lp.x = 0;
            lp.y = 0;
            lp.width = DensityUtil.dp2px(288f);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            TextView msgView = findViewById(R.id.tv_hint);
            msgView.setText(msg);
            TextView okView = findViewById(R.id.tv_ok);
            okView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof Activity) {
                        ((Activity) context).onBackPressed();
                    }
                }
            });
        }
    }

    /**
     * Same window setup as HintDialog; its button calls onBackPressed on the host activity.
     */
    public static class SubmitSuccessDialog extends MemoryDialog {

        public SubmitSuccessDialog(@NonNull final Context context) {
            super(context, R.style.PhoneEmailDialog);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_commit_success);
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);
            lp.x = 0;
            lp.y = 0;
            lp.width = DensityUtil.dp2px(288f);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            TextView view = (TextView) findViewById(R.id.tv_got_it);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof Activity) {
                        ((Activity) context).onBackPressed();
                    }
                }
            });
        }
    }
}
