/*
 * Parses a game state change message from a JSON string into fields that are read through getters.
 */
package com.app.live.audio.webgame;

import android.annotation.SuppressLint;

import com.live.immsgmodel.AbsBaseMsgContent;

import app.vcall.probability.ModuleName;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleName("live:audiogamestatechange")
@SuppressLint("ParcelCreator")
public class AudioWebGameStateChangeMsgContent extends AbsBaseMsgContent {

	private int gamestate;
	private String game_id;
	private int game_type;
	private long time;
	private String live_id;

	/**
	 * Leaves every field at its default: 0 for the numbers and null for the strings.
	 */
	public AudioWebGameStateChangeMsgContent() {
	}

	/**
	 * opt lookups turn absent keys into 0 or "" instead of throwing, and a string that is not a
	 * JSON object is swallowed, leaving the defaults. Example: {"gamestate":2} gives gamestate 2,
	 * game_id "" and time 0.
	 */
	public AudioWebGameStateChangeMsgContent(String msg) {
		super();
		try {
			JSONObject object = new JSONObject(msg);
			gamestate = object.optInt("gamestate");
			game_id = object.optString("game_id");
			game_type = object.optInt("game_type");
			time = object.optLong("time");
			live_id = object.optString("live_id");
		} catch (JSONException e) {
		}
	}

	public String getGame_id() {
		return game_id;
	}

	public int getGame_type() {
		return game_type;
	}

	public int getGamestate() {
		return gamestate;
	}

	public String getLive_id() {
		return live_id;
	}

	public long getTime() {
		return time;
	}

	@Override
	public String toString() {
		return "AudioWebGameStateChangeMsgContent{" + "gamestate="
				+ gamestate + ", game_id='" + game_id + '\'' + ", game_type="
				+ game_type + ", live_id='" + live_id + '\'' + ", time='"
				+ time + '\'' + '}';
	}
}
