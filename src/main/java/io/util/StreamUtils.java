/*
 * Reads streams into byte arrays: readAll reads to the end, readBytes returns null instead of
 * throwing on an IOException, and readFully fills a range until the requested length or the end of
 * the stream. None of these methods close the stream.
 */
package io.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {

    public static byte[] readAll(InputStream input) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        // Only -1 stops the loop; a read that returns 0 just loops again.
        while ((read = input.read(buffer, 0, buffer.length)) >= 0) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    /**
     * readAll for callers that handle a failed read as no data: null when the stream cannot be
     * read.
     */
    public static byte[] readBytes(InputStream input) {
        try {
            return readAll(input);
        } catch (IOException e) {
            return null;
        }
    }


    /**
     * Returns the number of bytes actually read, which is less than length only when the stream
     * ended first; a length of 0 returns 0 without reading.
     */
    public static int readFully(InputStream input, byte[] buffer, int offset, int length)
            throws IOException {
        int total = 0;
        while (total < length) {
            int read = input.read(buffer, offset + total, length - total);
            if (read < 0) break;
            total += read;
        }
        return total;
    }
}
