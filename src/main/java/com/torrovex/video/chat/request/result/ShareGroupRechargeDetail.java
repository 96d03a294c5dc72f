/*
 * Holds a list of GroupRechargeMsg entries behind a getter and setter, and toString prints that
 * list.
 */
package com.torrovex.video.chat.request.result;

import java.util.List;

public class ShareGroupRechargeDetail {
    private List<GroupRechargeMsg> mList;

    public List<GroupRechargeMsg> getList() {
        return mList;
    }

    public void setList(List<GroupRechargeMsg> list) {
        mList = list;
    }

    @Override
    public String toString() {
        return "ShareGroupRechargeDetail{" + "mList=" + mList + '}';
    }
}
