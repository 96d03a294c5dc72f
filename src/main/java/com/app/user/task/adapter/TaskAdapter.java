/*
 * Builds the task list. Each TaskItem's type picks one of four row holders (single task,
 * daily-star header, horizontal watch-live group, seven-day check-in card), and each holder's bind
 * draws its item and wires its clicks. When displayMode is 3, rows get a transparent background
 * with light text; any other mode gives a white background with dark text. Replies to claims and
 * check-ins arrive through ResultCallbacks and are posted to the shared handler before views or
 * items change. Claiming a type 5, 6 or 7 task removes it from the shared items list, and listener
 * hears about every claim refresh.
 */
package com.app.user.task.adapter;

import de.greenrobot.event.EventBus;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ResultCallback;

import app.bonus.IntPair;

import com.app.common.http.HttpManager;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.user.account.EditAttribActivity;
import com.app.user.account.social.view.activity.SnsConnectActivity;
import com.app.user.checkin.view.CheckCard;
import com.app.user.login.view.dialog.LoginGuideDialog;
import com.app.view.LowMemImageView;
import com.torrovex.video.chat.activity.IMStateMachine;
import com.torrovex.video.chat.activity.LiveRecyclerView;

import java.util.ArrayList;
import java.util.Objects;

import app.jsbridge.AppNavigator;

import app.resources.ResourceProvider;

import app.config3.GiftServiceHolder;
import app.config3.SharedHolder;

import app.checkin.ui.CheckInRewardListItem;
import app.checkin.ui.TaskGroup;
import app.checkin.ui.TaskItem;

import app.task.request.TaskDoneRequest;

import app.letter.listener2.LetterViewUtils;

import app.chat.media.ToastUtil;

public class TaskAdapter extends RecyclerView.Adapter{

    /**
     * Used for inflating, toasts and opening screens. isContextAlive treats any non-Activity
     * context as dead, which makes check-in taps do nothing.
     */
    public Context context;
    /**
     * Kept by reference, not copied. refreshAfterClaim removes entries from it directly, so the
     * caller's list changes too.
     */
    public ArrayList<TaskItem> items;
    /**
     * Every network reply is posted here before it touches views or items. It is also handed to
     * each WatchListAdapter.
     */
    public Handler handler;
    public TaskCallback callback;
    /**
     * Receives clicks on the daily header's more icon. It is read at click time and skipped when
     * null.
     */
    public View.OnClickListener itemClickListener;
    /**
     * Told after each claim refresh, and copied into every WatchListAdapter built while binding.
     */
    public ItemActionListener listener;

    /**
     * 3 selects the transparent, light-text styling in every holder. 2 makes a tap on a type 3
     * task post a reload event instead of showing a toast.
     */
    public int displayMode;

    public TaskAdapter(Context context, ArrayList<TaskItem> items, int displayMode, Handler h, TaskCallback callback) {
        this.items = items;
        this.context = context;
        this.displayMode = displayMode;
        this.handler = h;
        this.callback = callback;
    }

