/*
 * Holds the pendant's treasure messages in a priority queue ordered by sortTime and gives the
 * owning TreasurePendantPresenter lookups over them. Entries are found or removed by a
 * case-insensitive messageKey match, and emptying the queue runs the caller's end action. Other
 * helpers read the presenter's static grab state, its last server time and its followedUserIds
 * map. TreasureMessage is the parcelable record each entry carries.
 */
package com.torrovex.video.chat.presenter.treasurependant;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.app.user.fansTag.FansTagUtil;

import app.live.treasure.TreasureActionRunnable;

import java.util.concurrent.PriorityBlockingQueue;

public class TreasurePendantQueue {
    public final TreasurePendantPresenter presenter;
    /**
     * The head is the smallest sortTime, but the iterator walks entries in no set order, so the
     * loops below match by key rather than by position.
     */
    public final PriorityBlockingQueue<TreasureMessage> messages = new PriorityBlockingQueue<>();

    public TreasurePendantQueue(TreasurePendantPresenter presenter) {
        this.presenter = presenter;
    }

    public TreasureMessage findMessage(String messageKey) {
        if (this.messages.size() > 0 && !TextUtils.isEmpty(messageKey)) {
            for (TreasureMessage message : this.messages) {
                // A null entry ends the search at once with null instead of being skipped.
                if (message == null) {
                    return null;
                }
                if (messageKey.equalsIgnoreCase(message.messageKey)) {
                    return message;
                }
            }
        }
        return null;
    }

    /**
     * Example: with grabConditionState 0 and a callback whose isHaveTag is 1, 1 is returned and
     * cached, so later calls return 1 without reading the callback; with no callback the cached
     * value is returned unchanged.
     */
    public int loadConfigValue() {
        FansTagUtil explorer = FansTagUtil.getInstance();
        int flag = TreasurePendantPresenter.grabConditionState;
        if (explorer.tagInfoCallback != null) {
            if (flag == 0) {
                flag = explorer.tagInfoCallback.isHaveTag;
            }
            TreasurePendantPresenter.grabConditionState = flag;
        }
        return flag;
    }

    public final int hasExtraInfo(String id) {
        // Returns 1 only when the presenter's followedUserIds holds a non-empty value for a
        // non-empty id, and 0 for a missing presenter, map, id or value.
        return (this.presenter == null || this.presenter.followedUserIds == null ||
                this.presenter.followedUserIds.size() <= 0 || TextUtils.isEmpty(id) ||
                TextUtils.isEmpty((CharSequence)this.presenter.followedUserIds.get(id)))
                ? 0 : 1;
    }

