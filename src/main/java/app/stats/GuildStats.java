package app.stats;

import app.jsbridge.AppHelper;

/**
 * Guild channel statistics: the lm_guildchannel event that AppHelper.reportGuildChannel sends.
 */
public class GuildStats {

    public static void report(int act, int state, String guildId, String index, String vuid, String tuid) {
        AppHelper.reportGuildChannel(act, state, guildId, index, vuid, tuid);
    }
}
