package jsbridge;

import livecore.LiveJsBridgeFactory;

/**
 * Process-wide holder of the configured JS bridge factory. This app is the live app, so the factory
 * is the live one, which the live web pages (H5Dialog) check for before they build their bridge.
 */
public class JsBridgeConfig {
    public static volatile JsBridgeConfig instance;

    public JsBridgeFactory factory = new LiveJsBridgeFactory();

    public static JsBridgeConfig getInstance() {
        if (instance == null) {
            synchronized (JsBridgeConfig.class) {
                if (instance == null) {
                    instance = new JsBridgeConfig();
                }
            }
        }
        return instance;
    }
}
