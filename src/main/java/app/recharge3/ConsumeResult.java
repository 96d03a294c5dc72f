/*
 * Reads the outcome of consuming a purchase from a reply's data object: commodity id, code, gold
 * after the change, the change itself, and whether consumption was forced. A null object leaves
 * every field at its default.
 */
package app.recharge3;

import org.json.JSONObject;

public class ConsumeResult {


    public String comId;
    public String code;
    public int newGold;
    public int deltaGold;
    public boolean forceConsume;

    public ConsumeResult(JSONObject data) {
        if (data != null) {
            this.comId = data.optString("com_id");
            this.code = data.optString("code");
            this.newGold = data.optInt("new_gold");
            this.deltaGold = data.optInt("delta_gold");
            data.optInt("old_gold");
            // Only the value 1 counts as forced; a missing field reads as 0 and gives false.
            this.forceConsume = 1 == data.optInt("force_consume", 0);
        }
    }

}
