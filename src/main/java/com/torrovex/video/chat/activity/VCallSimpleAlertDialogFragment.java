/*
 * Dialog fragment with two layouts: a guide layout with a message, an image and an optional
 * confirm button, and a host invite layout with avatar, badge, nickname, level and accept/reject
 * buttons. The show methods store their values in the arguments Bundle and, unless the fragment is
 * destroyed, apply them at once. onCreate reads the same Bundle, looks up the views and applies
 * the content, so a show method must run before onCreate. Button taps are forwarded to the public
 * listener fields, which are read at tap time and may be set at any point.
 */
package com.torrovex.video.chat.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.app.livesdk.R;
import com.app.user.account.AccountInfo;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import app.resources.ResourceProvider;

public class VCallSimpleAlertDialogFragment extends LMDialogFragmentProxy {
    private static final String ARG_KEY_CONTENT_TYPE = "arg_key_content_type";
    private static final String ARG_KEY_HOST_FACE_URL = "arg_key_host_face_url";
    private static final String ARG_KEY_HOST_NICKNAME = "arg_key_host_nickname";
    private static final String ARG_KEY_HOST_LEVEL = "arg_key_host_level";
    private static final String ARG_KEY_HOST_VERIFY_TYPE = "arg_key_host_verify_type";

    /**
     * 1 shows the applied guide, 2 the accept guide without a button, 3 the host invite, and 0 or
     * any unmatched value the apply guide.
     */
    public int contentType = 0;
    public String hostFaceUrl;
    public String hostNickname;
    public int hostLevel;
    public int hostVerifyType;

    /**
     * Each is read when its button is tapped; null makes the tap do nothing.
     */
    public View.OnClickListener confirmListener = null;
    public View.OnClickListener rightListener = null;
    public View.OnClickListener leftListener = null;

    public ViewGroup styleOneLayout;
    public TextView messageText;
    public BaseImageView messageImage;
    public Button confirmButton;

    public ViewGroup styleTwoLayout;
    public LMCommonImageView hostFace;
    public BaseImageView hostVerifyIcon;
    public TextView hostNick;
    public BaseImageView hostLevelIcon;
    public TextView inviteText;
    public TextView rightButton;
    public TextView leftButton;

