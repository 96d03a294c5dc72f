/*
 * A ConfigEntry that names a layout resource in place of a ready view.
 */
package entry.model;

import androidx.annotation.LayoutRes;

public class LayoutConfigEntry extends ConfigEntry {
    public @LayoutRes
    int layoutRes;
}
