package livepanel;

/**
 * The broadcaster room's panel controller. UpLiveActivity sets its state to 2 and updates it once
 * the live has started, and tells it when the live ends (true for a normal end, false for an
 * error). It keeps what it is told; what the panels show for it is shown nowhere.
 */
public class DefaultPanelController implements PanelController {

    public int state;

    /** The last update the room sent (1 after the live started). */
    public int lastUpdate;

    public boolean liveEnded;

    public boolean endedNormally;

    public void update(int what) {
        lastUpdate = what;
    }

    public void onLiveEnd(boolean isEndLive) {
        liveEnded = true;
        endedNormally = isEndLive;
    }
}
