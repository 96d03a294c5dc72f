package com.app.game;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.common.http.HttpManager;
import com.app.livesdk.R;
import com.app.view.LMCommonImageView;
import com.lorbenix.lmdialogcomponent.DialogWindowHelper;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.video.chat.frame.FrameAnimationView;

import app.livegame.DialogCallback;
import app.livegame.RedPacketGiftListener;
import app.livegame.ResetChestAnimTask;
import app.treasurebox.GrabTreasureBoxRequest;
import app.treasurebox.TreasureBoxManager;
import app.ui.toast.ToastUtils;

/**
 * A treasure-box red packet in a live room: the sender, title, text and chest of {@link #data};
 * the grab button sends GrabTreasureBoxRequest for the packet, and its answer
 * (CommonRedPacketResultListener) closes the dialog with the grab result, which shows as a toast.
 */
public class CommonRedPacketDialog extends GameBaseDialog
        implements View.OnClickListener, DialogInterface.OnShowListener, DialogCallback {

    /** What the packet's dialog shows, from the treasure-box message. */
    public static class RedPacketData {
        public String title;
        public String desc;
        /** 1: the grab adds to the level count, 2: to the rank. */
        public int bonus;
        public String chestImageUrl;
        public String headIconUrl;
        public String userName;
        /** Frame animation played over the packet before it opens. */
        public String frameSrc;
        public String buttonColor;
        public String titleColor;
        public String topImageUrl;
    }

    public final Context context;
    public final String packetId;
    public final String anchorId;
    public final String vId;
    public RedPacketData data;
    public Handler handler;
    public boolean resourceLoaded;
    public GrabTreasureBoxRequest.GrabResult pendingResult;
    public boolean grabbing;
    /** The manager whose dialog lock this packet holds while it shows; the lock goes back when it closes. */
    public TreasureBoxManager manager;

    public View contentLayout;
    public ImageView closeButton;
    public LMCommonImageView topImage;
    public LMCommonImageView headIcon;
    public TextView userNameText;
    public TextView titleText;
    public TextView descText;
    public ImageView chestImage;
    public TextView grabButton;
    public FrameAnimationView frameAnimationView;
    public AnimationDrawable frameDrawable;

    public CommonRedPacketDialog(Context context, String packetId, String anchorId, String vId) {
        super(context);
        this.context = context;
        this.packetId = packetId;
        this.anchorId = anchorId;
        this.vId = vId;
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder(context);
        builder.id = "CommonRedPacket";
        builder.setContentLayout(R.layout.dialog_common_red_packet);
        builder.alpha = 0f;
        builder.setCancelable(false);
        return builder.build();
    }

    @Override
    public void onCreate() {
        DialogWindowHelper dialogHelper = (DialogWindowHelper) getDialogHelper();
        dialogHelper.setWindowSize(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        contentLayout = findViewById(R.id.red_packet_content);
        closeButton = (ImageView) findViewById(R.id.red_packet_close);
        topImage = (LMCommonImageView) findViewById(R.id.red_packet_top_img);
        headIcon = (LMCommonImageView) findViewById(R.id.red_packet_head_icon);
        userNameText = (TextView) findViewById(R.id.red_packet_user_name);
        titleText = (TextView) findViewById(R.id.red_packet_title);
        descText = (TextView) findViewById(R.id.red_packet_desc);
        chestImage = (ImageView) findViewById(R.id.red_packet_chest);
        grabButton = (TextView) findViewById(R.id.red_packet_grab);
        frameAnimationView = (FrameAnimationView) findViewById(R.id.red_packet_frame_anim);
        closeButton.setOnClickListener(this);
        grabButton.setOnClickListener(this);
        frameAnimationView.setOnCompletionListener(new RedPacketGiftListener(this));
        if (data != null) {
            topImage.loadImageWithListener(data.topImageUrl, 0, null);
            headIcon.loadImageWithListener(data.headIconUrl, R.drawable.default_icon, null);
            userNameText.setText(data.userName);
            titleText.setText(data.title);
            descText.setText(data.desc);
            ((LMCommonImageView) chestImage).loadImageWithListener(data.chestImageUrl, R.drawable.chest_00014, null);
            applyColor(titleText, data.titleColor, true);
            applyColor(grabButton, data.buttonColor, false);
        }
        // No frame animation is loaded here: the packet shows at once.
        frameAnimationView.setVisibility(View.GONE);
        updateLayoutVisibility();
    }

    /** Sets a "#rrggbb" colour as text colour or background; a bad or empty one is left out. */
    public final void applyColor(TextView view, String color, boolean text) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        try {
            int value = Color.parseColor(color);
            if (text) {
                view.setTextColor(value);
            } else {
                view.setBackgroundColor(value);
            }
        } catch (IllegalArgumentException e) {
            // keeps the layout's colour
        }
    }

    /** The packet's content shows once no frame animation covers it. */
    public void updateLayoutVisibility() {
        if (contentLayout == null) {
            return;
        }
        boolean animating = frameAnimationView != null && frameAnimationView.getVisibility() == View.VISIBLE;
        contentLayout.setVisibility(animating ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (data == null || TextUtils.isEmpty(packetId)) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.red_packet_grab) {
            if (grabbing) {
                return;
            }
            grabbing = true;
            grabButton.setEnabled(false);
            if (chestImage != null && chestImage.getBackground() instanceof AnimationDrawable) {
                frameDrawable = (AnimationDrawable) chestImage.getBackground();
                frameDrawable.start();
            }
            GrabTreasureBoxRequest request = new GrabTreasureBoxRequest(packetId, vId, anchorId,
                    new CommonRedPacketResultListener(this));
            HttpManager.getInstance().sendMessage(request);
        } else if (id == R.id.red_packet_close) {
            dismiss();
        }
    }

    @Override
    public void setResult(Object result) {
        super.setResult(result);
        // A failed grab lets the user try again.
        grabbing = false;
        if (grabButton != null) {
            grabButton.setEnabled(true);
        }
        if (handler != null) {
            handler.post(new ResetChestAnimTask(this));
        }
    }

    /** Told when this dialog closes: the room's dialog lock is given back, and a grab result shows its message. */
    @Override
    public void onDialogShown(GameBaseDialog gameDialog) {
        if (manager != null) {
            if (manager.callback != null) {
                manager.callback.unlock(manager);
            }
            manager = null;
        }
        if (gameDialog.dismissReason == DISMISS_WITH_RESULT && pendingResult != null
                && !TextUtils.isEmpty(pendingResult.grabMessage)) {
            ToastUtils.show(context, pendingResult.grabMessage, 0);
        }
    }
}
