/*
 * Gathers the host and sender avatar and nickname transforms and styles from a parsed config,
 * together with the avatar bitmap sizes, nickname paints and names, so callers can query one frame
 * at a time. The constructor stores references and records bitmap dimensions. The two getters
 * return the nickname transform for a frame index and, when that transform has nonzero size, scale
 * and alpha, write the measured text size into a caller-supplied rectangle.
 */
package com.torrovex.video.chat.frame;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理从JSON解析而来的贴图信息，包含头像、昵称等。
 */

public class FrameLayout2 {
    /**
     * These four collections start empty; nothing in this class adds to them.
     */
    public List<String> frameKeys = new ArrayList<>();
    public Map<String, Integer> keyWidths = new HashMap<>();
    public Map<String, Integer> keyHeights = new HashMap<>();
    public Map<String, FrameConfigLoader.SubFrame> subFrameMap = new HashMap<>();

    public FrameConfigLoader.FrameTransform[] hostAvatars;
    public FrameConfigLoader.FrameTransform[] senderAvatars;
    public FrameConfigLoader.AvatarConfig hostAvatarConfig;
    public FrameConfigLoader.AvatarConfig senderAvatarConfig;
    public FrameConfigLoader.FrameTransform[] hostNicknames;
    public FrameConfigLoader.FrameTransform[] senderNicknames;

    /**
     * Avatar bitmap sizes are captured at construction and stay 0 when the matching bitmap was
     * null; the bitmaps themselves are not kept.
     */
    public int hostWidth;
    public int hostHeight;
    public int senderWidth;
    public int senderHeight;
    public TextPaint hostPaint;
    public TextPaint senderPaint;
    public String hostName;
    public String senderName;
    public FrameConfigLoader.NickNameConfig hostNicknameConfig;
    public FrameConfigLoader.NickNameConfig senderNicknameConfig;

    public FrameLayout2(FrameConfigLoader.FrameTransform[] hostAvatar, FrameConfigLoader.FrameTransform[] senderAvatar,
                        FrameConfigLoader.AvatarConfig hostAvatarConfig, FrameConfigLoader.AvatarConfig senderAvatarConfig,
                        FrameConfigLoader.FrameTransform[] hostNickName, FrameConfigLoader.FrameTransform[] senderNickName,
                        Bitmap hostBitmap, Bitmap senderBitmap, TextPaint nickNamePaint,
                        TextPaint senderNickNamePaint, String hostName, String senderName,
                        FrameConfigLoader.NickNameConfig hostNickNameConfig, FrameConfigLoader.NickNameConfig senderNickNameConfig) {
        this.hostAvatars = hostAvatar;
        this.senderAvatars = senderAvatar;
        this.hostAvatarConfig = hostAvatarConfig;
        this.senderAvatarConfig = senderAvatarConfig;
        this.hostNicknames = hostNickName;
        this.senderNicknames = senderNickName;

        if (hostBitmap != null) {
            hostWidth = hostBitmap.getWidth();
            hostHeight = hostBitmap.getHeight();
        }

        if (senderBitmap != null) {
            senderWidth = senderBitmap.getWidth();
            senderHeight = senderBitmap.getHeight();
        }

        this.hostPaint = nickNamePaint;
        this.senderPaint = senderNickNamePaint;
        this.hostName = hostName;
        this.senderName = senderName;
        this.hostNicknameConfig = hostNickNameConfig;
        this.senderNicknameConfig = senderNickNameConfig;
    }

    /**
     * no must be a valid index into hostNicknames, otherwise the array access throws; a null array
     * returns null and leaves the rectangle untouched.
     */
    public FrameConfigLoader.FrameTransform getHostNicknameFrame(int no, RectF nicknameRect) {
        if (hostNicknames == null) {
            return null;
        }

        FrameConfigLoader.FrameTransform result = hostNicknames[no];

        // A zero in any of width, height, scale or alpha skips measuring and leaves the rectangle
        // as the caller passed it; otherwise hostPaint and hostName must be non-null. Only right
        // and bottom are written, so left and top keep whatever the caller set.
        if (result.width != 0  && result.height != 0 && result.scale != 0 && result.alpha != 0) {
            float textWidth = hostPaint.measureText(hostName);
            Paint.FontMetrics fontMetrics = hostPaint.getFontMetrics();
            // The height spans the font's top to bottom extents; with top -30 and bottom 8 the
            // rectangle's bottom becomes 38.
            float textHeight = fontMetrics.bottom - fontMetrics.top;
            nicknameRect.right = textWidth;
            nicknameRect.bottom = textHeight;
        }
        return result;
    }

    /**
     * Mirrors getHostNicknameFrame for the sender's transforms, paint and name, with the same
     * index rule and the same rule that only right and bottom are written.
     */
    public FrameConfigLoader.FrameTransform getSenderNicknameFrame(int no, RectF nicknameRect) {
        if (senderNicknames == null) {
            return null;
        }

        FrameConfigLoader.FrameTransform result = senderNicknames[no];

        if (result.width != 0 && result.height != 0 && result.scale != 0 && result.alpha != 0) {
            float textWidth = senderPaint.measureText(senderName);
            Paint.FontMetrics fontMetrics = senderPaint.getFontMetrics();
            float textHeight = fontMetrics.bottom - fontMetrics.top;
            nicknameRect.right = textWidth;
            nicknameRect.bottom = textHeight;
        }

        return result;
    }
}
