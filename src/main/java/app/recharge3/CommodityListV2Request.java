/*
 * Same commodity list request, but live is fixed to false and the path is "/com/listsV2"; it
 * reuses the parent's query and reply parsing.
 */
package app.recharge3;

import app.global.UrlHelper;
import app.api.ResultCallback;

public class CommodityListV2Request extends CommodityListRequest {

    public CommodityListV2Request(int type, ResultCallback callback) {
        super(type, callback,false);
    }

    @Override
    public String getBaseUrl() {
        return UrlHelper.buildUrl(new StringBuilder(), "/com/listsV2");
    }
}
