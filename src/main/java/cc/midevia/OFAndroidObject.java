package cc.midevia;

import java.util.ArrayList;
import java.util.List;

/**
 * An engine-side object that follows the app's pause and resume. Every instance registers itself
 * in ofObjects, which OFAndroid walks (under the list's lock) on resume and pause.
 */
public abstract class OFAndroidObject {

	public static final List<OFAndroidObject> ofObjects = new ArrayList<OFAndroidObject>();

	public OFAndroidObject() {
		synchronized (ofObjects) {
			ofObjects.add(this);
		}
	}

	/**
	 * Releases every registered object and empties the list; called when the engine is destroyed.
	 */
	public static void releaseAll() {
		List<OFAndroidObject> objects;
		synchronized (ofObjects) {
			objects = new ArrayList<OFAndroidObject>(ofObjects);
			ofObjects.clear();
		}
		for (OFAndroidObject item : objects) {
			item.release();
		}
	}

	public abstract void onPause();

	public abstract void onResume();

	public abstract void release();
}
