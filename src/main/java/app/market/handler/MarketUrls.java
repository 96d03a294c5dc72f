/*
 * Activity page URL template with two %d slots, source and activity, for String.format.
 */
package app.market.handler;

import app.pay.CommonUtils2;

public class MarketUrls {
    public static final String ACTIVITY_URL_FORMAT = CommonUtils2.appendPrefixAndString(new StringBuilder(), "/app/tabvessel/dist/index.html#/?source=%d&activity=%d");
}
