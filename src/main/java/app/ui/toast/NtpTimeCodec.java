/*
 * Converts between Java millisecond time and the 64-bit NTP timestamp in a byte array: 32 bits of
 * seconds since 1900, then 32 bits of fraction, both big-endian. The 2208988800 offset shifts
 * between the 1900 and 1970 epochs.
 */
package app.ui.toast;

/**
 * Reads and writes NTP timestamps in packet buffers.
 */
public class NtpTimeCodec {
    public long seconds, fraction;

    public final long readUInt32(byte[] packet, int index) {
        int b0 = packet[index];
        int b1 = packet[index + 1];
        int b2 = packet[index + 2];
        int b3 = packet[index + 3];
        // Undoes sign extension: for example, byte 0xFF arrives as -1 and becomes 127 + 128 = 255.
        if ((b0 & 0x80) == 0x80) b0 = (b0 & 0x7f) + 128;
        if ((b1 & 0x80) == 0x80) b1 = (b1 & 0x7f) + 128;
        if ((b2 & 0x80) == 0x80) b2 = (b2 & 0x7f) + 128;
        if ((b3 & 0x80) == 0x80) b3 = (b3 & 0x7f) + 128;
        return (((long) b0) << 24) + (((long) b1) << 16) + (((long) b2) << 8) + ((long) b3);
    }

    public final long readTimestamp(byte[] packet, int index) {
        // The fraction is scaled to milliseconds. For example, a fraction of 0x80000000 gives
        // 0x80000000 * 1000 / 2^32 = 500 ms, added to the seconds part.
        return (readUInt32(packet, index) - 2208988800L) * 1000 + (readUInt32(packet, index + 4) * 1000 / 0x100000000L);
    }

    public final void writeTimestamp(byte[] packet, int index, long totlaMilis) {
        long seconds = totlaMilis / 1000;
        seconds += 2208988800L;
        // Example: 1500 ms gives seconds 1 plus the offset, and a fraction of (1500 - 1000) * 2^32
        // / 1000 = 0x80000000.
        long fraction = (totlaMilis - ((seconds - 2208988800L) * 1000)) * 0x100000000L / 1000;
        // write seconds in big endian format
        packet[index++] = (byte) (seconds >> 24);
        packet[index++] = (byte) (seconds >> 16);
        packet[index++] = (byte) (seconds >> 8);
        packet[index++] = (byte) (seconds >> 0);
        // write fraction in big endian format
        packet[index++] = (byte) (fraction >> 24);
        packet[index++] = (byte) (fraction >> 16);
        packet[index++] = (byte) (fraction >> 8);
        // low order bits should be random data
        packet[index++] = (byte) (Math.random() * 255.0);
    }
}
