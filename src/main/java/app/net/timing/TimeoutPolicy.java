package app.net.timing;

import java.util.concurrent.TimeUnit;

/**
 * Timeout settings for a request; the timeout starts at 3 seconds, i.e. 3,000,000,000 ns.
 */
public class TimeoutPolicy implements Policy {
  public static final long DEFAULT_TIMEOUT_NANOS = TimeUnit.SECONDS.toNanos(3);

  public long timeoutNanos;

  public int maxAttempts;

  public int attempts;

  public long startTime, endTime;

  /**
   * All other fields start at zero.
   */
  public TimeoutPolicy() {
    this.timeoutNanos = DEFAULT_TIMEOUT_NANOS;
  }
}
