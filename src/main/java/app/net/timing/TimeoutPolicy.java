package app.net.timing;

import java.util.concurrent.TimeUnit;

import pingstats.PingStats;

/**
 * The ping statistics of a connection, and the average ping time above which it counts as poor;
 * the limit starts at 3 seconds, i.e. 3,000,000,000 ns.
 */
public class TimeoutPolicy implements PingStats {
  public static final long DEFAULT_TIMEOUT_NANOS = TimeUnit.SECONDS.toNanos(3);

  public long timeoutNanos;

  public int failCount;

  public int pingCount;

  public long startNanos, totalNanos;

  /**
   * All other fields start at zero.
   */
  public TimeoutPolicy() {
    this.timeoutNanos = DEFAULT_TIMEOUT_NANOS;
  }
}
