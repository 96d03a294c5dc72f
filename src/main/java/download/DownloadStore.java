/*
 * Wraps the downloads and sources tables from DownloadDbHelper with insert, update, replace, query
 * and delete calls for DownloadRequest and CachedFile records. Each table method takes lock and
 * calls ensureOpen to get the shared writable database, skipping the work if that comes back null.
 * On a disk I/O error it reopens the database, bumps failureCount, waits in canRetry and tries
 * again. Other SQL errors are mostly printed and reported through logError, and the method returns
 * its 0 or null default. The helper behind every store is the single static
 * DownloadDbHelper.instance.
 */
package download;

import static app.pay.StringHelper.concatTwoStrings;
import static app.pay.StringHelper.newBuilderWith;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;

import app.context.AppState;
import app.download.CachedFile;
import app.download.DownloadRequest;

import java.util.Map;

public class DownloadStore   {
    /**
     * Set in the constructor; if that setup threw it stays null, ensureOpen then catches the
     * resulting exception and leaves db null, and every table method returns its default.
     */
    public DownloadDbHelper helper;
    /**
     * Opened lazily by ensureOpen and swapped by reopen; null whenever the last open attempt
     * failed.
     */
    public SQLiteDatabase db;
    /**
     * Monitor guarding db in the table methods; retries recurse while still holding it, which
     * works because Java monitors are reentrant.
     */
    public Object lock = new Object();
    /**
     * Counts disk I/O errors for this store and is only increased: recordFailure runs before
     * canRetry, so errors 1 through 10 are retried and from the 11th on canRetry returns false.
     */
    public volatile int failureCount = 0;

