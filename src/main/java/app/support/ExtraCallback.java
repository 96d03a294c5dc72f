package app.support;

/**
 * What an H5 dialog hands its extra results to.
 */
public interface ExtraCallback {
}
