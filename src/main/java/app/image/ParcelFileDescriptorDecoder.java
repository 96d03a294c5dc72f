/*
 * Decoder for ParcelFileDescriptor resources that exposes one shared Placeholder instance.
 */
package app.image;

import android.os.ParcelFileDescriptor;

public class ParcelFileDescriptorDecoder implements ResourceDecoder<ParcelFileDescriptor> {

    public static final Placeholder INSTANCE = new Placeholder();

    public static class Placeholder{

    }
}
