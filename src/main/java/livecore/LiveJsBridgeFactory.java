package livecore;

import jsbridge.JsBridgeFactory;

/**
 * The JS bridge factory of the live app; a live page (H5Dialog, the gift web panel) checks that the
 * configured factory is this one before it builds its bridge (app.jsbridge.JsBridge on its
 * activity and web view).
 */
public class LiveJsBridgeFactory implements JsBridgeFactory {
}
