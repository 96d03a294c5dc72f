package preload;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Fetches the images a sticker list asks to keep ready (the stickers' "cache_url_list") into the
 * image disk cache ahead of use. Callers add urls to pendingUrls and call start(), which hands
 * every pending url to the image pipeline once and empties the list.
 */
public class ResourcePreloader {

    public static class Holder {
        public static final ResourcePreloader INSTANCE = new ResourcePreloader();
    }

    /** Urls waiting for the next start(). */
    public final LinkedList<String> pendingUrls = new LinkedList<>();

    public void start() {
        List<String> urls;
        synchronized (pendingUrls) {
            if (pendingUrls.isEmpty()) {
                return;
            }
            urls = new ArrayList<>(pendingUrls);
            pendingUrls.clear();
        }
        ImagePipeline pipeline;
        try {
            pipeline = Fresco.getImagePipeline();
        } catch (Exception e) {
            // Fresco is not initialised yet: nothing can be fetched.
            e.printStackTrace();
            return;
        }
        for (String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            pipeline.prefetchToDiskCache(ImageRequest.fromUri(Uri.parse(url)), null);
        }
    }
}
