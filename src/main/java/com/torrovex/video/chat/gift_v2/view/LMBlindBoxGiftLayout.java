/*
 * Shows a blind box gift's tip banner and a horizontal strip of its prize images, and keeps the
 * strip moving by rotating its items every two seconds while they overflow the visible width.
 * setData binds a gift, shares its prize list with the adapter and starts the rotation task on a
 * main-thread Handler. Detaching from the window stops that task, and becoming visible in the
 * window posts it again. The list held in giftList, adapter.items and the gift's prizePool is one
 * object, so each rotation reorders the gift's own prize pool. Taps on the whole layout, the arrow
 * or any prize item all call the same BlindBoxClickListener.
 */
package com.torrovex.video.chat.gift_v2.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;
import app.callback.MediaUtils;
import app.context.AppState;
import app.gift.QuadeLioModel;
import app.gift2.GiftInfo;
import app.gift2.GiftItem;
import app.gift2.PrizeItem;
import app.pay.CommonUtils2;

import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.view.LMCommonImageView;

import java.util.List;

public class LMBlindBoxGiftLayout extends ConstraintLayout implements View.OnClickListener{
    public LMCommonImageView bannerImage;
    public GiftInfo blindBoxGift;
    public RecyclerView recyclerView;
    /**
     * Once setData has run, this is the same list object as blindBoxGift.prizePool and
     * adapter.items; scrollTask mutates it in place.
     */
    public List<PrizeItem> giftList;
    public BlindBoxAdapter adapter;
    public BlindBoxClickListener listener;
    public LMCommonImageView arrowImage;
    public LinearLayoutManager layoutManager;
    /**
     * Main-looper handler, so scrollTask always runs on the UI thread, where the RecyclerView may
     * be touched.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs one rotation step and reschedules itself after 2000 ms, but only while the last item is
     * not fully visible. Once all items fit, it stops posting itself until setData or a visibility
     * change posts it again.
     */
    public Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            boolean canScroll = false;
            RecyclerView view = recyclerView;
            if (view != null) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
                RecyclerView.Adapter adapter = view.getAdapter();
                if (layoutManager != null && adapter != null) {
                    int pos = layoutManager.findLastCompletelyVisibleItemPosition();
                    // Example: with four prizes and three fully shown, the last fully visible
                    // position is 2, which is below 3, so the strip still has hidden items and may
                    // rotate.
                    if (pos < adapter.getItemCount() - 1) {
                        canScroll = true;
                    }
                }
            }
            if (canScroll) {
                if(adapter != null && null!= recyclerView && null != giftList) {
                    RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
                    // A step is skipped while the previous removal animation is still running, yet
                    // the task is still rescheduled below, so rotation resumes on the next tick.
                    if (null != animator && !animator.isRunning()) {
                        if (giftList != null && giftList.size() > 1) {
                            if (layoutManager != null && layoutManager.getChildCount() > 0) {
                                // The leftmost child gets the scale-in animation as it is moved
                                // out.
                                final View firstView = layoutManager.getChildAt(0);
                                if (firstView != null) {
                                    firstView.clearAnimation();
                                    Animation anim = AnimationUtils.loadAnimation(AppState.application, R.anim.scale_in_new);
                                    firstView.startAnimation(anim);
                                }
                            }
                            // move the first item to the end to rotate the list
                            PrizeItem item = giftList.remove(0);
                            giftList.add(item);
                            // Notifying a removal at 0 lets the item animator slide the strip
                            // left. The range change then rebinds the remaining positions so the
                            // moved item appears at the end, turning A, B, C, D into B, C, D, A.
                            adapter.notifyItemRemoved(0);
                            adapter.notifyItemRangeChanged(0, giftList.size() - 1);
                        }
                    }
                }
                // Clearing every pending message first leaves a single pending run of this task,
                // even if it had been posted more than once.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(this, 2000);
            }
        }
    };

    public LMBlindBoxGiftLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LMBlindBoxGiftLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.layout_blindbox_tips, this);

        bannerImage = findViewById(R.id.lm_bind_image_banner);
        recyclerView = (RecyclerView) findViewById(R.id.rv_near_intersted_user);
        arrowImage = (LMCommonImageView) findViewById(R.id.gift_blindbox_arrow);
        // Horizontal orientation gives the side-scrolling strip that scrollTask rotates.
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        // The short 100 ms remove animation lets each rotation finish well inside the 2000 ms
        // tick.
        itemAnimator.setRemoveDuration(100);
        recyclerView.setItemAnimator(itemAnimator);
        adapter = new BlindBoxAdapter();
        recyclerView.setAdapter(adapter);
        arrowImage.setOnClickListener(this);
        // A tap anywhere on the layout reports the same blind box click as the arrow and the
        // items.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onBlindBoxClick();
                }
            }
        });
    }

    public void setData(QuadeLioModel.PanelHost gift){
        // Calls that CommonsSDK.isRapidClick flags are dropped entirely, including the
        // rescheduling at the end.
        if (CommonsSDK.isRapidClick()) {
            return;
        }

        GiftInfo blindGift = null;
        // Anything that is not a GiftInfo is cast to GiftItem and its wrapped gift used; any other
        // PanelHost type would throw ClassCastException.
        if(gift instanceof GiftInfo){
            blindGift = (GiftInfo) gift;
        }else{
            blindGift = ((GiftItem) gift).gift;
        }

        if(blindGift != null){
            // Re-selecting the gift already shown returns before any rebinding or restart, so the
            // strip keeps its current order and running loop.
            if(this.blindBoxGift != null && this.blindBoxGift.giftId.equals(blindGift.giftId))
                return;

            this.blindBoxGift = blindGift;
            this.bannerImage.displayImage(this.blindBoxGift.tipBannerUrl, -1, null);
            giftList = this.blindBoxGift.prizePool;
            adapter.items = giftList;
            adapter.notifyDataSetChanged();

            if(!TextUtils.isEmpty(this.blindBoxGift.tipBackgroundColor)){
                // Colors without a leading # get one prepended, so FF3366 and #FF3366 parse the
                // same; a value that cannot be parsed falls back to the given default.
                if(this.blindBoxGift.tipBackgroundColor.startsWith("#")){
                    int color = MediaUtils.parseColorOrDefault(this.blindBoxGift.tipBackgroundColor, R.color.transparent);
                    this.setBackgroundColor(color);
                }else{
                    int color = MediaUtils.parseColorOrDefault(CommonUtils2.newBuilderWith("#").append(this.blindBoxGift.tipBackgroundColor).toString(), R.color.transparent);
                    this.setBackgroundColor(color);
                }
            }

        }

        handler.removeCallbacksAndMessages(scrollTask);
        // An empty or missing prize list hides the strip and posts nothing; otherwise the task is
        // posted and runs its first step on the next main-loop pass.
        if(this.giftList != null && this.giftList.size() > 0){
            this.recyclerView.setVisibility(View.VISIBLE);
            handler.post(scrollTask);
        }else{
            this.recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.gift_blindbox_arrow){
            if (null != listener) {
                listener.onBlindBoxClick();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping all pending messages ends the rotation loop, so the message queue no longer
        // holds scrollTask after this view leaves the window.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        // With prizes present, turning VISIBLE posts the task again so the strip resumes rotating.
        if (giftList != null && giftList.size() != 0) {
            if (visibility != View.GONE && visibility != View.INVISIBLE) {
                if (visibility == View.VISIBLE) {
                    handler.removeCallbacksAndMessages(scrollTask);
                    handler.post(scrollTask);
                }
            } else {
                handler.removeCallbacksAndMessages(scrollTask);
            }
            super.onWindowVisibilityChanged(visibility);
        }
    }

    public class BlindBoxAdapter extends RecyclerView.Adapter {
        public List<PrizeItem> items;

        public class BlindBoxViewHolder extends RecyclerView.ViewHolder {
            public final LMCommonImageView headImage;

            public BlindBoxViewHolder(@NonNull View itemView) {
                super(itemView);
                headImage = (LMCommonImageView) itemView.findViewById(R.id.ri_head);
            }
        }

        @Override
        public int getItemCount() {
            // An adapter with no list reports zero items, so the RecyclerView can be attached
            // before setData runs.
            if(items == null){
                return 0;
            }

            return items.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater li = LayoutInflater.from(parent.getContext());
            View view = li.inflate(R.layout.layout_blindbox_item, parent, false);
            return new BlindBoxViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BlindBoxViewHolder userItemHolder  = (BlindBoxViewHolder) holder;
            final PrizeItem prizeItem = items.get(position);
            // Each bind forces the item visible and reloads its prize image.
            userItemHolder.itemView.setVisibility(VISIBLE);
            userItemHolder.headImage.displayImage(prizeItem.imageUrl, 0, null);
            // Item taps go to the same outer listener as the layout and arrow, so the listener is
            // not told which prize was tapped.
            userItemHolder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onBlindBoxClick();
                    }
                }
            });
        }
    }

    public interface BlindBoxClickListener {
        void onBlindBoxClick();
    }

    public void setOnGiftBlindBoxLayoutListener(BlindBoxClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (recyclerView != null) {
            if (recyclerView.getLayoutParams() instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) recyclerView.getLayoutParams();
                // The strip's start margin is 140 dp in landscape and 80 dp otherwise, converted
                // to pixels for the current density.
                int mStart = Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation ? DensityUtil.dp2px(140.0f) : DensityUtil.dp2px(80.0f);
                lp.setMarginStart(mStart);
                recyclerView.setLayoutParams(lp);
                recyclerView.requestLayout();
            }
        }
    }
}
