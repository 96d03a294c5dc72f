package velderex;

/**
 * The activity presenter of a live room as the limited-time board views know it: a board asks it
 * (through the presenter's chat view) whether boards may be shown now.
 */
public interface ActViewCallback {
}
