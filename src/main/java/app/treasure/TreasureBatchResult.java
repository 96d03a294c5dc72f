package app.treasure;

import java.util.ArrayList;
import java.util.List;

/**
 * The reply of the room's treasure batch query (requests.TreasureBatchResult): a list of items,
 * each naming the treasure message keys it covers and the type they now have. TreasureEventObserver
 * gives every queued message whose key an item lists that item's type; the request fills them
 * from its reply.
 */
public class TreasureBatchResult {

    public final List<TreasureResultItem> items = new ArrayList<>();

    public static class TreasureResultItem {
        public final List<String> messageKeys = new ArrayList<>();
        public int type;
    }
}
