/*
 * Builds the request for one product type's mall list and parses the JSON reply into Result
 * objects. The constructor fixes the type and callback. getBaseUrl and getGetTextParam form the
 * request to /mall/getProductsByType with productType as a parameter. onRawResultContent reads the
 * reply's "data" array into an ArrayList of Result passed to setResultObject.
 * MallProductGridFragment later mutates these Results in place, decrementing expiration and
 * applying updates.
 */
package com.app.market.model

import android.text.TextUtils
import app.global.StringUtils
import app.callback.HttpCallback
import com.app.user.account.SessionManager
import com.app.market.bean.ProductDisplayBean
import com.app.market.bean.ProductTag
import org.json.JSONObject
import java.io.Serializable

class MallProductsMessage : SessionManager.SessionHttpMsg {
    val productType: Int

    /**
     * Fields are mutable because the grid changes them after parsing. Any key missing from the
     * reply leaves a number at 0 and a string empty.
     */
    class Result : Serializable {
        /**
         * The grid treats -1 as never expiring and counts any other value down by one per tick.
         */
        var expiration = 0
        var gold = 0
        var id = 0
        var limits = 0
        var myLimit = 0
        var old_gold = 0
        var productType = 0
        var reserve = 0
        var name = ""
        var introduce = ""
        var icon = ""
        var detail_icon = ""
        var tags =
            ArrayList<ProductTag>()
        var icons =
            ArrayList<ProductDisplayBean>()
    }

    constructor(httpCallback: HttpCallback, i: Int) : super(true) {
        // The type is fixed for the life of this message.
        this.productType = i
        setCallback(httpCallback)
    }

    override fun getBaseUrl(): String {
        return StringUtils.appendWithKey(
            StringBuilder(),
            "/mall/getProductsByType"
        )
    }

    override fun getGetTextParam(): Map<String, String>? {
        val hashMap = HashMap<String, String>()
        // Sent as a decimal string, so type 3 becomes "3".
        hashMap["productType"] = this.productType.toString()
        return hashMap
    }

    /**
     * Returns 1 and sets the result object on success. Returns 2 on an empty body or any
     * exception, leaving the result untouched, so one bad item discards the whole list.
     */
    override fun onRawResultContent(str: String?): Int {
        if (TextUtils.isEmpty(str)) {
            return 2
        }
        val arrayList = ArrayList<Any>()
        try {
            // A body that is not a JSON object, or one without a "data" array, throws here and
            // ends in the catch.
            val jSONArray = JSONObject(str).getJSONArray("data")
            for (i in 0 until jSONArray.length()) {
                val result = Result()
                val jSONObject = jSONArray.getJSONObject(i)
                // optInt and optString fall back to 0 and "" for absent keys, so an item without
                // "id" parses with id 0.
                result.id = jSONObject.optInt("id")
                result.reserve = jSONObject.optInt("reserve")
                result.expiration = jSONObject.optInt("expiration")
                result.gold = jSONObject.optInt("gold")
                result.old_gold = jSONObject.optInt("old_gold")
                result.limits = jSONObject.optInt("limits")
                result.myLimit = jSONObject.optInt("myLimit")
                result.productType = jSONObject.optInt("productType")
                result.name = jSONObject.optString("name")
                result.introduce = jSONObject.optString("introduce")
                result.icon = jSONObject.optString("icon")
                result.detail_icon = jSONObject.optString("detail_icon")
                val arrayList2 = ArrayList<ProductTag>()
                // getJSONArray throws when "tags" is absent or not an array, so every item needs
                // this key. The same holds for "icons" below.
                val jSONArray2 = jSONObject.getJSONArray("tags")
                if (jSONArray2 != null) {
                    for (j in 0 until jSONArray2.length()) {
                        val jSONObject2 = jSONArray2.getJSONObject(j)
                        val productTag = ProductTag()
                        productTag.type = jSONObject2.optInt("type")
                        productTag.text = jSONObject2.optString("text")
                        arrayList2.add(productTag)
                    }
                }
                result.tags = arrayList2
                val arrayList3 = ArrayList<ProductDisplayBean>()
                val jSONArray3 = jSONObject.getJSONArray("icons")
                if (jSONArray3 != null) {
                    for (i2 in 0 until jSONArray3.length()) {
                        val jSONObject3 = jSONArray3.getJSONObject(i2)
                        val productDisplayBean = ProductDisplayBean()
                        productDisplayBean.num = jSONObject3.optInt("num")
                        productDisplayBean.img = jSONObject3.optString("img")
                        productDisplayBean.name = jSONObject3.optString("name")
                        arrayList3.add(productDisplayBean)
                    }
                }
                result.icons = arrayList3
                arrayList.add(result)
            }
            // Set only after every item has parsed, so a partial list is never published.
            setResultObject(arrayList)
            return 1
        } catch (e: Exception) {
            // The exception is only printed; the caller sees just the return value 2.
            e.printStackTrace()
            return 2
        }

    }

    /**
     * No body; the type travels through the GET parameters.
     */
    override fun getPostTextParam(): String? {
        return null
    }
}
