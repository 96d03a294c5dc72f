/*
 * Applies one contribution-list response to the dialog on the handler's thread. A result code of 1
 * carries a list of VCallUser. On a refresh that list replaces the dialog's list and rebuilds the
 * header; otherwise its new entries are appended. The combined list is then sorted by diamonds and
 * given to the adapter, and the loading indicators are cleared.
 */
package com.torrovex.video.chat.grouplive.dialog;

import android.view.View;

import com.app.livesdk.R;
import com.torrovex.video.chat.vcall.host.VCallUser;

import java.util.Collections;
import java.util.List;

public class ContributionUpdateTask implements Runnable {
    public final ContributionResultCallback resultCallback;
    public final int resultCode;
    public final Object result;

    public ContributionUpdateTask(ContributionResultCallback resultCallback, int resultCode, Object result) {
        this.resultCallback = resultCallback;
        this.resultCode = resultCode;
        this.result = result;
    }

    @Override
    public void run() {
        if (resultCode == 1) {
            List<VCallUser> vcrews = (List<VCallUser>) result;
            // Returning here also skips the indicator cleanup at the end, so the progress bar
            // stays as it was.
            if (vcrews == null) return;
            if (vcrews != null) {
                if (resultCallback.refresh) {
                    // The response list itself becomes the dialog's list, so the sort below and
                    // any later appends change it in place.
                    resultCallback.dialog.contributions = vcrews;
                    if (!resultCallback.dialog.contributions.isEmpty()) {
                        // set header no 1 contributor
                        resultCallback.dialog.headerView.setVisibility(View.VISIBLE);
                        VCallUser user = resultCallback.dialog.contributions.get(0);
                        resultCallback.dialog.topName.setText(user.nickname);
                        resultCallback.dialog.topImage.displayImage(user.face, R.drawable.default_icon, null);
                        // parseInt throws NumberFormatException when verifyType is not a decimal
                        // integer.
                        resultCallback.dialog.topImage.setVirefiedType(Integer.parseInt(user.verifyType));
                        resultCallback.dialog.topNum.setText(user.groupDivideDiamond + "");
                    } else {
                        resultCallback.dialog.headerView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    for (VCallUser vcj : vcrews) {
                        // indexOf relies on VCallUser.equals, so an entry that is already present
                        // is not added again when responses overlap.
                        if (resultCallback.dialog.contributions.indexOf(vcj) < 0) {
                            resultCallback.dialog.contributions.add(vcj);
                        }
                    }
                }
                // update adapter
                GroupLiveContributionListDialog dialog = resultCallback.dialog;
                GroupLiveContributionListDialog.ContributionAdapter adapter = dialog.adapter;
                List<VCallUser> contributions = dialog.contributions;
                if (contributions != null && contributions.size() != 0) {
                    // adapter.items and dialog.contributions become the same list, so sorting it
                    // reorders both. An empty list leaves the adapter's old items in place.
                    adapter.items = contributions;
                    Collections.sort(contributions, new ContributionComparator(adapter));
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // Runs for every result code, failures included, once a non-null list or a non-1 code has
        // been handled.
        resultCallback.dialog.progressBar.setVisibility(View.GONE);
        resultCallback.dialog.pullToRefreshView.o();
    }
}
