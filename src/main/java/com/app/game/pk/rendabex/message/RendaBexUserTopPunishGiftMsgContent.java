/*
 * Holds a punish gift event for one PK: a receiver id, the PK id, a display time and a list of
 * stickers, each with an id and an image. It is filled from a JSON string or rebuilt from a Parcel
 * through CREATOR. writeToParcel emits the fields in the same order the Parcel constructor reads
 * them, and because Sticker is its own Parcelable, the list travels as a typed list.
 */
package com.app.game.pk.rendabex.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.live.immsgmodel.AbsBaseMsgContent;

import io.rong.common.ParcelUtils;

import java.util.ArrayList;
import java.util.List;

import app.vcall.probability.ModuleName;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 王者惩罚信息【上头】消息
@ModuleName(value = "live:pkusertoppunishgiftmsg")
public class RendaBexUserTopPunishGiftMsgContent extends AbsBaseMsgContent {
    private String recieveId;
    private String pkId;
    private long showTime;
    /**
     * Stays null after JSON parsing when the "stickers" array is absent or empty, but is never
     * null after reading from a Parcel.
     */
    private List<Sticker> stickers;

    public RendaBexUserTopPunishGiftMsgContent() {
    }

    public String getPkId() {
        return pkId;
    }

    public String getRecieveId() {
        return recieveId;
    }

    public long getShowTime() {
        return showTime;
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    @Override
    public String toString() {
        return "RendaBexUserTopPunishGiftMsgContent{" +
                "recieveId='" + recieveId + '\'' +
                ", pkId='" + pkId + '\'' +
                ", showTime='" + showTime + '\'' +
                ", stickers=" + stickers +
                '}';
    }

    /**
     * Order is recieveId, pkId, showTime, stickers; the Parcel constructor reads in exactly this
     * order, so adding or moving a field means changing both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(recieveId);
        dest.writeString(pkId);
        dest.writeLong(showTime);
        dest.writeTypedList(stickers);
    }

    /**
     * Malformed JSON prints the stack trace and leaves every field unset: null strings, showTime 0
     * and stickers null.
     */
    public RendaBexUserTopPunishGiftMsgContent(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            this.recieveId = jsonObject.optString("recieveId");
            this.pkId = jsonObject.optString("pkId");
            this.showTime = jsonObject.optLong("showTime");
            // optJSONArray returns null when the key is missing or does not hold an array, and the
            // next check treats that like an empty array.
            JSONArray jsonArray = jsonObject.optJSONArray("stickers");
            if (jsonArray != null && jsonArray.length() > 0) {
                stickers = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                    // Entries that are not JSON objects are skipped, so the list can be shorter
                    // than the array; e.g. [{..}, 3, {..}] yields two stickers.
                    if (jsonObject1 != null) {
                        Sticker sticker = new Sticker();
                        sticker.stickerId = jsonObject1.optString("stickerId");
                        sticker.stickerImg = jsonObject1.optString("stickerImg");
                        stickers.add(sticker);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public RendaBexUserTopPunishGiftMsgContent(Parcel in) {
        recieveId = ParcelUtils.readFromParcel(in);
        pkId = ParcelUtils.readFromParcel(in);
        showTime = ParcelUtils.readLongFromParcel(in);
        // readTypedList needs a list instance to fill
        stickers = new ArrayList<>();
        in.readTypedList(stickers, Sticker.CREATOR);
    }

    /**
     * Lets the framework rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Creator<RendaBexUserTopPunishGiftMsgContent> CREATOR = new Creator<RendaBexUserTopPunishGiftMsgContent>() {
        @Override
        public RendaBexUserTopPunishGiftMsgContent createFromParcel(Parcel source) {
            return new RendaBexUserTopPunishGiftMsgContent(source);
        }

        @Override
        public RendaBexUserTopPunishGiftMsgContent[] newArray(int size) {
            return new RendaBexUserTopPunishGiftMsgContent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable pair of strings written as stickerId then stickerImg and read back in that order
     * by the Parcel constructor, which readTypedList relies on through CREATOR.
     */
    public static class Sticker implements Parcelable {
        public String stickerId;
        public String stickerImg;
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            return "Sticker{" +
                    "stickerId='" + stickerId + '\'' +
                    ", stickerImg='" + stickerImg + '\'' +
                    '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.stickerId);
            dest.writeString(this.stickerImg);
        }

        public Sticker() {
        }

        public Sticker(Parcel in) {
            this.stickerId = in.readString();
            this.stickerImg = in.readString();
        }

        public static final Parcelable.Creator<Sticker> CREATOR = new Parcelable.Creator<Sticker>() {
            @Override
            public Sticker createFromParcel(Parcel source) {
                return new Sticker(source);
            }

            @Override
            public Sticker[] newArray(int size) {
                return new Sticker[size];
            }
        };
    }
}
