package floatview;

/**
 * The floating player window as the live controller holds it; FloatViewHolder is the one kind, and
 * callers cast to it to reach the magnet view and its container.
 */
public interface FloatingViewHandle {
}
