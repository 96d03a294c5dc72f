package app.hostcheck;

/**
 * The receiver a host sample task reports to; the task keeps it and checks its kind (the splash
 * screen's callback), no method is called on it through this type.
 */
public interface HostSampleCallback {
}
