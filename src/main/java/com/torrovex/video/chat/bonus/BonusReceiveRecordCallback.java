/*
 * Takes the result of a coin record page request and applies it to a BonusReceiveTaskDialog's
 * record list on the dialog's handler. A successful page with rows is added to the adapter and
 * moves the dialog's page counter forward. Either outcome then sets the adapter's load state,
 * clears the requesting flag, and shows the list or the no-record layout depending on the item
 * count.
 */
package com.torrovex.video.chat.bonus;

import android.view.View;

import java.util.ArrayList;

import app.api.ResultCallback;

public class BonusReceiveRecordCallback implements ResultCallback {

    public final BonusReceiveTaskDialog dialog;

    public BonusReceiveRecordCallback(BonusReceiveTaskDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(final int result, final Object data) {
        // onResult can be called on a thread other than the handler's, so all adapter and view
        // changes are posted to dialog.handler.
        dialog.handler.post(new Runnable() {
            @Override
            public void run() {
                if (result == 1
                        && data != null && data instanceof BonusRecordRequest.CoinRecordList) {
                    BonusRecordRequest.CoinRecordList list = (BonusRecordRequest.CoinRecordList) data;
                    if (list.records != null && list.records.size() > 0) {
                        // A recordPage of 1 means a first-page load, so old rows are cleared
                        // before adding. Without this, reloading page 1 would put the same records
                        // in the list twice.
                        if (dialog.recordPage == 1 && dialog.recordAdapter.records != null) {
                            dialog.recordAdapter.records.clear();
                        }
                        if (dialog.recordAdapter.records == null) {
                            dialog.recordAdapter.records = new ArrayList<>();
                        }
                        dialog.recordAdapter.records.addAll(list.records);
                        // The page moves forward only when rows arrived. An empty page leaves
                        // recordPage as it was, so the next load asks for the same page again.
                        dialog.recordPage++;
                    }
                    dialog.recordAdapter.loadState = 1;
                    dialog.recordAdapter.notifyDataSetChanged();
                    // The requesting flag is cleared in both branches, so another load can start
                    // after either success or failure.
                    dialog.requesting = false;
                } else {
                    dialog.recordAdapter.loadState = 2;
                    dialog.recordAdapter.notifyDataSetChanged();
                    dialog.requesting = false;
                }

                // 如果没有数据，显示无数据样式
                if (dialog.recordAdapter.getItemCount() == 0) {
                    dialog.noRecordLayout.setVisibility(View.VISIBLE);
                    dialog.recordRecycler.setVisibility(View.INVISIBLE);
                } else {
                    dialog.noRecordLayout.setVisibility(View.GONE);
                    dialog.recordRecycler.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
