/*
 * Builds the POST request for a user's bag gift list and turns the JSON reply into a
 * BagGiftResult. The constructor stores uid, vid and sceneType, then calls build(). getBaseUrl and
 * getPostTextParam supply the path and the encoded body. onRawResultContent walks the "data" array
 * and keeps only entries whose "type" is in a fixed set. For each kept entry it picks one of three
 * parse paths: chosen item, piece, or ordinary bag gift. It returns 1 after storing the result
 * with setResultObject, and 2 on empty or unparsable input.
 */
package app.gift;

import android.text.TextUtils;

import app.bag2.CountdownItem;
import app.gift2.BagItem;
import app.gift2.GiftInfo;
import app.gift2.GiftItem;
import app.gift2.SendNum;
import app.global.StringUtils;

import app.params.ParamEncoder;

import com.app.user.account.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 背包礼物列表请求
 */
public class BagGiftListRequest extends SessionManager.SessionHttpMsg {
    public String uid;
    public String vid;
    public String sceneType;

    /**
     * build() runs last, after uid, vid, sceneType, the null callback and the batch and report
     * flags are all assigned.
     */
    public BagGiftListRequest(String uid, String vid, String sceneType) {
        super(true);
        this.uid = uid;
        this.vid = vid;
        this.sceneType = sceneType;
        setCallback(null);
        setCanBatch(true);
        setSenorsReport(true);
        build();
    }


    /**
     * Returns null for a null object. Missing string keys read as "" and missing ints as 0, under
     * org.json opt semantics. finanType alone defaults to 101 when absent.
     */
    public final BagItem parseBagItem(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        BagItem item = new BagItem();
        String id = obj.optString("id");
        item.name = obj.optString("name");
        int gold = obj.optInt("gold");
        item.img = obj.optString("img");
        String giftImage = obj.optString("giftImage");
        item.effect = obj.optInt("effect");
        int levelRequired = obj.optInt("levelRequired");
        String imageId = obj.optString("sticker");
        int vipLevel = obj.optInt("vip", 0);
        item.finanType = obj.optInt("finanType", 101);
        int tab = obj.optInt("tab");
        item.previewUrl = obj.optString("previewUrl");
        item.clickStyle = obj.optInt("clickStyle");
        String str = obj.optString("tipContent");
        int expAdd = obj.optInt("expAdd");
        int rain = obj.optInt("rain");
        return item;
    }

    /**
     * Fills a full GiftInfo from an ordinary bag entry. finanType defaults to 101 and vip to 0.
     * Any nonzero "rain" becomes true. expAdd comes from optDouble, which gives NaN when the key
     * is absent. Any exception inside the try is swallowed, and the gift is returned with the
     * fields set before it.
     */
    public final GiftInfo parseBagGift(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        GiftInfo gift = new GiftInfo();
        try {
            gift.giftId = obj.optString("id");
            gift.giftName = obj.optString("name");
            gift.gold = obj.optInt("gold");
            gift.img = obj.optString("img");
            gift.finanType = obj.optInt("finanType", 101);
            gift.sceneType = obj.optInt("sceneType");
            gift.sourceType = obj.optInt("sourceType");
            gift.giftImage = obj.optString("giftImage");
            gift.effect = obj.optInt("effect");
            gift.levelRequired = obj.optInt("levelRequired");
            gift.sticker = obj.optString("sticker");
            gift.vip = obj.optInt("vip", 0);
            gift.sceneType = obj.optInt("sceneType");
            gift.sourceType = obj.optInt("sourceType");
            gift.previewUrl = obj.optString("previewUrl");
            gift.clickStyle = obj.optInt("clickStyle");
            gift.tipContent = obj.optString("tipContent");
            gift.expAdd = obj.optDouble("expAdd");
            gift.rain = obj.optInt("rain") != 0;
            // sendNums is created only when the key exists, so it stays null for gifts without
            // "send_num". ComboGiftView.bind checks for that null before matching tiers. Entries
            // keep array order, each as SendNum(count, img).
            if (obj.has("send_num")) {
                JSONArray sendArr = obj.optJSONArray("send_num");
                gift.sendNums = new ArrayList<>();
                for (int i = 0; i < sendArr.length(); i++) {
                    JSONObject item = sendArr.getJSONObject(i);
                    gift.sendNums.add(new SendNum(item.optInt("count"), item.optString("img")));
                }
            }
        } catch (Exception e) {
        }
        return gift;
    }

    /**
     * Piece entries use snake_case keys (gift_id, gift_name, piece_img, gift_img), unlike ordinary
     * gifts. finanType still defaults to 101.
     */
    public final BagItem parsePieceItem(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        BagItem item = new BagItem();
        int giftId = obj.optInt("gift_id");
        item.giftName = obj.optString("gift_name");
        item.pieceImg = obj.optString("piece_img");
        String giftImg = obj.optString("gift_img");
        item.finanType = obj.optInt("finanType", 101);
        item.limit = obj.optInt("limit");
        return item;
    }

