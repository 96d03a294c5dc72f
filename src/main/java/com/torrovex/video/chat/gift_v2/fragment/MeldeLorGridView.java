/*
 * Shows a gift bag as a grid and renders each GiftItem from giftList in one of three cell layouts
 * picked by its status: a danmaku card, a progress card that shows the owned count against the
 * item limit, or a regular gift cell. The adapter reads giftList, theme and handler from the
 * enclosing view on every call, so a caller sets those fields and then notifies the adapter.
 * Partial refreshes arrive as string payloads that update only the countdown, count or grade tag
 * of regular cells. A tap is traced back through the cell's position tag and reported to the
 * registered GiftClickListener together with bagKey.
 */
package com.torrovex.video.chat.gift_v2.fragment;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.jsbridge.CountDownTimer2;

import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.sticker.view.StickersDownloadProgressBar;
import com.app.user.account.AccountManager2;
import com.app.user.view.UserAvartView;
import com.app.view.FrescoImageWarpper;
import com.app.view.LowMemImageView;
import com.torrovex.video.chat.gift_v2.GiftUtils;

import app.user.callbacks.UiHelper;
import app.letter.listener2.LetterViewUtils;
import app.pay.CommonUtils2;
import app.resources.ResourceProvider;
import app.gift2.GiftItem;
import app.gift2.BagItem;
import app.bag2.CountdownItem;

import java.util.List;
import java.util.Objects;

public class MeldeLorGridView extends RecyclerView {
    /**
     * Backing data for the adapter, assigned directly. It is read on every count, type lookup,
     * bind and click, so a null list shows an empty grid.
     */
    public List<GiftItem> giftList;
    /**
     * Created on the constructing thread and passed to the scale animation helper used by selected
     * cells.
     */
    public Handler handler;
    public int numColumns;
    public GiftClickListener clickListener;
    /**
     * A value of 1 gives dark name text in every cell type, and any other value gives white.
     */
    public int theme;
    /**
     * Passed unchanged to the click listener with each tap.
     */
    public String bagKey;
    /**
     * Stored and returned only through its getter and setter; the adapter does not read it.
     */
    public int position;
    public GiftGridAdapter adapter;
    public GridLayoutManager layoutManager;

