/*
 * Click handler for a group-recharge commodity: it writes the first group's id into the
 * commodity's info JSON, reports the click with the commodity's gold amount when it has one, then
 * hands the commodity to the fragment's purchase flow.
 */
package com.torrovex.money.view;

import android.text.TextUtils;
import android.view.View;

import com.torrovex.video.chat.request.result.GroupRechargeResult;
import com.zentetec.basepaylibrary.pay.sku.Commodity;

import java.util.List;

import org.json.JSONException;

import app.util4.ConfigHelper;

class RechargeFragment$12 implements View.OnClickListener {
    public final RechargeFragment fragment;
    public final Commodity commodity;
    public final List groups;

    public RechargeFragment$12(RechargeFragment rechargeFragment, Commodity commodity, List list) {
        super();
        this.fragment = rechargeFragment;
        this.commodity = commodity;
        this.groups = list;
    }

    @Override
    public void onClick(View view) {
        try {
            // Only the first list entry is used, so the list must be non-empty; a JSON failure is
            // only logged and the purchase still goes ahead.
            commodity.mInfo.put("groupId", ((GroupRechargeResult.GroupListData) groups.get(0)).getGroupId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(commodity.mGold)) {
            Commodity commodity = this.commodity;
            ConfigHelper.reportPayClick(2, 1, commodity != null && !TextUtils.isEmpty(commodity.mGold) ? this.commodity.mGold : "0", this.commodity.mInfo.optString("groupId"));
        }
        this.fragment.purchaseCommodity(this.commodity);
    }
}
