package broadcast;

/**
 * How the host's live starts: which live type, whether audio only, which multi-beam layout, and
 * whether it came from the host's last saved choice.
 */
public class BroadcastOption {
    /** A test account on a device picked for trying new modes. */
    public final boolean specialDevice;
    public final int vtype;
    public final boolean audioOnly;
    /** Seat count of the multi-beam layout; -1 when none was chosen. */
    public final int nineModeType;
    /** Read from the host's last saved choice. */
    public final boolean fromRecord;
    /** The launch fixed the live type, so the intent cannot change it. */
    public boolean vtypeLocked;

    public BroadcastOption(boolean specialDevice, int vtype, boolean audioOnly, int nineModeType, boolean fromRecord) {
        this.specialDevice = specialDevice;
        this.vtype = vtype;
        this.audioOnly = audioOnly;
        this.nineModeType = nineModeType;
        this.fromRecord = fromRecord;
    }
}
