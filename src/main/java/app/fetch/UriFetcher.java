/*
 * Content-Uri fetcher that opens the Uri read-only and returns its ParcelFileDescriptor, then
 * closes that descriptor in cleanup. The Uri constructor sets type 1, which routes loadData to
 * openUri.
 */
package app.fetch;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class UriFetcher extends StreamFetcher {
    public UriFetcher(Context context, Uri uri) {
        super(context, uri);
    }

    @Override
    public Object openUri(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
        return contentResolver.openAssetFileDescriptor(uri, "r").getParcelFileDescriptor();
    }

    @Override
    public void closeResource(Object asset) throws IOException {
        ((ParcelFileDescriptor) asset).close();
    }
}
