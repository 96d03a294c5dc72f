/*
 * Holds the bridge listener passed to the constructor and a match-success record that callers
 * assign directly.
 */
package com.app.game.match;

import android.webkit.WebView;

import com.app.game.match.message.GameMatchConstants$MatchSuccessBean;

public class MatchWebBridge {
    public final MatchWebBridge.BridgeListener listener;
    public GameMatchConstants$MatchSuccessBean matchSuccess;

    public MatchWebBridge(WebView webView, MatchWebBridge.BridgeListener listener) {
        this.listener = listener;
    }

    public interface BridgeListener {
    }
}
