package lib.main.live.chat;

/**
 * The audio room's fan-row tap listener as AudioFansAdapter holds it; the adapter declares no
 * call on it and hands the tap to the room page behind it (ChatFraAudioBase's fan-item handler).
 */
public interface FanItemListener {
}
