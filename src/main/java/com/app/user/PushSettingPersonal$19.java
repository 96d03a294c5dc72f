/*
 * Click handler that writes the canonical names of the Dialog classes found by ClassScanner in
 * NameContain mode to a new file under the app's test/dialogs directory, one per line in UTF-8.
 * The list is sorted and then passed to filterClasses before it is written, so the file holds
 * whatever remains after that call. The scan and the writing run on a worker thread named
 * getAllDialogs, while the loading dialog is shown beforehand on the UI thread. Once the try block
 * finishes, the worker posts its dismissal back through owner.mainHandler.
 */
package com.app.user;

import android.app.Dialog;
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

class PushSettingPersonal$19 implements View.OnClickListener {
    public final PushSettingPersonal owner;

    public PushSettingPersonal$19(PushSettingPersonal activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is shown on the UI thread before the worker starts, and only the runnable
        // posted at the end of run closes it again.
        owner.showLoadingDialog();
        ThreadPools.startThread(new Runnable() {
            @Override
            public void run() {
                BufferedOutputStream os = null;
                FileOutputStream fs = null;
                try {
                    // The directory path is built from the files path returned by StorageHelper
                    // plus test/dialogs, and each run writes to a fresh name inside it.
                    String fileName = StorageHelper.getFilesPath("", true, false)
                            + File.separator + "test" + File.separator + "dialogs";
                    ClassScanner.ensureDir(fileName);
                    fileName += File.separator + ClassScanner.newFileName();
                    fs = new FileOutputStream(fileName);
                    os = new BufferedOutputStream(fs);
                    // NameContain is used here where the activity dump uses Assigned, so this dump
                    // selects classes by a different rule.
                    List list = ClassScanner.findClasses("", Dialog.class, ClassScanner.MatchMode.NameContain);
                    ClassScanner.sortClasses(list);
                    // filterClasses runs after the sort and edits the same list in place, so the
                    // loop below writes the filtered order.
                    ClassScanner.filterClasses(list);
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
                    // Closing the buffered stream first pushes its pending bytes into the file
                    // stream; reversing the order would lose the tail of the listing.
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

                // View work must happen on the UI thread, so the dismissal is posted to the
                // activity's main handler.
                owner.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        owner.dismissLoadingDialog();
                    }
                });
            }
        }, "getAllDialogs", 10);
    }
}
