/*
 * Collects native crash dump files under a storage folder, zips them and hands the zips to a
 * listener for upload or reporting. setDefaultPath must run first to fix the dump root and its
 * dzips subfolder. install then creates the fixed subfolder and passes it to the native handler
 * loaded in the static block. report stores the listener and posts a task on the main looper that
 * calls reportDumpFile, which first runs scanAndZipDumpFile over every numerically named subfolder
 * and then walks the zips. Static fields carry the paths, cached debug text and listener between
 * these calls, and a failed run reschedules report with a doubled delay.
 */
package com.app.cdumper;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import app.pay.CommonUtils2;
import app.config3.AppConfig;
import app.crash.CrashHandler2;
import random.RandomHolder;
import app.storage2.StorageHelper;
import app.user.callbacks.UiHelper;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class CDumper {
    /**
     * Root folder for dumps, set only by setDefaultPath; while it is null, reportDumpFile and
     * scanAndZipDumpFile return early.
     */
    private static String mDumpPath;
    /**
     * Folder holding finished zips, always mDumpPath plus "/dzips"; its name is not all digits, so
     * the version scan skips it.
     */
    private static String mDumpZipPath;
    /**
     * Debug text built once on the first report run and written into every .info zip entry; while
     * it is empty, those entries stay empty.
     */
    private static String mDumpInfo;
    /**
     * Listener stored by report before its task is posted; reportDumpFile and the upload callback
     * read it.
     */
    private static CDumperReportListener mReportListener;

    static {
        // A load failure is only printed, so the class still initializes; calling any native
        // method afterwards would throw UnsatisfiedLinkError.
        try {
            System.loadLibrary("cdumper");
        }
        catch (UnsatisfiedLinkError err) {
            err.printStackTrace();
        }
        catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Integer CPU family codes; CPU_FAMILY_MAX equals the count of the seven codes above it.
     */
    public static final int CPU_FAMILY_UNKNOW = 0;
    public static final int CPU_FAMILY_ARM = 1;
    public static final int CPU_FAMILY_X86 = 2;
    public static final int CPU_FAMILY_MIPS = 3;
    public static final int CPU_FAMILY_ARM64 = 4;
    public static final int CPU_FAMILY_X86_64 = 5;
    public static final int CPU_FAMILY_MIPS64 = 6;
    public static final int CPU_FAMILY_MAX = 7;
    public static native int getRuntimeArchBit();
    public static native int getCpuFamilyID();
    /**
     * Native entry point; the no-argument install below supplies the save folder and a null second
     * path.
     */
    public static native int install(final String jSavePath, final String jSdkPath);
    public static native int uninstall();
    public static native void test(final int sig);

    //返回dump根路径下所有版本目录的版本号
    public static List<Long> getDumpPathVersionList(String jDumpPath) {
        // Returns null rather than an empty list for a missing path, a missing folder or a plain
        // file, so callers must check for both.
        if (jDumpPath == null || jDumpPath.isEmpty()) {
            return null;
        }
        final File pdumpDir = new File(jDumpPath);
        if (!pdumpDir.exists()) {
            return null;
        }
        if (!pdumpDir.isDirectory()) {
            return null;
        }

        final List<Long> versionPathList = new ArrayList<Long>();

        // The filter collects results as a side effect and always rejects, so listFiles returns an
        // empty array and only versionPathList carries the answer. A child folder is kept only if
        // its whole name parses to a positive number: "45252901" gives 45252901, while "dzips" or
        // "0" give 0 and are dropped.
        FileFilter dumpDirFilter = new FileFilter() {
            public boolean accept(File dumpPathFile) {
                //必须是目录
                if (dumpPathFile == null || !dumpPathFile.isDirectory()) {
                    return false;
                }
                String dmpPath = dumpPathFile.getAbsolutePath();
                long dmpDirVersion = splitDumpFilePathVersion(dmpPath, 1);
                if (dmpDirVersion <= 0) {
                    return false;
                }
                versionPathList.add(dmpDirVersion);
                //结果已经添加到列表中，所以不需要File[]返回等待stack释放
                return false;
            }
        };

        // The list follows the order listFiles gives, which is not guaranteed to be sorted.
        pdumpDir.listFiles(dumpDirFilter);
        return versionPathList;
    }

    /**
     * Returns the text after the last dot; String.split drops trailing empty pieces, so "a.zip."
     * yields "zip", and a name with no dot yields the whole name, e.g. "crash" yields "crash". A
     * name made only of dots splits to an empty array and yields null.
     */
    public static String getFileNameSuffix(String jFileName) {
        if (jFileName == null || jFileName.isEmpty()) {
            return null;
        }
        String splitChar = "\\.";
        String[] splitNames = jFileName.split(splitChar);
        if (splitNames == null || splitNames.length <= 0) {
            return null;
        }
        String suffixStr = splitNames[splitNames.length-1];
        if (suffixStr == null || suffixStr.isEmpty()) {
            return null;
        }
        return suffixStr;
    }

    //计算文件的crc32值
    private static int getFileCrc32(final File pFile) {
        // Returns 0 for a null, missing, non-regular or empty file, for a file that cannot be
        // opened and for any read error. A file whose real CRC is 0 looks the same, and
        // reportDumpFile deletes every file that gets 0.
        if (pFile == null) {
            return 0;
        }
        if (!pFile.exists()) {
            return 0;
        }
        if (!pFile.isFile()) {
            return 0;
        }
        // 读取文件大小
        long fileBufLen = pFile.length();
        // 文件大小为0则返回0
        if (fileBufLen <= 0) {
            return 0;
        }

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(pFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (Exception err) {
            err.printStackTrace();
        }
        if (fis == null) {
            return 0;
        }

        // 8K读取缓冲区
        byte[] buffer = new byte[8192];
        int readLen = 0;
        int errCode = 0;
        CRC32 crc = new CRC32();

        // read method returns -1 when Stream reaches to end.
        while (true) {
            try {
                // A read failure sets errCode and ends the loop, so the CRC of a partly read file
                // is never returned.
                readLen = fis.read(buffer);
            }
            catch (IOException err) {
                err.printStackTrace();
                readLen = -1;
                errCode = 1;
            }
            catch (Exception err) {
                err.printStackTrace();
                readLen = -1;
                errCode = 1;
            }
            if (readLen < 0) {
                break;
            }
            if (readLen == 0) {
                continue;
            }
            crc.update(buffer, 0, readLen);
        }

        //close file stream.
        try {
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        catch (Exception err) {
            err.printStackTrace();
        }

        int retCrc32 = 0;
        if (errCode != 0) {
            return retCrc32;
        }
        // CRC32.getValue holds an unsigned 32-bit value in a long; the cast keeps the low 32 bits,
        // so values of 2^31 or more come back negative but still non-zero.
        retCrc32 = (int)crc.getValue();
        return retCrc32;
    }

    /**
     * Called by the upload implementation after an upload. The callback built in reportDumpFile
     * forwards size, timestamp and URL to reportJniCrashToInfoc, using its own computed CRC in
     * place of jFileCrc32.
     */
    public static interface CDumperUploadListener {
        public void onCDumperUploadCallback(int errCode, long jFileSize, long jFileTs, long jFileCrc32, String jSaveUrl);
    }

    //这里返回false会表示中断循环
    public static interface CDumperReportListener {
        /**
         * For each zip, reportDumpFile asks isNeedUploadDumpFile first. If uploadJniCrashFile, or
         * reportJniCrashToInfoc on the path without upload, returns false, reportDumpFile returns
         * false, which stops the zip loop and makes report retry later.
         */
        public boolean isNeedUploadDumpFile();
        public boolean uploadJniCrashFile(final String jPath, final long jFileSize, final long jFileTs, final long jFileCrc32, final CDumperUploadListener pListenerObj);

        public boolean isNeedReportToInfoc();
        public boolean reportJniCrashToInfoc(final long jFileSize, final long jFileTs, final long jFileCrc32, final String jSaveUrl);
    }

    //upload zip file with info.
    private static boolean reportDumpFile() {
        //首先通过java来串行的上传dmp文件。
        if (mDumpPath == null || mDumpPath.isEmpty()) {
            // Without a dump root nothing is scanned, and returning true means report will not
            // retry.
            return true;
        }

        //预先初始化dump信息
        if (mDumpInfo == null || mDumpInfo.length() <= 0) {
            Random random = RandomHolder.random;
            // Built only while still empty, so the text is computed once per process and reused
            // for every zip.
            mDumpInfo = CrashHandler2.buildDebugInfo();
        }

        // This is the same fixed subfolder that install hands to native code, created here too so
        // it exists before the scan. Its all-digit name means scanAndZipDumpFile treats it as a
        // version folder, and its dumps get that number as crash_dump_vcode.
        final String dmpSavePath = mDumpPath + "/45252901";
        //初始化路径。
        File pNewDir = new File(dmpSavePath);
        if (!pNewDir.exists()) {
            pNewDir.mkdirs();
        }

        //上传前先执行压缩一遍
        scanAndZipDumpFile();

        //这里开始遍历已压缩好的zip文件
        File dmpSaveZipDir = new File(mDumpZipPath);
        // No zip folder means nothing was ever zipped, which counts as success.
        if (!dmpSaveZipDir.exists()) {
            return true;
        }
        if (!dmpSaveZipDir.isDirectory()) {
            return true;
        }

        //过期文件返回false，且自动删除；仅返回zip文件
        FileFilter noUploadFilter = new FileFilter() {
            // Age is counted in whole days rounded down, and only more than 15 deletes: a zip last
            // modified 15 days 23 hours ago gives diffDays 15 and is kept, while one 16 days old
            // is deleted. Deleted files and files that are not .zip are left out of the array.
            public boolean accept(File pathFile) {
                if (pathFile == null || !pathFile.exists()) {
                    return false;
                }
                if (!pathFile.isFile()) {
                    return false;
                }

                //如果超过15天未上传，则直接删除
                long fileTs = pathFile.lastModified();
                long curTs = System.currentTimeMillis();
                long diffSeconds = (curTs - fileTs)/1000;
                long diffDays = diffSeconds/(3600*24);
                if (diffDays > 15) {
                    pathFile.delete();
                    return false;
                }

                String fileSuffix = getFileNameSuffix(pathFile.getName());
                if (fileSuffix == null || fileSuffix.isEmpty()) {
                    return false;
                }
                if (!fileSuffix.equalsIgnoreCase("zip")) {
                    return false;
                }
                return true;
            }
        };

        //文件列表
        File[] dmpFiles = dmpSaveZipDir.listFiles(noUploadFilter);
        // Zips are handled one at a time in listing order; a false return leaves the remaining
        // zips for the next retry.
        if (dmpFiles != null && dmpFiles.length > 0) {
            for (int i = 0; i < dmpFiles.length; i++) {
                File zipFile = dmpFiles[i];
                if (zipFile != null && zipFile.exists()) {
                    String zipName = zipFile.getName();
                    if (zipName == null || zipName.isEmpty()) {
                        //删除已无名称的zip文件。
                        if (!zipFile.delete()) {
                            zipFile.deleteOnExit();
                        }
                        continue;
                    }
                    //校验crc校验值。
                    int crcValue = getFileCrc32(zipFile);
                    // A CRC of 0 means the zip was unreadable or empty, so it is deleted, with
                    // deleteOnExit as the fallback when deleting fails now.
                    if (crcValue == 0) {
                        //自动要删除crc不正确的文件
                        if (!zipFile.delete()) {
                            zipFile.deleteOnExit();
                        }
                        continue;
                    }

                    long realTs = zipFile.lastModified();
                    long fileLength = zipFile.length();

                    // Without a listener the loop ends with success and the zip stays for a later
                    // run.
                    if (mReportListener == null) {
                        return true;
                    }
                    String zipFullPath = zipFile.getAbsolutePath();
                    // 定义上传成功或者失败后的回调函数接口。
                    final int tmpCrcValue = crcValue;
                    // The callback ignores its jFileCrc32 argument and reports the CRC computed
                    // here; it does not delete the zip.
                    CDumperUploadListener listener = new CDumperUploadListener() {
                        //jFileSize jFileTs jFileCrc32
                        public void onCDumperUploadCallback(int errCode, long jFileSize, long jFileTs, long jFileCrc32, String jSaveUrl) {
                            if (!mReportListener.isNeedReportToInfoc()) {
                                return;
                            }
                            mReportListener.reportJniCrashToInfoc(jFileSize, jFileTs, tmpCrcValue, jSaveUrl);
                            return;
                        }
                    };

                    //maybe turn on/off listener or reportToInfoc.
                    if (!mReportListener.isNeedUploadDumpFile()) {
                        // With neither upload nor report wanted, the zip is kept untouched.
                        if (!mReportListener.isNeedReportToInfoc()) {
                            continue;
                        }
                        //仅上传到Infoc
                        if (mReportListener.reportJniCrashToInfoc(realTs, fileLength, crcValue, "")) {
                            // On this path a zip is deleted only after a successful report; a
                            // failed report returns false, so report retries with a longer delay.
                            zipFile.delete();
                            continue;
                        }
                        return false;
                    }

                    //在上传时，由listener进行reportInfoc操作
                    //上传错误将中断上传。
                    if (mReportListener.uploadJniCrashFile(zipFullPath, realTs, fileLength, crcValue, listener)) {
                        //上传回调中会进行上传Infoc操作
                        continue;
                    }
                    // A refused upload stops the loop; after an accepted upload this code does not
                    // delete the zip.
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Zips every .dmp file inside each numerically named folder under mDumpPath into the dzips
     * folder, deleting each source once its zip is fully written. The filter does the work and
     * always rejects, so the array listFiles returns is ignored.
     */
    private static void scanAndZipDumpFile() {
        //扫描各版本目录下的dmp文件并压缩。
        String scanPath = mDumpPath;
        if (scanPath == null || scanPath.isEmpty()) {
            return;
        }

        final List<Long> versionPathList = getDumpPathVersionList(scanPath);
        if (versionPathList == null || versionPathList.isEmpty()) {
            return;
        }

        for (int i = 0; i < versionPathList.size(); ++i) {
            // Captured as final so the filter can pass it on; it becomes the crash_dump_vcode line
            // in each .info entry.
            final long versionCode = versionPathList.get(i);
            File levelDir = new File(mDumpPath + "/" + versionPathList.get(i));
            FileFilter dmpFileFilter = new FileFilter() {
                public boolean accept(File pathFile) {
                    if (pathFile == null || !pathFile.exists()) {
                        return false;
                    }
                    if (!pathFile.isFile()) {
                        return false;
                    }

                    //如果超过15天未上传，则直接删除
                    long fileTs = pathFile.lastModified();
                    long curTs = System.currentTimeMillis();
                    long diffSeconds = (curTs - fileTs)/1000;
                    long diffDays = diffSeconds/(3600*24);
                    // Dumps untouched for more than 15 whole days are deleted without being
                    // zipped.
                    if (diffDays > 15) {
                        pathFile.delete();
                        return false;
                    }

                    String fileSuffix = getFileNameSuffix(pathFile.getName());
                    if (fileSuffix == null || fileSuffix.isEmpty()) {
                        return false;
                    }
                    if (!fileSuffix.equalsIgnoreCase("dmp")) {
                        return false;
                    }

                    //在此处执行压缩zip，压缩完成后删除。
                    String dmpFullPath = pathFile.getAbsolutePath();
                    // On failure the .dmp stays and is tried again on a later scan; an existing
                    // non-empty zip with the same name also returns null and keeps the dump.
                    String dmpZipFullPath = zipDumpFile(dmpFullPath, versionCode, true);
                    if (dmpZipFullPath == null || dmpZipFullPath.isEmpty()) {
                        return false;
                    }
                    return false;
                }
            };

            levelDir.listFiles(dmpFileFilter);
        }

        return;
    }

    /**
     * Must run before install, report or zipDumpFile. Returns -10 when the storage path is empty
     * or does not exist, leaving both paths unchanged; otherwise, for a storage path "/s", it sets
     * mDumpPath to "/s/cdump" and mDumpZipPath to "/s/cdump/dzips".
     */
    public static int setDefaultPath(Application pApp) {
        String storagePath = StorageHelper.getFilesPath("", true, false);
        if (storagePath != null && !storagePath.isEmpty()) {
            if (!UiHelper.fileExists(storagePath)) {
                //path must exist.
                storagePath = null;
            }
        }
        if (storagePath == null || storagePath.isEmpty()) {
            return -10;
        }

        mDumpPath = CommonUtils2.concatTwoStrings(storagePath, "/cdump");
        mDumpZipPath = CommonUtils2.concatTwoStrings(mDumpPath, "/dzips");

        return 0;
    }


    //将从jFullPath文件名中提取最后一段文件路径，按字符串文本解析为长整型。
    //如，/data/test/0386 或 /data/test/030900
    //则0386 和 030900被解析为386和30900，非数字的字符串将导致返回失败，解析失败后返回0。
    //@分割的字段级数，从尾部算起，1表示最尾的字段，也就是最后斜杠之后的部分。2表示{次尾,尾}共两段
    public static long splitDumpFilePathVersion(String jFullPath, int splitLevel) {
        if (jFullPath == null || jFullPath.isEmpty()) {
            return 0;
        }
        if (splitLevel <= 0 || splitLevel > 2) {
            return 0;
        }
        String splitChar = "/";
        // String.split drops trailing empty pieces, so "/data/test/" at level 1 reads "test"; only
        // levels 1 and 2 are accepted.
        String[] splitNames = jFullPath.split(splitChar);
        if (splitNames == null || splitNames.length < splitLevel) {
            return 0;
        }
        // At level 2, "/data/test/0386" reads "test", which fails the digit check and returns 0.
        String versionStr = splitNames[splitNames.length-splitLevel];
        if (versionStr == null || versionStr.isEmpty()) {
            return 0;
        }

        byte[] bytesBuf = null;
        try {
            bytesBuf = versionStr.getBytes("UTF-8");
        }
        catch (UnsupportedEncodingException err) {
            err.printStackTrace();
        }
        catch (Exception err) {
            err.printStackTrace();
        }
        catch (Throwable err) {
            err.printStackTrace();
        }

        if (bytesBuf == null || bytesBuf.length <= 0) {
            return 0;
        }

        long dValue = 0;
        for (int i = 0; i < bytesBuf.length; ++i) {
            // Any byte outside '0' to '9', including a sign or the multi-byte UTF-8 of a non-ASCII
            // character, returns 0; more than 18 digits can overflow the long and wrap silently.
            if (bytesBuf[i] < '0' || bytesBuf[i] > '9') {
                return 0;
            }
            dValue *= 10;
            dValue += (bytesBuf[i] - '0');
        }

        return dValue;
    }

    /**
     * Writes two entries into the open stream: name.info holding mDumpInfo followed by
     * "\ncrash_dump_vcode=<version>", then the dump's bytes under its own name. Returns 0 on
     * success, -1 if the file is missing or cannot be opened, -2 if it is not a regular file, -3
     * if it is empty (the file is then deleted), -20 if the dump entry cannot be started and -30
     * if the bytes copied differ from the length read at the start. The caller owns and closes the
     * stream.
     */
    private static int zipDumpFile(final String jFullPath, final long versionCode, ZipOutputStream pZipOutput, boolean bDeleteSource) {
        File pFile = new File(jFullPath);
        if (!pFile.exists()) {
            return -1;
        }
        if (!pFile.isFile()) {
            return -2;
        }
        long fileOrgLen = pFile.length();
        if (fileOrgLen <= 0) {
            //删除文件。无意义的文件需要删处
            pFile.delete();
            return -3;
        }

        String fileName = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(pFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception err) {
            err.printStackTrace();
        } catch (Throwable err) {
            err.printStackTrace();
        }
        if (fis == null) {
            return -1;
        }

        //保持zip里的文件名相同。
        fileName = pFile.getName();
        if (fileName == null || fileName.isEmpty()) {
            fileName = "UNKNOW.dmp";
        }

        //write *.dmp.info details.
        String zipInfoAppend = "\ncrash_dump_vcode=" + versionCode;
        String infoTmpName = fileName + ".info";
        try {
            pZipOutput.putNextEntry(new ZipEntry(infoTmpName));
            // When mDumpInfo is empty, neither text is written and the .info entry stays empty,
            // the version line included.
            if (mDumpInfo != null && mDumpInfo.length() > 0) {
                byte[] infoBuf = null;
                infoBuf = mDumpInfo.getBytes("UTF-8");
                if (infoBuf != null && infoBuf.length > 0) {
                    pZipOutput.write(infoBuf);
                }
                //write another to append.
                infoBuf = zipInfoAppend.getBytes("UTF-8");
                if (infoBuf != null && infoBuf.length > 0) {
                    pZipOutput.write(infoBuf);
                }
            }
        } catch (IOException err) {
            err.printStackTrace();
        } catch (Exception err) {
            err.printStackTrace();
            // A non-IO failure clears fileName, so new ZipEntry(null) below throws, zipEntryName
            // stays null and the method returns -20; an IOException here does not block the dump
            // entry.
            fileName = null;
        } catch (Throwable err) {
            err.printStackTrace();
            fileName = null;
        }

        //write *.dmp file into *.zip file.
        String zipEntryName = null;
        try {
            pZipOutput.putNextEntry(new ZipEntry(fileName));
            zipEntryName = fileName;
        } catch (IOException err) {
            err.printStackTrace();
        } catch (Exception err) {
            err.printStackTrace();
        } catch (Throwable err) {
            err.printStackTrace();
        }

        if (zipEntryName == null || zipEntryName.isEmpty()) {
            try {
                fis.close();
            } catch (IOException err) {
                err.printStackTrace();
            } catch (Exception err) {
                err.printStackTrace();
            } catch (Throwable err) {
                err.printStackTrace();
            }
            return -20;
        }

        byte[] readBuffer = new byte[65536];
        int readLen = 0;
        long lReadFileLen = 0;
        // read method returns -1 when Stream reaches to end.
        while (true) {
            // The loop ends once the original length is reached, at end of stream or on a failure;
            // a dump that grows or shrinks during the copy ends with lReadFileLen different from
            // fileOrgLen.
            if (lReadFileLen >= fileOrgLen) {
                break;
            }
            try {
                readLen = fis.read(readBuffer);
                if (readLen < 0) {
                    break;
                }
                if (readLen == 0) {
                    continue;
                }
                pZipOutput.write(readBuffer, 0, readLen);
                lReadFileLen += readLen;
            }
            catch (IOException err) {
                err.printStackTrace();
                break;
            }
            catch (Exception err) {
                err.printStackTrace();
                break;
            }
            catch (Throwable err) {
                err.printStackTrace();
                break;
            }
        }
        try {
            fis.close();
        } catch (IOException err) {
            err.printStackTrace();
        } catch (Exception err) {
            err.printStackTrace();
        } catch (Throwable err) {
            err.printStackTrace();
        }

        //压缩的文件总长度与原文件长度不一致，导致出现的异常，需要返回外界。
        if (fileOrgLen != lReadFileLen) {
            // On any non-zero return the source file is kept; only a full copy deletes it, and
            // only when bDeleteSource is set.
            return -30;
        }

        //压缩成功过后，删除原始的dmp文件。
        if (bDeleteSource) {
            pFile.delete();
        }

        return 0;
    }

    /**
     * Zips one dump to mDumpZipPath/name.zip, e.g. "/s/cdump/45252901/a.dmp" becomes
     * "/s/cdump/dzips/a.dmp.zip", and returns that path, or null on any failure. A plain file in
     * place of the zip folder is deleted so the folder can be created. An existing non-empty file
     * at the zip path makes it return null without touching the source; an empty or non-file one
     * is deleted first.
     */
    public static String zipDumpFile(final String jFullPath, final long versionCode, boolean bDeleteSource) {
        if (jFullPath == null || jFullPath.isEmpty()) {
            return null;
        }

        //打包成zip文件。初始化打包文件目录。
        File pZipFile = new File(mDumpZipPath);
        if (pZipFile.exists() && !pZipFile.isDirectory()) {
            //目录不对时删除它，赋予其机会。
            pZipFile.delete();
        }
        if (!pZipFile.exists()) {
            if (!pZipFile.mkdirs()) {
                //dmp不删除。
                return null;
            }
        }
        File pSourceFile = new File(jFullPath);
        String zipSaveFullPath = mDumpZipPath + "/" + pSourceFile.getName() + ".zip";
        //判断zip文件是否存在。
        File pReqZipFile = new File(zipSaveFullPath);
        if (pReqZipFile.exists()) {
            if (!pReqZipFile.isFile() || pReqZipFile.length() <= 0) {
                //zip文件异常，也需要删除它以留下机会给下次处理。
                if (!pReqZipFile.delete()) {
                    //删除失败，意味着本次不可能再成功。dmp文件保持。
                    return null;
                }
            }
            else {
                //*.zip文件已存在，本次不允许再压。dmp源文件是否删除由外界决定。
                return null;
            }
        }

        //压缩时打开*.zip文件。
        FileOutputStream fos = null;
        ZipOutputStream zos = null;
        try {
            fos = new FileOutputStream(zipSaveFullPath);
            zos = new ZipOutputStream(fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (Exception err) {
            err.printStackTrace();
        }
        catch (Throwable err) {
            err.printStackTrace();
        }

        int errCode = -20;

        if (fos != null && zos != null) {
            errCode = zipDumpFile(jFullPath, versionCode, zos, bDeleteSource);
            if (errCode != 0) {
                // Inner codes are shifted by -1000, e.g. -30 becomes -1030, to tell them apart
                // from the -20 left when the streams could not be opened; callers see only null.
                errCode = errCode - 1000;
            }
        }

        if (zos != null) {
            try {
                // Closing the ZipOutputStream writes the zip's central directory and also closes
                // fos, so the second close below has no further effect.
                zos.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Throwable err) {
                err.printStackTrace();
            }
        }
        if (fos != null) {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Throwable err) {
                err.printStackTrace();
            }
        }

        if (errCode != 0) {
            return null;
        }

        return zipSaveFullPath;
    }

    /**
     * Creates the fixed dump subfolder under mDumpPath and passes it to the native install with a
     * null second path, returning the native result. setDefaultPath must run first, since a null
     * mDumpPath would be concatenated into the path "null/45252901".
     */
    public static int install() {
        //在此处自行创建目录。
        String saveDumpPath = mDumpPath + "/" + "45252901";
        final File levelDir = new File(saveDumpPath);
        if (!levelDir.exists()) {
            levelDir.mkdirs();
        }

        return install(saveDumpPath, null);
    }

    /**
     * Does nothing for a null listener or when AppConfig.reportEnabled is false. Otherwise it
     * stores the listener and posts the scan on the main looper after tryInSeconds, which
     * postDelayed takes as milliseconds.
     */
    public static void report(long tryInSeconds, CDumperReportListener pReportListener) {
        if (pReportListener == null) {
            return;
        }
        //上报开关关闭时不上报。
        if (!AppConfig.reportEnabled) {
            int myPid = android.os.Process.myPid();
            return;
        }
        int myPid = android.os.Process.myPid();
        Handler handler = new Handler(Looper.getMainLooper());
        final long delayTime = tryInSeconds;
        final CDumperReportListener listener = pReportListener;

        Runnable runnable = new Runnable() {
            public void run() {
                //会循环int时间直到成功退出为止。
                if (mDumpPath != null && !mDumpPath.isEmpty()) {
                    // Each failure posts a new run with twice the delay, capped at 300000 ms: 5000
                    // goes to 10000, 20000 and so on up to 160000, then 320000 is over the cap, so
                    // 300000 is used from then on. A delay of 0 stays 0, so retries come with no
                    // wait. A success posts nothing more.
                    if (!reportDumpFile()) {
                        //如果失败，按2倍增长。
                        if (delayTime*2  > (300*1000)) {
                            report(300*1000, listener);
                            return;
                        }
                        //如果失败按2倍增长。
                        report(delayTime*2, listener);
                    }
                }
            }
        };

        // Set before posting, since reportDumpFile reads this static field when the task runs; a
        // later call replaces it for any task still pending.
        mReportListener = pReportListener;
        handler.postDelayed(runnable, tryInSeconds);
    }
}
