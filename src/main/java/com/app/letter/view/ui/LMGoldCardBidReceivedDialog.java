/*
 * Shows a fixed-size gold-card bid dialog with a muted looping video over a still frame, an owner
 * line, a coin line, and accept, refuse and close buttons. onCreate binds the views and fills them
 * from the ExtraInfo given to the constructor. Accept or refuse sends a ReplySaleRequest; its
 * BidResultCallback and BidResultRunnable later notify the listener and dismiss the dialog. The
 * KewlPlayerVideoHolder is created in onCreate and released on destroy, cancel or close, so
 * videoHolder is shared by all of these paths.
 */
package com.app.letter.view.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.callback.DensityUtil;
import app.guardian.ui.CenteredImageSpan;
import app.context.AppState;
import app.group.request.ReplySaleRequest;
import app.jsbridge.StatReporter;
import app.kingdom.BidReceivedCallback;
import app.letter.chat.StatsReporter;
import app.resources.ResourceProvider;

import com.app.chatview.R;
import com.app.common.http.HttpManager;
import com.app.common.resource.LMBitmapHelper;
import com.app.kewlplayer.KewlPlayerVideoHolder;
import com.app.letter.message.rong.MessageJsonHelper;
import com.app.util.AppActionDispatcher;
import com.app.view.LMCommonImageView;
import com.app.view.ServerFrescoImage;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;

import java.util.Objects;

