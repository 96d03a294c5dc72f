package applylist;

import com.torrovex.video.chat.grouplive.message.ApplyListResult;

/** Told of a loaded page of the host's call apply list. */
public interface ApplyCallback {
    void onResult(ApplyListResult result);
}
