/*
 * Plain holder for one parsed commodity list reply, filled by CommodityListRequest from the
 * reply's "data" object; commodities starts as an empty list.
 */
package app.recharge3;

import com.zentetec.basepaylibrary.pay.sku.Commodity;

import java.util.ArrayList;
import java.util.List;

public class CommodityList {

    public int showSpGateway = 0;

    public String groupKey;

    public String homeUrl;

    /**
     * end_at
     */
    public long endAt;


    /**
     * com list
     */
    public List<Commodity> commodities = new ArrayList<>();
}