public class LMGoldCardBidReceivedDialog extends LMDialogProxy
        implements LMDialogItem.OnDialogCreateListener, View.OnClickListener {

    /**
     * Created in onCreate and set back to null by releaseVideoHolder, so a later onCreate builds a
     * fresh one.
     */
    public KewlPlayerVideoHolder videoHolder;
    /**
     * Read by BidResultRunnable after a successful reply; when null, only the dismiss happens.
     */
    public BidActionListener listener;

    public FrameLayout playContainer;
    public ServerFrescoImage videoFrame;
    public LMCommonImageView closeButton;
    public TextView ownerText;
    public TextView coinContentText;
    public TextView refuseButton;
    public TextView acceptButton;
    /**
     * flag and count are written by BidResultRunnable and read in onCreate to tell whether the bid
     * was already answered.
     */
    public MessageJsonHelper.ExtraInfo bidData;
    public Context context;

    public LMGoldCardBidReceivedDialog(Context context, MessageJsonHelper.ExtraInfo data, BidActionListener listener) {
        super(context);
        this.context = context;
        bidData = data;
        this.listener = listener;
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder(context);
        builder.id = "lm_bidreceived_goldcard";
        // The card is 303 by 450 dp, converted to pixels.
        builder.setContentLayoutSized(R.layout.lm_dialog_letter_gold_card, DensityUtil.dp(303.0F), DensityUtil.dp(450.0F));
        builder.animation = Gravity.CENTER;
        // Built as not cancelable, so the card_close button in onClick is the way to close it.
        builder.setCancelable(false);
        builder.createListener = this;
        // Destroy and cancel both release the player and clear the callbacks that onCreate set on
        // it.
        builder.destroyListener = new LMDialogItem.OnDialogDestroyListener() {
            @Override
            public void onDestroy2(LMDialogItem dialog) {
                releaseVideoHolder();
            }
        };
        builder.cancelListener = new LMDialogItem.OnDialogCancelListener() {
            @Override
            public void onCancel(LMDialogItem dialog) {
                releaseVideoHolder();
            }
        };

        return builder.build();
    }

    private void releaseVideoHolder() {
        // A second call finds videoHolder null and does nothing, so a close followed by destroy
        // releases only once.
        KewlPlayerVideoHolder holder = videoHolder;
        if (holder != null) {
            holder.setLoadingCallback(null);
            videoHolder.setCallback(null);
            videoHolder.release();
            videoHolder = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Close releases the player before dismissing. Accept and refuse leave the dialog open
        // until the request result arrives.
        if (v.getId() == R.id.card_close) {
            releaseVideoHolder();
            dismiss();
        } else if (v.getId() == R.id.card_accept) {
            // Reply status 1 accepts and 2 refuses; BidResultRunnable treats any value other than
            // 1 as a refusal and records it in count.
            sendBidResponse(1, bidData);
            // AppState.sessionListener must be a non-null AppActionDispatcher, or this throws
            // after the request has already been sent.
            Objects.requireNonNull((AppActionDispatcher) AppState.sessionListener);
            StatReporter.reportActivity(2022009);
        } else if (v.getId() == R.id.card_refuse) {
            sendBidResponse(2, bidData);
            Objects.requireNonNull((AppActionDispatcher) AppState.sessionListener);
            StatReporter.reportActivity(2022010);
        }
    }


    @Override
    public void onCreate(LMDialogItem dialogItem, View root) {
        playContainer = root.findViewById(R.id.goldcard_letter_play_container);
        videoFrame = root.findViewById(R.id.goldcard_video_frame);
        coinContentText = root.findViewById(R.id.card_coin_content);
        ownerText = root.findViewById(R.id.card_owner);
        acceptButton = root.findViewById(R.id.card_accept);
        refuseButton = root.findViewById(R.id.card_refuse);
        closeButton = root.findViewById(R.id.card_close);
        // 注册监听器
        acceptButton.setOnClickListener(this);
        refuseButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);


        MessageJsonHelper.ExtraInfo extra = bidData;
        // The listeners are set before this check, so with no data the dialog wires its buttons
        // and then dismisses at once.
        if (extra == null) {
            dismiss();
            return;
        }

        // Either marker means the bid was already answered. The buttons stay visible, dimmed to
        // 0.4 alpha, and ignore taps; this must come after setOnClickListener, because setting a
        // listener makes a view clickable again.
        if (extra.flag == 1 || extra.count == 1) {
            acceptButton.setClickable(false);
            refuseButton.setClickable(false);
            refuseButton.setAlpha(0.4F);
            acceptButton.setAlpha(0.4F);
        }

        FrameLayout playContainer = this.playContainer;
        ServerFrescoImage videoFrame = this.videoFrame;
        // The still frame loads from url and the video from imageUrl.
        String music = extra.url;
        String anim = extra.imageUrl;
        // An existing holder is reused if onCreate runs again before it is released.
        if (videoHolder == null) {
            videoHolder = new KewlPlayerVideoHolder(AppState.getContext(), null, true, true);
        }
        if (videoFrame != null) {
            videoFrame.loadImage(music, -1, null, false);
        }
        // With no video path the holder is still set up and attached, just without a source.
        if (!TextUtils.isEmpty(anim)) {
            videoHolder.setVideoPath(anim);
            videoHolder.setLooping(true);
        }
        videoHolder.setVolume(0f, 0f);
        videoHolder.setParentView(playContainer);
        videoHolder.setLoadingCallback(new VideoLoadingCallback(this));
        videoHolder.setCallback(new BidReceivedCallback(this, videoFrame));

        String ownerName = StatsReporter.getAppName(context);
        // The owner line formats extra.id and the app name into letter_msg_card_owner.
        String ownerMainText = ResourceProvider.getInstance().getString(R.string.letter_msg_card_owner, extra.id, ownerName);
        ownerText.setText(ownerMainText);

        // The leading space becomes the slot that the coin image span covers below. Example: level
        // 500 gives " 500".
        String coinContent = " " + extra.level;
        String coinMainText = ResourceProvider.getInstance().getString(R.string.letter_msg_card_content, extra.icon, coinContent);
        coinContentText.setText(coinMainText);

        TextView mText = coinContentText;
        if (mText == null || TextUtils.isEmpty(coinContent)
                || TextUtils.isEmpty(mText.getText())) {
           return;
       }
       SpannableStringBuilder styledText = new SpannableStringBuilder(mText.getText());
       // The span is placed at the first match of coinContent. Example: if " 500" starts at index
       // 5, the coin image covers [5,6), which is the space, and the color covers [5,9).
       int startIndex = styledText.toString().indexOf(coinContent);
       int endIndex = startIndex + coinContent.length();
       Bitmap bitmap = LMBitmapHelper.decodeResource(R.drawable.com_coin);
       CenteredImageSpan imgSpan = new CenteredImageSpan(AppState.application, bitmap, 0);
       ForegroundColorSpan colorSpan = new ForegroundColorSpan(-20480);
       styledText.setSpan(imgSpan, startIndex, startIndex + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
       styledText.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
       mText.setText(styledText);
    }

    /**
     * Sends description as the sender id and name as the receiver id; nothing is sent when extra
     * is null. statusCode goes to both the request and BidResultCallback, so the runnable knows
     * which reply was made.
     */
    public final void sendBidResponse(int statusCode, MessageJsonHelper.ExtraInfo extra) {
        if (extra == null) {
            return;
        }
        String senderId = extra.description;
        String receiverId = extra.name;
        ReplySaleRequest replyReq = new ReplySaleRequest(senderId, receiverId, statusCode, new BidResultCallback(this, statusCode, extra));
        HttpManager.getInstance().sendMessage(replyReq);
    }

    /**
     * Implemented by the dialog's owner and called only after a successful reply; the ExtraInfo it
     * receives already has flag or count set to 1.
     */
    public interface BidActionListener {
        /** The bid was answered: restatus 1 accepted, any other value refused. */
        void onResult(MessageJsonHelper.ExtraInfo extraInfo, int restatus);
    }
}
