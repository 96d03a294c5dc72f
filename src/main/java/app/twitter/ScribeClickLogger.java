/*
 * Sends a scribe event each time a composer element is clicked, using the scribe client held in a
 * task holder.
 */
package app.twitter;

import app.letter.chat.TaskHolder;

import com.twitter.sdk.android.core.internal.scribe.DefaultScribeClient;
import com.twitter.sdk.android.core.internal.scribe.EventNamespace;

import java.util.Collections;
import java.util.Objects;

public class ScribeClickLogger implements ScribeTarget {
    public final TaskHolder scribeClient;

    public ScribeClickLogger(TaskHolder taskHolder) {
        // A null holder fails here with a NullPointerException carrying this message.
        this.scribeClient = Objects.requireNonNull(taskHolder, "scribeClient must not be null");
    }

    public void scribeClick(String target) {
        // The shared composer builder is filled in for each click event
        EventNamespace.Builder builder = ScribeConfig.composerConfig;
        // The component is set to an empty string, and the element comes from the caller.
        builder.setComponent("");
        builder.setElement(target);
        builder.setAction("click");
        EventNamespace namespace = builder.builder();
        DefaultScribeClient client = (DefaultScribeClient) this.scribeClient.payload;
        // If the holder has no client, the click is not recorded and no error is raised.
        if (client != null) {
            client.scribe(namespace, Collections.emptyList());
        }
    }
}
