/*
 * Touches on the short-video view go to one of two detectors: the scale detector for multi-touch,
 * or the single-touch gesture detector. Every event is reported as consumed.
 */
package app.live.listener;

import android.view.MotionEvent;
import android.view.View;

import com.app.live.activity.fragment.ShortVidFra;

public class FragmentTouchListener implements View.OnTouchListener {
    public final ShortVidFra fragment;

    public FragmentTouchListener(ShortVidFra fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // While recording is locked and not paused, or while zoom is enabled, events are consumed
        // without reaching either detector.
        if ((fragment.recordingLocked && !fragment.recordingPaused) || fragment.zoomEnabled) {
            return true;
        }
        // Action 0 is ACTION_DOWN, so each new gesture clears touchLocked and filterSwitched.
        if (motionEvent.getAction() == 0) {
            fragment.touchLocked = false;
            fragment.filterSwitched = false;
        }
        if (motionEvent.getPointerCount() > 1) {
            // Once a second finger lands, touchLocked stays true until the next down. The rest of
            // that gesture never reaches the single-touch detector, even after one finger lifts.
            this.fragment.touchLocked = true;
            this.fragment.scaleGestureDetector.onTouchEvent(motionEvent);
        } else if (!this.fragment.touchLocked) {
            this.fragment.gestureDetector.onTouchEvent(motionEvent);
        }
        return true;
    }
}
