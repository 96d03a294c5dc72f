package app.video.proxy;

/**
 * The type PlayerSingleton declares; no caller reads a member through it.
 */
public interface TableNames {
}
