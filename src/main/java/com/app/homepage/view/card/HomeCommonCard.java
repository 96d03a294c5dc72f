/*
 * Base for home cards that share a hot-label overlay and a star border on their cover. bindLabel
 * reads the video's hot label and, by its type, shows one of three things: a rounded label with
 * icon and text, a standalone image, or a gradient label; it hides the other views. bindStarBorder
 * shows a border image only when a URL exists and the device reports high memory. Both methods
 * expect a holder built from a layout with these view ids. If any of the four label views
 * bindLabel checks is null, it does nothing.
 */
package com.app.homepage.view.card;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;
import app.jsbridge.DrawableUtils;
import com.app.homepage.R;
import com.app.live.activity.VideoDataInfo;
import com.app.live.utils.CommonsSDK;
import com.app.view.FrescoImageWarpper;
import com.app.view.LowMemImageView;

public abstract class HomeCommonCard extends BaseCard {
    public void bindLabel(VideoDataInfo info, HomeCommonCard.HomeCommonCardHolder holder) {
        // A null info, holder or checked view skips binding entirely and leaves the views as they
        // were.
        if (info != null && holder != null && holder.labelLayout != null && holder.labelImage != null && holder.labelText != null && holder.labelImage2 != null) {
            VideoDataInfo.LabelInfo label = info.getHotLabel();
            // An absent or invalid label hides the layout and both images. labelText is not
            // touched on this path.
            if (label != null && label.isValidType()) {
                Drawable bg;
                float radius1;
                // Type 1 is a rounded-rectangle label with an optional icon and text over a solid
                // background colour.
                if (label.type == 1) {
                    holder.labelLayout.setVisibility(View.VISIBLE);
                    holder.labelImage.setVisibility(View.VISIBLE);
                    holder.labelImage2.setVisibility(View.GONE);
                    // This is the fallback when label.color is null or malformed. Color.parseColor
                    // throws in both cases, and the exception is caught and logged.
                    int bgColor = Color.parseColor("#99000000");

                    try {
                        bgColor = Color.parseColor(label.color);
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }

                    // The radius is 8 dp on all four corners, converted to pixels.
                    radius1 = DensityUtil.dpToPx(8.0F);
                    bg = DrawableUtils.createRoundRectDrawable(radius1, radius1, radius1, radius1, bgColor);
                    holder.labelLayoutBg.setBackground(bg);
                    if (TextUtils.isEmpty(label.img)) {
                        // 8 is View.GONE.
                        holder.labelImage.setVisibility(8);
                    } else {
                        holder.labelImage.setVisibility(View.VISIBLE);
                        holder.labelImage.displayImage(label.img, 0);
                    }

                    if (TextUtils.isEmpty(label.text)) {
                        holder.labelText.setVisibility(View.GONE);
                    } else {
                        holder.labelText.setVisibility(View.VISIBLE);
                        holder.labelText.setText(label.text);
                    }
                } else if (label.type == 2) {
                    holder.labelLayout.setVisibility(View.GONE);
                    holder.labelImage.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(label.img)) {
                        holder.labelImage2.setVisibility(View.GONE);
                    } else {
                        holder.labelImage2.setVisibility(View.VISIBLE);
                        holder.labelImage2.displayImage(label.img, 0);
                    }
                } else if (label.type == 5) {
                    // Type 5 needs text. Without text, nothing is shown.
                    if (TextUtils.isEmpty(label.text)) {
                        holder.labelLayout.setVisibility(View.GONE);
                        holder.labelImage.setVisibility(View.GONE);
                        holder.labelImage2.setVisibility(View.GONE);
                    } else {
                        holder.labelLayout.setVisibility(View.VISIBLE);
                        holder.labelImage.setVisibility(View.VISIBLE);
                        holder.labelImage2.setVisibility(View.GONE);
                        // The gradient needs two colours separated by a comma. A value without a
                        // comma, such as a single colour, falls back to this default pair.
                        String color = "#99000000,#99000000";
                        if (!TextUtils.isEmpty(label.color) && label.color.contains(",")) {
                            color = label.color;
                        }

                        radius1 = DensityUtil.dpToPx(8.0F);
                        bg = DrawableUtils.createGradientDrawable(radius1, radius1, radius1, radius1, color);
                        holder.labelLayoutBg.setBackground(bg);
                        if (TextUtils.isEmpty(label.img)) {
                            holder.labelImage.setVisibility(View.GONE);
                        } else {
                            holder.labelImage.setVisibility(View.VISIBLE);
                            holder.labelImage.displayImage(label.img, 0);
                        }

                        if (TextUtils.isEmpty(label.text)) {
                            holder.labelText.setVisibility(View.GONE);
                        } else {
                            holder.labelText.setVisibility(View.VISIBLE);
                            holder.labelText.setText(label.text);
                        }
                    }
                } else {
                    holder.labelLayout.setVisibility(View.GONE);
                    holder.labelImage.setVisibility(View.GONE);
                    holder.labelImage2.setVisibility(View.GONE);
                }
            } else {
                holder.labelLayout.setVisibility(View.GONE);
                holder.labelImage.setVisibility(View.GONE);
                holder.labelImage2.setVisibility(View.GONE);
            }

        }
    }

    public void bindStarBorder(VideoDataInfo info, HomeCommonCardHolder holder) {
        // Holders whose layout lacks the star border view skip this step. info must be non-null,
        // because its imageUrl is read.
        if (holder.starBorder != null) {
            // The border is shown only when the URL is non-empty and the device reports high
            // memory. Otherwise it is hidden, so a recycled view drops an older border.
            if (!TextUtils.isEmpty(info.imageUrl) && CommonsSDK.isHighMemory()) {
                holder.starBorder.setVisibility(View.VISIBLE);
                holder.starBorder.loadImageWithCallback(info.imageUrl, 0, null);
            } else {
                holder.starBorder.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Looks up the label and border views by id. Any view the layout lacks stays null, and the
     * binding methods check most of them before use.
     */
    public static class HomeCommonCardHolder extends RecyclerView.ViewHolder {
        public View labelLayout;
        public View labelLayoutBg;
        public FrescoImageWarpper labelImage;
        public TextView labelText;
        public FrescoImageWarpper labelImage2;
        public LowMemImageView starBorder;
        /**
         * The card's outer margin and its cover height, which the holders of the feed cards apply
         * to their views: no margin of their own and the two-column card height.
         */
        public int cardMargin;
        public int cardHeight = BaseCard.defaultCardHeight;

        public HomeCommonCardHolder(View itemView) {
            super(itemView);
            labelLayout = itemView.findViewById(R.id.label_layout);
            labelLayoutBg = itemView.findViewById(R.id.label_layout_bg);
            labelImage = (FrescoImageWarpper) itemView.findViewById(R.id.label_img);
            labelText = (TextView) itemView.findViewById(R.id.label_txt);
            labelImage2 = (FrescoImageWarpper) itemView.findViewById(R.id.label_img_2);
            starBorder = (LowMemImageView) itemView.findViewById(R.id.star_border);
        }

        /** Sets the same margin on all four sides of the view (when its parent gave margin params). */
        public static void setMargin(View view, int margin) {
            // Setting the params again makes the view lay itself out with the new margins.
            if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                params.setMargins(margin, margin, margin, margin);
                view.setLayoutParams(params);
            }
        }
    }
}
