package request;

import app.api.ResultCallback;
import app.group.request.CollectAddRequest;

/**
 * Collects (favourites) a chat message from the chat's long-press menu (LetterTipListener, menu
 * item 4 "collect"): the /message/collectAdd request of CollectAddRequest, with the message type
 * as source type, the other party as source id and the message JSON as content.
 */
public class AddBuffRequest extends CollectAddRequest {
    public AddBuffRequest(boolean batch, int sourceType, String sourceId, String content, ResultCallback callback) {
        super(batch, sourceType, sourceId, content, callback);
    }
}
