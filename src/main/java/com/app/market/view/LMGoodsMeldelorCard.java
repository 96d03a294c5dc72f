/*
 * Card for one gift bag in the market. It shows the bag's entries in a nested horizontal list, a
 * coin total of pageSize times views (3 and 100 show 300), an optional discount label and the bag
 * name. A tap opens LMBuyGoodGiftDialog. createViewHolder records the context and builds a
 * CardHolder that sets up the nested list's layout manager, spacing, adapter, tap-through touch
 * handling and the click handler. bindViewHolder then pushes meldeLor.entries into that holder's
 * LMGoodsGiftAdapter and styles the card by bagType.
 */
package com.app.market.view;

import app.pay.CommonUtils2;
import app.resources.ResourceProvider;
import app.util4.ConfigHelper;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;

import com.app.homepage.R;
import com.app.homepage.view.card.BaseCard;
import com.app.live.utils.CommonsSDK;
import com.app.view.LMCommonImageView;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;

import java.math.BigDecimal;

import app.letter.model.DetailInfo;

public class LMGoodsMeldelorCard extends BaseCard {

    /**
     * The bag being shown; bindViewHolder returns early while it is null.
     */
    public DetailInfo meldeLor;
    /**
     * Picks the style: 2 and 3 get the white background and dark name, and any other value gets
     * the gift background and purple name. It also picks the fixed arguments logged on click.
     */
    public int bagType;
    /**
     * Set in createViewHolder, not bindViewHolder. It builds the nested list's layout manager and
     * adapter and supplies the activity whose FragmentManager shows the dialog.
     */
    public Context context;


    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, Context context, String clickId) {
        if (holder == null || holder.itemView == null) {
            return;
        }
        if (context == null) {
            return;
        }
        if (meldeLor == null) {
            return;
        }
        if (!(holder instanceof CardHolder)) {
            return;
        }
        // When entries is null the nested adapter keeps its previous list rather than being
        // cleared.
        if (meldeLor.entries != null) {
            (((CardHolder) holder).adapter).goods = meldeLor.entries;
            (((CardHolder) holder).adapter).notifyDataSetChanged();
        }

        ((CardHolder) holder).coinText.setText(String.valueOf(meldeLor.pageSize * meldeLor.views));
        ((CardHolder) holder).discountText.setVisibility(meldeLor.rating < 1 ? View.VISIBLE : View.GONE);
        // A rating of 1 or more hides the label and skips building its text.
        if (meldeLor.rating < 1) {
            // rating is a fraction of the full price. For 0.5, the value 50.0 becomes BigDecimal
            // 50, and stripTrailingZeros plus toPlainString turn it into "50%" plus a newline,
            // which goes into the formatted tip.
            BigDecimal targetDiscount = new BigDecimal(meldeLor.rating * 100);
            String content = targetDiscount.stripTrailingZeros().toPlainString() + "%";
            content = CommonUtils2.concatTwoStrings(content, "\n");
            ((CardHolder) holder).discountText.setText(ResourceProvider.getInstance().getFormattedString(R.string.bag_goods_discount_tip, content));
        }
        ((CardHolder) holder).nameText.setText(meldeLor.icon);
        if (bagType == 2 || bagType == 3) {
            ((CardHolder) holder).bgImage.setBackgroundResource(R.drawable.white_shape_radius_10);
            ((CardHolder) holder).nameText.setTextColor(ResourceProvider.getInstance().getColor(R.color.black_181818));
        } else {
            ((CardHolder) holder).bgImage.setBackgroundResource(R.drawable.bg_market_goods_gift);
            ((CardHolder) holder).nameText.setTextColor(ResourceProvider.getInstance().getColor(R.color.color_ff7c008f));
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int type, Context context, String clickId) {
        // Must be assigned before the CardHolder is built, because its constructor passes this
        // field to LinearLayoutManager and LMGoodsGiftAdapter.
        this.context = context;
        View itemView = LayoutInflater.from(context).inflate(R.layout.lm_goods_gift_bag_layout, parent, false);
        itemView.setTag(R.id.card_id, this);
        return new CardHolder(itemView);
    }

    /**
     * Inner class, so the listeners read meldeLor, bagType and context from the card when they
     * fire, not when the holder was built.
     */
    public class CardHolder extends RecyclerView.ViewHolder {

        public TextView coinText;
        public TextView nameText;
        public TextView discountText;
        public RecyclerView goodsList;
        public LMGoodsGiftAdapter adapter;
        public LMCommonImageView bgImage;

        public CardHolder(View itemView) {
            super(itemView);
            goodsList = itemView.findViewById(R.id.ryv_bag_gift_goods);
            coinText = itemView.findViewById(R.id.tv_goods_coin);
            nameText = itemView.findViewById(R.id.tv_gift_bag_name);
            discountText = itemView.findViewById(R.id.tv_discount);
            bgImage = itemView.findViewById(R.id.iv_gift_bag_bg);
            // Nested scrolling is off, so the inner horizontal list does not join an outer
            // parent's nested scroll.
            goodsList.setNestedScrollingEnabled(false);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            goodsList.setLayoutManager(layoutManager);
            goodsList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // Every child gets 8dp on its left. The last entry also gets 8dp on its right,
                    // any other even position gets 4dp, and odd positions get none. With four
                    // entries, positions 0 and 2 get 4dp, 1 gets 0 and 3 gets 8dp.
                    int childPos = parent.getChildLayoutPosition(view);
                    outRect.left = DensityUtil.dpToPx(8.0F);
                    if (meldeLor != null && meldeLor.entries != null) {
                        if (childPos == meldeLor.entries.size() - 1) {
                            outRect.right = DensityUtil.dpToPx(8.0F);
                        } else if (childPos % 2 == 0) {
                            outRect.right = DensityUtil.dpToPx(4.0F);
                        }
                    }
                }
            });
            // With no item animator, the notifyDataSetChanged in bindViewHolder redraws entries
            // without change animations.
            goodsList.setItemAnimator(null);
            // A tap on the nested list that does not move beyond the touch slop counts as a click on the card.
            goodsList.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The down point is stored in card fields and compared with the up point on
                    // ACTION_UP.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = event.getX();
                        downY = event.getY();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        float moveX = downX - event.getX();
                        float moveY = downY - event.getY();
                        // This is the straight-line distance between the down and up points; a 3px
                        // by 4px move is 5px and counts as a tap when the touch slop is at least
                        // 5.
                        double distance = Math.sqrt(moveY * moveY + moveX * moveX);
                        if (distance <= isMove()) {
                            itemView.performClick();
                        }
                    }
                    // Returning false leaves the event with the RecyclerView, so horizontal
                    // scrolling still works alongside the tap detection.
                    return false;
                }
            });

            adapter = new LMGoodsGiftAdapter(context);
            goodsList.setAdapter(adapter);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each of the three bagType values logs its own fixed arguments; any other
                    // value logs nothing but still opens the dialog.
                    if (bagType == 1) {
                        ConfigHelper.logStoreGoodsDetail(4, 4, meldeLor.level, meldeLor.subtitle);
                    } else if (bagType == 2) {
                        ConfigHelper.logStoreGoodsDetail(1, 2, meldeLor.level, meldeLor.subtitle);
                    } else if (bagType == 3) {
                        ConfigHelper.logStoreGoodsDetail(4, 4, meldeLor.level, meldeLor.subtitle);
                    }
                    LMDialogFragmentProxy dialog = new LMBuyGoodGiftDialog(meldeLor, bagType);
                    // The support FragmentManager comes from an AppCompatActivity, so with any
                    // other context the tap only logs.
                    if (context instanceof AppCompatActivity) {
                        dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "");
                    }
                }
            });
        }
    }

    /**
     * Down coordinates of the latest touch on the nested list, written by CardHolder's touch
     * listener.
     */
    public float downX;
    public float downY;

    /**
     * The system touch slop in pixels: the largest movement that still counts as a tap.
     */
    private int isMove() {
        return CommonsSDK.getViewConfiguration().getScaledTouchSlop();
    }
}
