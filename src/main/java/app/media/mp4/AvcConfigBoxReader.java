/*
 * Pulls the first two parameter sets out of an MP4 avcC box, reading from a caller-supplied file
 * that it repositions with seek. Any IO error, end of file included, is swallowed and leaves the
 * remaining fields at zero or null.
 */
package app.media.mp4;

import java.io.IOException;
import java.io.RandomAccessFile;

public class AvcConfigBoxReader {
    public RandomAccessFile file;
    public byte[] boxBuffer = new byte[4];
    public int configLength;
    public byte[] configBytes;
    public int extraLength;
    public byte[] extraBytes;
    
    public long offset = 0;

    // Scans forward for the "avcC" box, then reads the first SPS and PPS entries.
    public AvcConfigBoxReader(RandomAccessFile raf, long boxOffset) {
        file = raf;
        offset = boxOffset;
        try {
            // Skips the 8-byte box header, then scans one byte at a time.
            raf.seek(boxOffset + 8);
            while (true) {
                int b1 = raf.read();
                if (b1 == -1) {
                    break;
                }
                if (b1 == 0x61) {
                    raf.read(boxBuffer, 0, 3);
                    if (boxBuffer[0] == 0x76 && boxBuffer[1] == 0x63 && boxBuffer[2] == 0x43) {
                        break;
                    }
                }
            }
        } catch (IOException e) {
        }
        try {
            // Skipping 7 and then 2 bytes lands on the low byte of each 16-bit length, so only
            // lengths of up to 255 are read.
            file.skipBytes(7);
            configLength = file.readByte() & 0xff;
            configBytes = new byte[configLength];
            file.read(configBytes, 0, configLength);
            file.skipBytes(2);
            extraLength = file.readByte() & 0xff;
            extraBytes = new byte[extraLength];
            file.read(extraBytes, 0, extraLength);
        } catch (IOException e) {
        }
    }
}
