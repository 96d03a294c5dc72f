package app.stats;

import app.jsbridge.AppHelper;

/**
 * Reports of the guild channel pages (event lm_guildchannel).
 */
public final class GuildStats {
    private GuildStats() {
    }

    /** One guild channel action: act, the slot's state, the guild, the slot index and the users. */
    public static void report(int act, int state, String guildId, String index, String vuid, String tuid) {
        AppHelper.reportGuildChannel(act, state, guildId, index, vuid, tuid);
    }
}
