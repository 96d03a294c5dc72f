/*
 * Loads the class colour array from app resources once, when this class is first used, into a
 * shared static field.
 */
package app.chat.media;

import android.content.res.TypedArray;

import com.app.livesdk.R;

import app.context.AppState;

public class ChatColorArrays {
	public static TypedArray classColors;

	static {
		// AppState.application must already be set, or the static initializer throws and the class
		// cannot be used.
		classColors = AppState.application.getResources().obtainTypedArray(R.array.video_class_color);
		AppState.application.getResources().obtainTypedArray(R.array.video_topic_color);
	}
}
