/*
 * Builds one danmaku item view for a message, styles it by message type, then slides it from the
 * right edge of the display until it is fully past the left. The duration comes from the travel
 * distance, the display width and the configured speed. A DanmakuRowTag on the view records the
 * message, its row and the fraction of the slide after which the row may take its next message;
 * DanmakuUpdateListener and DanmakuAnimatorListener read that tag. The manager's lastTime spaces
 * successive starts at least getDuration() apart.
 */
package com.torrovex.video.chat;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.livesdk.R;
import com.app.user.view.UserAvartView;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.app.view.FrescoImageWarpper;
import com.app.view.LMCommonImageView;
import com.torrovex.video.chat.msgcontent.DanmakuMsgContent;

import app.bag.ProductEffectManager;
import app.drawable.RoundedGradientDrawable;
import app.letter.chat.StatsReporter;
import app.callback.DensityUtil;

import java.util.Random;

public class DanmakuViewBuilder implements Runnable {

    public final DanmakuMsgContent content;
    /**
     * The row that receives the item. Its view is the ViewGroup the item is inflated for and added
     * to.
     */
    public final DanmakuManager.DanmakuRow holder;
    public final DanmakuManager manager;

    public DanmakuViewBuilder(DanmakuManager manager, DanmakuMsgContent content, DanmakuManager.DanmakuRow holder) {
        this.manager = manager;
        this.content = content;
        this.holder = holder;
    }

