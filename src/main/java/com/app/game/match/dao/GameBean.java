/*
 * Describes one game entry, built from server JSON by fromJson and passed between components as a
 * Parcelable. The parcel constructor reads fields in exactly the order writeToParcel writes them,
 * with the colors list prefixed by its length.
 */
package com.app.game.match.dao;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GameBean implements Parcelable {
    public String area;
    public String gameId;
    public String title;
    public String picUrl;
    public String gameUrl;
    public int playNum;
    public String status;

    /**
     * Starts empty and stays empty unless fromJson parses every entry of a non-empty color field.
     */
    public List<Integer> colors = new ArrayList<>();

    public GameBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(area);
        dest.writeString(gameId);
        dest.writeString(title);
        dest.writeString(picUrl);
        dest.writeString(gameUrl);
        dest.writeString(status);
        // The count comes first so the reader knows how many ints follow; an empty list writes
        // just 0.
        dest.writeInt(colors.size());
        for (int i = 0; i < colors.size(); i++) {
            dest.writeInt(colors.get(i));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public GameBean(Parcel in) {
        area = in.readString();
        gameId = in.readString();
        title = in.readString();
        picUrl = in.readString();
        gameUrl = in.readString();
        status = in.readString();
        int size = in.readInt();
        colors = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            colors.add(in.readInt());
        }
    }

    public static final Creator<GameBean> CREATOR = new Creator<GameBean>() {

        @Override
        public GameBean createFromParcel(Parcel in) {
            return new GameBean(in);
        }

        @Override
        public GameBean[] newArray(int size) {
            return new GameBean[size];
        }
    };

    /**
     * Missing keys fall back to defaults: gameid, then game_id, then "0" for the id; 120 for
     * playNum; empty strings for the rest, including status. obj must be non-null.
     */
    public static GameBean fromJson(JSONObject obj) {
        GameBean game = new GameBean();
        game.status = obj.optString("status");
        game.area = obj.optString("area", "");
        game.gameId = obj.optString("gameid", obj.optString("game_id", "0"));
        game.gameUrl = obj.optString("game_url", "");
        game.picUrl = obj.optString("pic", "");
        game.title = obj.optString("title", "");
        game.playNum = obj.optInt("playnum", 120);

        String color = obj.optString("color");
        // All-or-nothing: an entry Color.parseColor rejects throws before the assignment, which
        // leaves colors empty. Example: "#112233,#445566" gives two ints, while "#112233,bad"
        // gives none. Entries are not trimmed, so a space after a comma also fails.
        try {
            if (!TextUtils.isEmpty(color)) {
                List<Integer> colors = new ArrayList<>();
                String[] cs = color.split(",");
                for (int j = 0; j < cs.length; j++) {
                    colors.add(Color.parseColor(cs[j]));
                }
                game.colors = colors;
            }
        } catch (Exception e) {
        }
        return game;
    }
}
