/*
 * Writes a zip archive on disk. open builds a FileOutputStream, BufferedOutputStream and
 * ZipOutputStream chain in the three public fields. addFile and addPath copy disk files into
 * entries through the shared ZipOutputStream, and close shuts the chain and clears the fields.
 * invalid() is the gate: open must succeed before anything is added, and open refuses while a
 * chain is still held. The int methods return 0 for success and a negative code naming the failed
 * step, and caught exceptions are printed rather than rethrown.
 */
package com.im.imlogic;

import app.pay.CommonUtils2;
import app.common.helper.AppHelper;
import app.params.ParamEncoder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class IMZFile {

    /**
     * Archive path recorded by a successful open; remove deletes this file.
     */
    private String mZFName;
    public  FileOutputStream mFOS;
    public  BufferedOutputStream mBOS;
    public  ZipOutputStream mZOS;

    /**
     * Copies bis into the current zip entry in 16 KiB chunks until read returns -1, allocating the
     * buffer once and reusing it. A read failure returns -10, -11 or -12 and a write failure -20,
     * -21 or -22, by exception kind, leaving the entry partly written. The caller still owns bis
     * and must close it.
     */
    private int addFileBuffer(BufferedInputStream bis) {
        byte[] buff = null;
        do {
            if (buff == null) {
                buff = new byte[1024 * 16];
            }

            int size = -1;
            try {
                size = bis.read(buff);
            } catch (IOException e) {
                e.printStackTrace();
                return -10;
            } catch (Exception e) {
                e.printStackTrace();
                return -11;
            } catch (Throwable e) {
                e.printStackTrace();
                return -12;
            }

            if (size == -1) {
                break;
            }

            try {
                mZOS.write(buff, 0, size);
            } catch (IOException e) {
                e.printStackTrace();
                return -20;
            } catch (Exception e) {
                e.printStackTrace();
                return -21;
            } catch (Throwable e) {
                e.printStackTrace();
                return -22;
            }
        } while (true);

        return 0;
    }

    /**
     * Adds one disk file as one entry. Returns -1 for an empty path, -2 when no archive is open,
     * -3 or -4 when no entry name can be derived, -10 or -11 when the file cannot be opened, -20
     * when the entry cannot be started and -21 when copying fails.
     */
    public int addFile(String pathFile, String zFName) {
        if (pathFile == null || pathFile.isEmpty()) {
            return -1;
        }

        if (invalid()) {
            return -2;
        }

        // An explicit zFName wins; otherwise the last '/'-separated segment is used, so
        // "/data/logs/a.txt" gives "a.txt". String.split drops trailing empty strings, so the path
        // "/" splits to an empty array and returns -3.
        String str = null;
        if (zFName != null && !zFName.isEmpty()) {
            str = zFName;
        } else {
            String[] items = pathFile.split("/");
            if (items == null || items.length <= 0) {
                return -3;
            }

            str = items[items.length - 1];
            if (str == null || str.isEmpty()) {
                return -4;
            }
        }

        FileInputStream fis = null;
        BufferedInputStream bis = null;
        try {
            fis = new FileInputStream(pathFile);
            bis = new BufferedInputStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (fis == null) {
            return -10;
        }

        if (bis == null) {
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return -11;
        }

        boolean isEntryOK = true;
        boolean isAddOK = true;
        // putNextEntry closes any entry still open, so this entry is finished by the next addFile
        // or by close.
        ZipEntry ze = new ZipEntry(str);

        // The do-while(false) gives break a target, so a failed step skips straight to closing the
        // input streams.
        do {
            try {
                mZOS.putNextEntry(ze);
            } catch (IOException e) {
                e.printStackTrace();
                isEntryOK = false;
                isAddOK = false;
                break;
            } catch (Exception ex) {
                ex.printStackTrace();
                isEntryOK = false;
                isAddOK = false;
                break;
            } catch (Throwable e) {
                e.printStackTrace();
                isEntryOK = false;
                isAddOK = false;
                break;
            }

            if (addFileBuffer(bis) != 0) {
                isAddOK = false;
                break;
            }
        } while (false);

        try {
            bis.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // A failed putNextEntry clears both flags, so this check must come first; only a failed
        // copy yields -21.
        if (!isEntryOK) {
            return -20;
        }

        if (!isAddOK) {
            return -21;
        }

        return 0;
    }

    /**
     * Adds the regular files under homePath plus relPath, with entry names under zRelPath. It
     * descends into subdirectories while expandLimit is above zero, one level per call. Example:
     * expandLimit 0 adds only the top directory's files, and 1 also adds the files of its direct
     * subdirectories. The first failure stops the walk, and entries already written stay in the
     * archive.
     */
    public int addPath(String homePath, String relPath, String zRelPath, int expandLimit) {
        if (homePath == null || homePath.length() <= 0) {
            return -1;
        }

        // An empty relPath means the top directory "/"; any other value is given a trailing '/' so
        // that names can be appended directly.
        String filePath = null;
        if (relPath == null || relPath.isEmpty()) {
            filePath = "/";
        } else {
            filePath = relPath;
            if (!filePath.substring(filePath.length() - 1).contentEquals("/")) {
                filePath = ParamEncoder.concat(filePath, "/");
            }
        }

        File pathName = new File(ParamEncoder.concat(homePath, filePath));
        if (!pathName.exists()) {
            return -10;
        }

        File[] fileList = pathName.listFiles();
        // An empty directory returns -11. Because the recursion treats any nonzero result as
        // failure, an empty subdirectory within expandLimit makes its parent return -20.
        if (fileList == null || fileList.length <= 0) {
            return -11;
        }

        // The entry prefix is also forced to end in '/', tested on its UTF-8 bytes, where 0x2F is
        // '/'. Without zRelPath the prefix is "/", so a top-level "a.txt" becomes the entry
        // "/a.txt".
        String zRelH = null;
        if (zRelPath != null && !zRelPath.isEmpty()) {
            zRelH = zRelPath;

            byte[] data = null;
            try {
                data = zRelH.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            if (data == null || data.length <= 0 || 0x2F != data[data.length - 1]) {
                zRelH = ParamEncoder.concat(zRelH, "/");
            }
        } else {
            zRelH = "/";
        }

        for (int i = 0; i < fileList.length; i++) {
            File f = fileList[i];

            if (f.isDirectory()) {
                // expandLimit bounds how many directory levels are descended
                if (expandLimit > 0) {
                    // Both paths grow by the directory name, and the recursive call adds the
                    // trailing '/'. Example: filePath "/" and directory "sub" recurse with relPath
                    // "/sub" and expandLimit one lower.
                    String nowRelPath = AppHelper.buildStringBuilder(filePath).append(f.getName()).toString();
                    String nowZRelPath = AppHelper.buildStringBuilder(zRelH).append(f.getName()).toString();
                    if (addPath(homePath, nowRelPath, nowZRelPath, expandLimit - 1) != 0) {
                        return -20;
                    }
                }
            } else if (f.isFile()) {
                // The disk path is built from homePath, '/', filePath and the name; the entry name
                // reuses this directory's entry prefix.
                String _filePath = CommonUtils2.newBuilderThree(homePath, "/", filePath).append(f.getName()).toString();
                String nowZRelPath = AppHelper.buildStringBuilder(zRelH).append(f.getName()).toString();
                if (addFile(_filePath, nowZRelPath) != 0) {
                    return -21;
                }
            }
        }

        return 0;
    }

    /**
     * Closes the outermost stream first: closing the ZipOutputStream finishes the open entry and
     * writes the zip directory. Each field is nulled even if its close fails, so invalid() becomes
     * true and open can run again.
     */
    public void close() {
        do {
            if (mZOS != null) {
                try {
                    mZOS.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                mZOS = null;
            }

            if (mBOS != null) {
                try {
                    mBOS.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                mBOS = null;
            }

            if (mFOS != null) {
                try {
                    mFOS.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                mFOS = null;
            }
        } while (false);
    }

    public boolean invalid() {
        if (mFOS == null) {
            return true;
        }

        if (mBOS == null) {
            return true;
        }

        if (mZOS == null) {
            return true;
        }

        return false;
    }

    /**
     * Returns -2 while a chain is already held. An existing file returns -10 unless isNewFile
     * allows deleting it, and -11 if that delete fails. -10 is also returned when the streams
     * cannot be built.
     */
    public int open(String zFName, boolean isNewFile) {
        if (zFName == null || zFName.isEmpty()) {
            return -1;
        }

        if (!invalid()) {
            return -2;
        }

        File f = new File(zFName);

        if (f.exists()) {
            if (!isNewFile) {
                return -10;
            } else {
                if (!f.delete()) {
                    return -11;
                }
            }
        }

        do {
            try {
                mFOS = new FileOutputStream(zFName);
                mBOS = new BufferedOutputStream(mFOS);
                mZOS = new ZipOutputStream(mBOS);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }

            if (mFOS == null || mBOS == null || mZOS == null) {
                return -10;
            }
        } while (false);

        mZFName = zFName;
        return 0;
    }

    /**
     * Acts only while an archive is open. It closes before deleting, and a failed delete is not
     * reported.
     */
    public void remove() {
        if (invalid()) {
            return;
        }

        close();

        File f = new File(mZFName);
        if (!f.exists()) {
            return;
        }

        f.delete();
    }
}