    /**
     * True only for an Activity context that is neither finishing nor destroyed. An application or
     * other non-Activity context always gives false.
     */
    public static boolean isContextAlive(TaskAdapter adapter) {
        Context context = adapter.context;
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            return true;
        }
        return false;
    }


    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    /**
     * Maps item type to view type: 8 to 6 (check-in card), 2 to 4 (watch group), 99 to 3 (daily
     * header), and everything else to 1. For example, a type 5 task gets view type 1. A position
     * outside items throws.
     */
    @Override
    public int getItemViewType(int position) {
        TaskItem taskItem = items.get(position);

        switch (taskItem.type) {
            case 8:
                return 6;
            case 2:
                return 4;
            case 99:
                return 3;
            default:
                return 1;
        }
    }

    /**
     * Every holder made by onCreateViewHolder extends BaseViewHolder, so this cast holds, and
     * drawing is left to the holder's bind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        baseViewHolder.bind(items.get(position), position);
    }

    /**
     * View types 2 and 5, and any unknown value, yield null. getItemViewType never returns them,
     * so they are never requested.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                viewHolder = new NormalViewHolder(LayoutInflater.from(context).inflate(R.layout.fra_task_normal_item, parent, false));
                break;
            case 2:
                break;
            case 3:
                viewHolder = new DailyDescViewHolder(LayoutInflater.from(context).inflate(R.layout.fra_task_daily_item, parent, false));
                break;
            case 4:
                viewHolder = new WatchListViewHolder(LayoutInflater.from(context).inflate(R.layout.fra_task_watchlive_item, parent, false));
                break;
            case 5:
                break;
            case 6:
                viewHolder = new CheckInBigViewHolder(LayoutInflater.from(context).inflate(R.layout.fra_task_checkin_big_item, parent, false));
                break;
        }

        return viewHolder;
    }

    public interface ItemActionListener {
        /** A task's state changed (claimed, progressed); the list redraws. */
        void onDataChanged();
    }

    /**
     * Row for a single task. It is also the row's click listener, and claim replies are applied
     * through it.
     */
    public class NormalViewHolder extends BaseViewHolder implements View.OnClickListener {
        public View rootView;
        public TextView titleView;
        public TextView descView;
        public TextView achieveView;
        public TextView actionButton;
        public View shareButtonLayout;
        public TaskItem task;
        public int position;

        public NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            titleView = itemView.findViewById(R.id.tv_share_title);
            descView = itemView.findViewById(R.id.tv_share_desc);
            achieveView = itemView.findViewById(R.id.tv_share_achieve);
            actionButton = itemView.findViewById(R.id.tv_share_btn);
            shareButtonLayout = itemView.findViewById(R.id.rl_share_btn);
            View divider = itemView.findViewById(R.id.line);

            // Colors are set only when the holder is created, so a holder keeps the styling of the
            // displayMode it was built with.
            if (displayMode == 3) {
                itemView.setBackgroundColor(0);
                titleView.setTextColor(0xFFFFFFFF);
                descView.setTextColor(0x99ffffff);
                divider.setBackgroundColor(0x3dffffff);
            } else {
                itemView.setBackgroundColor(0xFFFFFFFF);
                titleView.setTextColor(0xFF333333);
                descView.setTextColor(0x99333333);
                divider.setBackgroundColor(0xffe0e0e0);
            }

        }

        /**
         * The title is the type's string plus the progress, so progress 2 of total 5 adds "(2/5)".
         * A type other than 3, 5, 6 or 7 keeps whatever texts the recycled row last showed.
         */
        @Override
        public void bind(TaskItem taskItem, int position) {
            task = taskItem;
            this.position = position;
            rootView.setOnClickListener(this);

            String progressStr = String.format("(%d/%d)", task.progress, task.total);
            switch (task.type) {
                case 3: {
                    titleView.setText(ResourceProvider.getInstance().getString(R.string.task_share_broadcasts_title) + progressStr);
                    descView.setText("");
                    actionButton.setText(R.string.task_share_broadcasts_share);
                    break;
                }
                case 5: {
                    titleView.setText(ResourceProvider.getInstance().getString(R.string.task_complete_profile_title) + progressStr);
                    descView.setText(R.string.task_complete_profile_desc);
                    actionButton.setText(R.string.task_complete_profile_edit);
                    break;
                }
                case 6: {
                    titleView.setText(ResourceProvider.getInstance().getString(R.string.task_connect_sns_title) + progressStr);
                    descView.setText(R.string.task_connect_sns_desc);
                    actionButton.setText(R.string.task_connect_sns_connect);
                    break;
                }
                case 7: {
                    titleView.setText(ResourceProvider.getInstance().getString(R.string.task_connect_email_title) + progressStr);
                    descView.setText(R.string.task_connect_email_desc);
                    actionButton.setText(R.string.task_connect_sns_connect);
                    break;
                }
            }

            // Only states 0, 2 and 3 change the button area. Any other state keeps the visibility
            // left by the row's previous binding.
            if (task.state == 0) {
                shareButtonLayout.setVisibility(View.VISIBLE);
                achieveView.setVisibility(View.GONE);
            }

            if (task.state == 2) {
                shareButtonLayout.setVisibility(View.GONE);
                achieveView.setVisibility(View.VISIBLE);
                achieveView.setText(R.string.task_watch_claim);
            }

            if (task.state == 3) {
                shareButtonLayout.setVisibility(View.GONE);
                achieveView.setVisibility(View.VISIBLE);
                achieveView.setText(R.string.task_watch_claimed);
                achieveView.setTextColor(0x4D333333);
                achieveView.setBackgroundResource(R.drawable.bg_btn_receive_gray);
                rootView.setEnabled(false);
                rootView.setClickable(false);
            }
        }

        /**
         * Types 5, 6 and 7 are looked up in items with indexOf and removed, and the removal is
         * announced at the holder's bound position; an index of -1 leaves the list alone. Type 3
         * is redrawn in place. Every type, including others, is then reported to listener when one
         * is set.
         */
        public static void refreshAfterClaim(NormalViewHolder holder) {
            switch (holder.task.type) {
                case 6:
                case 7:
                case 5:
                    // completed one-off tasks leave the list
                    int pos = holder.outerAdapter().items.indexOf(holder.task);
                    if (pos >= 0) {
                        holder.outerAdapter().items.remove(pos);
                        holder.outerAdapter().notifyItemRemoved(holder.position);
                    }
                    break;
                case 3:
                    holder.outerAdapter().notifyItemChanged(holder.position);
                    break;
            }

            if(holder.outerAdapter().listener != null) {
                holder.outerAdapter().listener.onDataChanged();
            }
        }

        /**
         * State 2 means ready to claim: a TaskDoneRequest is sent and its reply is posted to
         * handler. State 3 ignores taps. Any other state starts the task's own action.
         */
        @Override
        public void onClick(View v) {
            if (task.state == 2) {
                // request for claim
                TaskDoneRequest request = new TaskDoneRequest(task.type, new ResultCallback() {
                    @Override
                    public void onResult(final int resultCode, final Object data) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Status 4001 or 4003 changes nothing. 4002 marks the task claimed
                                // without touching the rank. Any other status also marks it
                                // claimed and, when star is non-zero, stores star as the account
                                // rank.
                                if (resultCode == 1 && data != null && data instanceof TaskDoneRequest.TaskDoneResult) {
                                    TaskDoneRequest.TaskDoneResult result = (TaskDoneRequest.TaskDoneResult) data;
                                    if (result.status == 4001 || result.status == 4003) {
                                        return;
                                    } else if (result.status == 4002) {
                                        task.state = 3;
                                        refreshAfterClaim(NormalViewHolder.this);
                                    } else {
                                        if (result.star != 0) {
                                            AccountManager2.INSTANCE.setRank(result.star);
                                        }
                                        task.state = 3;
                                        refreshAfterClaim(NormalViewHolder.this);
                                    }
                                } else {
                                    // A failing code or a null or unexpected payload shows a
                                    // failure toast and leaves the state at 2, so a later tap
                                    // sends the claim again.
                                    ToastUtil.showToastRes(context, R.string.task_star_done_failed, 1000);
                                }
                            }
                        });
                    }
                });
                HttpManager.getInstance().sendMessage(request);
                return;
            }
            if (task.state == 3) {
                // have finished
                return;
            }
            if (v == rootView) {
                switch (task.type) {
                    case 3:
                        if (displayMode == 2) {
                            EventBus.getDefault().post(new IMStateMachine.ReloadEvent());
                        } else {
                            ToastUtil.showToastRes(context, R.string.task_share_toast, 1000);
                        }

                        break;
                    case 5:
                        // With a valid account, the login guide dialog opens instead of the
                        // profile editor, and only when context is an Activity. Either way nothing
                        // else happens on this tap.
                        if (AccountManager2.INSTANCE.hasValidAccount()) {
                            if (context != null && context instanceof Activity) {
                                LoginGuideDialog.launch((Activity) context, "");
                            }
                            return;
                        }

                        // The cast throws if the shared store is not an AppNavigator, and
                        // requireNonNull throws if it is null, both before any screen opens.
                        GiftServiceHolder profileStore = SharedHolder.getInstance().store;
                        Objects.requireNonNull((AppNavigator) profileStore);
                        EditAttribActivity.start(context, 0);

                        break;
                    case 6:
                        GiftServiceHolder snsStore = SharedHolder.getInstance().store;
                        Objects.requireNonNull((AppNavigator) snsStore);
                        // Types 6 and 7 open the same screen and differ only in the source value
                        // passed, 1 or 2.
                        SnsConnectActivity.launchWithSource(context, 1);
                        break;
                    case 7:
                        GiftServiceHolder emailStore = SharedHolder.getInstance().store;
                        Objects.requireNonNull((AppNavigator) emailStore);
                        SnsConnectActivity.launchWithSource(context, 2);
                        break;
                }
            }
        }

        private TaskAdapter outerAdapter() {
            return TaskAdapter.this;
        }
    }

    /**
     * Row showing a TaskGroup's children in a horizontal list.
     */
    public class WatchListViewHolder extends BaseViewHolder {
        public LiveRecyclerView watchList;

        public WatchListViewHolder(@NonNull View itemView) {
            super(itemView);

            watchList = itemView.findViewById(R.id.watch_list);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setAutoMeasureEnabled(false);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            watchList.setLayoutManager(linearLayoutManager);

            TextView titleView = itemView.findViewById(R.id.tv_watch_live_title);
            TextView descView = itemView.findViewById(R.id.tv_watch_live_desc);
            View divider = itemView.findViewById(R.id.line);

            if (displayMode == 3) {
                itemView.setBackgroundColor(0);
                titleView.setTextColor(0xFFFFFFFF);
                descView.setTextColor(0x99ffffff);
                divider.setBackgroundColor(0x3dffffff);
            } else {
                itemView.setBackgroundColor(0xFFFFFFFF);
                titleView.setTextColor(0xFF333333);
                descView.setTextColor(0x99333333);
                divider.setBackgroundColor(0xffe0e0e0);
            }

        }

        /**
         * Builds a new WatchListAdapter from the group's children on every bind. The cast throws
         * if a type 2 item is not a TaskGroup. listener is copied now, so a listener set later
         * reaches only rows bound after it.
         */
        @Override
        public void bind(TaskItem taskItem, int position) {
            TaskGroup taskGroup = (TaskGroup) taskItem;
            WatchListAdapter watchListAdapter = new WatchListAdapter(context, displayMode, taskGroup.children, handler);
            watchListAdapter.listener = listener;
            watchList.setAdapter(watchListAdapter);
        }
    }

    /**
     * Header row showing the current account's star count, with a more icon that forwards to
     * itemClickListener.
     */
    public class DailyDescViewHolder extends BaseViewHolder {
        public TextView starNumView;
        public LowMemImageView moreImage;

        public DailyDescViewHolder(@NonNull View itemView) {
            super(itemView);

            moreImage = itemView.findViewById(R.id.iv_more);
            starNumView = itemView.findViewById(R.id.tv_star_num);

            TextView titleView = itemView.findViewById(R.id.tv_daily_star_task);
            View divider = itemView.findViewById(R.id.line);

            if (displayMode == 3) {
                itemView.setBackgroundColor(0);
                titleView.setTextColor(0xFFFFFFFF);
                divider.setBackgroundColor(0x3dffffff);
            } else {
                itemView.setBackgroundColor(0xFFFFFFFF);
                titleView.setTextColor(0xFF333333);
                divider.setBackgroundColor(0xffe0e0e0);
            }
        }

        @Override
        public void bind(TaskItem taskItem, int position) {

            // The star value is read from the current account on every bind, so a rebind picks up
            // rank changes made by claims.
            LetterViewUtils.appendAndSetText(new StringBuilder(), AccountManager2.INSTANCE.getCurrentAccount().star, "", starNumView);

            // A new listener is set on each bind. It reads itemClickListener when clicked, so a
            // listener assigned after binding still gets clicks.
            moreImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onClick(v);
                    }
                }
            });
        }
    }

    /**
     * Seven-day check-in row: one button and seven day cards whose states follow the item's
     * IntPair.
     */
    public class CheckInBigViewHolder extends BaseViewHolder {

        public TextView checkInButton;

        /**
         * Gives CheckInClickListener and the result classes, which live outside this class, a path
         * to the adapter's context and handler.
         */
        TaskAdapter adapter = TaskAdapter.this;

        /**
         * Card view ids in day order: index i holds the card for day i+1.
         */
        public int[] dayRewardIndices = new int[]{
                R.id.check_card_1,
                R.id.check_card_2,
                R.id.check_card_3,
                R.id.check_card_4,
                R.id.check_card_5,
                R.id.check_card_6,
                R.id.check_card_7
        };

        public CheckCard[] cards = new CheckCard[7];

        public CheckInBigViewHolder(@NonNull View itemView) {
            super(itemView);

            checkInButton = itemView.findViewById(R.id.tv_checkin_btn);

            for (int i = 0; i < 7; i++) {
                cards[i] = itemView.findViewById(dayRewardIndices[i]);
            }
        }

        @Override
        public void bind(TaskItem taskItem, int position) {
            if (taskItem == null) {
                return;
            }
            if (!(taskItem instanceof CheckInRewardListItem)) {
                return;
            }

            CheckInRewardListItem item = (CheckInRewardListItem) taskItem;

            // first decides the state of today's card, and second is today's card index. The pair
            // belongs to the item, so changes made here persist.
            final IntPair pair = item.listener;

            SparseArray<String> map = item.titles;

            // After a full week (first 0, second 7), second is reset to 0, so the row starts over
            // with no card passed. Without this, no card would get the "today" state.
            if (pair.first == 0 && pair.second == 7) {
                pair.second = 0;
            }
            if (item.enabled) {
                checkInButton.setText(R.string.task_daily_btn_check_in);
                checkInButton.setTextColor(0xffffffff);
                checkInButton.setEnabled(true);
            } else {
                checkInButton.setText(R.string.task_daily_btn_checked_in);
                checkInButton.setTextColor(0xffafafaf);
                checkInButton.setEnabled(false);
            }

            // A new listener per bind holds this holder and item, so the reply updates the button
            // and clears the item's enabled flag.
            checkInButton.setOnClickListener(new CheckInClickListener(this, item));

            // Card i shows the title under key i+1. A missing key gives null, which is passed on
            // as is. Cards before second get state 1, the card at second gets 2 when first is 1
            // and 3 otherwise, and later cards get 4. For example, first 1 and second 3 give
            // 1,1,1,2,4,4,4.
            for (int i = 0; i <= 6; i++) {
                CheckCard card = cards[i];

                String s = map.get(i + 1);
                card.setExpNumber(s);

                // status
                if (i < pair.second) {
                    cards[i].setState(1);
                } else if (i == pair.second) {
                    if (pair.first == 1) {
                        cards[i].setState(2);
                    } else {
                        cards[i].setState(3);
                    }
                } else {
                    cards[i].setState(4);
                }
            }

        }
    }

    /**
     * Common base, so onBindViewHolder can draw any row with one bind call given the item and its
     * position.
     */
    public static abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bind(TaskItem taskItem, int position);

    }

    public interface TaskCallback {
    }
}
