/*
 * Implements the provider's listener for the discover activity it holds, adding no methods of its
 * own.
 */
package discover;

import com.app.live.discover.DiscoverActivity;
import com.app.live.discover.viewholder.DiscoverProvider;

public class DiscoverProviderCallback implements DiscoverProvider.DiscoverListener {

    public final DiscoverActivity activity;

    public DiscoverProviderCallback(DiscoverActivity activity) {
        this.activity = activity;
    }
}
