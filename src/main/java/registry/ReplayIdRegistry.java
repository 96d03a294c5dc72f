/*
 * Holds one process-wide, mutable set of integer ids in a static field.
 */
package registry;

import java.util.HashSet;

public class ReplayIdRegistry {

    public static HashSet<Integer> ids = new HashSet<>();
}
