/*
 * Builds one folding-layout item from its JSON object. optString gives "" for missing keys and
 * optInt gives 0. The layout field is not filled here.
 */
package app.layout;

import org.json.JSONObject;

/**
 * 折叠布局中一个项目的配置
 */
public class FoldItemInfo {

    public String imgRes, description, id, layoutId;

    public LayoutConfig layout;

    /**
     * The constructor overwrites this -1 with 0 when "max" is absent.
     */
    public int maxCount = -1;

    public int hostIndex = 0;

    /**
     * 是否已展开
     */
    public boolean expanded = false;

    public String foldImgRes;

    public FoldItemInfo(JSONObject obj)
    {
        id = obj.optString("id");
        // The name is read but not stored.
        obj.optString("name");
        imgRes = obj.optString("imgRes");
        description = obj.optString("des");
        layoutId = obj.optString("layoutID");
        maxCount = obj.optInt("max");
        hostIndex = obj.optInt("hostIndex");
        foldImgRes = obj.optString("foldImgRes");
    }


}
