package floatwindow;

/**
 * Listener of a floating (magnet) window view: the floating window's controller adapter, which
 * the view reaches its controller through.
 */
public interface FloatingCallback {
}
