/*
 * Opens a resource either from an asset path through an AssetManager or from a content Uri through
 * the application context's ContentResolver. It keeps the opened object in data so cleanup can
 * close it. The constructor used fixes type, which picks the open hook loadData calls and how
 * getId reads location. Subclasses supply closeResource and the matching open hook. Before
 * loadData runs, data is null and cleanup does nothing.
 */
package app.fetch;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import com.bumptech.glide.Priority;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Base fetcher that opens its data either from an asset path or from a content {@link Uri}.
 */
public abstract class StreamFetcher implements DataFetcher {
    // 0 reads from an asset path, 1 from a content uri
    public final int type;
    /**
     * Holds an AssetManager when type is 0 or the application Context when type is 1, and loadData
     * casts it to match.
     */
    public final Object source;
    public final Object location;
    /**
     * Set by loadData before it returns, and closed by cleanup when non-null.
     */
    public Object data;

    public StreamFetcher(AssetManager assetManager, String assetPath) {
        this.type = 0;
        this.source = assetManager;
        this.location = assetPath;
    }

    public StreamFetcher(Context context, Uri uri) {
        this.type = 1;
        this.source = context.getApplicationContext();
        this.location = uri;
    }

    @Override
    public void cleanup() {
        switch (this.type) {
            case 0:
                if (this.data != null) {
                    // An IOException from closing is swallowed, so cleanup never throws it.
                    try {
                        closeResource(this.data);
                        return;
                    } catch (IOException e) {
                        return;
                    }
                }
                return;
            default:
                if (this.data != null) {
                    try {
                        closeResource(this.data);
                        return;
                    } catch (IOException e2) {
                        return;
                    }
                }
                return;
        }
    }

    @Override
    public void cancel() {
    }

    @Override
    public Object loadData(Priority priority) throws Exception {
        switch (this.type) {
            case 0:
                this.data = openAsset((AssetManager) this.source, (String) this.location);
                return this.data;
            default:
                ContentResolver contentResolver = ((Context) this.source).getContentResolver();
                this.data = openUri((Uri) this.location, contentResolver);
                return this.data;
        }
    }

    public abstract void closeResource(Object data) throws IOException;

    /**
     * A subclass must override the hook that matches its constructor, or loadData throws
     * UnsupportedOperationException.
     */
    public Object openAsset(AssetManager assetManager, String str) throws IOException {
        // Only fetchers created from an asset path provide this
        throw new UnsupportedOperationException();
    }

    public Object openUri(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
        // Only fetchers created from a content uri provide this
        throw new UnsupportedOperationException();
    }

    @Override
    public String getId() {
        switch (this.type) {
            case 0:
                return (String) this.location;
            default:
                return ((Uri) this.location).toString();
        }
    }
}
