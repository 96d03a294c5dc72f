/*
 * Wraps one int rtt value, set by the constructor and printed as rtt{n}.
 */
package com.lanvitor.rtc.entity;

public class LVNetworkProbeContent {
  public int rtt;

  public LVNetworkProbeContent(int rtt) {
    this.rtt = rtt;
  }

  @Override
  public String toString() {
    return "rtt{" + rtt + "}";
  }
}
