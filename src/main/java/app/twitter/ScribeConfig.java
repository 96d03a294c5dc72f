package app.twitter;

public final class ScribeConfig {
    /**
     * One shared builder. Its first three fields are set once here, and ScribeClickLogger
     * overwrites the rest on each click.
     */
    public static final com.twitter.sdk.android.core.internal.scribe.c.a_2 composerConfig;

    static {
        com.twitter.sdk.android.core.internal.scribe.c.a_2 builder = new com.twitter.sdk.android.core.internal.scribe.c.a_2();
        builder.a = "tfw";
        builder.b = "android";
        builder.c = "composer";
        composerConfig = builder;
    }
}
