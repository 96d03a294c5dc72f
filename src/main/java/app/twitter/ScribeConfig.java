/*
 * Creates the one shared scribe namespace builder that composer click events start from.
 */
package app.twitter;

import com.twitter.sdk.android.core.internal.scribe.EventNamespace;

public final class ScribeConfig {
    public static final EventNamespace.Builder composerConfig;

    static {
        EventNamespace.Builder builder = new EventNamespace.Builder();
        // These three parts are set once, and each click then fills in component, element and
        // action.
        builder.setClient("tfw");
        builder.setPage("android");
        builder.setSection("composer");
        composerConfig = builder;
    }
}
