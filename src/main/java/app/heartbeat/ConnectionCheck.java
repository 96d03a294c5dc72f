package app.heartbeat;

/** A target whose connection a PingTask checks again and again. */
public interface ConnectionCheck {
}
