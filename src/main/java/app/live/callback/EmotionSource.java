package app.live.callback;

/**
 * Whoever opened the audio room's emotion panel: the panel and its list hand the picked emotion
 * back to it (ChatFraAudioBase's click handler sends it to the room).
 */
public interface EmotionSource {
}
