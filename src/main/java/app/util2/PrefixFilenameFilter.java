/*
 * Accepts only file names that begin with the given prefix, compared case-sensitively. The folder
 * argument is ignored.
 */
package app.util2;

import java.io.File;
import java.io.FilenameFilter;

public class PrefixFilenameFilter implements FilenameFilter {
    public final String prefix;

    public PrefixFilenameFilter(String prefix) {
        this.prefix = prefix;
    }

    public boolean accept(File dir, String name) {
        return name.startsWith(this.prefix);
    }
}