    @Override
    public LMDialogItem createDialog(Context context) {
        // Content is laid out full width with wrapped height.
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder(context);
        builder.id = "LianMaiPopup";
        builder.setContentLayoutSized(R.layout.dialog_vcall_simple_alert, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.alpha = 0.0f;
        return new LMDialogItem.Builder(builder, 2).build();
    }

    public void showContentType(int type) {
        Bundle b = new Bundle();
        b.putInt(ARG_KEY_CONTENT_TYPE, type);
        // Replaces the whole arguments Bundle, so host details saved by showHostInvite are not
        // restored after this call.
        setArguments(b);
        if (!isDestroyed()) {
            contentType = type;
            // Before onCreate the view fields are null and applyContentType skips every view;
            // onCreate applies the stored type later.
            applyContentType(type);
        }
    }

    public void showHostInvite(int type, String faceUrl, String nickname, int level, int verifyType) {
        Bundle b = new Bundle();
        b.putInt(ARG_KEY_CONTENT_TYPE, type);
        b.putString(ARG_KEY_HOST_FACE_URL, faceUrl);
        b.putString(ARG_KEY_HOST_NICKNAME, nickname);
        b.putInt(ARG_KEY_HOST_LEVEL, level);
        b.putInt(ARG_KEY_HOST_VERIFY_TYPE, verifyType);
        // Every value goes into the arguments as well as the fields, so onCreate restores the
        // invite when the fragment is recreated.
        setArguments(b);
        if (!isDestroyed()) {
            contentType = type;
            hostFaceUrl = faceUrl;
            hostNickname = nickname;
            hostLevel = level;
            hostVerifyType = verifyType;
            applyContentType(type);
        }
    }

    public final void applyContentType(int type) {
        switch (type) {
            case 1:
                showGuideStyle(ResourceProvider.getInstance().getString(R.string.vcall_audience_applied_guide), R.drawable.line_apply_connecting, ResourceProvider.getInstance().getString(R.string.vcall_audience_applied_button));
                return;
            case 2:
                // A null button text makes showGuideStyle hide the confirm button.
                showGuideStyle(ResourceProvider.getInstance().getString(R.string.vcall_audience_accept_guide), R.drawable.line_apply_connecting, null);
                return;
            case 3:
                String invited = ResourceProvider.getInstance().getString(R.string.vcall_audience_invited);
                String accept = ResourceProvider.getInstance().getString(R.string.btn_accept);
                String reject = ResourceProvider.getInstance().getString(R.string.btn_reject);
                // Hides the guide layout before filling the invite; views still null before
                // onCreate are skipped.
                if (styleOneLayout != null) styleOneLayout.setVisibility(View.GONE);
                if (styleTwoLayout != null) styleTwoLayout.setVisibility(View.VISIBLE);

                if (hostFace != null) hostFace.loadImageWithCallback(hostFaceUrl, R.drawable.default_icon, null);
                if (hostVerifyIcon != null) {
                    // A result of -1 means this verify type has no badge, so the icon is hidden.
                    int vtagResId = AccountInfo.getVerifiedBadgeIcon(hostVerifyType);
                    if (vtagResId != -1) {
                        hostVerifyIcon.setImageResource(vtagResId);
                        hostVerifyIcon.setVisibility(View.VISIBLE);
                    } else {
                        hostVerifyIcon.setVisibility(View.GONE);
                    }
                }
                if (hostNick != null) hostNick.setText(hostNickname);
                if (hostLevelIcon != null) UserUtils.setLevelImage(hostLevelIcon, hostLevel);
                if (inviteText != null) inviteText.setText(invited);
                if (rightButton != null) rightButton.setText(accept);
                if (leftButton != null) leftButton.setText(reject);
                return;
            default:
                showGuideStyle(ResourceProvider.getInstance().getString(R.string.vcall_audience_apply_guide), R.drawable.line_apply, ResourceProvider.getInstance().getString(R.string.vcall_audience_apply_button));
        }
    }

    /**
     * Switches to the guide layout; an imageResId of 0 hides the image, and null or empty
     * buttonText clears and hides the confirm button.
     */
    public final void showGuideStyle(String message, int imageResId, String buttonText) {
        if (styleOneLayout != null) styleOneLayout.setVisibility(View.VISIBLE);
        if (styleTwoLayout != null) styleTwoLayout.setVisibility(View.GONE);

        if (messageText != null) messageText.setText(message);
        if (messageImage != null) {
            if (imageResId != 0) {
                messageImage.setVisibility(View.VISIBLE);
                messageImage.setImageResource(imageResId);
            } else {
                messageImage.setVisibility(View.GONE);
            }
        }
        if (confirmButton != null) {
            if (TextUtils.isEmpty(buttonText)) {
                confirmButton.setText("");
                confirmButton.setVisibility(View.GONE);
            } else {
                confirmButton.setText(buttonText);
                confirmButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is used without a null check, so arguments must be set before onCreate;
        // missing host values fall back to empty strings and 0.
        contentType = getArguments().getInt(ARG_KEY_CONTENT_TYPE, 0);
        hostFaceUrl = getArguments().getString(ARG_KEY_HOST_FACE_URL, "");
        hostNickname = getArguments().getString(ARG_KEY_HOST_NICKNAME, "");
        hostLevel = getArguments().getInt(ARG_KEY_HOST_LEVEL);
        hostVerifyType = getArguments().getInt(ARG_KEY_HOST_VERIFY_TYPE);

        styleOneLayout = (ViewGroup) findViewById(R.id.style_1);
        messageText = (TextView) findViewById(R.id.dlg_text);
        messageImage = (BaseImageView) findViewById(R.id.dlg_img);
        confirmButton = (Button) findViewById(R.id.dlg_btn);
        // Buttons forward to the listener fields rather than capturing them, so listeners assigned
        // after onCreate still take effect.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });

        styleTwoLayout = (ViewGroup) findViewById(R.id.style_2);
        hostFace = (LMCommonImageView) findViewById(R.id.host_face);
        hostVerifyIcon = (BaseImageView) findViewById(R.id.host_vtag);
        hostNick = (TextView) findViewById(R.id.host_nick);
        hostLevelIcon = (BaseImageView) findViewById(R.id.host_level);
        inviteText = (TextView) findViewById(R.id.dlg_text2);
        rightButton = (TextView) findViewById(R.id.btn_right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) {
                    rightListener.onClick(v);
                }
            }
        });
        leftButton = (TextView) findViewById(R.id.btn_left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftListener != null) {
                    leftListener.onClick(v);
                }
            }
        });

        // Runs after every view is found, so this call updates all the views the type needs.
        applyContentType(contentType);
    }
}
