/*
 * Click handler that writes the canonical names of the Activity classes found by ClassScanner in
 * Assigned mode, sorted, to a new file under the app's test/activity directory, one per line in
 * UTF-8. onClick shows the loading dialog on the UI thread and does the scan and the writing on a
 * worker thread named TestSwitch_genAct. When that work ends, whether the write succeeded or an
 * IOException was caught and printed, the worker posts dismissLoadingDialog back through
 * owner.mainHandler.
 */
package com.app.user;

import android.app.Activity;
import android.view.View;

import core.app.util.ClassScanner;
import app.storage2.StorageHelper;
import app.logging.ThreadPools;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

class PushSettingPersonal$18 implements View.OnClickListener {
    public final PushSettingPersonal owner;

    public PushSettingPersonal$18(PushSettingPersonal activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is shown before the thread starts, so it is visible for the whole scan and is
        // closed only by the posted runnable at the end of run.
        owner.showLoadingDialog();
        ThreadPools.startThread(new Runnable() {
            @Override
            public void run() {
                BufferedOutputStream os = null;
                FileOutputStream fs = null;
                try {
                    String fileName = StorageHelper.getFilesPath("", true, false)
                            + File.separator + "test" + File.separator + "activity";
                    // FileOutputStream throws FileNotFoundException when the parent directory is
                    // missing, so the directory is created before the stream is opened.
                    ClassScanner.ensureDir(fileName);
                    fileName += File.separator + ClassScanner.newFileName();
                    fs = new FileOutputStream(fileName);
                    os = new BufferedOutputStream(fs);
                    // findClasses returns a raw List, so each element is cast to Class when its
                    // name is read.
                    List list = ClassScanner.findClasses("", Activity.class, ClassScanner.MatchMode.Assigned);
                    ClassScanner.sortClasses(list);
                    for (int i=0; i<list.size(); i++) {
                        String name = ((Class) list.get(i)).getCanonicalName() + "\n";
                        os.write(name.getBytes("utf-8"));
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The buffered stream is flushed and closed before the file stream, so bytes
                    // still held in its buffer reach the file before the underlying stream is
                    // closed.
                    if (os != null) {
                        try {
                            os.flush();
                            os.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    if (fs != null) {
                        try {
                            fs.flush();
                            fs.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The loading dialog belongs to the UI thread, so it is dismissed through the
                // activity's main handler and not from this worker thread.
                owner.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        owner.dismissLoadingDialog();
                    }
                });
            }
        }, "TestSwitch_genAct", 10);
    }
}
