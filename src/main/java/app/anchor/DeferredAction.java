package app.anchor;

import app.context.AppState;
import app.ui.toast.ToastUtils;
import com.app.live.uicommon.R;
import com.facebook.appevents.AnalyticsUserIDStore;
import com.facebook.appevents.codeless.CodelessManager;

/**
 * Runnable that either shows the error toast for a removal result code
 * or hands the value on to the Facebook SDK, depending on {@code type}.
 */
public final class DeferredAction implements Runnable {

    public final int type;
    public final String value;

    public DeferredAction(String value, int type) {
        this.type = type;
        this.value = value;
    }

    /**
     * Type 0 maps a server result code to a toast; unknown codes, including null-free but unlisted
     * ones, get the generic error text. Types 1, 2 and anything else pass value to the SDK calls.
     */
    @Override
    public final void run() {
        switch (type) {
            case 0:
                // A switch on a String throws NullPointerException when value is null, so type 0
                // needs a non-null value.
                switch (value) {
                    case "11000":
                    case "11002":
                    case "11003":
                        ToastUtils.showResource(AppState.getContext(), R.string.cant_remove_privilege_user, 0);
                        break;
                    case "11001":
                        ToastUtils.showResource(AppState.getContext(), R.string.remove_no_authority, 0);
                        break;
                    case "11020":
                    case "11021":
                    case "11022":
                        ToastUtils.showResource(AppState.getContext(), R.string.admin_remove_artifact_message, 0);
                        break;
                    case "11023":
                        ToastUtils.showResource(AppState.getContext(), R.string.artifact_not_have_remove_count, 0);
                        break;
                    default:
                        ToastUtils.showResource(AppState.getContext(), R.string.block_room_btn_text_error_tip3, 0);
                        break;
                }
                break;
            case 1:
                // facebook-core 12's user-id store: the id is set (the SDK's own setUserID work)
                AnalyticsUserIDStore.setUserID(value);
                break;
            case 2:
            // Any type other than 0 or 1 is handled the same as 2.
            default:
                // facebook-core 12's codeless session check for the application id
                CodelessManager.checkCodelessSession$facebook_core_release(value);
                break;
        }
    }

}
