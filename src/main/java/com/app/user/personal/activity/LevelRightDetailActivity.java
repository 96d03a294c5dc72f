/*
 * Shows the detail page for one level right: its name, the level it unlocks at, a description,
 * optional images, optional contact lines, and either an obtained badge or a button to level up.
 * onCreate binds the views and reads the right id, level and obtained flag from the launch intent.
 * It then uses that id to index the name and value tables held by LevelActivity and the local
 * description and image tables. The level-up button sends the user into a random live room on the
 * first home tab, or to the go-live screen when none qualifies.
 */
package com.app.user.personal.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.callback.DensityUtil;
import com.app.common.resource.LMBitmapHelper;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.BaseActivity;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.UpLiveActivity;
import com.app.live.activity.VideoDataInfo;
import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.user.LevelActivity;
import com.app.view.BaseImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.resources.ResourceProvider;

/**
 * <b>功能：</b>显示等级权益详情<br>
 */
public class LevelRightDetailActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;

    public int levelValue;
    public int rightId;
    public boolean rightGot;

    public TextView titleLeft;
    public TextView tipText;
    public TextView nameText;
    public TextView descMoreText;
    public ViewGroup imageLayout;
    public BaseImageView bgImage;
    public BaseImageView iconImage;
    public TextView telText;
    public ViewGroup gotLayout;
    public ViewGroup raiseLayout;

    /**
     * Indexed by right id, with -1 marking a right that has no short description. This table and
     * moreDesTexts each hold ten entries, so rightId must stay within 0 to 9.
     */
    public int[] desTexts = {
            R.string.level_right_lv1_01_des,
            -1,
            R.string.level_right_lv4_02_des,
            R.string.level_right_lv5_02_des,
            R.string.level_right_lv30_01_des,
            R.string.level_right_lv30_02_des,
            R.string.level_right_lv80_01_des,
            R.string.level_right_lv80_02_des,
            R.string.level_right_lv100_01_des,
            R.string.level_right_lv100_02_des
    };
    /**
     * Extra description for each right id, or -1 when there is none; onCreate appends it after the
     * desTexts entry.
     */
    public int[] moreDesTexts = {
            R.string.level_right_lv1_01_des_more,
            R.string.level_right_lv3_01_des,
            R.string.level_right_lv4_02_des_more,
            -1,
            -1,
            -1,
            R.string.level_right_lv80_01_des_more,
            -1,
            R.string.level_right_lv100_01_des_more,
            -1
    };
    public int[] bgImages = new int[]{
    };
    public int[] iconImages = new int[]{
    };

    /**
     * Missing extras default to 0 and false, so an absent intent or extra shows the first right as
     * not obtained. The return value comes from the base class initParams.
     */
    public boolean parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            levelValue = intent.getIntExtra("level_value", DEFAULT_VALUE);
            rightId = intent.getIntExtra("level_right_id", DEFAULT_VALUE);
            rightGot = intent.getBooleanExtra("level_right_got", false);
        }
        return super.initParams();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_left) {
            finish();
        } else if (id == R.id.levelRaise) {
            HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;
            HomePageDataMgr.DataType type = HomePageDataMgr.DataType.LIVE_ROOM;
            String mainTabId = "1";
            int itemCount = dataMgr.getLiveItemCount(mainTabId);
            if (itemCount > 0) {
                List<VideoDataInfo> ids = new ArrayList<>();
                int i = 0;
                while (i < itemCount) {
                    VideoDataInfo firstInfoAt = HomePageDataMgr.Holder.INSTANCE.getFirstInfoAt(HomePageDataMgr.DataType.LIVE_ROOM, "1", i);
                    // Only entries whose status is 0 become candidates; null entries from
                    // getFirstInfoAt are skipped.
                    if (firstInfoAt != null && firstInfoAt.status == 0) {
                        ids.add(firstInfoAt);
                    }
                    i++;
                }
                int size = ids.size();
                if (size > 0) {
                    // Picks one candidate uniformly with a clock-seeded generator; with three
                    // candidates, nextInt(3) yields 0, 1 or 2.
                    VideoDataInfo dataInfo = ids.get(new Random(System.currentTimeMillis()).nextInt(size));
                    if (dataInfo != null) {
                        LiveVideoPlayerFragment.startLive(this, dataInfo, null, null, 38);
                    }
                } else {
                    // When no entry has status 0, this falls back to the go-live screen, the same
                    // as for an empty tab.
                    UpLiveActivity.startUpLive(this, null, 11);
                }
            } else {
                UpLiveActivity.startUpLive(this, null, 11);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_level_detail);

        ((BaseImageView) findViewById(R.id.img_left)).setOnClickListener(this);
        titleLeft = (TextView) findViewById(R.id.title_left);
        TextView titleText = (TextView) findViewById(R.id.detail_title);

        tipText = (TextView) findViewById(R.id.detail_tip);
        nameText = (TextView) findViewById(R.id.detail_name);
        descMoreText = (TextView) findViewById(R.id.detail_desmore);

        imageLayout = (ViewGroup) findViewById(R.id.detail_image_layout);
        bgImage = (BaseImageView) findViewById(R.id.detail_image_bg);
        iconImage = (BaseImageView) findViewById(R.id.detail_image_icon);

        telText = (TextView) findViewById(R.id.detail_tel);

        gotLayout = (ViewGroup) findViewById(R.id.detail_got_layout);
        raiseLayout = (ViewGroup) findViewById(R.id.level_raise_layout);

        ((TextView) findViewById(R.id.levelRaise)).setOnClickListener(this);

        // Must run after the views are bound and before any table lookup below, because rightId
        // indexes every table.
        parseIntent();

        titleLeft.setText(LevelActivity.levelRightNames[rightId]);
        tipText.setText(ResourceProvider.getInstance().formatString(R.string.level_right_got, new Object[]{"" + LevelActivity.levelRightValues[rightId]}));
        nameText.setText(LevelActivity.levelRightNames[rightId]);
        // The view is hidden only when both tables hold -1. For example, right 1 has no short text
        // but has a long one, so only the long text shows. Right 3 has only a short text, which
        // keeps its trailing newline. Right 0 joins both texts with a newline.
        if (moreDesTexts[rightId] == -1 && desTexts[rightId] == -1) {
            descMoreText.setVisibility(View.GONE);
        } else {
            descMoreText.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            if (desTexts[rightId] != -1) {
                sb.append(ResourceProvider.getInstance().getString(desTexts[rightId]));
                sb.append("\n");
            }
            if (moreDesTexts[rightId] != -1) sb.append(ResourceProvider.getInstance().getString(moreDesTexts[rightId]));
            descMoreText.setText(sb.toString());
        }

        // The length check keeps rightId inside the image table before the table is read.
        if (rightId < bgImages.length && bgImages[rightId] != -1) {
            imageLayout.setVisibility(View.VISIBLE);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the bitmap bounds are decoded here, so the images can be sized without loading
            // their pixels.
            options.inJustDecodeBounds = true;
            LMBitmapHelper.decodeResourceWithOptions(bgImages[rightId], options);
            // Scale factor that fits the background width to the screen width minus 20dp. For
            // example, a 1080px screen at density 3 gives 1080 - 60 = 1020, so a 1020px-wide image
            // gets ratio 1.0 and a 510px one gets 2.0.
            float ratio = (DensityUtil.getScreenWidth() - DensityUtil.dp2px(20)) / (options.outWidth * 1f);
            switch (rightId) {
                case 0:
                case 1: {
                    iconImage.setVisibility(View.VISIBLE);
                    bgImage.setVisibility(View.VISIBLE);
                    iconImage.setImageResource(iconImages[rightId]);
                    bgImage.setImageResource(bgImages[rightId]);
                    layoutImage(iconImage, iconImages[rightId], ratio, 0, 0);
                    layoutImage(bgImage, bgImages[rightId], ratio, 0, 0);
                    break;
                }

                case 7: {
                    iconImage.setVisibility(View.VISIBLE);
                    bgImage.setVisibility(View.VISIBLE);
                    iconImage.setImageResource(iconImages[rightId]);
                    bgImage.setImageResource(bgImages[rightId]);
                    // Centres an 80dp icon scaled by ratio, then moves it 16dp toward the start.
                    // For example, with a 1080px width, density 3 and ratio 1.0, the result is 540
                    // - 120 - 48 = 372px, which is passed as the start margin.
                    int iconRightMargin = (int) (DensityUtil.getScreenWidth() / 2 - DensityUtil.dp2px(80) * ratio / 2 - DensityUtil.dp2px(16));
                    layoutImage(iconImage, iconImages[rightId], ratio, iconRightMargin, DensityUtil.getScreenHeight() / 2);
                    layoutImage(bgImage, bgImages[rightId], ratio, 0, 0);
                    break;
                }
                case 2:
                case 4: {
                    iconImage.setVisibility(View.VISIBLE);
                    bgImage.setVisibility(View.VISIBLE);
                    iconImage.setImageResource(iconImages[rightId]);
                    bgImage.setImageResource(bgImages[rightId]);
                    layoutImage(iconImage, iconImages[rightId], ratio, 0, DensityUtil.dp2px(25));
                    layoutImage(bgImage, bgImages[rightId], ratio, 0, 0);
                    break;
                }
                case 3:
                case 5: {
                    iconImage.setVisibility(View.GONE);
                    bgImage.setVisibility(View.VISIBLE);
                    bgImage.setImageResource(bgImages[rightId]);
                    layoutImage(bgImage, bgImages[rightId], ratio, 0, 0);
                    break;
                }
                default: {
                    imageLayout.setVisibility(View.GONE);
                    break;
                }
            }

        } else {
            imageLayout.setVisibility(View.GONE);
        }

        // Contact address used in the contact lines; the sister-app flag swaps in the other
        // address.
        String tel = "vip@brand-a.example";
        if (CommonsSDK.isSisterApp()) {
            tel = "vip@brand-b.example";
        }

        // Rights 6 and 8 show contact lines only once the user's level reaches 80 or 100
        // respectively. Below that level the text is blank but the view stays visible. Every other
        // right hides the view.
        switch (rightId) {
            case 6: {
                if (levelValue >= 80) {
                    telText.setText("WhatsApp: +1 555 010 0199\nSkype: " + tel);
                } else {
                    telText.setText("");
                }
                break;
            }
            case 8: {
                if (levelValue >= 100) {
                    telText.setText("WhatsApp: +1 555 010 0199\nSkype: " + tel);
                } else {
                    telText.setText("");
                }
                break;
            }
            default: {
                telText.setVisibility(View.GONE);
                break;
            }
        }

        // The obtained badge and the level-up prompt are mutually exclusive.
        gotLayout.setVisibility(rightGot ? View.VISIBLE : View.GONE);
        raiseLayout.setVisibility(rightGot ? View.GONE : View.VISIBLE);
    }

    /**
     * Sizes an image view to its resource's bounds multiplied by ratio, and sets its start and top
     * margins. It edits the view's existing layout params in place; these must be FrameLayout
     * params or the cast throws. For example, a 300x200 resource at ratio 1.5 becomes 450x300.
     */
    public final void layoutImage(BaseImageView imageView, int resId, float ratio, int marginStart, int top) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        LMBitmapHelper.decodeResourceWithOptions(resId, options);
        int width = (int) (options.outWidth * ratio);
        int height = (int) (options.outHeight * ratio);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.setMarginStart(marginStart);
        layoutParams.topMargin = top;
    }
}
