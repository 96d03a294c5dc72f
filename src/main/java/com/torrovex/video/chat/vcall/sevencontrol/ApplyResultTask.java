/*
 * Applies one apply-list response to a SevenGroupLiveApplyListDialog, then redraws it through
 * refreshApplyViews. A refresh replaces the applicant list, count and state. A later page only
 * appends new applicants. On refresh, it also resizes firstStatusText to fit its measured width.
 */
package com.torrovex.video.chat.vcall.sevencontrol;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;

import app.callback.DensityUtil;

import com.torrovex.video.chat.grouplive.message.ApplyListResult;
import com.torrovex.video.chat.grouplive.message.GroupLiveApplyOrCancelData;

import java.util.ArrayList;

/**
 * Handles the result of the apply list request.
 */
public class ApplyResultTask implements Runnable {

    public final ApplyResultCallback callback;
    public final int resultCode;
    public final Object data;

    public ApplyResultTask(ApplyResultCallback callback, int resultCode, Object data) {
        this.callback = callback;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public void run() {
        // Any other code or payload type is ignored entirely, leaving the dialog's data, views and
        // pull-to-refresh list untouched.
        if (resultCode == 1 && data != null && data instanceof ApplyListResult) {
            ApplyListResult applyListResult = (ApplyListResult) data;

            if (applyListResult.applyList != null) {
                // The server's list object is stored as is, so after refreshApplyViews the adapter
                // and the dialog hold the same list.
                if (callback.refresh) {
                    callback.dialog.applyUsers = applyListResult.applyList;
                    callback.dialog.applyCount = applyListResult.totalApply;
                    callback.dialog.applyState = applyListResult.isApply;
                } else {
                    // Paging leaves applyCount and applyState as they were and only grows the
                    // list.
                    for (GroupLiveApplyOrCancelData.ApplyUserInfo info : applyListResult.applyList) {
                        // indexOf uses ApplyUserInfo's equals, so an entry judged equal to one
                        // already listed is skipped.
                        if (callback.dialog.applyUsers.indexOf(info) < 0) {
                            callback.dialog.applyUsers.add(info);
                        }
                    }
                }
            } else if (callback.refresh) {
                // A refresh with no list resets to an empty list, zero count and state 0. A page
                // with no list changes nothing, but the views are still redrawn.
                callback.dialog.applyUsers = new ArrayList<>();
                callback.dialog.applyCount = 0;
                callback.dialog.applyState = 0;
            }

            // The list and its counters must be assigned before this call, because it rebinds the
            // adapter and picks the empty and status views from them.
            callback.dialog.refreshApplyViews(true);

            if (callback.refresh) {
                // Shrink the status text size as its measured width grows
                String text = callback.dialog.firstStatusText.getText().toString();
                Rect bounds = new Rect();
                if (!TextUtils.isEmpty(text)) {
                    callback.dialog.firstStatusText.getPaint().getTextBounds(text, 0, text.length() - 1, bounds);
                }
                // Empty text leaves bounds at zero, and zero fails every range below, so it falls
                // through to size 10.
                int width = bounds.width();
                final int baseWidth = DensityUtil.dpToPx(232.0F);
                int size = 16;
                // The size drops by 1 sp for each 10 dp past 232 dp. For example, a width of
                // baseWidth plus 15 dp misses the first two ranges and gets 14.
                if (width > 0 && width < baseWidth) {
                    size = 16;
                } else if (width >= baseWidth && width < DensityUtil.dpToPx(10.0F) + baseWidth) {
                    size = 15;
                } else if (width >= baseWidth && width < DensityUtil.dpToPx(20.0F) + baseWidth) {
                    size = 14;
                } else if (width >= baseWidth && width < DensityUtil.dpToPx(30.0F) + baseWidth) {
                    size = 13;
                } else if (width >= baseWidth && width < DensityUtil.dpToPx(40.0F) + baseWidth) {
                    size = 12;
                } else if (width >= baseWidth && width < DensityUtil.dpToPx(50.0F) + baseWidth) {
                    size = 11;
                } else {
                    size = 10;
                }

                callback.dialog.firstStatusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            }

            // Runs after every accepted response, both refreshes and pages.
            callback.dialog.pullRefreshList.o();
        }
    }
}
