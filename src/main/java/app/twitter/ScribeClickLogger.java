package app.twitter;

import app.letter.chat.TaskHolder;

import java.util.Collections;
import java.util.Objects;

public class ScribeClickLogger implements ScribeTarget {
    public final TaskHolder scribeClient;

    public ScribeClickLogger(TaskHolder taskHolder) {
        // Null is rejected here. The client inside it may still be null, so it is checked on every
        // click.
        this.scribeClient = Objects.requireNonNull(taskHolder, "scribeClient must not be null");
    }

    public void scribeClick(String target) {
        // The shared composer builder is filled in for each click event
        com.twitter.sdk.android.core.internal.scribe.c.a_2 builder = ScribeConfig.composerConfig;
        builder.d = "";
        builder.e = target;
        builder.f = "click";
        com.twitter.sdk.android.core.internal.scribe.c namespace = builder.a();
        com.twitter.sdk.android.core.internal.scribe.a_2 client =
                (com.twitter.sdk.android.core.internal.scribe.a_2) this.scribeClient.client;
        // If there is no client, the click event is dropped silently.
        if (client != null) {
            client.c(namespace, Collections.emptyList());
        }
    }
}
