/*
 * Builds the voice-change presets for the editor. Each preset pairs a localized name, a pitch
 * shift and an icon resource, taken from three parallel arrays at the same index. The activity and
 * MediaEditHelper are kept for VoiceChangeTask, which checks the activity after processing.
 */
package app.audio;

import com.app.live.activity.BaseActivity;
import com.ralviria.recordlib.service.util.MediaEditHelper;

import app.media.model.RatedItem;
import app.resources.ResourceProvider;

import java.util.ArrayList;
import java.util.List;

public class VoiceChangeHelper {

	public static final int[] VOICE_NAME_RES = {
			com.app.live.uicommon.R.string.original, com.app.live.uicommon.R.string.alien,
			com.app.live.uicommon.R.string.monster, com.app.live.uicommon.R.string.girl,
			com.app.live.uicommon.R.string.uncle, com.app.live.uicommon.R.string.robot
	};
	/**
	 * Pitch shift for each preset, aligned by index with the name and icon arrays; index 0 has a
	 * shift of 0. All three arrays must have the same length, because the constructor indexes the
	 * other two by the length of the names.
	 */
	public static final float[] VOICE_PITCHES = {
			0.f, 6.f, -8.0f, 2.0f, -2.0f, 4.0f
	};
	public static final int[] VOICE_ICON_RES = {
			com.app.live.uicommon.R.drawable.live_shootvideo_edit_voicechange_1_ico,
			com.app.live.uicommon.R.drawable.live_shootvideo_edit_voicechange_5_ico,
			com.app.live.uicommon.R.drawable.live_shootvideo_edit_voicechange_2_ico,
			com.app.live.uicommon.R.drawable.live_shootvideo_edit_voicechange_6_ico,
			com.app.live.uicommon.R.drawable.live_shootvideo_edit_voicechange_4_ico,
			com.app.live.uicommon.R.drawable.live_shootvideo_edit_voicechange_3_ico
	};


	public List<RatedItem> items = new ArrayList<>();

	public BaseActivity activity;
	public MediaEditHelper mediaEditHelper;

	public VoiceChangeHelper(BaseActivity baseActivity, MediaEditHelper helper) {
		activity = baseActivity;
		mediaEditHelper = helper;

		for (int i = 0; i < VOICE_NAME_RES.length; i++) {
			RatedItem ratedItem = new RatedItem();
			ratedItem.label = ResourceProvider.getInstance().getString(VOICE_NAME_RES[i]);
			// The pitch goes into rating and the icon resource id into score.
			ratedItem.rating = VOICE_PITCHES[i];
			ratedItem.score = VOICE_ICON_RES[i];
			items.add(ratedItem);
		}
	}

    static public interface VoiceChangeCallback {
    }
}
