/*
 * Runs one of two presenter follow-ups, chosen by an integer fixed at construction: handing the
 * presenter's current room to its view, or toasting a guild switch tip.
 */
package app.guild2;

import app.resources.ResourceProvider;

import com.app.live.activity.VideoDataInfo;
import com.app.livesdk.R;

public final class GuildTipRunnable implements Runnable {
    /**
     * Only the action is captured; the presenter's room and guild name are read when run()
     * executes, not when the runnable is built.
     */
    public final int action;
    public final GuildChannelCountdownPresenter presenter;

    public GuildTipRunnable(GuildChannelCountdownPresenter guildChannelCountdownPresenter, int i) {
        this.action = i;
        this.presenter = guildChannelCountdownPresenter;
    }

    public final void run() {
        // action 0 reports the selected room; any other value shows the switch tip
        switch (this.action) {
            case 0:
                GuildChannelCountdownPresenter guildChannelCountdownPresenter = this.presenter;
                AudienceCallback view = guildChannelCountdownPresenter.getView();
                VideoDataInfo videoDataInfo = guildChannelCountdownPresenter.videoDataInfo;
                view.onAudienceSelected(videoDataInfo);
                return;
            default:
                GuildChannelCountdownPresenter guildChannelCountdownPresenter2 = this.presenter;
                // The tip string is formatted with the presenter's guild name as its one argument.
                guildChannelCountdownPresenter2.getView().showToast(ResourceProvider.getInstance().formatString(R.string.guild_room_audience_switch_tip, guildChannelCountdownPresenter2.guildName));
                return;
        }
    }
}
