/*
 * On dialog dismissal, only checks that the guide handler given at construction is non-null,
 * throwing NullPointerException otherwise.
 */
package app.user.social;

import android.content.DialogInterface;

import java.util.Objects;

public class GuideDismissListener implements DialogInterface.OnDismissListener {

    public final NewUserGuideClickHandler guide;

    public GuideDismissListener(NewUserGuideClickHandler guide) {
        this.guide = guide;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Objects.requireNonNull(guide);
    }
}
