package com.im.imtools;

/**
 * Ping test of the IM debug tools. A {@link CMPingContext} carries one test's target and settings
 * and, once it has run, its outcome: error/result codes, the resolved name and address, the packet
 * counts and the round-trip delays, which the debug report sends as they stand.
 */
public final class IMPingTest {

    public static final class CMPingContext {
        /** Host that is pinged. */
        public String target;
        /** Number of echo requests. */
        public int count;
        /** Timeout of the whole test, in seconds. */
        public int timeout;
        /** Duration of the test, in milliseconds. */
        public long dur;
        /** Error code of the test (0 = ran). */
        public int ecode;
        /** Exit code of the ping run. */
        public int rcode;
        /** Error message, when the test failed. */
        public String emsg;
        /** Canonical name the target resolved to. */
        public String cname;
        /** Address the target resolved to. */
        public String ip;
        /** Echo requests sent. */
        public int packets;
        /** Echo replies received. */
        public int received;
        /** Packet loss, in percent. */
        public float loss;
        /** Round-trip delays, in milliseconds. */
        public float delay_min;
        public float delay_avg;
        public float delay_max;
        public float delay_mdev;
    }

    private IMPingTest() {
    }
}
