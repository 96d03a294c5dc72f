package quality;

/**
 * The broadcast's quality report state that the host page hands to its chat fragment; liveTag is the
 * live's tag name, set once the live's info arrives.
 */
public class LiveQualityReporter {
    public String liveTag;
}
