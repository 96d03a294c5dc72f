/*
 * Shows a full-screen, horizontally swiped pager of treasure-chest messages, one page per entry in
 * `messages`. Each page shows the sender, the gold on offer, the condition for grabbing it and
 * either a countdown or an open label. onCreate builds the RecyclerView as a snapping pager and,
 * when the presenter has a countdown, registers each new page holder with it. A holder then
 * rebinds itself when the countdown reports a visible range that contains it. Between onCreate and
 * onDestroy the dialog is subscribed to the EventBus, and a TextHolder event whose text matches
 * `targetId` clears the fans-group condition on every page. `messages` and `targetId` are public
 * fields that this class never assigns.
 */
package com.torrovex.video.chat.bonus.gold;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.jsbridge.CountDownTimer2;

import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.user.view.UserAvartView;
import com.app.user.view.ViewClickHandler;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.presenter.treasurependant.TreasurePendantPresenter;
import com.torrovex.video.chat.presenter.treasurependant.TreasurePendantQueue.TreasureMessage;

import app.gift2.GiftInfo;
import app.legion.MultiClickListener;
import app.listener2.ClickDispatcher;
import app.model5.TextHolder;
import app.countdown2.ObservableCountdown;
import app.countdown2.VisibleRangeListener;
import live.chat.ChatView;

import treasure.dialog.Refreshable;
import treasure.dialog.DialogScrollListener;
import treasure.dialog.SpanImageCallback;

import de.greenrobot.event.EventBus;

import app.util4.ConfigHelper;

import app.resources.ResourceProvider;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

public class BoxRewardGoldDialog extends LMDialogProxy {
    public static boolean isShown = false;

    public final LinkedHashMap<Object, List<TreasureMessage>> messageMap;

    /**
     * Copied from `presenter.countdownTimer` in onCreate. It stays null when there is no presenter
     * or timer, and then holders are never registered and pages are never rebound by the
     * countdown.
     */
    public ObservableCountdown treasureObserver;
    /**
     * Every page reads from this list: the item count, binding and the event handler. While it is
     * null there are zero pages and events are ignored.
     */
    public List<TreasureMessage> messages;
    public MyPagerAdapter pagerAdapter;

    public RecyclerView recyclerView;
    public TextView numView;

    public LinearLayoutManager layoutManager;
    public long lastTime;
    public final ChatView chatFragment;
    public final TreasurePendantPresenter presenter;
    public Refreshable callback;
    /**
     * Compared exactly with an incoming TextHolder's text; events are ignored while it is empty.
     */
    public String targetId;

    public BoxRewardGoldDialog(Context context, TreasurePendantPresenter presenter,
                               LinkedHashMap<Object, List<TreasureMessage>> messageMap, ChatView chatFragment) {
        super(context);
        this.chatFragment = chatFragment;
        this.presenter = presenter;
        this.messageMap = messageMap;
    }