    @Override
    public void run() {

        //添加view
        LayoutInflater vi = (LayoutInflater) manager.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The row's view is passed as parent only for layout params (attach is false). The item is
        // added to it on the next step.
        ViewGroup convertView = (ViewGroup) vi.inflate(R.layout.danmaku_item_layout, holder.view, false);

        convertView.setOnClickListener(manager.rowClickListener);

        holder.view.addView(convertView);

        UserAvartView headimg = (UserAvartView) convertView.findViewById(R.id.danmaku_headimg);
        if (content.isNft()) {
            headimg.loadAvatar(content.getUserLogoUrl(), R.drawable.default_icon, UserAvartView.Scene.HIVE_AVART);
        } else {
            headimg.loadAvatar(content.getUserLogoUrl(), R.drawable.default_icon, UserAvartView.Scene.DEFAULT);
        }
        TextView nickName = (TextView) convertView.findViewById(R.id.danmaku_nickname);
        ImageView tag = ((BaseImageView) convertView.findViewById(R.id.danmaku_leaf));
        FrescoImageWarpper star = ((FrescoImageWarpper) convertView.findViewById(R.id.danmaku_star));
        BaseImageView fansTag = ((BaseImageView) convertView.findViewById(R.id.danmaku_vip_icon));
        FrescoImageWarpper danmu_g = ((FrescoImageWarpper) convertView.findViewById(R.id.fiv_artifact_animation));
        LMCommonImageView fiv_artifact_bg = ((LMCommonImageView) convertView.findViewById(R.id.danmaku_head_border));

        nickName.setText(content.getUserNickname());

        TextView msg = (TextView) convertView.findViewById(R.id.danmaku_msg);
        msg.setTextColor(Color.WHITE);
        String msgText = content.getMessage();
        // The config's getLineHeight() value is used here as the character cap. With 70, a
        // 100-character message keeps 67 characters plus "...", giving exactly 70.
        if (!TextUtils.isEmpty(msgText) && msgText.length() > manager.config.getLineHeight()) {
            msgText = msgText.substring(0, manager.config.getLineHeight() - 3) + "...";
        }
        msg.setText(msgText);

        // Both specs are 0, which means UNSPECIFIED, so the item takes its natural size. Its
        // measured width drives the travel distance and duration below.
        convertView.measure(0, 0);
        // Places the item just off the right edge, at the animator's start value.
        convertView.setX(manager.displayWidth);

        long level = content.getCommonData().level;
        // A negative level leaves the level badge untouched. Otherwise the badge image is set from
        // the level and the number text is cleared.
        if (level >= 0) {
            BaseImageView userLevelBg = (BaseImageView) convertView.findViewById(R.id.user_level_bg);
            if (userLevelBg != null) {
                UserUtils.setLevelImage(userLevelBg, (int) level);
            }

            TextView userLevelNumber = (TextView) convertView.findViewById(R.id.user_level_number);
            if (userLevelNumber != null) {
                userLevelNumber.setText("");
            }
        }
        View userLevel = convertView.findViewById(R.id.user_level);

        // Each case sets the nickname colour, the message background and text colour, and which
        // decorations show: leaf tag, star, VIP or fans icon, tail animation, head border and
        // level. The default case does not touch the tail animation or head border views.
        switch (content.getType()) {

            case 3003: // VIP
                nickName.setTextColor(-15994881);
                msg.setBackgroundResource(R.drawable.bg_danmaku_vip_msg);
                tag.setVisibility(View.GONE);
                star.loadResource(R.drawable.vip_danmaku_star);
                star.setVisibility(View.VISIBLE);
                fansTag.setImageResource(R.drawable.vip_icon_s);
                fansTag.setVisibility(View.VISIBLE);
                danmu_g.setVisibility(View.GONE);
                fiv_artifact_bg.setVisibility(View.GONE);
                if (userLevel != null) {
                    userLevel.setVisibility(View.VISIBLE);
                }
                break;
            case 175: // valentine1
                nickName.setTextColor(Color.WHITE);
                msg.setBackgroundResource(R.drawable.bg_danmaku_valentine1_msg);
                tag.setVisibility(View.GONE);
                star.loadResource(R.drawable.danmaku_star_valentine1);
                star.setVisibility(View.VISIBLE);
                fansTag.setVisibility(View.GONE);
                danmu_g.setVisibility(View.GONE);
                fiv_artifact_bg.setVisibility(View.GONE);
                if (userLevel != null) {
                    userLevel.setVisibility(View.VISIBLE);
                }
                break;
            case 176: // valentine2
                nickName.setTextColor(0xFFFF67EE);
                msg.setBackgroundResource(R.drawable.bg_danmaku_valentine2_msg);
                msg.setTextColor(0xFFFF67EE);
                tag.setVisibility(View.GONE);
                star.loadImage(StatsReporter.getResourceUrl("danmaku_star_valentine2.webp"), 0);
                star.setVisibility(View.VISIBLE);
                fansTag.setVisibility(View.GONE);
                danmu_g.setVisibility(View.GONE);
                fiv_artifact_bg.setVisibility(View.GONE);
                if (userLevel != null) {
                    userLevel.setVisibility(View.VISIBLE);
                }
                break;
            // 气泡弹幕：昵称颜色、字体颜色、渐变背景
            case 1401:
                // The name colour, font colour and gradient stops come from the message. A null
                // colour list is passed on as null.
                ProductEffectManager.EffectStyle style = new ProductEffectManager.EffectStyle(content.getNameColor(), content.getBubbleFontColor(), content.getBgColors() == null ? null : content.getBgColors().toArray(new String[0]));
                nickName.setTextColor(style.primaryColor);
                // The message text is measured first so the gradient background is sized to the
                // text's natural width and height.
                msg.measure(0,0);
                RoundedGradientDrawable gradientDrawable = new RoundedGradientDrawable(
                style.gradientColors,
                        msg.getMeasuredWidth(),
                        msg.getMeasuredHeight());
                msg.setBackground(gradientDrawable);
                msg.setTextColor(style.secondaryColor);

                tag.setVisibility(View.GONE);
                star.setVisibility(View.GONE);
                fansTag.setVisibility(View.GONE);
                danmu_g.setVisibility(View.GONE);
                fiv_artifact_bg.setVisibility(View.GONE);
                if (userLevel != null) {
                    userLevel.setVisibility(View.VISIBLE);
                }
                break;
            case 1: // 普通
                nickName.setTextColor(Color.WHITE);
                msg.setBackgroundResource(R.drawable.bg_danmaku_msg);
                tag.setVisibility(View.GONE);
                star.setVisibility(View.GONE);
                fansTag.setVisibility(View.GONE);
                danmu_g.setVisibility(View.GONE);
                fiv_artifact_bg.setVisibility(View.GONE);
                if (userLevel != null) {
                    userLevel.setVisibility(View.VISIBLE);
                }
                break;
            case 2: // 系统消息
                nickName.setTextColor(0xFFEEE79F);
                msg.setBackgroundResource(R.drawable.bg_danmaku_sys_msg);
                star.setVisibility(View.GONE);
                fansTag.setVisibility(View.GONE);
                tag.setVisibility(View.GONE);
                danmu_g.setVisibility(View.GONE);
                fiv_artifact_bg.setVisibility(View.GONE);
                if (userLevel != null) {
                    userLevel.setVisibility(View.GONE);
                }
                break;
            case 3: // thinks
                nickName.setTextColor(0xFFEEE79F);
                msg.setBackgroundResource(R.drawable.bg_danmaku_thinks_msg);
                star.setVisibility(View.GONE);
                fansTag.setVisibility(View.GONE);
                tag.setVisibility(View.VISIBLE);
                danmu_g.setVisibility(View.GONE);
                fiv_artifact_bg.setVisibility(View.GONE);

                if (userLevel != null) {
                    userLevel.setVisibility(View.VISIBLE);
                }
                break;
            case 3020: // level_one
                nickName.setTextColor(Color.WHITE);
                msg.setBackgroundResource(R.drawable.bg_danmaku_level_one);
                tag.setVisibility(View.GONE);
                star.setVisibility(View.GONE);
                fansTag.setVisibility(View.GONE);
                danmu_g.setVisibility(View.GONE);
                fiv_artifact_bg.setVisibility(View.GONE);
                if (userLevel != null) {
                    userLevel.setVisibility(View.VISIBLE);
                }
                break;
            case 3030: // level100
                nickName.setTextColor(-4532);
                msg.setBackgroundResource(R.drawable.bg_danmaku_level100);
                tag.setVisibility(View.GONE);
                star.setVisibility(View.GONE);
                fansTag.setVisibility(View.GONE);
                danmu_g.setVisibility(View.GONE);
                fiv_artifact_bg.setVisibility(View.GONE);
                msg.setTextColor(-6800);
                if (userLevel != null) {
                    userLevel.setVisibility(View.VISIBLE);
                }
                break;
            case 3050: // level115
                nickName.setTextColor(-6040);
                tag.setVisibility(View.GONE);
                star.setVisibility(View.GONE);
                fansTag.setVisibility(View.GONE);
                danmu_g.setVisibility(View.GONE);
                fiv_artifact_bg.setVisibility(View.GONE);
                msg.setBackgroundResource(R.drawable.bg_danmaku_level115);
                msg.setTextColor(-6040);
                if (userLevel != null) {
                    userLevel.setVisibility(View.VISIBLE);
                }
                break;
            case 3060: {
                nickName.setTextColor(0xFFFFEBC3);//昵称颜色
                tag.setVisibility(View.GONE);
                star.setVisibility(View.GONE);
                fansTag.setVisibility(View.GONE);
                danmu_g.setVisibility(View.VISIBLE);
                fiv_artifact_bg.setVisibility(View.VISIBLE);
                msg.setTextColor(0xFF8D4C0E);//弹幕字体颜色
                // The head border and tail animation are loaded by file name through
                // StatsReporter's resource URL.
                fiv_artifact_bg.loadImageWithCallback(StatsReporter.getResourceUrl("icon_danmuka_head_border.png"), 0, null);
                danmu_g.loadImage(StatsReporter.getResourceUrl("animation_comment_tail.webp"), 0);
                // Adds 30dp of padding on the left and 15dp on the right inside the content-area
                // background.
                msg.setPadding(DensityUtil.dpToPx(30f), 0, DensityUtil.dpToPx(15f), 0);
                msg.setBackgroundResource(R.drawable.icon_danmu_content_area);

                if (userLevel != null) {
                    userLevel.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 5: // say hi
                nickName.setTextColor(Color.WHITE);
                msg.setBackgroundResource(R.drawable.bg_danmaku_say_hi_msg);
                tag.setVisibility(View.GONE);
                star.setVisibility(View.GONE);
                fansTag.setVisibility(View.GONE);
                danmu_g.setVisibility(View.GONE);
                fiv_artifact_bg.setVisibility(View.GONE);
                if (userLevel != null) {
                    userLevel.setVisibility(View.VISIBLE);
                }
                break;

            case 4: // 语音
                nickName.setTextColor(Color.WHITE);
                msg.setBackgroundResource(R.drawable.bg_danmaku_voice_msg);
                tag.setVisibility(View.GONE);
                star.setVisibility(View.GONE);
                fansTag.setVisibility(View.GONE);
                danmu_g.setVisibility(View.GONE);
                fiv_artifact_bg.setVisibility(View.GONE);
                if (userLevel != null) {
                    userLevel.setVisibility(View.VISIBLE);
                }
                break;
            case 3040: // 粉丝
                nickName.setTextColor(Color.WHITE);
                msg.setBackgroundResource(R.drawable.bg_danmaku_fans);
                tag.setVisibility(View.GONE);
                star.setVisibility(View.GONE);
                fansTag.setImageResource(R.drawable.fanstag_entry);
                fansTag.setVisibility(View.VISIBLE);
                danmu_g.setVisibility(View.GONE);
                fiv_artifact_bg.setVisibility(View.GONE);
                if (userLevel != null) {
                    userLevel.setVisibility(View.VISIBLE);
                }
                break;
            default:
                nickName.setTextColor(Color.WHITE);
                msg.setBackgroundResource(R.drawable.bg_danmaku_msg);
                tag.setVisibility(View.GONE);
                star.setVisibility(View.GONE);
                fansTag.setVisibility(View.GONE);
                if (userLevel != null) {
                    userLevel.setVisibility(View.VISIBLE);
                }
                break;
        }

        int wid = convertView.getMeasuredWidth();
        // Travel is the item width plus at least one display width. The slide therefore always
        // ends with the item fully beyond the left edge, even when speedC is below 1.
        wid = wid + (int) (manager.displayWidth * Math.max(1, manager.config.getSpeedC()));
        // change falls within 1 ± speedB. With speedB 0.1, a draw of 0.75 gives (0.25 * 2 * 0.1) +
        // 1 = 1.05.
        double change = ((new Random().nextDouble() - 0.5) * 2 * manager.config.getSpeedB()) + 1;
        // The 0.01 floor keeps speed positive, so the division below never yields an infinite
        // duration.
        double speed = Math.max(manager.config.getSpeedA() * change, 0.01);

        // Duration in ms is the travel measured in display widths, divided by speed in display
        // widths per second. Example: displayWidth 1000, item 400, speedC 0.5 and speed 0.2 give
        // wid = 400 + 1000 * 1 = 1400, so 1400 * 1000 / 1000 / 0.2 = 7000 ms.
        long dur = (long) (((wid * 1000d) / manager.displayWidth) / speed);

        // After the item has moved wid1 pixels, its right edge sits speedC * displayWidth in from
        // the right edge. That leaves this gap before the row's next item. With the numbers above,
        // wid1 = 400 + 500 = 900.
        int wid1 = convertView.getMeasuredWidth() + (int) (manager.displayWidth * manager.config.getSpeedC());
        DanmakuManager.DanmakuRowTag tag1 = new DanmakuManager.DanmakuRowTag();
        tag1.message = content;
        tag1.row = holder;
        // This is the fraction of the slide at which the row is freed: 900 / 1400 ≈ 0.64 in the
        // example. When speedC is 1 or more, wid1 equals wid, so the row frees only at the end of
        // the slide.
        tag1.progress = Math.min(1, (wid1 * 1.0f) / wid);

        convertView.setTag(tag1);
        // A linear slide of wid pixels to the left, starting at the display's right edge.
        ObjectAnimator aa = ObjectAnimator.ofFloat(convertView, View.X, manager.displayWidth, manager.displayWidth - wid);
        aa.setDuration(dur);
        aa.setInterpolator(new LinearInterpolator());
        // The update listener frees the row at the tag's progress. The end listener clears the row
        // and passes the view back to the work handler.
        aa.addUpdateListener(new DanmakuUpdateListener(manager));
        aa.addListener(new DanmakuAnimatorListener(manager));


        long rTime = SystemClock.elapsedRealtime();

        // With a duration of 300: lastTime 10000 and now 10100 give a 200 ms delay and set
        // lastTime to 10300. A next call at 10150 then waits 450 ms, and lastTime becomes 10600.
        if (rTime < (manager.lastTime + manager.config.getDuration())) {
            aa.setStartDelay(manager.lastTime + manager.config.getDuration() - rTime);
            manager.lastTime = manager.lastTime + manager.config.getDuration();
        } else {
            // The gap has already passed, so the item starts at once and the current time becomes
            // the new reference.
            manager.lastTime = rTime;
        }

        aa.start();

    }
}
