/*
 * File-conflict policy for FileUtils2 that answers every conflict with code 2, whatever the file.
 */
package log.collect;

import java.io.File;

import app.util2.FileUtils2;

public class DumpCallback extends FileUtils2.ConflictPolicy.AbstractConflictPolicy {
    public DumpCallback() {
    }

    @Override
    public int onConflict(File src) {
        return 2;
    }
}
