/*
 * Resolves how a chat list line looks from a MessageStyle: text color, background resource, an
 * optional stroked rounded background and padding, plus a chat type code to style kind mapping.
 * All methods are static and keep no state; kind picks the branch in each resolver, and KIND_TIPS
 * is split further by subType or styleVariant.
 */
package app.chatmessage;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import app.callback.DensityUtil;

import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.user.account.AccountInfo;
import com.live.immsgmodel.BaseContent;

import app.resources.ResourceProvider;

public class ChatMessageStyle {

    /** The marker constant the message list reads (the tree's DEFAULT_* = 0 convention). */
    public static final int DEFAULT_STYLE = 0;

    /**
     * One dp in pixels, fixed when the class loads; the radius below is twelve times it, so if
     * dpToPx(1) is 3 the stroke is 3 px and the radius 36 px.
     */
    public static final int strokeWidth = DensityUtil.dpToPx(1.0f);
    public static final int cornerRadius = strokeWidth * 12;

    /**
     * A new kind-4 style has no backgroundColor, so resolveTextColor reaches its kind-4 branch and
     * returns the guide color.
     */
    public static int getGuideColor() {
        MessageStyle guideStyle = new MessageStyle(4);
        return resolveTextColor(guideStyle);
    }

    /**
     * 6 dp left and right, 3 dp top and bottom, as a new Rect on each call.
     */
    public static Rect getDefaultPadding() {
        return new Rect(DensityUtil.dpToPx(6.0f), DensityUtil.dpToPx(3.0f),
                DensityUtil.dpToPx(6.0f), DensityUtil.dpToPx(3.0f));
    }

    /**
     * A non-empty backgroundColor overrides every kind, and a malformed one makes Color.parseColor
     * throw out of this method.
     */
    public static int resolveTextColor(MessageStyle style) {
        if (!TextUtils.isEmpty(style.backgroundColor)) {
            return Color.parseColor(style.backgroundColor);
        }
        if(style.kind == 4) {
            return ResourceProvider.getInstance().getColor(R.color.color_chat_message_list_guide);
        } else if (style.kind == MessageStyle.KIND_FORBID) {
            return ResourceProvider.getInstance().getColor(R.color.color_chat_message_list_forbid);
        } else if (style.kind == MessageStyle.KIND_OFFICE) {
            return ResourceProvider.getInstance().getColor(R.color.color_chat_message_list_office);
        } else if (style.kind == MessageStyle.KIND_TIPS) {
            // subType 0 or any value outside these six cases leaves the switch and gets the
            // function color.
            switch (style.subType) {
                case MessageStyle.SubType.FANS:
                    return ResourceProvider.getInstance().getColor(R.color.fans_msg_color);
                case MessageStyle.SubType.JOIN:
                    return ResourceProvider.getInstance().getColor(R.color.join_msg_neaby_color);
                case MessageStyle.SubType.ACTIVITY:
                    return ResourceProvider.getInstance().getColor(R.color.white);
                case MessageStyle.SubType.SYSTEM_NOTICE:
                    return ResourceProvider.getInstance().getColor(R.color.color_chat_message_list_function);
                case MessageStyle.SubType.GUIDE:
                    return ResourceProvider.getInstance().getColor(R.color.color_chat_message_list_guide);
                case MessageStyle.SubType.SPECIAL_GUARD:
                    return ResourceProvider.getInstance().getColor(R.color.color_chat_message_list_guardin);
                default:
                    break;
            }
            return ResourceProvider.getInstance().getColor(R.color.color_chat_message_list_function);
        } else {
            return ResourceProvider.getInstance().getColor(R.color.color_chat_message_list_function);
        }
    }

    /**
     * Null for a null style or an empty strokeColor; otherwise a rounded fill of 0x4D000000
     * stroked in strokeColor, which falls back to that same fill color if it cannot be parsed.
     */
    public static Drawable buildBackground(MessageStyle style) {
        if (style == null) {
            return null ;
        }
        GradientDrawable drawable = null;
        if (!TextUtils.isEmpty(style.strokeColor)) {
            drawable = new GradientDrawable();
            drawable.setStroke(strokeWidth, parseColor(style.strokeColor, 0x4D000000));
            drawable.setCornerRadius(cornerRadius);
            drawable.setColor(0x4D000000);
        }
        return drawable;
    }
    /**
     * style must be non-null. For tips, the default label covers every styleVariant but 1 and 2,
     * even though it is written first.
     */
    public static int resolveBackgroundRes(MessageStyle style) {
        if (style.kind == MessageStyle.KIND_GUIDE) {
            return R.drawable.bg_message_list_guide;
        } else if (style.kind == MessageStyle.KIND_TIPS) {
            switch (style.styleVariant) {
                default:
                    return R.drawable.bg_message_list_normal;
                case 1:
                    return R.drawable.bg_bag_joinstyle5;
                case 2:
                    return R.drawable.bg_bag_joinstyle20;

            }
        } else if (style.kind == 6) {
            return R.drawable.bg_message_list_normal;
        }
        return R.drawable.bg_message_list_normal;
    }

    /**
     * Guide lines get 8 dp by 6 dp padding instead of the 6 by 3 default.
     */
    public static Rect getContentPadding(MessageStyle style) {
        if (style.kind == MessageStyle.KIND_GUIDE) {
            return new Rect(DensityUtil.dpToPx(8.0f), DensityUtil.dpToPx(6.0f),
                    DensityUtil.dpToPx(8.0f), DensityUtil.dpToPx(6.0f));
        }
        return getDefaultPadding();
    }

    public static boolean[] getVisibleEdges(MessageStyle style) {
        return new boolean[]{style.topVisible, style.bottomVisible};
    }

    /**
     * Codes 1, 4 and 11 give kind 6, code 10 gives KIND_OFFICE (1), and any other code returns
     * fallbackType unchanged.
     */
    public static int resolveMessageType(BaseContent baseContent, int fallbackType) {
        int chatTypeCode = AccountInfo.getChatTypeCode(baseContent.getCommonData());
        if (chatTypeCode == 1 || chatTypeCode == 4) {
            return 6;
        }
        if (chatTypeCode == 10) {
            return MessageStyle.KIND_OFFICE;
        }
        if (chatTypeCode == 11) {
            return 6;
        }
        return fallbackType;
    }

    /**
     * Any exception from Color.parseColor, as for a malformed string, yields fallbackColor.
     */
    private static int parseColor(String colorValue, int fallbackColor) {
        boolean debugEnabled = CommonsSDK.debugEnabled;
        try {
            return Color.parseColor(colorValue);
        } catch (Exception ignored) {
            return fallbackColor;
        }
    }
}
