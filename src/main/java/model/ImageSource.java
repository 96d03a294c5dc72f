package model;

import android.os.ParcelFileDescriptor;

import java.io.InputStream;

/**
 * The data an image is decoded from: a stream, or a file descriptor when the image comes from a
 * file; either may be null.
 */
public class ImageSource {
    public final InputStream stream;
    public final ParcelFileDescriptor fileDescriptor;

    public ImageSource(InputStream stream, ParcelFileDescriptor fileDescriptor) {
        this.stream = stream;
        this.fileDescriptor = fileDescriptor;
    }
}
