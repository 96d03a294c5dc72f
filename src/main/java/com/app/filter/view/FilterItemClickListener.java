/*
 * Turns a grid tap into a SelectionListener call with the BeautyFilter at that position in the
 * fragment's items, unless the filter is level-locked for the current account.
 */
package com.app.filter.view;

import android.view.View;
import android.widget.AdapterView;

import com.app.LiveMeCommonFlavor;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;

import app.beauty2.BeautyFilter;

public class FilterItemClickListener implements AdapterView.OnItemClickListener {

    public final FilterFragment fragment;
    public FilterItemClickListener(FilterFragment fragment){
        this.fragment=fragment;
      }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An out-of-range position or null items end up here. The click is then only logged.
        try {
            // position indexes fragment.items directly. This lines up with the grid because
            // onCreateView filled the adapter from that same list.
            BeautyFilter data = this.fragment.items.get(position);

            // 如果等级不够，滤镜不可用
            AccountInfo info = AccountManager2.INSTANCE.getCurrentAccount();
            // isOverseas is tested first, so the account is read only when it is true. For
            // example, anchorLevel 5 against sortOrder 8 drops the tap without notifying the
            // listener.
            if (LiveMeCommonFlavor.isOverseas() && info.anchorLevel < data.sortOrder) {
                return;
            }

            if (this.fragment.listener != null)
                this.fragment.listener.onFilterClick(view, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
