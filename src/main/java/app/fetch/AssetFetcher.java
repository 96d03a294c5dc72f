/*
 * Fetches an asset by path, with mode choosing the opened form: mode 0 returns the
 * ParcelFileDescriptor behind openFd, and any other value returns the InputStream from open.
 * closeResource casts by the same mode, so the object it closes must be the one openAsset
 * returned.
 */
package app.fetch;

import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

public class AssetFetcher extends StreamFetcher {
    // 0 opens a file descriptor, anything else an input stream
    public final int mode;
    public AssetFetcher(AssetManager source, String id, int mode) {
        super(source, id);
        this.mode = mode;
    }

    @Override
    public Object openAsset(AssetManager source, String id) throws IOException {
        switch (mode) {
            case 0:
                return source.openFd(id).getParcelFileDescriptor();
            default:
                return source.open(id);
        }
    }

    @Override
    public void closeResource(Object asset) throws IOException {
        switch (mode) {
            case 0:
                ((ParcelFileDescriptor) asset).close();
                return;
            default:
                ((InputStream) asset).close();
                return;
        }
    }
}
