/*
 * Holds a user's VIP level and the list of VIP products offered, built from a JSON reply by parse.
 * parse reads the data field as text, parses it again as an object, and makes one VipProduct for
 * each object in data.list. Each VipProduct chooses which price text to show from AppConfig's
 * current VIP type flags.
 */
package app.vip;

import app.jsbridge.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * 用户VIP状态
 *
 */
public class VipState {

    public int vipState;
    public List<VipProduct> products;

    public final static VipState parse(final String content) {
        VipState state = new VipState();

        // Empty content returns a state with vipState 0 and products null.
        if (content.isEmpty()){
            return state;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            // getString throws when data is missing, and the broad catch below then returns the
            // state with vipState 0 and products still null.
            String dataValue = jsonObject.getString("data");
            if (dataValue != null){
                JSONObject data = new JSONObject(dataValue);
                state.vipState = data.optInt("vipState",0);
                data.optString("deadline","");
                JSONArray jsonArray = data.optJSONArray("list");
                // The list is created before list is checked, so a reply without it yields an
                // empty list rather than null.
                state.products = new ArrayList<VipProduct>();
                if (null == jsonArray) {
                    return state;
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonVipList = jsonArray.optJSONObject(i);
                    // Entries that are not JSON objects are skipped, so products may be shorter
                    // than the array.
                    if (null == jsonVipList) {
                        continue;
                    }
                    VipProduct vipList = new VipProduct();
                    jsonVipList.optInt("money",0);
                    jsonVipList.optInt("gold",0);
                    vipList.productId = jsonVipList.optString("product_id","");
                    jsonVipList.optString("moneydesc","");
                    vipList.moneyDesc = jsonVipList.optString("moneyDescGoldOrGp", "");
                    vipList.moneyDescGold = jsonVipList.optString("moneyDescGold", "");
                    vipList.moneyDescGp = jsonVipList.optString("moneyDescGp", "");
                    vipList.moneyCast = jsonVipList.optString("moneyCast","");
                    vipList.coinCast = jsonVipList.optInt("coinCast", 0);
                    jsonVipList.optInt("gmoney",0);
                    state.products.add(vipList);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return state;
    }

    public static class VipProduct {
        public String productId;
        public String moneyDesc;
        public String moneyDescGold;
        public String moneyDescGp;
        public String moneyCast;
        public int coinCast;

        /**
         * The official type alone gives the Gp text and the coin type alone gives the Gold text.
         * Both or neither fall back to moneyDesc, which is read from moneyDescGoldOrGp.
         */
        public String getLocalizedMoneyDesc() {
            boolean isVipOfficialType = AppConfig.isVipOfficialType();
            boolean isVipCoinType = AppConfig.isVipCoinType();
            if(isVipOfficialType && !isVipCoinType){
                return moneyDescGp;
            }else if(!isVipOfficialType && isVipCoinType){
                return moneyDescGold;
            }
            else {
                return moneyDesc;
            }
        }
    }
}
