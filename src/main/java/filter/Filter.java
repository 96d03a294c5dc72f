package filter;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter made of the filters it was joined with by and(); all of them must hold.
 */
public class Filter {
    public final List<Filter> parts = new ArrayList<>();

    /** A new filter with the same parts, so joining more to it leaves this one as it is. */
    public Filter copy() {
        Filter filter = new Filter();
        filter.parts.addAll(parts);
        return filter;
    }

    public Filter and(Filter other) {
        if (other != null) {
            parts.add(other);
        }
        return this;
    }
}
