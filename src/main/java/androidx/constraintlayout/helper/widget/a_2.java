package androidx.constraintlayout.helper.widget;

/**
 * A runnable posted for a target, with the kind of work to run on it (ChatBoxActivity 21 on its
 * list, WebEntranceController 7, UpLiveBeamBoostManager 29 after the boost countdown, the apollo
 * entry manager 11, RendaBexHostReadyDialog's delayed match 16). The tree shows the work of no
 * kind, so running it does nothing.
 */
public class a_2 implements Runnable {

    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
