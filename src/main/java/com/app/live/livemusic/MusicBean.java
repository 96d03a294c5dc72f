/*
 * Holds one local audio track: fixed metadata taken from a MediaStore row or a JSON object, plus
 * mutable selection and playback state read by the list adapter and the player view. Equality
 * rests on id, title and data path, and getJSONOB with the JSON constructor round-trips the
 * metadata fields only.
 */
package com.app.live.livemusic;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class MusicBean {
    private final long id;
    private final String album;
    private final String artist;
    private final String title;
    private final String dataPath;
    private final int duration;
    private final long size;
    /**
     * Not written to JSON; the JSON constructor rebuilds it from the id under the external audio
     * content URI.
     */
    private Uri musicUri;
    private boolean isAddLocal = false;
    /**
     * Chooses the play/pause icon in MusicPlayerView.loadMusic; true shows the pause icon.
     */
    private boolean isMusicIng = false;
    /**
     * When true, the adapter row shows the playing icon instead of the stop icon.
     */
    private boolean isSelect = false;
    /**
     * Playback position in milliseconds, which loadMusic shows as the elapsed time and seek
     * position; it is not serialized, so it reads 0 after a JSON round trip.
     */
    private int curDuration;

    public MusicBean(long id, String title, String dataPath, String album, String artist, int duration, long size, Uri musicUri) {
        this.id = id;
        this.title = title;
        this.dataPath = dataPath;
        this.album = album;
        this.artist = artist;
        this.duration = duration;
        this.size = size;
        this.musicUri = musicUri;

    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MusicBean musicBean = (MusicBean) o;
        return id == musicBean.id && Objects.equals(title, musicBean.title) && Objects.equals(dataPath, musicBean.dataPath);
    }

    public String getAlbum() {
        return album;
    }

    public String getArtist() {
        return artist;
    }

    public int getCurDuration() {
        return curDuration;
    }

    public String getDataPath() {
        return dataPath;
    }

    public int getDuration() {
        return duration;
    }

    public long getId() {
        return id;
    }

    /**
     * Writes the seven metadata fields and leaves out the Uri, the flags and the position; a
     * JSONException is printed and the object is still returned.
     */
    public JSONObject getJSONOB() {
        JSONObject jsonOb = new JSONObject();
        try {
            jsonOb.put("id", id);
            jsonOb.put("title", title);
            jsonOb.put("dataPath", dataPath);
            jsonOb.put("album", album);
            jsonOb.put("artist", artist);
            jsonOb.put("duration", duration);
            jsonOb.put("size", size);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonOb;
    }

    public Uri getMusicUri() {
        return musicUri;
    }

    public long getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, title, dataPath);
    }

    public boolean isAddLocal() {
        return isAddLocal;
    }

    public boolean isMusicIng() {
        return isMusicIng;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setAddLocal(boolean addLocal) {
        isAddLocal = addLocal;
    }

    public void setCurDuration(int curDuration) {
        this.curDuration = curDuration;
    }

    public void setMusicIng(boolean musicIng) {
        isMusicIng = musicIng;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @NonNull
    @Override
    public String toString() {
        // Builds a new JSON object on each call, so the text always reflects the current field
        // values.
        return getJSONOB().toString();
    }

    /**
     * Missing keys fall back to the opt defaults, 0 for numbers and an empty string for strings,
     * so a missing id yields a URI ending in /0.
     */
    public MusicBean(JSONObject jsonOb) {
        this.id = jsonOb.optLong("id");
        this.title = jsonOb.optString("title");
        this.dataPath = jsonOb.optString("dataPath");
        this.album = jsonOb.optString("album");
        this.artist = jsonOb.optString("artist");
        this.duration = jsonOb.optInt("duration");
        this.size = jsonOb.optLong("size");
        this.musicUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
    }
}
