/*
 * Runnable that rebuilds ProductEffectManager's per-type count map from a freshly fetched effect
 * map; the manager posts it to its main-thread handler after a successful effect list request. The
 * count map is emptied first, so a null or empty map leaves no counts while keeping the previous
 * effect map.
 */
package app.bag;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.bag2.BubbleStyle;
import app.pay.StringHelper;

public class EffectMapUpdater implements Runnable {
    public final Map effects;
    public final ProductEffectManager manager;

    public EffectMapUpdater(ProductEffectManager productEffectManager, Map map) {
        this.manager = productEffectManager;
        this.effects = map;
    }

    @Override
    public void run() {
        ProductEffectManager manager = this.manager;
        if (manager.itemCounts == null) {
            manager.itemCounts = new HashMap<String, Integer>();
        } else {
            manager.itemCounts.clear();
        }
        if (this.effects != null && !this.effects.isEmpty()) {
            manager.effectsByCode = this.effects;
            Iterator iterator = this.effects.values().iterator();
            while (iterator.hasNext()) {
                BubbleStyle bubbleStyle = (BubbleStyle) iterator.next();
                if (bubbleStyle == null) continue;
                // Keys are the style type as text, the form getCount and updateCount look up.
                this.manager.itemCounts.put(StringHelper.concat(new StringBuilder(), bubbleStyle.type, ""), bubbleStyle.effect);
            }
        }
    }
}
