package app.imageload.pipeline;

import java.util.HashMap;
import java.util.Map;

import ph.g_2;

public class LoaderRegistry {
    /**
     * Shared key instance; lookups depend on how g_2 defines equality.
     */
    public static final g_2 DEFAULT_KEY = new g_2();

    /**
     * Not synchronized; concurrent access needs outside locking.
     */
    public final Map<g_2, ResourcePipeline<?, ?>> loaders = new HashMap();
}
