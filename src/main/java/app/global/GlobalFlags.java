/*
 * Holds a single process-wide switch that starts true and that SetFlagTask sets back to true.
 */
package app.global;

public class GlobalFlags {
    public static boolean enabled = true;

}
