package lib.app.game.notice;

import com.torrovex.video.chat.activity.ChatFraBase;

/**
 * The room that shows a voice ad notice (VoiceAdClickListener): its room fragment, which tells
 * whether the room is a voice room, and its ad callback (a lib.kit.feature.act.ad.AdCallbackImpl),
 * each absent when the room has none.
 */
public interface VoiceAdHost {

    ChatFraBase getChatSdk();

    Object getAdCallback();
}
