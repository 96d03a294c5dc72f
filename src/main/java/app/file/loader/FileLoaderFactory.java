/*
 * Wraps a cached File in a FileResource without opening it. Width and height are ignored, and a
 * null File fails inside the FileResource constructor.
 */
package app.file.loader;

import java.io.File;
import java.io.IOException;

import app.image2.ResourceDecoder;

import engine.Resource;

public class FileLoaderFactory implements ResourceDecoder {

    @Override
    public Resource decode(Object obj, int width, int height) throws IOException {

        File originFile = (File) obj;
        return new FileResource(originFile);
    }

    @Override
    public String getId() {
        return "";
    }
}
