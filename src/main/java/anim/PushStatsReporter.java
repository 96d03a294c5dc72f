package anim;

import android.view.View;

import com.app.user.guardin.page.GuardedFragment;

/**
 * The stealth icon of a guard row (the guard's uid and name, and whether it is in stealth). No
 * request or report of the stealth switch is named anywhere, so a tap changes nothing.
 */
public class PushStatsReporter implements View.OnClickListener {

    public final GuardedFragment fragment;
    public final String uid;
    public final String name;
    public final boolean stealth;

    public PushStatsReporter(GuardedFragment fragment, String uid, String name, boolean stealth) {
        this.fragment = fragment;
        this.uid = uid;
        this.name = name;
        this.stealth = stealth;
    }

    @Override
    public void onClick(View v) {
    }
}
