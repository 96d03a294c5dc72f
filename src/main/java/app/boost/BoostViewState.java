package app.boost;

/**
 * The prepare screen's broadcast choice as it was left (or restored): whether it was restored,
 * the live type, the audio checkbox, the beam seat count, and the state of the beam boost tip.
 */
public class BoostViewState {
    /** True when the choice below was brought back from an earlier prepare screen. */
    public boolean restored;
    public int liveType;
    public boolean audioChecked;
    /** The beam seat count the screen restores. */
    public int beamIndex;
    /** Whether the beam boost can be offered; the boost tip shows only then. */
    public boolean boostAvailable;
    /** Whether the boost tip has been shown already. */
    public boolean tipShown;

    public BoostViewState(boolean restored, int liveType, boolean audioChecked, int beamIndex, boolean boostAvailable) {
        this.restored = restored;
        this.liveType = liveType;
        this.audioChecked = audioChecked;
        this.beamIndex = beamIndex;
        this.boostAvailable = boostAvailable;
    }
}
