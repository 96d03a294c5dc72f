/*
 * Takes the result of a coin record page request and applies it to a BonusSettingDialog's record
 * list on the dialog's uiHandler. It follows the same steps as the receive-side record callback,
 * but uses pageIndex and noRecordView. A successful page with rows is added and advances
 * pageIndex. Both outcomes then set the load state, clear requesting, and toggle between the list
 * and the no-record view.
 */
package com.torrovex.video.chat.bonus;

import android.view.View;

import java.util.ArrayList;

import app.api.ResultCallback;

public class BonusSettingRecordCallback implements ResultCallback {

    public final BonusSettingDialog dialog;

    public BonusSettingRecordCallback(BonusSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(final int result, final Object data) {
        // Posting to uiHandler moves adapter and view updates onto that handler's thread, whatever
        // thread delivers the result.
        dialog.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result == 1
                        && data != null && data instanceof BonusRecordRequest.CoinRecordList) {
                    BonusRecordRequest.CoinRecordList list = (BonusRecordRequest.CoinRecordList) data;
                    if (list.records != null && list.records.size() > 0) {
                        // When pageIndex is 1 the list is being reloaded from the start, so
                        // existing rows are dropped first to avoid duplicates.
                        if (dialog.pageIndex == 1 && dialog.recordAdapter.records != null) {
                            dialog.recordAdapter.records.clear();
                        }
                        if (dialog.recordAdapter.records == null) {
                            dialog.recordAdapter.records = new ArrayList<>();
                        }
                        dialog.recordAdapter.records.addAll(list.records);
                        // pageIndex increases only when the page held records. For example,
                        // loading page 2 with five rows sets it to 3, while an empty reply keeps
                        // it at 2.
                        dialog.pageIndex++;
                    }
                    dialog.recordAdapter.loadState = 1;
                    dialog.recordAdapter.notifyDataSetChanged();
                    dialog.requesting = false;
                } else {
                    // Any result other than 1, or data of another type, marks the load as failed
                    // with loadState 2 and leaves existing rows in place.
                    dialog.recordAdapter.loadState = 2;
                    dialog.recordAdapter.notifyDataSetChanged();
                    dialog.requesting = false;
                }

                // 如果没有数据，显示无数据样式
                if (dialog.recordAdapter.getItemCount() == 0) {
                    dialog.noRecordView.setVisibility(View.VISIBLE);
                    dialog.recordRecycler.setVisibility(View.INVISIBLE);
                } else {
                    dialog.noRecordView.setVisibility(View.GONE);
                    dialog.recordRecycler.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
