/*
 * Callback with three outcomes: cancellation, a ready GiftInfo, or a forwarded activity result.
 */
package app.ui.callback;

import android.content.Intent;

import app.gift2.GiftInfo;

public interface ResultCallback {
    void onCancelled();

    void onDataReady(GiftInfo user);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