    public MeldeLorGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeldeLorGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        handler = new Handler();
        numColumns = 4;
        clickListener = null;
        // With no item animator, notified changes redraw in place without the default change
        // animation.
        setItemAnimator(null);
        // The span count starts at 4, and setNumColumns changes it on this same manager later.
        layoutManager = new GridLayoutManager(getContext(), numColumns);
        setLayoutManager(layoutManager);
        adapter = new GiftGridAdapter(context);
        setAdapter(adapter);
    }

    public List<GiftItem> getGiftList() {
        return this.giftList;
    }

    public GridLayoutManager getLayoutManage() {
        return layoutManager;
    }

    /**
     * Changes the live span count, so the grid lays out again with the new number of columns.
     */
    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
        layoutManager.setSpanCount(numColumns);
    }

    /**
     * Counts under 1000 appear as the number itself. Larger counts are divided by 1000 with
     * integer division and given a K suffix, so 1500 and 1999 both show as 1 K. The view argument
     * is only null-checked.
     */
    public static String formatCount(MeldeLorGridView view, int num) {
        Objects.requireNonNull(view);
        return num < 1000 ? CommonUtils2.concatIntString(num, "")
                : CommonUtils2.concatIntString((num / 1000), " K");
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public class GiftGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

        public LayoutInflater inflater;

        @Override
        public int getItemCount() {
            // A null list counts as zero cells, so nothing binds until giftList is set and the
            // adapter is notified.
            return giftList != null ? giftList.size() : 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Returns 5 for the danmaku card when the CountdownItem check accepts the status, 18
            // for the progress card, and 1 for a regular cell. A missing gift also gets 1.
            GiftItem gift = getGift(position);
            if (gift == null) {
                return 1;
            }

            final int status = gift.status;
            if (CountdownItem.isKindThirteenOrTwentyFour(status)) {
                return 5;
            }
            if (status == 18) {
                return 18;
            }
            return 1;//普通道具
        }

        public GiftGridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Each type value maps to its own layout and holder, and both bind methods rely on
            // this pairing through their instanceof checks.
            if (viewType == 5) {
                //弹幕
                View v = inflater.inflate(R.layout.chat_gift_bag_item_danmaku_x4, viewGroup, false);
                DanmakuHolder holder = new DanmakuHolder(v);
                return holder;
            } else if (viewType == 18) {
                View v = inflater.inflate(R.layout.chat_fragment_bag_item_x4, viewGroup, false);
                BagItemHolder holder = new BagItemHolder(v);
                return holder;

            } else {
                //普通道具
                View v = inflater.inflate(R.layout.chat_gift_bag_item_x4, viewGroup, false);
                GiftItemHolder holder = new GiftItemHolder(v);
                return holder;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List<Object> payloads) {
            // Without payloads this falls back to the full bind.
            if (payloads == null || payloads.isEmpty()) {
                onBindViewHolder(viewHolder, position);
                return;
            }

            // Payloads are handled one at a time, so several keys queued for the same cell all
            // apply. Entries that are not strings are skipped.
            for (Object bundle : payloads) {
                if (null == bundle) {
                    continue;
                }

                if (!(bundle instanceof String)) {
                    continue;
                }
                String key = (String) bundle;
                final int itemViewType = getItemViewType(position);
                // Only regular cells react to payloads; a danmaku or progress card that receives
                // one keeps its current content.
                if (itemViewType == 1 && viewHolder instanceof GiftItemHolder) {
                    GiftItemHolder holder = (GiftItemHolder) viewHolder;
                    GiftItem gift = getGift(position);
                    if (gift == null || holder == null) {
                        continue;
                    }
                    // The timestamp is treated as seconds left, and -1 means permanent. For
                    // example, 90000 gives 1500 minutes, 25 hours and 1 day, so the day label is
                    // shown. Anything under 86400 falls through to the clock format.
                    if (TextUtils.equals(key, "refresh_time")) {
                        final long countdown = gift.timestamp;
                        if (countdown == -1L) {
                            holder.countdownText.setText(R.string.gift_bag_permanent);
                        } else {
                            final long m = countdown / 60L;
                            final long h = m / 60L;
                            final long d = h / 24L;
                            if (d > 0) {
                                LetterViewUtils.setTextFromResource(ResourceProvider.getInstance(), R.string.guard_days, new StringBuilder().append(d).append(" "), holder.countdownText);
                            } else {
                                holder.countdownText.setText(CountDownTimer2.formatTime((int) countdown));
                            }
                        }
                    } else if (TextUtils.equals(key, "refresh_count")) {
                        // gift.type serves as the owned count here and in the full bind.
                        holder.countText.setText(formatCount(MeldeLorGridView.this, gift.type));
                    } else if (TextUtils.equals(key, "refresh_grade")) {
                        bindGradeTag(holder, gift);
                    }
                }
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // When the holder or gift is missing, the cell is left as it was, including its click
            // tag from the previous bind.
            if (viewHolder == null) {
                return;
            }

            final GiftItem gift = getGift(position);
            if (gift == null) {
                return;
            }

            final int itemViewType = getItemViewType(position);
            if (itemViewType == 5 && viewHolder instanceof DanmakuHolder) {
                DanmakuHolder holder = (DanmakuHolder) viewHolder;
                // Status 13 shows a built-in background and a fixed free-danmaku name. Other
                // statuses load the image and name from the item.
                if (gift.status == 13) {
                    holder.background.setPlaceholder(R.drawable.bg_danmaku_normal);
                    holder.nameText.setText(R.string.bagproduct_item_freedanmaku);
                } else {
                    holder.background.loadImageWithCallback(gift.item.img, R.drawable.bg_danmaku_normal, null);
                    holder.nameText.setText(gift.item.name);
                }
                if (theme == 1) {
                    holder.nameText.setTextColor(ResourceProvider.getInstance().getColor(R.color.black_181818));
                } else {
                    holder.nameText.setTextColor(ResourceProvider.getInstance().getColor(R.color.white));
                }
                holder.avatar.setClickable(false);
                // The card previews with the signed-in account's own avatar and uses the HIVE
                // scene when the account reports isNft. An empty face loads the default icon
                // instead.
                final String headicon = AccountManager2.INSTANCE.getCurrentAccount().face;
                final boolean isHive = AccountManager2.INSTANCE.getCurrentAccount().isNft();
                // Any exception while loading the avatar is discarded so that the rest of the card
                // still binds.
                try {
                    if (TextUtils.isEmpty(headicon)) {
                        holder.avatar.loadAvatar("", R.drawable.default_icon,
                                isHive ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
                    } else {
                        holder.avatar.loadAvatar(headicon, R.drawable.default_icon,
                                isHive ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
                    }
                } catch (Exception e) {
                }
                holder.countText.setText(formatCount(MeldeLorGridView.this, gift.type));

                final long countdown = gift.timestamp;
                if (countdown == -1L) {
                    holder.countdownText.setText(R.string.gift_bag_permanent);
                } else {
                    // Same rule as the refresh_time payload: whole days when at least 86400
                    // seconds remain, otherwise the clock format.
                    final long d = countdown / 86400L;
                    if (d > 0) {
                        LetterViewUtils.setTextFromResource(ResourceProvider.getInstance(), R.string.guard_days, new StringBuilder().append(d).append(" "), holder.countdownText);
                    } else {
                        holder.countdownText.setText(CountDownTimer2.formatTime((int) countdown));
                    }
                }

            } else if (itemViewType == 18 && viewHolder instanceof BagItemHolder) {
                BagItemHolder holder = (BagItemHolder) viewHolder;
                BagItem giftInfo = gift.item;
                // A progress card with no item keeps what the recycled view showed, apart from the
                // click tag set at the end.
                if (giftInfo != null) {
                    holder.giftImage.loadImageWithCallback(giftInfo.pieceImg, 0, null);
                    // The image is fully opaque once the owned count reaches the item limit and
                    // half transparent before that, so 3 of 5 is dimmed and 5 of 5 is not. The
                    // text shows count/limit, and the bar uses the limit as its max and the count
                    // as its progress.
                    if (gift.type >= gift.item.limit) {
                        holder.giftImage.setAlpha(1f);
                    } else {
                        holder.giftImage.setAlpha(0.5f);
                    }
                    holder.giftImage.setTag(gift);
                    holder.nameText.setText(gift.item.giftName);

                    UiHelper.appendIntSetText(new StringBuilder().append(formatCount(MeldeLorGridView.this, gift.type)).append("/"), gift.item.limit, holder.progressText);

                    holder.progressBar.setMax(gift.item.limit);
                    holder.progressBar.setProgress(gift.type);

                    if (theme == 1) {
                        holder.nameText.setTextColor(ResourceProvider.getInstance().getColor(R.color.black_181818));
                    } else {
                        holder.nameText.setTextColor(ResourceProvider.getInstance().getColor(R.color.white));
                    }
                    final long countdown = gift.timestamp;
                    if (countdown == -1L) {
                        holder.countdownText.setText(R.string.gift_bag_permanent);
                    } else {
                        final long d = countdown / 86400L;
                        if (d > 0) {
                            LetterViewUtils.setTextFromResource(ResourceProvider.getInstance(), R.string.guard_days, new StringBuilder().append(d).append(" "), holder.countdownText);
                        } else {
                            holder.countdownText.setText(CountDownTimer2.formatTime((int) countdown));
                        }
                    }
                }

            } else if (viewHolder instanceof GiftItemHolder) {
                GiftItemHolder holder = (GiftItemHolder) viewHolder;
                BagItem giftInfo = gift.item;
                if (giftInfo != null) {
                    // The recycled cell is reset first: its animation is cleared, the static image
                    // is shown and the webp preview is hidden, so a cell that was selected earlier
                    // does not keep its effect.
                    holder.giftImage.setClickable(false);
                    holder.giftImage.clearAnimation();
                    holder.giftImage.loadImage(giftInfo.img, 0);
                    holder.giftImage.setTag(gift);
                    holder.giftImage.setVisibility(View.VISIBLE);
                    holder.giftWebpImage.setVisibility(View.GONE);

                    // Status 2 hides the name when CommonsSDK reports giveaway names as hidden.
                    // bindGradeTag, called later, sets this view's visibility again from the
                    // download progress.
                    if (gift.status == 2) {
                        holder.itemText.setText(giftInfo.name);
                        if (CommonsSDK.isGiveawayNameHidden()) {
                            holder.itemText.setVisibility(View.GONE);
                        }
                    } else if (gift.status == 25) {
                        holder.itemText.setText(giftInfo.name);
                    } else {
                        holder.itemText.setText(giftInfo.name);
                    }

                    if (theme == 1) {
                        holder.itemText.setTextColor(ResourceProvider.getInstance().getColor(R.color.black_181818));
                    } else {
                        holder.itemText.setTextColor(ResourceProvider.getInstance().getColor(R.color.white));
                    }
                    holder.countText.setText(formatCount(MeldeLorGridView.this, gift.type));

                    final long countdown = gift.timestamp;
                    if (countdown == -1L) {
                        holder.countdownText.setText(R.string.gift_bag_permanent);
                    } else {
                        final long d = countdown / 86400L;
                        if (d > 0) {
                            LetterViewUtils.setTextFromResource(ResourceProvider.getInstance(), R.string.guard_days, new StringBuilder().append(d).append(" "), holder.countdownText);
                        } else {
                            holder.countdownText.setText(CountDownTimer2.formatTime((int) countdown));
                        }
                    }

                    int kind = giftInfo.effect;
                    // A selected cell gets a background chosen by whether the account connection
                    // is active. The hidden flag makes the scale animation play once and is then
                    // cleared. Later binds fall back to the effect kind: 1 repeats the scale
                    // animation and 2 also shows the webp preview.
                    if (gift.selected) {
                        if (AccountManager2.INSTANCE.getConnection().isActive()) {
                            holder.tagContent.setBackgroundResource(R.drawable.chat_gift_artifact_selected_bg);
                        } else {
                            holder.tagContent.setBackgroundResource(R.drawable.live_gift_bag_bg_selected);
                        }
                        if (gift.hidden) {
                            gift.hidden = false;
                            GiftUtils.playScaleAnimation(holder.giftImage, handler);
                        } else {
                            if (kind == 1) {
                                GiftUtils.playScaleAnimation(holder.giftImage, handler);
                            } else if (kind == 2) {
                                holder.giftWebpImage.setVisibility(View.VISIBLE);
                                holder.giftWebpImage.loadImage(giftInfo.previewUrl, 0);
                            }
                        }
                    } else {
                        holder.tagContent.setBackgroundResource(R.drawable.live_gift_bag_bg_unselected);
                    }

                    bindGradeTag(holder, gift);
                }
            }
            // The position is recorded at bind time and read back by onClick, so it reflects the
            // latest bind.
            viewHolder.itemView.setTag(position);
            viewHolder.itemView.setOnClickListener(this);

        }

        /**
         * Only the right tag is used. Both tags are hidden and their animations cleared first, so
         * a recycled cell starts blank.
         */
        public final void bindGradeTag(GiftItemHolder holder, GiftItem gift) {
            holder.gradeLeftText.setVisibility(GONE);
            holder.gradeLeftText.clearAnimation();
            holder.gradeRightText.setVisibility(GONE);
            holder.gradeRightText.clearAnimation();
            TextView gradeTagView = holder.gradeRightText;
            if (gift.selected) {
                if (AccountManager2.INSTANCE.getConnection().isActive()) {
                    gradeTagView.setBackgroundResource(R.drawable.gift_grade_tag_artifact_bg_right);
                }
                gradeTagView.setVisibility(VISIBLE);
                // Shows X followed by the chosen send count when the gift is grade-eligible and a
                // count exists, and X1 otherwise.
                if (GiftUtils.isGradeEligible(gift.gift) && gift.sendNum != null) {
                    UiHelper.appendIntSetText(CommonUtils2.newBuilderWith("X"), gift.sendNum.count, gradeTagView);
                } else {
                    gradeTagView.setText("X1");
                }
            } else {
                gradeTagView.setVisibility(GONE);
            }

            // A progress of -1 or 100 means no download is running, so the name is shown. Any
            // other value hides the name while keeping its space and shows the bar as a fraction;
            // for example, 40 becomes 0.4.
            final int progress = gift.gift.downloadProgress;
            if (progress == -1 || progress == 100) {
                holder.itemText.setVisibility(VISIBLE);
                holder.progressBar.setVisibility(GONE);
            } else {
                holder.itemText.setVisibility(INVISIBLE);
                holder.progressBar.setProgress(progress * 1f / 100);
                holder.progressBar.setVisibility(VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            // Ignores views without an integer tag and positions past the current end of the list,
            // which can occur if the list shrank after the cell was bound.
            if (v.getTag() != null && (v.getTag() instanceof Integer)) {
                int position = (Integer) v.getTag();
                if (giftList != null && position < giftList.size()) {
                    GiftItem gift = giftList.get(position);
                    try {
                        // The listener receives flag 0, an event holding the tapped gift and its
                        // position, and bagKey. Any exception it throws is discarded.
                        if (clickListener != null) {
                            GiftClickEvent event = new GiftClickEvent(gift);
                            event.position = position;
                            clickListener.onGiftClick(0, event, bagKey);
                        }
                    } catch (Exception ex) {
                    }
                }
            }
        }

        public GiftItem getGift(int position) {
            // Returns null for a null list or a position past the end.
            if (giftList != null && giftList.size() > position)
                return giftList.get(position);
            return null;
        }
    }

    /**
     * Views of the regular cell layout, looked up once when the holder is created.
     */
    public static class GiftItemHolder extends RecyclerView.ViewHolder {
        public View tagContent;
        public FrescoImageWarpper giftImage;
        public FrescoImageWarpper giftWebpImage;
        public TextView itemText;
        public TextView countText;
        public TextView countdownText;
        public TextView gradeLeftText;
        public TextView gradeRightText;
        public StickersDownloadProgressBar progressBar;

        public GiftItemHolder(View itemView) {
            super(itemView);

            tagContent = itemView.findViewById(R.id.gift_tag_content);
            giftImage = itemView.findViewById(R.id.gift_item);
            giftWebpImage = itemView.findViewById(R.id.gift_item_webp);
            itemText = itemView.findViewById(R.id.gift_item_text);
            countdownText = itemView.findViewById(R.id.tv_gift_count_down);
            countText = itemView.findViewById(R.id.gift_cnt);
            gradeLeftText = itemView.findViewById(R.id.grade_tag_view_left);
            gradeRightText = itemView.findViewById(R.id.grade_tag_view_right);
            progressBar = itemView.findViewById(R.id.gift_progress);
        }
    }

    /**
     * Receives taps from every cell that completes a bind, since each such cell gets the adapter
     * as its click listener.
     */
    public interface GiftClickListener {
        void onGiftClick(int flag, GiftClickEvent event, String bagKey);
    }

    /**
     * The position field is filled in by onClick after construction.
     */
    public static class GiftClickEvent {
        public GiftItem gift;
        public int position;

        public GiftClickEvent(GiftItem g) {
            gift = g;
        }
    }


    /**
     * Views of the progress card layout, looked up once per holder.
     */
    public static class BagItemHolder extends RecyclerView.ViewHolder {
        public View tagContent;
        public LowMemImageView giftImage;
        public TextView countdownText;
        public TextView nameText;
        public ProgressBar progressBar;
        public TextView progressText;

        public BagItemHolder(View itemView) {
            super(itemView);

            tagContent = itemView.findViewById(R.id.gift_tag_content);
            giftImage = itemView.findViewById(R.id.img_gift);
            countdownText = itemView.findViewById(R.id.tv_gift_count_down);
            nameText = itemView.findViewById(R.id.tv_name);
            progressText = itemView.findViewById(R.id.txt_progress);
            progressBar = itemView.findViewById(R.id.progress_count);
        }
    }

    /**
     * Views of the danmaku card layout, looked up once per holder.
     */
    public static class DanmakuHolder extends RecyclerView.ViewHolder {
        public View tagContent;
        public LowMemImageView background;
        public UserAvartView avatar;
        public TextView nameText;
        public TextView countText;
        public TextView countdownText;

        public DanmakuHolder(View itemView) {
            super(itemView);
            tagContent = itemView.findViewById(R.id.gift_tag_content);
            background = itemView.findViewById(R.id.danmaku_bg);
            avatar = itemView.findViewById(R.id.iv_head);
            nameText = itemView.findViewById(R.id.tv_name);
            countdownText = itemView.findViewById(R.id.tv_countdown);
            countText = itemView.findViewById(R.id.danmaku_cnt);
        }
    }
}
