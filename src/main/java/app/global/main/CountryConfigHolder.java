/*
 * Lazily created holder for parsed country data, a Config and a token, whose getter never returns
 * a null Config.
 */
package app.global.main;

import app.context.AppState;
import app.util2.PrefsStore;

import com.app.user.account.AccountManager2;

public class CountryConfigHolder {
    public static CountryConfigHolder instance;
    public CountryResponse countryData;
    public Config config;
    public String token;

    public static CountryConfigHolder getInstance() {
        if (instance == null) {
            synchronized (CountryConfigHolder.class) {
                if (instance == null) {
                    instance = new CountryConfigHolder();
                }
            }
        }
        return instance;
    }



    /**
     * With no stored config, every call builds a new Config that is not kept, so edits to it are
     * lost.
     */
    public Config getConfig() {
        if (config == null) {
            return new Config();
        }
        return config;
    }

    public static class Config {
        public int version;
        public int timeoutSec;
        public int retryCount;
        /**
         * Read from preferences for the current user id each time a Config is constructed.
         */
        public String region = PrefsStore.getInstance(AppState.application).getWorldSelectPopup(AccountManager2.INSTANCE.getUserId());
    }
}