    /**
     * For pieces, piece_img becomes img and gift_img becomes giftImage, so the piece picture is
     * the primary image. The "limit" value is stored in lotteryRate.
     */
    public final GiftInfo parsePieceGift(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        GiftInfo gift = new GiftInfo();
        gift.giftId = obj.optString("gift_id");
        gift.giftName = obj.optString("gift_name");
        gift.img = obj.optString("piece_img");
        gift.giftImage = obj.optString("gift_img");
        gift.finanType = obj.optInt("finanType", 101);
        gift.sceneType = obj.optInt("sceneType");
        gift.sourceType = obj.optInt("sourceType");
        gift.lotteryRate = obj.optInt("limit");
        gift.previewUrl = obj.optString("previewUrl");
        gift.clickStyle = obj.optInt("clickStyle");
        gift.tipContent = obj.optString("tipContent");
        gift.expAdd = obj.optDouble("expAdd");
        return gift;
    }

    /**
     * Here finanType has no explicit default, so it reads 0 when absent. The caller overwrites
     * finanType with the entry's status right after, and effect with the parsed item_id.
     */
    public final BagItem parseChosenItem(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        BagItem item = new BagItem();
        String id = obj.optString("id");
        item.finanType = obj.optInt("finanType");
        item.img = obj.optString("img");
        item.name = obj.optString("name");
        item.effect = obj.optInt("effect");
        int chosen = obj.optInt("chosen");
        return item;
    }


    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/giftV2/bagGiftList");
    }

    @Override
    public String getPostTextParam() {
        // uid and vid are always put. sceneType is sent only when it is non-null and non-empty.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("uid", uid);
        paramMap.put("vid", vid);
        if (!TextUtils.isEmpty(sceneType)) {
            paramMap.put("sceneType", sceneType);
        }
        return ParamEncoder.encode(paramMap);
    }

    @Override
    public Map<String, String> getGetTextParam() {
        // No GET parameters are supplied; all fields travel in the POST body built above.
        return null;
    }


    /**
     * Result codes: 1 means bagResult was stored, 2 means the body was empty, "data" was missing
     * or not an array, or parsing threw.
     */
    @Override
    public int onRawResultContent(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return 2;
        }
        try {
            JSONObject jsonObject = new JSONObject(rawResult);
            // getJSONArray throws when "data" is absent or not an array, which lands in the catch
            // below and returns 2.
            JSONArray giftJsonArray = jsonObject.getJSONArray("data");
            if (giftJsonArray == null) {
                return 2;
            }
            BagGiftResult bagResult = new BagGiftResult();
            bagResult.items = new ArrayList<>();
            for (int i = 0; i < giftJsonArray.length(); i++) {
                JSONObject giftJson = giftJsonArray.getJSONObject(i);
                GiftItem item = new GiftItem();
                // The JSON "cnt" goes into type, and the JSON "type" goes into status. Every
                // branch below tests status.
                item.type = giftJson.optInt("cnt");
                // Defaults to -1 when min_expr is missing. It is the item's time left in seconds,
                // which the bag tab counts down (negative: the item never expires).
                item.minExpr = giftJson.optInt("min_expr", -1);
                // timestamp starts as a copy of minExpr, including the -1 default.
                item.timestamp = item.minExpr;
                // item_id is kept as a string. For the chosen-item path it is also parsed as an
                // int into bagItem.effect.
                item.title = giftJson.optString("item_id");
                item.status = giftJson.optInt("type");
                long createAt = giftJson.optLong("created_at");

                // Only statuses 0, 2, 13, 18, 22, 24 and 25 are kept; any other entry is skipped
                // and never reaches items. CountdownItem.isKindThirteenOrTwentyFour picks the
                // chosen-item path. Status 18 takes the piece path, and everything else kept takes
                // the ordinary path.
                if (item.status == 2 || item.status == 0 || item.status == 13 || item.status == 24 || item.status == 25 || item.status == 18 || item.status == 22) {
                    BagItem bagItem;
                    if (CountdownItem.isKindThirteenOrTwentyFour(item.status)) {
                        bagItem = parseChosenItem(giftJson.optJSONObject("item_info"));
                        if (bagItem != null) {
                            // The chosen path sets no gift. Example: status 13 with item_id "305"
                            // gives finanType 13 and effect 305. A non-numeric item_id prints a
                            // stack trace and leaves effect as read from item_info.
                            bagItem.finanType = item.status;
                            try {
                                bagItem.effect = Integer.parseInt(item.title);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (item.status == 18) {
                        // 碎片
                        bagItem = parsePieceItem(giftJson.optJSONObject("item_info"));
                        // Both parsers read the same item_info object, one into the BagItem and
                        // one into the GiftInfo.
                        item.gift = parsePieceGift(giftJson.optJSONObject("item_info"));
                    } else {
                        bagItem = parseBagItem(giftJson.optJSONObject("item_info"));
                        item.gift = parseBagGift(giftJson.optJSONObject("item_info"));
                    }
                    if (item.status == 22) {
                        // The null check is needed because both parsers return null when item_info
                        // is missing.
                        if (item.gift != null) {
                            item.gift.specialBag = true;
                        }
                    }
                    item.item = bagItem;
                    bagResult.items.add(item);
                }
            }

            // An empty or fully filtered "data" array still stores an empty list and returns 1.
            setResultObject(bagResult);
            return 1;
        } catch (Exception e) {
            // Any exception means no result object is stored, and the method returns 2.
            e.printStackTrace();
        }
        return 2;
    }

    /**
     * Holds the kept entries in the order the server listed them.
     */
    public static class BagGiftResult {
        public List<GiftItem> items;
    }
}
