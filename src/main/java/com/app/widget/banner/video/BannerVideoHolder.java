/*
 * Caches the child views of a video banner card so an adapter can bind data without repeated
 * lookups. The constructor also makes the user name bold at size 14 and sets which views two
 * constraint Groups control. It then forces the item height to the static column width from
 * BaseCard, so the card's height follows that width.
 */
package com.app.widget.banner.video;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.view.card.BaseCard;
import com.app.livesdk.R;
import com.app.view.FlashNameLayout;
import com.app.view.FrescoImageWarpper;
import com.app.view.LMCommonImageView;
import com.app.view.ListAnimImageView;
import com.app.view.LowMemImageView;
import com.app.view.VideoWatchNumView;

/**
 * Description 通用Video 样式
 */
public class BannerVideoHolder extends RecyclerView.ViewHolder {

    public static final int DEFAULT_FLAG = 0;
    public final ListAnimImageView videoShotImage;
    public VideoWatchNumView watchNumView;
    public final FrescoImageWarpper verifyImage;
    public final FlashNameLayout userNameLayout;
    public final TextView videoDescText;
    public final FrescoImageWarpper officialBgImage;
    public View bottomLayout;
    public final Group leftLabelLayout;
    public final FrescoImageWarpper leftLabelImage;
    public final TextView leftLabelText;
    public LowMemImageView starBorder;
    public final LMCommonImageView millionTipsImage;
    public final View topLeftLabelLayoutBg;    //左上角视频状态标签的背景
    public View labelLayoutBg;
    public final View placeholderView;
    public View labelLayout;
    public FrescoImageWarpper labelImage;
    public TextView labelText;
    public FrescoImageWarpper labelImage2;

    public BannerVideoHolder(View itemView) {
        super(itemView);

        videoShotImage = itemView.findViewById(R.id.img_video_shot);
        watchNumView = itemView.findViewById(R.id.num_view);
        verifyImage = itemView.findViewById(R.id.verify_img);
        userNameLayout = itemView.findViewById(R.id.user_name_tv);
        userNameLayout.getTextView().setTextSize(14);
        userNameLayout.getTextView().setTypeface(null, Typeface.BOLD);
        videoDescText = itemView.findViewById(R.id.video_desc_tv);
        officialBgImage = itemView.findViewById(R.id.img_official_bg);
        bottomLayout = itemView.findViewById(R.id.bottom_layout);
        leftLabelLayout = itemView.findViewById(R.id.left_label_layout);
        leftLabelImage = itemView.findViewById(R.id.left_label_img);
        leftLabelText = itemView.findViewById(R.id.left_label_txt);
        millionTipsImage = itemView.findViewById(R.id.iv_million_tips_img);
        topLeftLabelLayoutBg = itemView.findViewById(R.id.top_left_label_layout_bg);
        placeholderView = itemView.findViewById(R.id.placeholder_view);
        ((Group) itemView.findViewById(R.id.label_layout)).setReferencedIds(new int[]{R.id.label_layout_bg, R.id.label_txt});
        // After this, leftLabelLayout shows or hides the top-left background, image and text
        // together.
        leftLabelLayout.setReferencedIds(new int[]{R.id.top_left_label_layout_bg, R.id.left_label_img, R.id.left_label_txt});
        // This is the Group configured above, kept here as a plain View.
        labelLayout = itemView.findViewById(R.id.label_layout);
        labelLayoutBg = itemView.findViewById(R.id.label_layout_bg);
        labelImage = itemView.findViewById(R.id.label_img);
        labelText = itemView.findViewById(R.id.label_txt);
        labelImage2 = itemView.findViewById(R.id.label_img_2);
        starBorder = itemView.findViewById(R.id.star_border);

        int itemWidth = BaseCard.twoColumnWidth;
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        // With no params yet, a match-parent width and wrap-content height set is created. Either
        // way the height is then overwritten, so a column width of 540 px gives a 540 px tall
        // item.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(-1, -2);
        }
        lp.height = itemWidth;
        itemView.setLayoutParams(lp);
    }

}
