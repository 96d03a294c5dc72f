/*
 * Splits each MotionEvent into per-pointer engine calls, then hands the same event to a
 * GestureDetector that reports double taps. Down and up send only the pointer the action names,
 * while move and cancel send every pointer the event carries. The touchListener field is what gets
 * attached to the view.
 */
package cc.midevia;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns the GL view's touches into the engine's touch calls: down, move, up and cancel for each
 * pointer, and a double tap from the gesture detector. OFAndroidWindow sets the swipe distances
 * from the surface size (4% and 60% of the longer side).
 */
public class OFGestureListener extends GestureDetector.SimpleOnGestureListener {

	public static int swipe_Min_Distance = 100;
	public static int swipe_Max_Distance = 350;

	public final OFAndroid ofAndroid;
	public final GestureDetector gestureDetector;

	public final View.OnTouchListener touchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return onTouchEvent(event);
		}
	};

	public OFGestureListener(Context context, OFAndroid ofAndroid) {
		this.ofAndroid = ofAndroid;
		this.gestureDetector = new GestureDetector(context, this);
	}

	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN: {
				// For a down or up only the pointer at the action index changed; a second finger
				// landing, for example, arrives as POINTER_DOWN with action index 1.
				int index = event.getActionIndex();
				ofAndroid.onTouchDown(event.getPointerId(index), event.getX(index), event.getY(index),
						event.getPressure(index), event.getTouchMajor(index), event.getTouchMinor(index),
						event.getOrientation(index));
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP: {
				int index = event.getActionIndex();
				ofAndroid.onTouchUp(event.getPointerId(index), event.getX(index), event.getY(index),
						event.getPressure(index), event.getTouchMajor(index), event.getTouchMinor(index),
						event.getOrientation(index));
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				// One move event carries all active pointers, so each is reported with its id,
				// position, pressure, contact size and orientation.
				for (int i = 0; i < event.getPointerCount(); i++) {
					ofAndroid.onTouchMoved(event.getPointerId(i), event.getX(i), event.getY(i),
							event.getPressure(i), event.getTouchMajor(i), event.getTouchMinor(i),
							event.getOrientation(i));
				}
				break;
			}
			case MotionEvent.ACTION_CANCEL: {
				for (int i = 0; i < event.getPointerCount(); i++) {
					ofAndroid.onTouchCancelled(event.getPointerId(i), event.getX(i), event.getY(i));
				}
				break;
			}
			default:
				break;
		}
		// The detector's answer is what the view's touch listener returns; it is true on a down
		// because onDown returns true, which keeps the rest of the gesture coming.
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		// The first pointer's id goes with the event's primary coordinates.
		ofAndroid.onTouchDoubleTap(event.getPointerId(0), event.getX(), event.getY(), event.getPressure());
		return true;
	}

	@Override
	public boolean onDown(MotionEvent event) {
		// Claiming the down lets the detector follow the gesture far enough to recognise a double
		// tap.
		return true;
	}
}