    /**
     * Removes at most one entry, the first found whose status is 2 and whose key matches ignoring
     * case; an empty key returns before any removal or end action.
     */
    public void removeMessage(String key, Runnable onEnd) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        for (TreasureMessage message : this.messages) {
            if (message != null && message.status == 2
                    && key.equalsIgnoreCase(message.messageKey)) {
                this.messages.remove(message);
                break;
            }
        }
        // The end action runs whenever the queue ends up empty, even if nothing was removed; onEnd
        // must be a TreasureActionRunnable, as it is cast to one.
        if (this.size() <= 0) {
            ((TreasureActionRunnable) onEnd).run();
        }
    }

    public int size() {
        return this.messages.size();
    }

    /**
     * Each entry is the largest number with one more digit, from 9 to 999999999, then
     * Integer.MAX_VALUE.
     */
    public static final int[] digitLimits = new int[]{9, 99, 999, 9999, 99999, 999999, 9999999, 99999999, 999999999, Integer.MAX_VALUE};

    // Keeps the value only when it has ten digits; otherwise falls back to the last server time.
    public long clampDigits(long time) {
        long serverTime = TreasurePendantPresenter.lastServerTime;
        if (time > 0L) {
            // The loop counts limits until one is not below time: 5 stops at 9 with i 1 and falls
            // back to lastServerTime, while 1,700,000,000 passes 999999999, stops at
            // Integer.MAX_VALUE with i 10 and is returned; zero or negative time also falls back.
            int i = 0;
            long limit;
            do {
                limit = digitLimits[i];
                i++;
            } while (time > limit);
            if (i == digitLimits.length) {
                return time;
            }
        }
        return serverTime;
    }

    /**
     * One pendant entry; compareTo orders entries by ascending sortTime, which sets the queue's
     * priority.
     */
    public static class TreasureMessage implements Parcelable, Comparable {

        /**
         * Android rebuilds entries from a parcel through this creator, which calls the Parcel
         * constructor.
         */
        public static final Parcelable.Creator<TreasureMessage> CREATOR = new Creator<TreasureMessage>() {
            @Override
            public TreasureMessage createFromParcel(Parcel in) {
                return new TreasureMessage(in);
            }

            @Override
            public TreasureMessage[] newArray(int size) {
                return new TreasureMessage[size];
            }
        };
        public String messageKey;
        public long sortTime;
        public long endTime;
        public String name;
        public String icon;
        public int rank;
        public int count;
        public int level;
        public int color;
        public String text;
        public String url;
        public String imageUrl;
        public int minValue;
        public int maxValue;
        public String senderName;
        public String senderIcon;
        public long startTime;
        public long duration;
        public String extraOne;
        public String extraTwo;
        public int status;
        public int kind;
        public String title;
        public String subtitle;
        public int width;
        public int height;
        public boolean visible;

        /**
         * type is neither written to nor read from the parcel, so it is lost across a parcel round
         * trip.
         */
        public int type;
        public int flag;

        /**
         * What the box's click reports and grabs with (MultiClickListener): coins, gifts, the reward,
         * how it is received (0 red-packet grab, 2 treasure-box grab) and the grab token (the message's
         * command). Filled by TreasurePendantPresenter.handleContent; not carried in the parcel.
         */
        public int coinCount;
        public int giftCount;
        public String rewardId;
        public String rewardName;
        public int receiveType;
        public String grabToken;

        public TreasureMessage() {
        }

        /**
         * Fields are read in exactly the order writeToParcel writes them, flag right after text;
         * changing one side alone shifts every later field.
         */
        public TreasureMessage(Parcel in) {
            messageKey = in.readString();
            sortTime = in.readLong();
            endTime = in.readLong();
            name = in.readString();
            icon = in.readString();
            rank = in.readInt();
            count = in.readInt();
            level = in.readInt();
            color = in.readInt();
            text = in.readString();
            flag = in.readInt();
            url = in.readString();
            imageUrl = in.readString();
            minValue = in.readInt();
            maxValue = in.readInt();
            senderName = in.readString();
            senderIcon = in.readString();
            startTime = in.readLong();
            duration = in.readLong();
            extraOne = in.readString();
            extraTwo = in.readString();
            status = in.readInt();
            kind = in.readInt();
            title = in.readString();
            subtitle = in.readString();
            width = in.readInt();
            height = in.readInt();
            // visible travels as an int, 1 for true.
            visible = in.readInt() == 1;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(messageKey);
            dest.writeLong(sortTime);
            dest.writeLong(endTime);
            dest.writeString(name);
            dest.writeString(icon);
            dest.writeInt(rank);
            dest.writeInt(count);
            dest.writeInt(level);
            dest.writeInt(color);
            dest.writeString(text);
            dest.writeInt(flag);
            dest.writeString(url);
            dest.writeString(imageUrl);
            dest.writeInt(minValue);
            dest.writeInt(maxValue);
            dest.writeString(senderName);
            dest.writeString(senderIcon);
            dest.writeLong(startTime);
            dest.writeLong(duration);
            dest.writeString(extraOne);
            dest.writeString(extraTwo);
            dest.writeInt(status);
            dest.writeInt(kind);
            dest.writeString(title);
            dest.writeString(subtitle);
            dest.writeInt(width);
            dest.writeInt(height);
            dest.writeInt(visible ? 1 : 0);
        }

        @Override
        public int compareTo(Object o) {
            // Comparing with anything but a TreasureMessage throws ClassCastException; equal
            // sortTime gives 0, leaving ties in no set order.
            TreasureMessage message = (TreasureMessage)o;

            return Long.compare(this.sortTime, message.sortTime);
        }
    }
}
