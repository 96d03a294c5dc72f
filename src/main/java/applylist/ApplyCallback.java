package applylist;

import com.torrovex.video.chat.grouplive.message.ApplyListResult;

/**
 * Takes one loaded page of the call apply list.
 */
public interface ApplyCallback {
    void onResult(ApplyListResult result);
}