    // Loads the gift icon for the span that starts at the "#" marker of the tip text.
    public static void highlightHashtag(BoxRewardGoldDialog dialog, TextView view, String text, GiftInfo giftInfo) {
        // The span covers five characters from the marker: a "#" at index 12 gives 12..17. The
        // load only starts when start > 0, so text without "#" (indexOf returns -1) or text
        // beginning with it loads nothing. A null giftInfo is loaded as "".
        SpannableString spannable = new SpannableString(text);
        int start = text.indexOf("#");
        int end = start + 5;
        if (start > 0) {
            CommonsSDK.loadImageDefault(giftInfo != null ? giftInfo.img : "",
                    new SpanImageCallback(dialog, spannable, start, end, view));
        }
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = "GoldCoinChest";
        // The content fills the whole window in both directions.
        builder.setContentLayoutSized(R.layout.pop_bonuse_gold, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        builder.animation = 7;
        builder.alpha = 0.0F;
        return builder.build();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // greenrobot EventBus throws if the same subscriber registers twice, so this check keeps a
        // repeated onCreate from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        recyclerView = (RecyclerView) findViewById(R.id.vp_gold);
        numView = (TextView) findViewById(R.id.tv_num);

        // The snap helper together with the horizontal layout manager makes the list settle on a
        // single page after each swipe.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);

        recyclerView.setLayoutManager(layoutManager);
        pagerAdapter = new MyPagerAdapter();
        recyclerView.setAdapter(pagerAdapter);

        // Pages can only follow the countdown when the presenter exposes one; the same timer
        // object is handed to the scroll listener.
        if (presenter != null) {
            treasureObserver = presenter.countdownTimer;
            if (treasureObserver != null) {
                recyclerView.addOnScrollListener(new VisibleRangeListener(treasureObserver));
            }
        }

        recyclerView.addOnScrollListener(new DialogScrollListener(this, snapHelper));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate, so a destroyed dialog stops receiving bus
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Called on the main thread for each TextHolder posted to the default bus. It acts only when
     * `messages` exists and the event text equals `targetId`.
     */
    public void onEventMainThread(TextHolder holder) {
        if (messages == null) {
            return;
        }

        if (holder == null ||
                TextUtils.isEmpty(holder.text) ||
                TextUtils.isEmpty(targetId) ||
                !holder.text.equals(targetId)) {
            return;
        }

        // Every message with minValue 1 and type 1 is switched to type 0, and the presenter's
        // shared static grabConditionState is reset to 0. Other messages are untouched. The full
        // rebind that follows moves those pages' send labels from the bare countdown to the
        // join-fans-group text.
        for (int i = 0; i < messages.size(); i++) {
            TreasureMessage message = messages.get(i);
            if (message.type == 1 && message.minValue == 1) {
                message.type = 0;
                TreasurePendantPresenter.grabConditionState = 0;
            }
        }

        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reports the page at `index` through ConfigHelper. An out-of-range index, a null message or a
     * missing chatFragment does nothing. chatFragment is cast to ChatFraBase here, so it must be
     * one.
     */
    public final void trackMessage(int index) {
        if (messages == null) {
            return;
        }

        int size = messages.size();
        if (index < 0 || index >= size) {
            return;
        }

        TreasureMessage data = messages.get(index);
        if (data == null || chatFragment == null) {
            return;
        }

        // Without a presenter the reward type is reported as -1. The role argument is 1 for the
        // host and 2 for anyone else.
        int rewardType = presenter == null ? -1 : presenter.resolveRewardType(data);
        ConfigHelper.reportTreasureChest(chatFragment.getRoomId(),
                ((ChatFraBase) chatFragment).isHost ? 1 : 2, data.messageKey, 0, rewardType,
                2, data.icon, data.minValue, data.type, data.rank, data.count, 0);
    }

    /**
     * Shows a 1-based position over the page count: index 0 with 5 messages gives "1/5". It reads
     * pagerAdapter, so onCreate must have run first.
     */
    public final void updatePageIndicator(int index) {
        if (numView == null) {
            return;
        }
        numView.setText(String.format(Locale.getDefault(), "%d/%d", index + 1, pagerAdapter.getItemCount()));
    }

    /**
     * getItemViewType returns the position, so every position has its own view type. RecyclerView
     * therefore never hands one page's holder to another position, and each page gets its own
     * holder, which onCreateViewHolder registers once with the countdown.
     */
    public class MyPagerAdapter extends RecyclerView.Adapter<MyPagerAdapter.ViewHolder> {
        /** The dialog this page list belongs to (its callback, read by a page's click). */
        public final BoxRewardGoldDialog dialog = BoxRewardGoldDialog.this;

        public class ViewHolder extends RecyclerView.ViewHolder implements Observer {
            public final TextView nickView;
            public final UserAvartView avatarView;
            public final TextView goldNumView;
            public final BaseImageView goldIconView;
            public final TextView descView;
            public final TextView sendView;
            public final LowMemImageView closeView;
            public final TextView tipsView;
            public final LMCommonImageView followView;

            /**
             * Set on every bind and compared with the countdown's visible range in update.
             */
            public int position;
            /**
             * The last message bound, kept so update can rebind without going back to the adapter.
             */
            public TreasureMessage message;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                nickView = itemView.findViewById(R.id.tv_nick_nmae);
                avatarView = itemView.findViewById(R.id.ri_head);
                goldNumView = itemView.findViewById(R.id.tv_gold_num);
                goldIconView = itemView.findViewById(R.id.bv_gold);
                descView = itemView.findViewById(R.id.tv_desc);
                sendView = itemView.findViewById(R.id.tv_send);
                closeView = itemView.findViewById(R.id.lv_close_dialog);
                tipsView = itemView.findViewById(R.id.tv_tips);
                followView = itemView.findViewById(R.id.ri_follow);
            }

            @Override
            public void update(Observable o, Object arg) {
                // Only VisibleRange arguments matter. The holder rebinds when its position lies
                // within firstPosition..lastPosition inclusive, so a range of 2..4 rebinds
                // positions 2, 3 and 4 and skips 5.
                if (arg instanceof ObservableCountdown.VisibleRange) {
                    ObservableCountdown.VisibleRange range = (ObservableCountdown.VisibleRange) arg;
                    if (position < range.firstPosition || position > range.lastPosition) {
                        return;
                    }
                    bindMessage(message);
                }
            }

            /**
             * Only sendView, and tipsView for minValue 2, are rewritten here. The text depends on
             * minValue 0 to 3; any other value leaves sendView as it was. A status of 2 counts as
             * open.
             */
            public final void bindMessage(TreasureMessage msg) {
                if (msg == null) {
                    return;
                }

                message = msg;
                // The remaining time is sortTime minus the presenter's last server time, cast to
                // int for formatTime: 1060 - 1000 gives 60.
                long lefttime = msg.sortTime - TreasurePendantPresenter.lastServerTime;
                int type = msg.type;
                boolean isOpen = msg.status == 2;
                int minValue = message.minValue;
                String hostId = message.senderIcon;

                // minValue 0: before opening, the send template is filled with the countdown; once
                // open, the open label is shown.
                if (sendView.getContext() != null && minValue == 0) {
                    if (!isOpen) {
                        int resId = R.string.trasure_chest_dialog_gold_send;
                        String time = CountDownTimer2.formatTime((int) lefttime);
                        time = String.format(ResourceProvider.getInstance().getString(resId), time);
                        sendView.setText(time);
                    } else {
                        sendView.setText(ResourceProvider.getInstance().getString(R.string.trasure_chest_dialog_gold_open));
                    }
                }

                // minValue 1: type 1 shows the bare countdown, or once open hands the open string
                // and sendView to a_2.z. Any other type shows the join-fans-group template, filled
                // with the countdown, or with "" when open.
                if (sendView.getContext() != null && minValue == 1) {
                    if (type == 1) {
                        if (!isOpen) {
                            sendView.setText(CountDownTimer2.formatTime((int) lefttime));
                        } else {
                            androidx.constraintlayout.core.widgets.analyzer.a_2.z(R.string.trasure_chest_dialog_gold_open,
                                    sendView);
                        }
                    } else {
                        int resId;
                        String time = "";
                        if (!isOpen) {
                            resId = R.string.trasure_chest_dialog_gold_join_fans_group;
                            time = CountDownTimer2.formatTime((int) lefttime);
                        } else {
                            resId = R.string.trasure_chest_dialog_gold_join_fans_group;
                        }
                        sendView.setText(String.format(ResourceProvider.getInstance().getString(resId), time));
                    }
                }

                // minValue 2 with type 1 also rewrites the tips. The host sees the host
                // description; a viewer gets the send-gift tip with "1", passed through
                // highlightHashtag together with the gift that findGift returns for senderIcon.
                if (sendView.getContext() != null && minValue == 2) {
                    if (type == 1) {
                        if (!isOpen) {
                            sendView.setText(CountDownTimer2.formatTime((int) lefttime));
                        } else {
                            sendView.setText(ResourceProvider.getInstance().getString(R.string.trasure_chest_dialog_gold_open));
                        }

                        String tips = String.format(ResourceProvider.getInstance().getString(R.string.trasure_chest_dialog_gold_desc_send_gift), "1");
                        if (chatFragment != null) {
                            GiftInfo giftInfo = ((ChatFraBase) chatFragment).findGift(hostId);
                            if (((ChatFraBase) chatFragment).isHost) {
                                tipsView.setText(ResourceProvider.getInstance().getString(R.string.trasure_chest_dialog_gold_host_desc));
                            } else {
                                highlightHashtag(BoxRewardGoldDialog.this, tipsView, tips, giftInfo);
                            }
                        }
                    } else {
                        // minValue 2 with another type uses the send-gift template, filled with
                        // the countdown, or with "" when open.
                        int resId;
                        String time = "";
                        if (!isOpen) {
                            resId = R.string.trasure_chest_dialog_gold_send_gift;
                            time = CountDownTimer2.formatTime((int) lefttime);
                        } else {
                            resId = R.string.trasure_chest_dialog_gold_send_gift;
                        }
                        sendView.setText(String.format(ResourceProvider.getInstance().getString(resId), time));
                    }
                }

                // minValue 3 follows the same pattern, using the send-command template when type
                // is not 1.
                if (sendView.getContext() != null && minValue == 3) {
                    if (type == 1) {
                        if (!isOpen) {
                            sendView.setText(CountDownTimer2.formatTime((int) lefttime));
                        } else {
                            sendView.setText(ResourceProvider.getInstance().getString(R.string.trasure_chest_dialog_gold_open));
                        }
                    } else {
                        int resId;
                        String time = "";
                        if (!isOpen) {
                            resId = R.string.trasure_chest_dialog_gold_send_command;
                            time = CountDownTimer2.formatTime((int) lefttime);
                            sendView.setText(String.format(ResourceProvider.getInstance().getString(resId), time));
                        } else {
                            resId = R.string.trasure_chest_dialog_gold_send_command;
                        }
                        sendView.setText(String.format(ResourceProvider.getInstance().getString(resId), time));
                    }
                }
            }

        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The inflated page is not attached to the parent; RecyclerView attaches it itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_gold_bonus, parent, false);

            ViewHolder holder = new ViewHolder(view);
            // Register the holder so it receives countdown updates.
            ObservableCountdown treasureObserver = BoxRewardGoldDialog.this.treasureObserver;
            // When a countdown exists, the changed flag is raised if it was not already set, and
            // the holder is stored as a key of the observers map.
            if (treasureObserver != null) {
                if (!treasureObserver.changed) {
                    treasureObserver.changed = true;
                }
                treasureObserver.observers.put(holder, null);
            }
            return holder;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * The icon is reset to the coin and the gold count made visible on every bind, because the
         * GiftTv and MagicGift branches below change both. If the message is null, only these
         * resets and the click listeners apply.
         */
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.position = position;
            TreasureMessage message = BoxRewardGoldDialog.this.messages.get(position);

            holder.goldIconView.setImageDrawable(ResourceProvider.getInstance().getDrawable(R.drawable.coin));
            holder.goldNumView.setVisibility(View.VISIBLE);
            if(message != null) {
                // A width of 1 hides the follow button; any other value shows it.
                if (message.width == 1) {
                    holder.followView.setVisibility(View.GONE);
                } else {
                    holder.followView.setVisibility(View.VISIBLE);
                }

                // A missing nick becomes "" before it is formatted into the name template.
                String nick = message.extraOne;
                if (TextUtils.isEmpty(nick)) {
                    nick = "";
                }
                nick = String.format(ResourceProvider.getInstance().getString(R.string.trasure_chest_dialog_gold_name), nick);
                holder.nickView.setText(nick);

                holder.avatarView.loadAvatar(message.extraTwo, R.drawable.default_icon,
                        message.visible ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
                // The message's rank field is what is shown as the gold amount.
                holder.goldNumView.setText(String.valueOf(message.rank));
                holder.bindMessage(message);

                int minValue = message.minValue;
                String hostId = message.senderIcon;
                int type = message.type;
                String sendTipsMore;
                // Picks the condition tip by minValue. For minValue 2 the send-gift template gets
                // "1" when type is 1 and "0" otherwise; values outside 0..3 give empty text.
                if (minValue == 0) {
                    sendTipsMore = ResourceProvider.getInstance().getString(R.string.trasure_chest_dialog_gold_desc_all);
                } else if (minValue == 1) {
                    sendTipsMore = ResourceProvider.getInstance().getString(R.string.trasure_chest_dialog_gold_desc_join_fans_group);
                } else if (minValue == 2) {
                    sendTipsMore = String.format(ResourceProvider.getInstance().getString(R.string.trasure_chest_dialog_gold_desc_send_gift), type == 1 ? "1" : "0");
                } else if (minValue == 3) {
                    sendTipsMore = ResourceProvider.getInstance().getString(R.string.trasure_chest_dialog_gold_desc_command);
                } else {
                    sendTipsMore = "";
                }

                // The host always sees the host description, whatever the condition.
                if (chatFragment != null && ((ChatFraBase) chatFragment).isHost) {
                    sendTipsMore = ResourceProvider.getInstance().getString(R.string.trasure_chest_dialog_gold_host_desc);
                }

                // A viewer's send-gift tip goes through highlightHashtag instead of setText, with
                // the gift that findGift returns for senderIcon.
                if (chatFragment != null && !((ChatFraBase) chatFragment).isHost && minValue == 2) {
                    GiftInfo giftInfo = ((ChatFraBase) chatFragment).findGift(hostId);
                    highlightHashtag(BoxRewardGoldDialog.this, holder.tipsView, sendTipsMore, giftInfo);
                } else {
                    holder.tipsView.setText(sendTipsMore);
                }
                // With no presenter the reward type defaults to 1 here, so a HostCms page falls
                // through to the new-stars text.
                int rewardType = presenter == null ? 1 : presenter.resolveRewardType(message);
                String preRewardId = message.title;
                String preRewardBackReason = message.subtitle;
                int rewardKind = message.level;
                String rewardBackReason = message.url;

                // The description is hidden only when level is 2 and the title is not HostCms. In
                // that case GiftTv hides the gold count, MagicGift shows it and loads its icon, an
                // empty title brings the description back, and any other title keeps the
                // description hidden.
                if (rewardKind != 2 || TextUtils.equals(preRewardId, "HostCms")) {
                    holder.descView.setVisibility(View.VISIBLE);
                } else {
                    holder.descView.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(preRewardId)) {
                        if (TextUtils.equals("GiftTv", preRewardId)) {
                            holder.goldNumView.setVisibility(View.GONE);
                        } else if (TextUtils.equals("MagicGift", preRewardId)) {
                            holder.goldNumView.setVisibility(View.VISIBLE);
                            String url = TextUtils.isEmpty(preRewardBackReason) ? "" : preRewardBackReason;
                            // The subtitle is used as the icon URL ("" when empty), and the
                            // listener writes into this holder's icon view.
                            CommonsSDK.loadImageDefault(url, new GoldIconLoadListener(this, holder));
                        }
                    } else {
                        holder.descView.setVisibility(View.VISIBLE);
                    }
                }

                // For HostCms pages, a rewardType of 4 selects the super-stars text, 5 the
                // rising-stars text and anything else the new-stars text, and the chosen string is
                // handed to a_2.z. Every other page shows the message's url field as its
                // description.
                if (TextUtils.equals(preRewardId, "HostCms")) {
                    int resId;
                    if (rewardType == 4) {
                        resId = R.string.trasure_chest_dialog_sys_super_stars;
                    } else if (rewardType == 5) {
                        resId = R.string.trasure_chest_dialog_sys_rising_stars;
                    } else {
                        resId = R.string.trasure_chest_dialog_sys_new_stars;
                    }
                    androidx.constraintlayout.core.widgets.analyzer.a_2.z(resId, holder.descView);
                } else {
                    holder.descView.setText(rewardBackReason);
                }
            }
            // The close, send and follow listeners are replaced on every bind, and the send and
            // follow listeners receive the message even when it is null.
            holder.closeView.setOnClickListener(new ViewClickHandler(this, 4));

            holder.sendView.setOnClickListener(new MultiClickListener(this, message, holder, 4));

            holder.followView.setOnClickListener(new ClickDispatcher(this, message, 18));
        }

        @Override
        public int getItemCount() {
            // Null messages means an empty pager.
            if (messages == null) {
                return 0;
            }
            return messages.size();
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            super.onViewRecycled(holder);
        }
    }
}
