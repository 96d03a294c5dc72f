/*
 * Static helpers that copy content into app storage directories, read and cache app metadata
 * (version code and name, package name, GL ES version), parse colors, and insert into or query the
 * MediaStore image and video collections. Reads and writes go through the ContentResolver from
 * AppState.getContext() or AppState.application. Streams and cursors are released in finally
 * blocks through the close helpers, which swallow close errors. Insert methods use RELATIVE_PATH
 * on Android Q and later and an absolute DATA path below it, and the query methods pick the path
 * column the same way. Query results get content Uris built by appending the row id to an external
 * collection Uri, and most failures are logged and turned into null, an empty list or a silent
 * return instead of being thrown.
 */
package app.callback;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.jsbridge.AppHelper;

import com.ralviria.recordlib.service.util.LogHelper;

import app.context.AppState;
import app.storage2.StorageHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class MediaUtils {
    /**
     * Filled on the first call of getGlEsVersion2; while it is null or empty, each call repeats
     * the ActivityManager lookup.
     */
    public static String cachedGlEsVersion;
    /**
     * -1 means the value is not loaded yet. getVersionCode and getVersionName both fill this field
     * and cachedVersionName from one PackageInfo lookup, so whichever runs first warms both
     * caches.
     */
    public static int cachedVersionCode = -1;
    public static String cachedVersionName;

    /**
     * Set lazily by getAppPackageName; an empty value means it has not been computed yet.
     */
    public static String cachedPackageName;//当前应用程序包名

    /**
     * Columns fetched by queryVideoList; their order does not matter because each column is
     * resolved by name through getColumnIndex.
     */
    public static final String[] VIDEO_PROJECTION =
            new String[] {
                    MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.DURATION,
                    MediaStore.Video.Media.WIDTH,
                    MediaStore.Video.Media.DATE_ADDED,
                    MediaStore.Video.Media.HEIGHT,
            };
    /**
     * Single bind argument for the filter "DURATION >= ?": 6 seconds converted to milliseconds is
     * the string "6000", so queryVideoList leaves out clips shorter than six seconds.
     */
    public static final String[] MIN_DURATION_ARGS =
            new String[] {String.valueOf(TimeUnit.MILLISECONDS.convert(6L, TimeUnit.SECONDS))};

    /**
     * Accepts null; any exception from close is printed and dropped, so it never escapes the
     * finally blocks that call it.
     */
    public static void closeCursor(Cursor cursor) {
        if(cursor != null) {
            try {
                cursor.close();
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }
    /**
     * Same null-tolerant, exception-swallowing close as closeCursor, for input streams.
     */
    public static void closeInputStream(InputStream inputStream){
        if(inputStream != null){
            try {
                inputStream.close();
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * Same null-tolerant, exception-swallowing close, for output streams.
     */
    public static void closeOutputStream(OutputStream outputStream){
        if(outputStream != null){
            try {
                outputStream.close();
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * 根据Uri地址，拷贝Uri内容到私有目录文件(私有目录文件更方便管理)
     * @param uri 系统内容URI，例如Intent.getData()
     * @param destFileName 目标文件名
     * @param externalDirType Environment.DIRECTORY_MOVIES等
     * @param ignorePath 为true时使用外部存取目录，否则使用私有存取目录
     * @return 如果成功返回生成的文件路径
     */
    @Nullable
    public static String copyUriToPrivateDir(@Nullable Uri uri, @NonNull String destFileName, @NonNull String externalDirType, boolean ignorePath) {
        // A null Uri returns before any stream is opened, so there is nothing to close.
        if (uri == null) {
            return null;
        }

        InputStream inputStream = null;
        OutputStream outputStream = null;
        OutputStream outputBufferStream = null;
        try {
            // openInputStream can return null; the copy only runs when both this stream and the
            // target directory are non-null, otherwise control falls through to return null.
            inputStream = AppState.getContext().getContentResolver().openInputStream(uri);
            // ignorePath chooses the StorageHelper.getFilesFile directory; otherwise getPrivateDir
            // is used, which goes through StorageHelper.getLegacyFilesFile.
            File file = ignorePath ? StorageHelper.getFilesFile(externalDirType, true, false) : getPrivateDir(externalDirType);
            if (inputStream != null && file != null) {
                // FileOutputStream opens in truncate mode, so an existing file with the same name
                // is overwritten.
                File destFile = new File(file.getPath() + File.separator + destFileName);
                outputStream = new FileOutputStream(destFile);
                // Reassigning inputStream to the buffered wrapper means the finally block closes
                // the wrapper, and closing the wrapper also closes the resolver stream underneath.
                inputStream = new BufferedInputStream(inputStream);
                outputBufferStream = new BufferedOutputStream(outputStream);
                int length;
                // 1024 << 2 gives a 4096-byte buffer.
                byte[] bytes = new byte[1024 << 2];
                length = inputStream.read(bytes);
                // read returns -1 at end of stream, and the loop stops on any count that is not
                // positive.
                while (length > 0) {
                    outputBufferStream.write(bytes, 0, length);
                    outputBufferStream.flush();
                    length = inputStream.read(bytes);
                }
                // The return sits inside try, so the finally block still closes all three streams
                // before the path reaches the caller.
                return destFile.getPath();
            }
        } catch (Exception exception){
            exception.printStackTrace();
            LogHelper.d("BaseUtils", "copyUriToPrivateDir Exception = " + exception);
        }finally {
            // Each stream is closed by its own guarded call, so a failing close does not stop the
            // remaining ones.
            closeOutputStream(outputStream);
            closeOutputStream(outputBufferStream);
            closeInputStream(inputStream);
        }
        return null;
    }

    /***
     * 获取当前应用程序版本号 <br /> 使用静态变量 缓存优化效率
     *
     * @return 版本号 未获取到返回-1
     */
    public static int getVersionCode(Context context) {
        // The cache is filled only on success; a NameNotFoundException leaves it at -1, so the
        // next call tries again.
        if (cachedVersionCode == -1) {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                cachedVersionCode = packageInfo.versionCode;
                cachedVersionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                return -1;
            }
        }
        return cachedVersionCode;
    }

    /**
     * 获取APP版本名称
     */
    public static String getVersionName(Context context) {
        // Null means not cached. A package whose versionName is itself null is looked up again on
        // every call.
        if (cachedVersionName == null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                cachedVersionCode = packageInfo.versionCode;
                cachedVersionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        return cachedVersionName;
    }

    /**
     * 优先返回私有存取目录,如果获取不到,那么返回外部存取目录
     * @param externalDirType Environment.DIRECTORY_MOVIES等
     * @return Environment.DIRECTORY_MOVIES等目录文件
     */
    @Nullable
    public static File getPrivateOrExternalDir(String externalDirType) {
        // The StorageHelper.getFilesFile directory is used only when the private lookup returns
        // null.
        File file = getPrivateDir(externalDirType);
        return file == null ? StorageHelper.getFilesFile(externalDirType, true, false) : file;
    }

    /**
     * 根据系统公共目录类型获取App私有存取目录
     * @param externalDirType Environment.DIRECTORY_MOVIES等
     * @return Environment.DIRECTORY_MOVIES等目录文件
     */
    @Nullable
    public static File getPrivateDir(String externalDirType) {
        // Delegates entirely to StorageHelper.getLegacyFilesFile; callers must handle a null
        // result.
        return StorageHelper.getLegacyFilesFile(externalDirType, true, false);
    }

    /**
     * 解析颜色字符串，为空、为"-1"或解析失败时返回默认颜色
     * @param colorStr 颜色字符串
     * @param defaultColor 默认颜色
     * @return 解析后的颜色值
     */
    public static int parseColorOrDefault(String colorStr, int defaultColor) {
        // Examples: null, "" and "-1" skip parsing and return defaultColor; "#FF0000" parses to
        // opaque red; a malformed string such as "#12" makes Color.parseColor throw
        // IllegalArgumentException, which is caught, so defaultColor is returned.
        if (!TextUtils.isEmpty(colorStr) && !TextUtils.equals("-1", colorStr)) {
            try {
                return Color.parseColor(colorStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultColor;
    }

    /**
     * 获取应用程序包名
     */
    public static String getPackageName() {
        // Thin wrapper so that both names give the same cached package name.
        return getAppPackageName();
    }

    public static String getAppPackageName() {
        // After the first computation, the cached value is returned without touching AppState.
        if (!TextUtils.isEmpty(cachedPackageName)) {
            return cachedPackageName;
        }
        // A ComponentName built from a Context takes its package from that context, so this yields
        // the application's own package name.
        ComponentName componentName = new ComponentName(AppState.application, AppState.application.getClass());
        String packageName = componentName.getPackageName();
        cachedPackageName = packageName;
        return cachedPackageName;
    }

    /**
     * 根据文件绝对路径获取Uri
     */
    public static Uri getUriFromFile(String videoPath) {
        // When debugging is enabled, both the path and the full caller stack are logged, to show
        // where file Uris are created.
        if (AppHelper.sDebugEnabled) {
            LogHelper.d("BaseUtils", "getUriFromFile path = " + videoPath);
            LogHelper.d("BaseUtils", "getUriFromFile trace = " + Log.getStackTraceString(new Throwable()));
        }
        // Builds a file-scheme Uri straight from the path without checking that the file exists.
        return Uri.fromFile(new File(videoPath));
    }

    /**
     * 保存Bitmap到系统公共DCIM目录, 兼容Android Q以下版本保存
     * @param bitmap 图片的bitmap
     * @param displayName 入库Media表时的_display_name文件名,为空时自动生成
     * @param mimeType 传入mime_type
     * @param compressFormat 保存的图片格式(当前固定使用JPEG)
     */
    public static void insertImageToDcim(Bitmap bitmap, String displayName, String mimeType, Bitmap.CompressFormat compressFormat) {
        LogHelper.d("BaseUtils", "insertImageToDCIM bitmap = " + bitmap + ", displayName = " + displayName + ", mimeType = " + mimeType);
        // A null or recycled bitmap cannot be compressed, so the method returns before any
        // MediaStore row is created.
        if (bitmap == null || bitmap.isRecycled()) {
            LogHelper.d("BaseUtils", "bitmap invalid");
            return;
        }

        if (TextUtils.isEmpty(displayName)) {
            // The default name is the current epoch milliseconds followed by ".jpg".
            displayName = System.currentTimeMillis() + ".jpg";
        }

        if (TextUtils.isEmpty(mimeType)) {
            mimeType = "image/*";
        }

        // The compressFormat argument is replaced here, so the image is always encoded as JPEG
        // whatever the caller passed.
        compressFormat = Bitmap.CompressFormat.JPEG;

        ContentValues fileDetails = new ContentValues();
        fileDetails.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        fileDetails.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);

        // On Q and later the row is placed by RELATIVE_PATH "DCIM" and MediaStore decides the
        // final file. Below Q, DATA is built as the external storage root + "/DCIM/" +
        // displayName.
        if (isAndroidQOrLater()) {
            fileDetails.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        } else {
            fileDetails.put(MediaStore.MediaColumns.DATA, Environment.getExternalStorageDirectory().getPath() + File.separator +
                    Environment.DIRECTORY_DCIM + File.separator + displayName);
        }

        ContentResolver contentResolver = AppState.getContext().getContentResolver();
        Uri mediaContentUri = null;
        try {
            // If the insert throws, the failure is logged and mediaContentUri stays null, so the
            // write step below is skipped.
            mediaContentUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, fileDetails);
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.d("BaseUtils", "insertImageToDCIM bitmap insert Exception = " + e);
        }

        if (mediaContentUri != null) {
            OutputStream outputStream = null;
            try {
                // The bitmap is encoded directly into the new MediaStore entry; 100 is the highest
                // JPEG quality setting.
                outputStream = contentResolver.openOutputStream(mediaContentUri);
                if (outputStream != null) {
                    bitmap.compress(compressFormat, 100, outputStream);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                LogHelper.d("BaseUtils", "insertImageToDCIM bitmap Exception = " + ex);
            }finally {
                closeOutputStream(outputStream);
            }
        }
    }

    /**
     * 插入媒体文件
     * @param videoPath 视频原始文件路径
     * @param displayName 入库Media表时的_display_name文件名,为空时自动生成
     * @param mimeType 传入mime_type
     * @param duration 视频的时长
     */
    public static void insertVideoToMovies(String videoPath, String displayName, String mimeType, long duration) {
        LogHelper.d("BaseUtils", "insertVideoToMovies videoPath = " + videoPath + ", displayName = " + displayName + ", mimeType = " + mimeType + ", duration = " + duration);
        // An empty source path returns before any MediaStore row is created.
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }

        if (TextUtils.isEmpty(displayName)) {
            // The default name is the current epoch milliseconds followed by ".mp4".
            displayName = System.currentTimeMillis() + ".mp4";
        }

        if (TextUtils.isEmpty(mimeType)) {
            mimeType = "video/*";
        }

        ContentValues fileDetails = new ContentValues();
        fileDetails.put(MediaStore.Video.Media.DISPLAY_NAME, displayName);
        fileDetails.put(MediaStore.Video.Media.MIME_TYPE, mimeType);
        // The caller's duration is stored as given; MediaStore reads this column as milliseconds.
        fileDetails.put(MediaStore.Video.Media.DURATION, duration);

        // Same placement rule as insertImageToDcim: RELATIVE_PATH "Movies" on Q and later, and an
        // absolute DATA path under the external storage Movies folder below Q.
        if (isAndroidQOrLater()) {
            fileDetails.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
        } else {
            fileDetails.put(MediaStore.Video.Media.DATA, Environment.getExternalStorageDirectory().getPath() + File.separator +
                    Environment.DIRECTORY_MOVIES + File.separator + displayName);
        }

        ContentResolver contentResolver = AppState.getContext().getContentResolver();
        Uri mediaContentUri = null;
        try {
            mediaContentUri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, fileDetails);
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.d("BaseUtils", "insertVideoToMovies insert Exception = " + e);
        }

        if (mediaContentUri != null) {
            OutputStream outputStream = null;
            InputStream inputStream = null;
            try {
                outputStream = contentResolver.openOutputStream(mediaContentUri);
                // A missing or unreadable source file throws here; the exception is logged by the
                // catch below and the method returns normally.
                inputStream = new BufferedInputStream(new FileInputStream(new File(videoPath)));

                if (outputStream != null) {
                    byte[] b = new byte[1024 << 2];
                    int len;
                    // Copies in 4096-byte chunks until read signals end of stream with -1, then
                    // flushes once after the loop.
                    while ((len = inputStream.read(b)) != -1) {
                        outputStream.write(b, 0, len);
                    }
                    outputStream.flush();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                LogHelper.d("BaseUtils", "insertVideoToMovies Exception = " + ex);
            }finally {
                // The input is closed before the output, and each close is guarded on its own.
                closeInputStream(inputStream);
                closeOutputStream(outputStream);
            }
        }
    }

    /**
     * 当前系统版本是否大于等于Android Q这个版本(10以上)
     * @return true 则说明就是Android Q以上,false 则是Android Q以下版本
     */
    public static boolean isAndroidQOrLater() {
        // True for SDK_INT 29 and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * 当前系统版本是否大于等于Android R这个版本(11以上)
     * @return true 则说明就是Android R以上,false 则是Android R以下版本
     */
    public static boolean isAndroid11OrLater() {
        // True for SDK_INT 30 and above; queryVideoList uses it to choose Bundle-based paging.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * 比较2个毫秒时间戳是否在同一天
     */
    public static boolean isSameDay(long timeMillisFirst, long timeMillisSecond) {
        // Both timestamps are read in the device's default time zone, so the same pair can compare
        // differently on devices set to different zones.
        Calendar firstCalendar = Calendar.getInstance();
        firstCalendar.setTimeInMillis(timeMillisFirst);

        Calendar secondCalendar = Calendar.getInstance();
        secondCalendar.setTimeInMillis(timeMillisSecond);

        // Day of year and year must both match; for example, day 1 of two different years shares
        // DAY_OF_YEAR but fails the YEAR check.
        return firstCalendar.get(Calendar.DAY_OF_YEAR) == secondCalendar.get(Calendar.DAY_OF_YEAR)
                && firstCalendar.get(Calendar.YEAR) == secondCalendar.get(Calendar.YEAR);
    }


    /**
     * 根据Uri查询一个图片的信息
     * query 第二个参数projection代表是否查询所有相关列。null表示查询所有，即相当于SELECT * FROM
     */
    public static ContentRow queryImageInfo(Uri imageUri, String selection, String[] selectionArgs, String sortOrder) {
        // A null Uri gives a null result without running a query.
        if(imageUri == null){
            return null;
        }

        ContentRow rankingResponse = new ContentRow();
        Cursor cursor = null;
        try{
            // A null projection fetches all columns, which lets each column below be found by name
            // with getColumnIndex.
            cursor = AppState.getContext().getContentResolver()
                    .query(imageUri, null, selection, selectionArgs, sortOrder);
            // Only the first row is read; a null or empty cursor makes the method return null.
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                String relativePath;
                // 适配Android Q作用域
                if (isAndroidQOrLater()) {
                    // On Q and later, path holds the relative folder instead of an absolute file
                    // path, so callers get a different path form depending on OS version.
                    relativePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.RELATIVE_PATH));
                } else {
                    relativePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                }
                rankingResponse.path = relativePath;
                rankingResponse.id = id;

                // The returned uri is always rebuilt from the external images collection plus the
                // row id, whatever Uri was queried; id 42, for example, becomes
                // EXTERNAL_CONTENT_URI with "/42" appended.
                Uri imageContentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                rankingResponse.uri = imageContentUri;

                String title = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                rankingResponse.displayName = title;

                String displayBucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                rankingResponse.bucketName = displayBucketName;

                long dateAdd = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                rankingResponse.dateAdded = dateAdd;

                long dateModified = cursor.getLong(cursor.getColumnIndex(MediaStore.Images. Media.DATE_MODIFIED));
                rankingResponse.dateModified = dateModified;
            }else{
                rankingResponse = null;
            }
        }catch (Exception e){
            e.printStackTrace();
            LogHelper.d("BaseUtils", "queryImageUriInfo Exception = " + e);
            // Any failure while reading the row discards the partly filled object and returns
            // null.
            rankingResponse = null;
        }finally {
            closeCursor(cursor);
        }
        return rankingResponse;
    }

    /**
     * 查询相册的图片
     *
     * @param projection 未使用，始终查询所有列
     */
    public static ArrayList<ContentRow> queryImageList(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Unlike queryImageInfo, this returns an empty list rather than null when nothing matches
        // or the query fails; rows read before a failure stay in the list.
        ArrayList<ContentRow> rankingResponseArrayList = new ArrayList<>();
        Cursor cursor = null;
        try{
            // The projection parameter is not forwarded; null asks for every column.
            cursor = AppState.getContext().getContentResolver()
                    .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, selection, selectionArgs, sortOrder);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                    ContentRow rankingResponse = new ContentRow();

                    // 适配Android Q作用域
                    if (isAndroidQOrLater() && cursor.getColumnIndex(MediaStore.Images.Media.RELATIVE_PATH) != -1) {
                        rankingResponse.path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.RELATIVE_PATH));
                    } else {
                        rankingResponse.path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    }
                    rankingResponse.id = id;

                    Uri imageContentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                    rankingResponse.uri = imageContentUri;

                    String title = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                    rankingResponse.displayName = title;

                    String displayBucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    rankingResponse.bucketName = displayBucketName;

                    long dateAdd = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                    rankingResponse.dateAdded = dateAdd;

                    long dateModified = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
                    rankingResponse.dateModified = dateModified;

                    // Rows are added in cursor order, so sortOrder decides the order of the list.
                    rankingResponseArrayList.add(rankingResponse);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            LogHelper.d("BaseUtils", "queryImageUriList Exception = " + e);
        }finally {
            closeCursor(cursor);
        }
        return  rankingResponseArrayList;
    }

    /**
     * 根据Uri查询视频信息
     * selection、selectionArgs、sortOrder 未使用
     */
    public static MediaQueryResult queryVideoInfo(Uri videoUri, String[] projection, String selection, String[] selectionArgs, String sortOrder){
        // A null Uri gives a null result without running a query.
        if(videoUri == null){
            return null;
        }

        MediaQueryResult tableNames = new MediaQueryResult();
        Cursor cursor = null;
        try{
            cursor = AppState.getContext().getContentResolver()
                    .query(videoUri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                String relativePath;
                // 适配Android Q作用域
                if (isAndroidQOrLater() && cursor.getColumnIndex(MediaStore.Video.Media.RELATIVE_PATH) != -1) {
                    relativePath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.RELATIVE_PATH));
                } else {
                    relativePath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                }

                tableNames.id = id;

                // The uri is rebuilt from the external video collection plus the row id.
                Uri videoContentUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                tableNames.uri = videoContentUri;

                long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                tableNames.duration = duration;

                int width = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH));
                tableNames.width = width;

                int height = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));
                tableNames.height = height;

                MediaStore.Video.Thumbnails.getThumbnail(AppState.getContext().getContentResolver(), id,
                        MediaStore.Images.Thumbnails.MICRO_KIND, null);
                // A second cursor looks up the thumbnails table by VIDEO_ID. It is closed in its
                // own finally block, and its failures are logged without discarding the video
                // fields already filled.
                Cursor thumbCursor = null;
                try {
                    String[] thumbColumns = {MediaStore.Video.Thumbnails._ID, MediaStore.Video.Thumbnails.DATA};
                    thumbCursor = AppState.getContext().getContentResolver().query(
                            MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                            thumbColumns, MediaStore.Video.Thumbnails.VIDEO_ID + "=" + id, null, null);
                    if (thumbCursor != null && thumbCursor.moveToFirst()) {
                        thumbCursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                        // 缩略图Uri使用视频本身的Uri
                        Uri imageContentUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                        tableNames.thumbUri = imageContentUri;

                        // thumbPath comes from the DATA column of the thumbnail row.
                        String thumbPath = thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                        tableNames.thumbPath = thumbPath;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    LogHelper.d("BaseUtils", "queryVideoUriInfo thumbCursor Exception = " + e);
                }finally {
                    closeCursor(thumbCursor);
                }
            } else {
                // A null or empty cursor gives a null result, and so does any exception caught
                // below.
                tableNames = null;
            }
        }catch (Exception e){
            e.printStackTrace();
            LogHelper.d("BaseUtils", "queryVideoUriInfo Exception = " + e);
            tableNames = null;
        }finally {
            closeCursor(cursor);
        }
        return tableNames;
    }

    /**
     * 查询相册的视频
     * @param sortOrder 排序
     */
    public static ArrayList<MediaQueryResult> queryVideoList(String sortOrder, int offset, int limit) {
        // Results are paged: offset rows are skipped, at most limit rows are returned, and only
        // videos of at least six seconds are included.
        ArrayList<MediaQueryResult> jslibsList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // On Android 11 and later, paging uses the Bundle arguments QUERY_ARG_OFFSET and
            // QUERY_ARG_LIMIT. Below that, limit and offset are appended to the sort string: for
            // example, sortOrder "date_added DESC" with limit 20 and offset 40 becomes "date_added
            // DESC limit 20 offset 40".
            if (isAndroid11OrLater()) {
                final Bundle queryArgs = new Bundle();
                queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION,
                        MediaStore.Video.Media.DURATION + " >= ?");
                queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS,
                        MIN_DURATION_ARGS);
                queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sortOrder);
                queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, offset);
                queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, limit);

                cursor = AppState.application.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        VIDEO_PROJECTION, queryArgs, null);
            } else {
                cursor = AppState.application.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        VIDEO_PROJECTION, MediaStore.Video.Media.DURATION + " >= ?", MIN_DURATION_ARGS,
                        sortOrder + " limit " + limit + " offset " + offset);
            }

            // cursor为null时的异常在下方捕获并记录
            int idColumn = cursor.getColumnIndex(MediaStore.Video.Media._ID);
            // Column indexes are resolved once before the loop instead of once per row.
            int durationColumn = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
            int widthColumn = cursor.getColumnIndex(MediaStore.Video.Media.WIDTH);
            int heightColumn = cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT);
            while (cursor.moveToNext()) {
                MediaQueryResult tableNames = new MediaQueryResult();
                int id = cursor.getInt(idColumn);
                tableNames.id = id;
                tableNames.duration = cursor.getLong(durationColumn);
                tableNames.width = cursor.getInt(widthColumn);
                tableNames.height = cursor.getInt(heightColumn);
                Uri videoContentUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, tableNames.id);
                tableNames.uri = videoContentUri;

                // A MICRO_KIND thumbnail bitmap is requested first. Only when it comes back null
                // does the code query the thumbnails table for a Uri and a file path instead.
                Bitmap thumb = MediaStore.Video.Thumbnails.getThumbnail(AppState.getContext().getContentResolver(), tableNames.id,
                        MediaStore.Video.Thumbnails.MICRO_KIND, null);
                if (thumb != null) {
                    tableNames.bitmap = thumb;
                } else {
                    Cursor thumbCursor = null;
                    try {
                        String[] thumbColumns = {MediaStore.Video.Thumbnails._ID, MediaStore.Video.Thumbnails.DATA};
                        thumbCursor = AppState.getContext().getContentResolver().query(
                                MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                                thumbColumns, MediaStore.Video.Thumbnails.VIDEO_ID + "=" + tableNames.id, null, null);
                        if (thumbCursor != null && thumbCursor.moveToFirst()) {
                            int thumbId = thumbCursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                            // In this method thumbUri points into the images collection using the
                            // id read from the thumbnail row, unlike queryVideoInfo, which uses
                            // the video's own Uri.
                            Uri imageContentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, thumbId);
                            tableNames.thumbUri = imageContentUri;

                            String thumbPath = thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                            tableNames.thumbPath = thumbPath;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        LogHelper.d("BaseUtils", "queryVideoUriList thumbCursor Exception = " + e);
                    }
                    finally {
                        closeCursor(thumbCursor);
                    }
                }
                // Each video row is added whether or not a thumbnail bitmap, Uri or path was
                // found.
                jslibsList.add(tableNames);
            }
        } catch (Exception e) {
            // A failure partway through the loop keeps the rows already added, so the caller may
            // get a shorter page.
            e.printStackTrace();
            LogHelper.d("BaseUtils", "queryVideoUriList Exception = " + e);
        } finally {
            closeCursor(cursor);
        }
        return jslibsList;
    }

    /**
     * 获取GL es版本号
     */
    public static String getGlEsVersion2(Context context) {
        // The ActivityManager lookup runs only while the cache is empty; the value is the version
        // string reported by the device's ConfigurationInfo.
        if(TextUtils.isEmpty(cachedGlEsVersion)){
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ConfigurationInfo cinfo = am.getDeviceConfigurationInfo();
            cachedGlEsVersion = cinfo.getGlEsVersion();
        }
        return cachedGlEsVersion;
    }
}
