/*
 * Writes a file or a directory tree into a zip archive. zipDirectory opens the output and starts
 * addEntry at the source's own name. addEntry recurses through directories, copying each file's
 * bytes and adding a bare entry for each empty directory. Entry names are relative to the source's
 * parent, so zipping /data/logs that holds a.txt yields the entry logs/a.txt.
 */
package log.collect;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.pay.CommonUtils2;

import app.util2.FileUtils2;

public class ZipUtils {

    /**
     * root must end with a separator, because it is joined directly to sub. sub serves both as the
     * zip entry name and as the path suffix.
     */
    public static void addEntry(String root, String sub, ZipOutputStream zos) throws Exception {
        File file = new File(CommonUtils2.concatTwoStrings(root, sub));
        if (file.isFile()) {
            ZipEntry zipEntry = new ZipEntry(sub);
            FileInputStream inputStream = new FileInputStream(file);
            zos.putNextEntry(zipEntry);
            int len;
            byte[] buffer = new byte[1024];
            while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
                zos.write(buffer, 0, len);
            }
            inputStream.close();
        } else {
            FileUtils2.FileListing dirlist = FileUtils2.listDirectory(file.getPath());
            // A null listing adds nothing for this path.
            if (dirlist == null) {
                if (dirlist != null) {
                    ((FileUtils2.ReleasableIterable) dirlist).release();
                }
                return;
            }

            // The finally block releases the listing even if a nested call throws.
            try {
                String[] filenames = ((FileUtils2.ArrayListing) dirlist).names;
                Objects.requireNonNull(filenames);
                int length = filenames.length;
                // An empty directory still gets an entry whose name ends in the separator, so the
                // directory survives in the archive.
                if (length <= 0) {
                    String path = sub + File.separator;
                    ZipEntry entry = new ZipEntry(path);
                    zos.putNextEntry(entry);
                }

                for (int i = 0; i < length; ++i) {
                    String separator = File.separator;
                    String[] names = ((FileUtils2.ArrayListing) dirlist).names;
                    Objects.requireNonNull(names);
                    addEntry(root, sub + separator + names[i], zos);
                }
            } finally {
                ((FileUtils2.ReleasableIterable) dirlist).release();
            }
        }
    }

    public static void zipDirectory(String src, String dest) throws Exception {
        // Null arguments return without creating any output file.
        if (src == null || dest == null) return;
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(dest));
        File file = new File(src);
        String root = file.getParent();
        addEntry(root + File.separator, file.getName(), zos);
        zos.flush();
        zos.close();

    }

}
