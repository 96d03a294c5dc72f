/*
 * Copies the tip lists from a Message whose obj is a PetTips.TipsResult into PetTips' static
 * fields and ignores any other data.
 */
package app.pet;

import android.os.Message;

import app.homepage.data.DataListener;

public class PetTipsCallback implements DataListener {
    @Override
    public void onLoadFinished() {
    }

    @Override
    public void onDataChanged(Object data) {
        if (!(data instanceof Message)) {
            return;
        }
        Object message = ((Message)data).obj;
        if (!(message instanceof PetTips.TipsResult)) {
            return;
        }
        PetTips.TipsResult result = (PetTips.TipsResult)message;
        // A cancelled or unparsed load delivers null lists, which clears the tips, so later picks
        // use the fallback strings.
        PetTips.anchorTips = result.anchorTips;
        PetTips.userTips = result.userTips;
    }
}
