/*
 * Holds one shared, mutable LVConfigEnable instance created when the class loads.
 */
package app.config;

import com.app.util.configManager.LVConfigEnable;

public class ConfigHolder {
    public static LVConfigEnable config = new LVConfigEnable();
}
