package app.image.gif;

import java.io.IOException;
import java.io.InputStream;

import engine.Resource;

import app.image2.ResourceDecoder;

import model.ImageSource;

/**
 * Decodes an {@link InputStream} by wrapping it in an {@link ImageSource} and delegating to a
 * decoder of such sources.
 */
public class InputStreamGifBitmapDecoder implements ResourceDecoder {

    /**
     * Does the actual decoding; its id is also used as this decoder's id.
     */
    public final ResourceDecoder<ImageSource, BitmapOrGifResource> bitmapDecoder;

    public InputStreamGifBitmapDecoder(
            ResourceDecoder<ImageSource, BitmapOrGifResource> bitmapDecoder) {

        this.bitmapDecoder = bitmapDecoder;
    }

    @Override
    public Resource<BitmapOrGifResource> decode(Object source, int width, int height) throws IOException {
        // The source must be an InputStream; any other type throws ClassCastException.
        InputStream sourceStream = (InputStream) source;
        // A plain stream comes without a file descriptor.
        ImageSource fixedSourceStream = new ImageSource(sourceStream, null);
        return bitmapDecoder.decode(fixedSourceStream, width, height);
    }

    @Override
    public String getId() {
        return bitmapDecoder.getId();
    }
}
