/*
 * Header board for the world list, made of a ViewFlipper of labels naming each ranking period and
 * three AutoFlipperAvatar slots. The slots are filled from the SectionGroups named receiver,
 * sender and recharge. setData builds the labels, routes each group to its slot and installs a
 * FlipTimer listener that advances all four flippers together every three seconds. The timer
 * starts on setData, on attach and on becoming visible, and stops on detach or when the view or
 * its window is hidden. The running flag keeps a second start from posting a second tick.
 */
package com.app.user.World.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback.DensityUtil;

import com.app.livesdk.R;

import app.global.main.ListResult;
import app.global.main.SectionGroup;
import app.resources.ResourceProvider;

import java.util.ArrayList;
import java.util.List;

//世界头部
public class WorldBoardView extends FrameLayout {
    /**
     * init fixes the slot order as 0 diamond, 1 gift, 2 recharge, and setFlipperData fills the
     * slots from receiver, sender and recharge groups in that same order.
     */
    public AutoFlipperAvatar avatarViews[] = new AutoFlipperAvatar[3];
    public ViewFlipper flipper;
    public Context context;

    /**
     * Shared with BoardFlipListener; startFlip and stopFlip change it only inside blocks
     * synchronized on it.
     */
    public FlipTimer flipTimer = new FlipTimer();

    public WorldBoardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WorldBoardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_world_board, this);
        //title
        TextView title = findViewById(R.id.world_board_title);
        //flipper
        flipper = findViewById(R.id.world_board_flipper);
        avatarViews[0] = findViewById(R.id.world_diamond_flipper);
        avatarViews[1] = findViewById(R.id.world_gift_flipper);
        avatarViews[2] = findViewById(R.id.world_recharge_flipper);
    }

    public void setData(List<ListResult> data) {
        // All three slots and the label flipper must exist; otherwise setData returns before the
        // timer listener is installed.
        if (avatarViews[0] == null || avatarViews[1] == null || avatarViews[2] == null || flipper == null) {
            return;
        }

        // A null or empty list keeps the old labels and slot data, but the listener is still
        // installed and flipping still starts.
        if (data != null && data.size() > 0) {
            flipper.removeAllViews();
            for (int i = 0; i < data.size(); i++) {
                TextView view = new TextView(context);
                view.setTextSize(10);
                view.setTextColor(Color.parseColor("#414141"));
                view.setBackgroundResource(R.drawable.bg_world_board_cycle);
                view.setGravity(Gravity.CENTER_HORIZONTAL);
                view.setPadding(DensityUtil.dp2px(5), DensityUtil.dp2px(2), DensityUtil.dp2px(5), DensityUtil.dp2px(2));

                //1，代表总榜，2，代表月榜，3代表周榜，4代表日榜
                int rank = data.get(i).status;
                // A status outside 1 to 4 gives an empty label, so every result still adds exactly
                // one label.
                String s = "";
                if (rank == 1) {
                    s = ResourceProvider.getInstance().getString(R.string.world_rank_total);
                } else if (rank == 2) {
                    s = ResourceProvider.getInstance().getString(R.string.world_rank_month);
                } else if (rank == 3) {
                    s = ResourceProvider.getInstance().getString(R.string.world_rank_week);
                } else if (rank == 4) {
                    s = ResourceProvider.getInstance().getString(R.string.world_rank_day);
                }
                view.setText(s);

                flipper.addView(view);
            }

            // Labels and avatar pages come from the same list so they can advance in step. A
            // result with fewer than three groups still gets a label but adds no avatar pages, so
            // the counts can differ.
            setFlipperData(data);
        }

        // Each call installs a new listener in place of the old one, so repeated setData calls
        // still drive a single tick.
        flipTimer.listener = new BoardFlipListener(this);
        startFlip();
    }

    private void setFlipperData(List<ListResult> results) {
        List<SectionGroup> avatar1 = new ArrayList<>();
        List<SectionGroup> avatar2 = new ArrayList<>();
        List<SectionGroup> avatar3 = new ArrayList<>();
        for (int i = 0; i < results.size(); i++) {
            List<SectionGroup> groups = results.get(i).groups;
            // Results with null groups or fewer than three groups add nothing to any slot.
            if (groups == null || groups.size() < 3) {
                continue;
            }

            // Groups are routed by name. For example, a result whose groups are sender, receiver
            // and recharge adds one page to each slot, and groups with other names are dropped.
            for (int k = 0; k < groups.size(); k++) {
                SectionGroup group = groups.get(k);
                if (group == null) {
                    continue;
                }
                if (TextUtils.equals(group.name, "sender")) { //坑位为Gifter
                    avatar2.add(group);
                } else if (TextUtils.equals(group.name, "receiver")) { //坑位为receiver
                    avatar1.add(group);
                } else if (TextUtils.equals(group.name, "recharge")) { //坑位为充值榜
                    avatar3.add(group);
                }
            }
        }

        // Each slot gets its list even when empty, and AutoFlipperAvatar then keeps its earlier
        // pages.
        avatarViews[0].setData(avatar1);
        avatarViews[1].setData(avatar2);
        avatarViews[2].setData(avatar3);
    }

    public void startFlip() {
        if (flipTimer != null) {
            // The unlocked check skips everything when a tick is already running; inside the lock
            // only the handler is checked again.
            boolean working = flipTimer.handler != null && flipTimer.running ? true : false;
            if (!working) {
                synchronized (flipTimer) {
                    if (flipTimer.handler != null) {
                        // The first tick comes 3000 ms after start, and tickTask keeps reposting
                        // itself while a listener is set.
                        flipTimer.handler.postDelayed(flipTimer.tickTask, 3000);
                        flipTimer.running = true;
                    }
                }
            }
        }

    }

    public void stopFlip() {
        if (flipTimer != null) {
            synchronized (flipTimer) {
                if (flipTimer.handler != null) {
                    // Clearing every callback and message drops the pending tick, so flipping
                    // stays stopped until startFlip runs again.
                    flipTimer.handler.removeCallbacksAndMessages(null);
                    flipTimer.running = false;
                }
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the tick when the view returns to a window after onDetachedFromWindow stopped
        // it.
        startFlip();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopFlip();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        // GONE and INVISIBLE stop the tick and VISIBLE restarts it. This also runs when an
        // ancestor's visibility changes, with that ancestor passed as changedView.
        switch (visibility) {
            case View.GONE:
            case View.INVISIBLE:
                stopFlip();
                break;

            case View.VISIBLE:
                startFlip();
                break;

            default:
                break;
        }
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        // Window visibility follows the same rule, so flipping halts while the whole window is
        // hidden.
        switch (visibility) {
            case View.GONE:
            case View.INVISIBLE:
                stopFlip();
                break;

            case View.VISIBLE:
                startFlip();
                break;
        }
        super.onWindowVisibilityChanged(visibility);
    }

    class BoardFlipListener implements FlipTimer.FlipListener {
        private WorldBoardView owner;

        BoardFlipListener(WorldBoardView owner) {
            this.owner = owner;
        }

        @Override
        public void onTimer() {
            // Checks the same views setData requires, so a board with a missing slot or flipper
            // never flips.
            if (owner.avatarViews[0] == null || owner.avatarViews[1] == null || owner.avatarViews[2] == null || owner.flipper == null) {
                return;
            }

            // All four flippers advance on the same tick, so the period label stays lined up with
            // the avatar pages when their page counts match.
            owner.avatarViews[0].flipNext();
            owner.avatarViews[1].flipNext();
            owner.avatarViews[2].flipNext();
            owner.flipper.showNext();
        }
    }
}
