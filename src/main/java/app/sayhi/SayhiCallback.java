package app.sayhi;

/**
 * The row a say-hi request was sent from, which its result is shown in.
 */
public interface SayhiCallback {
}
