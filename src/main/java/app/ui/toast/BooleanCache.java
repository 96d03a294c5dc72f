package app.ui.toast;

import java.util.HashMap;
import java.util.Map;

/**
 * Switch values by name, kept for the process's life.
 */
public class BooleanCache {
    public static final Map<String, Boolean> cache = new HashMap<>();
}
