/*
 * Groups the failure callback that the JavaScript result checks invoke.
 */
package app.gamecenter.ui;

public class DialogCallbacks {

    public interface FailureCallback {
        void onFailure();
    }

}
