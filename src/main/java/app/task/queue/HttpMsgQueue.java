/*
 * Contract for a queue of HttpMsg entries keyed by an int query, with removal by key or by tag and
 * a paused state.
 */
package app.task.queue;

import androidx.annotation.NonNull;

import com.app.common.http.HttpMsg;

public interface HttpMsgQueue {

	HttpMsg poll();

	boolean offer(int query, @NonNull  HttpMsg httpMsg);

	boolean isEmpty();

	int size();

	boolean contains(int query);

	void remove(int query);

	void removeByTag(@NonNull String tag);

	void clear();

	boolean isPaused();
}
