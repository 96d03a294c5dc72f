/*
 * Sends one "lm_room_stickers" analytics event carrying the video id, sticker id, type and mode.
 */
package app.jsbridge;

import app.analytics.EventReporter;
import app.pay.CommonUtils2;

public final class StickerStatTask implements Runnable {
	public final String videoId;
	public final String stickerId;
	public final int type;
	public final int mode;

	public StickerStatTask(String videoId, String stickerId, int type, int mode) {
		this.videoId = videoId;
		this.stickerId = stickerId;
		this.type = type;
		this.mode = mode;
	}

	@Override
	public final void run() {
		String ev_vid = videoId;
		String ev_sticker = stickerId;
		int ev_type = type;
		int ev_mode = mode;

		// Null ids are sent as empty strings, so both keys are always present.
		String vid = ev_vid != null ? ev_vid : "";
		String sticker = ev_sticker != null ? ev_sticker : "";

		EventReporter event = EventReporter.createDefault("lm_room_stickers");
		event.putString("vid", vid);
		event.putString("sticker_id", sticker);
		event.values.put("type", ev_type);
		// The mode goes in under "kid" through putIntAndRun, which also receives the event and is
		// the final step.
		CommonUtils2.putIntAndRun(ev_mode, event.values, "kid", event);
	}
}
