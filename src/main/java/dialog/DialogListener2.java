/*
 * Callbacks for one dialog component: create, destroy, show, dismiss, dismiss permission, item
 * actions by id and position, and dialog info. All but getDialogInfo are main-thread annotated.
 */
package dialog;

import android.util.Pair;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.lorbenix.lmdialogcomponent.LMDialogItem;

public interface DialogListener2 {
    @MainThread
    void onShow(LMDialogItem dialogItem);

    @MainThread
    void onDismiss(LMDialogItem dialogItem);

    @MainThread
    boolean canDismiss(LMDialogItem dialogItem);

    @MainThread
    void onAction(@NonNull String action, @NonNull String itemId, int position);

    Pair<String, Integer> getDialogInfo(LMDialogItem dialogItem);

    @MainThread
    void onCreate();

    @MainThread
    void onDestroy();
}