    /**
     * Waits 300 ms before allowing another attempt; an interrupt during the sleep is printed and
     * the retry still goes ahead.
     */
    public final boolean canRetry() {
        if (failureCount > 10){
            return false;
        }
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            logError(e.getMessage());
        }
        return true;
    }

    public void deleteExpired() {
        String expression = "create_time<=?";
        // The L suffix keeps the product in long arithmetic: 30*24*3600*1000 = 2,592,000,000 would
        // overflow int. At now = 3,000,000,000,000 the cutoff is 2,997,408,000,000.
        final long thirtyDays = 30L * 24 * 3600 * 1000;
        String[] args = {newBuilderWith("").append(System.currentTimeMillis() - thirtyDays).toString()};
        // Only downloads rows are removed, sources are untouched; unlike the other methods,
        // SQLExceptions other than disk I/O reach the caller.
        synchronized (lock) {
            ensureOpen();
            try {
                if (db != null) {
                    db.delete("downloads", expression, args);
                }
            } catch (SQLiteDiskIOException e) {
                reopen();
                recordFailure();
                boolean retry = canRetry();
                if (retry) {
                    deleteExpired();
                }
            }
        }
    }

    /**
     * Returns the number of sources rows removed for this URL; 0 when the database could not be
     * opened or an error was caught.
     */
    public final int deleteSourceByUrl(String url) {
        String expression = "download_url=?";
        String[] args = {concatTwoStrings("", url)};
        synchronized (lock) {
            int deletedFiles = 0;
            ensureOpen();
            try {
                if (db != null) {
                    deletedFiles = db.delete("sources", expression, args);
                }
            } catch (SQLiteDiskIOException e) {
                reopen();
                recordFailure();
                boolean retry = canRetry();
                if (retry) {
                    deleteSourceByUrl(url);
                }
            } catch (SQLException e) {
                e.printStackTrace();
                logError(e.getMessage());
            }
            return deletedFiles;
        }
    }

    /**
     * Same as deleteSourceByUrl but on downloads, where download_url is not unique, so several job
     * rows can go at once.
     */
    public final int deleteByUrl(String url) {
        String expression = "download_url=?";
        String[] args = {concatTwoStrings("", url)};
        synchronized (lock) {
            int deletedFiles = 0;
            ensureOpen();
            try {
                if (db != null) {
                    deletedFiles = db.delete("downloads", expression, args);
                }
            } catch (SQLiteDiskIOException e) {
                reopen();
                recordFailure();
                boolean retry = canRetry();
                if (retry) {
                    deleteByUrl(url);
                }
            } catch (SQLException e) {
                e.printStackTrace();
                logError(e.getMessage());
            }
            return deletedFiles;
        }
    }

    public final void recordFailure() {
        failureCount++;
    }

    /**
     * Delegates to updateDownload, so a request whose id matches no row changes nothing and
     * returns 0.
     */
    public synchronized int saveDownload(DownloadRequest dlRequest) {
       return updateDownload(dlRequest);
    }

    /**
     * The null check runs under the class monitor, so concurrent constructors all end up with the
     * same helper; any exception is swallowed and leaves helper null.
     */
    public DownloadStore(Context context) {
        try {
            DownloadDbHelper instance2 = DownloadDbHelper.instance;
            synchronized (DownloadDbHelper.class) {
                if (DownloadDbHelper.instance == null) {
                    DownloadDbHelper.instance = new DownloadDbHelper(context);
                }
                instance2 = DownloadDbHelper.instance;
            }
            helper = instance2;
        } catch (Exception e) {
        }
    }

    /**
     * Returns the new _id and also stores it in downloadInfo.id, which updateDownload uses to find
     * the row; insert returns -1 on failure and that -1 is stored too.
     */
    public long insertDownload(DownloadRequest downloadInfo) {
        ContentValues values = downloadInfo.toContentValues();
        synchronized (lock) {
            long j = 0;
            ensureOpen();
            try {
                if (db != null) {
                    j = db.insert("downloads", null, values);
                    downloadInfo.id = j;
                }
            } catch (SQLiteDiskIOException e) {
                reopen();
                recordFailure();
                boolean retry = canRetry();
                if (retry) {
                    j = insertDownload(downloadInfo);
                }
            } catch (SQLException e) {
                e.printStackTrace();
                logError(e.getMessage());
            }
            return j;
        }
    }

    /**
     * Overwrites the columns toContentValues supplies on the row whose _id equals downloadInfo.id;
     * the result is 0 or 1 because _id is the primary key.
     */
    public final int updateDownload(DownloadRequest downloadInfo) {
        ContentValues values = downloadInfo.toContentValues();
        String expression = "_id=?";
        String[] args = {newBuilderWith("").append(downloadInfo.id).toString()};
        synchronized (lock) {
            int updatedFiles = 0;
            ensureOpen();
            try {
                if (db != null) {
                    updatedFiles = db.update("downloads", values, expression, args);
                }
            } catch (SQLiteDiskIOException e) {
                reopen();
                recordFailure();
                boolean retry = canRetry();
                if (retry) {
                    updatedFiles = updateDownload(downloadInfo);
                }
            } catch (SQLException e) {
                e.printStackTrace();
                logError(e.getMessage());
            }
            return updatedFiles;
        }
    }
    /**
     * Reuses the cached handle while it is open, otherwise asks the helper, which runs onCreate on
     * first use; any failure leaves db null, which callers treat as skip.
     */
    public final SQLiteDatabase ensureOpen() {
        try {
            if (db == null ||!db.isOpen()) {
                db = helper.getWritableDatabase();
            }
        } catch (Exception e) {
            db = null;
        }
        return db;
    }

    /**
     * Closes the handle that just raised a disk I/O error and fetches a fresh one, so the retry
     * does not reuse it.
     */
    public final SQLiteDatabase reopen() {
        try {
            if (db != null && db.isOpen()) {
                db.close();
            }
            db = helper.getWritableDatabase();
        } catch (Exception e) {
            db = null;
        }
        return db;
    }
    /**
     * The caller owns and must close the returned cursor; it is null if the database is
     * unavailable or the query failed.
     */
    public Cursor queryDownloads(String[] projection, String selection,
                          String[] selectionArgs, String sortOrder) {
        synchronized (lock) {
            Cursor c = null;
            ensureOpen();
            try {
                if (db != null) {
                    c = db.query("downloads", projection, selection,
                            selectionArgs, null, null, sortOrder);
                }
            } catch (SQLiteDiskIOException e) {
                reopen();
                recordFailure();
                boolean retry = canRetry();
                if (retry) {
                    queryDownloads(projection, selection, selectionArgs,
                            sortOrder);
                }
            } catch (SQLException e) {
                e.printStackTrace();
                logError(e.getMessage());
            }
            return c;
        }
    }
    /**
     * Returns a cursor over every column of matching sources rows in sortOrder, or null when the
     * database is unavailable or an error was caught.
     */
    public Cursor querySources(String[] projection,String selection,
                          String[] selectionArgs, String sortOrder) {
        synchronized (lock) {
            Cursor c = null;
            ensureOpen();
            try {
                if (db != null) {
                    c = db.query("sources", null, selection,
                            selectionArgs, null, null, sortOrder);
                }
            } catch (SQLiteDiskIOException e) {
                reopen();
                recordFailure();
                boolean retry = canRetry();
                if (retry) {
                    queryDownloads(null, selection, selectionArgs,
                            sortOrder);
                }
            } catch (SQLException e) {
                e.printStackTrace();
                logError(e.getMessage());
            }
            return c;
        }
    }
    /**
     * Writes each non-null CachedFile inside one transaction, so the batch commits together or not
     * at all; each replace swaps out any row with the same download_url.
     */
    public final void replaceSources(Map<String, CachedFile> sources ) {
        synchronized (lock) {
            ensureOpen();
            try {
                if (db != null) {
                    db.beginTransaction();
                    // 批量更新数据
                    for (String key : sources.keySet()) {
                        CachedFile value = sources.get(key);
                        if (value != null) {
                            ContentValues values = value.toContentValues();
                            db.replace("sources", null, values);
                        }

                    }
                    // Marking success is what makes endTransaction commit; if an exception skips
                    // this line, endTransaction in finally rolls the whole batch back.
                    db.setTransactionSuccessful();
                }
            } catch (SQLiteDiskIOException e) {
                reopen();
                recordFailure();
                boolean retry = canRetry();
                if (retry) {
                    replaceSources(sources);
                }
            } catch (SQLException e) {
                e.printStackTrace();
                logError(e.getMessage());
            } finally {
                try{
                    if (db != null) {
                        // Runs after a caught error too, so the transaction is closed on the
                        // shared connection; its own exceptions, such as when reopen has swapped
                        // in a handle with no open transaction, are swallowed.
                        db.endTransaction();
                    }
                }catch (Exception e){

                }

            }
        }
    }
    /**
     * Returns the row id of the inserted or replaced sources row, -1 if replace failed, or 0 if
     * the database was unavailable.
     */
    public long replaceSource(CachedFile source) {
        ContentValues values = source.toContentValues();
        long rolId = 0;
        synchronized (lock) {
            ensureOpen();
            try {
                if (db != null) {
                     rolId = db.replace("sources", null, values);
                }
            } catch (SQLiteDiskIOException e) {
                reopen();
                recordFailure();
                boolean retry = canRetry();
                if (retry) {
                    rolId = replaceSource(source);
                }
            } catch (SQLException e) {
                e.printStackTrace();
                logError(e.getMessage());
            }
            return rolId;
        }
    }
    /**
     * Passes the message through AppState.reportBugProbe with fixed arguments; e.getMessage() may
     * be null and is passed on as is.
     */
    public final void logError(String msg) {
        AppState.reportBugProbe(2013, 0, msg);
    }


}
