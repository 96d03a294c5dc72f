package image.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ImageUtil {

    private ImageUtil() {
    }

    /** A copy of the collection, safe to iterate while the original changes. */
    public static <T> List<T> copyToList(Collection<T> collection) {
        return new ArrayList<>(collection);
    }
}
