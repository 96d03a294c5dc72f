/*
 * Holds one non-null File as a Resource. Its size is reported as 1 whatever the file contains, and
 * recycle leaves both the file and the reference untouched.
 */
package app.file.loader;

import java.io.File;
import java.util.Objects;

import engine.Resource;

public class FileResource implements Resource {

    public final Object data;

    public FileResource(File originFile) {
        this.data = Objects.requireNonNull(originFile, "Data must not be null");
    }

    @Override
    public final Object get() {
        return this.data;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public void recycle() {

    }
}
