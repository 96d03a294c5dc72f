package app.imageload.pipeline;

import java.util.HashMap;
import java.util.Map;

import com.bumptech.glide.util.MultiClassKey;

public class LoaderRegistry {
    /**
     * Shared key instance; lookups depend on how MultiClassKey defines equality.
     */
    public static final MultiClassKey DEFAULT_KEY = new MultiClassKey();

    /**
     * Not synchronized; concurrent access needs outside locking.
     */
    public final Map<MultiClassKey, ResourcePipeline<?, ?>> loaders = new HashMap();
}
