/*
 * Dialog result callback that ignores the result object. It writes an integer with one flag bit
 * set into an MMKV-backed store under the key given at construction. The kind chosen at
 * construction decides which bit is set.
 */
package app.dialog4;

import com.app.live.activity.fragment.UpLivePrepareFragment;
import com.app.user.dialog.DialogSdkUtil;
import com.app.user.lable.LabelSubCommonFragment;

import app.storage.MmkvStore;

import kotlin.jvm.internal.Intrinsics;

public final class PrefSaveCallback implements DialogSdkUtil.Callback {
    public final int kind;
    public final MmkvStore prefs;
    public final String key;
    public final int value;

    public PrefSaveCallback(MmkvStore prefs, String key, int value, int kind) {
        this.kind = kind;
        this.prefs = prefs;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void onResult(Object result) {
        // Kinds 0 and 1 both store the value with bit 0x1 set, so 4 is saved as 5. Kind 0 also
        // rejects a null key before writing.
        if (kind == 0) {
            MmkvStore prefs = this.prefs;
            String key = this.key;
            int value = this.value;
            Intrinsics.checkNotNullParameter(key, "$key");

            int mask = value | 1;
            prefs.mmkv.putInt(key, mask);
            return;
        } else if (kind == 1) {
            MmkvStore prefs = this.prefs;
            String key = this.key;
            int value = this.value;
            int initFlag = UpLivePrepareFragment.DEFAULT_STATE;

            prefs.mmkv.putInt(key, value | 1);
            return;
        } else {
            MmkvStore prefs = this.prefs;
            String key = this.key;
            int value = this.value;
            int initFlag = LabelSubCommonFragment.DEFAULT_VALUE;

            // Every other kind sets bit 0x10 instead, so a value of 4 is saved as 0x14, which is
            // 20.
            int mask = value | 0x10;
            prefs.mmkv.putInt(key, mask);
        }
    }
}
