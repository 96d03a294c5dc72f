/*
 * Decodes a File by opening it as a FileInputStream and handing the stream to the wrapped stream
 * decoder. The stream is closed afterwards, whether or not decoding succeeded.
 */
package app.file.loader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.image2.ResourceDecoder;

import engine.Resource;

public class FileStreamLoader<T> implements ResourceDecoder {

    public ResourceDecoder<InputStream, T> streamDecoder;

    public static final FileStreamLoader.EmptyFactory FACTORY =
            new FileStreamLoader.EmptyFactory();

    @Override
    public Resource<T> decode(
            Object obj,
            int width,
            int height) throws IOException {

        File originFile = (File) obj;

        InputStream inStream = null;
        Resource<T> resDecode = null;

        try {
            inStream = new FileInputStream(originFile);
            // The stream decoder must read everything it needs before it returns, because the
            // stream is closed as soon as this call ends.
            resDecode = this.streamDecoder.decode(inStream, width, height);
        } finally {

            if (inStream != null) {

                try {
                    // An exception from close is dropped, so the decoded result is still returned,
                    // or the decoder's own exception still propagates.
                    inStream.close();
                } catch (IOException e) {
                }
            }
        }

        return resDecode;
    }

    public static class EmptyFactory {
    }

    public FileStreamLoader(ResourceDecoder<InputStream, T> resourceDecoder) {
        this.streamDecoder = resourceDecoder;
    }

    @Override
    public String getId() {
        return "";
    }
}
