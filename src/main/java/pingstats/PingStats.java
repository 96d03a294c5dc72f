package pingstats;

/**
 * The statistics kept for the pings of one connection.
 */
public interface PingStats {
}
