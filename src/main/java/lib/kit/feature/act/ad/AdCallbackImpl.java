package lib.kit.feature.act.ad;

/**
 * The ad callback a voice room's ad notice is built with (VoiceAdClickListener): a tap on the
 * notice goes to its owner's chat panel as an ad click.
 */
public class AdCallbackImpl {

    /** Takes the room's ad clicks: the ad type (4: the voice room notice) and the user it names. */
    public interface ChatPanel {
        void handleAdClick(int adType, String targetUid);
    }

    /** The room side the callback belongs to; its chat panel may be absent. */
    public interface Owner {
        ChatPanel getChatPanel();
    }

    public final Owner owner;

    public AdCallbackImpl(Owner owner) {
        this.owner = owner;
    }
}
