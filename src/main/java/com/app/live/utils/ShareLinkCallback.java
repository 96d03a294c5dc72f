/*
 * Turns the outcome of a short-link request into a share URL for a share session. A success result
 * of type 1 carrying a ShortLinkResult posts its short link to the main thread; any other outcome
 * posts an empty string, so the session is notified either way.
 */
package com.app.live.utils;

import app.api.ResultCallback;
import app.logging.MainHandler;

public class ShareLinkCallback implements ResultCallback {
    public final ShareUtils.ShareListener listener;

    public ShareLinkCallback(ShareUtils.ShareListener listener, String link) {
        this.listener = listener;
    }

    @Override
    public void onResult(int type, Object result) {
        // Both the type and the result class must match. A type-1 callback without a
        // ShortLinkResult falls to the empty-URL branch.
        if (type == 1 && result instanceof ShareShortLinkRequest.ShortLinkResult) {
            if (listener != null) {
                String url = ((ShareShortLinkRequest.ShortLinkResult) result).shortLink;
                // The listener must also be a ShareMgr.ShareSession, or this cast throws.
                ShareUrlTask task = new ShareUrlTask((ShareMgr.ShareSession) listener, url);
                MainHandler.post2(task);
            }
        } else {
            if (listener != null) {
                ShareUrlTask task = new ShareUrlTask((ShareMgr.ShareSession) listener, "");
                MainHandler.post2(task);
            }
        }
    }
}
