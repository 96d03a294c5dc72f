/*
 * Callbacks for a pull gesture's release and its offset changes.
 */
package app.ui.pullrefresh;

public interface PullEventListener {
	
	public void onReleased();
	public void onOffsetChanged(int offset, int range, boolean hidden);
	
}
