/*
 * Lazily creates a single Handler bound to the main looper and sends every post, delayed post,
 * removal and run-on-UI request through it. Most public methods are aliases: post, postMain and
 * postToMain end in post2, postDelayed in postDelayed2, removeCallbacks in removeCallbacks2, and
 * runOnMainThread in runOnUiThread.
 */
package app.logging;

import android.os.Handler;
import android.os.Looper;

public class MainHandler {

    public static final Object lock = new Object();
    public static Handler mainHandler;

    public static Handler getMainHandler() {
        // Holding lock makes the null check and the creation one step, so threads that call at the
        // same moment still share a single Handler.
        synchronized (lock) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            return mainHandler;
        }
    }

    public static void post2(Runnable runnable) {
        getMainHandler().post(runnable);
    }

    public static void postDelayed2(Runnable runable, long millions) {
        getMainHandler().postDelayed(runable, millions);
    }

    public static void post(Runnable runnable) {
        post2(runnable);
    }

    public static void postMain(Runnable runnable) {
        post2(runnable);
    }

    public static void postToMain(Runnable runnable) {
        post2(runnable);
    }

    public static void postDelayed(Runnable runable, long millions) {
        postDelayed2(runable, millions);
    }

    public static void removeCallbacks(Runnable runable) {
        removeCallbacks2(runable);
    }

    public static void runOnMainThread(Runnable runable) {
        runOnUiThread(runable);
    }

    public static void removeCallbacks2(Runnable runable) {

        getMainHandler().removeCallbacks(runable);
    }

    public static void runOnUiThread(Runnable runable){
        // On the main thread the runnable runs inline and has finished when this returns; from any
        // other thread it is only queued and runs later.
        if(isMainThread()){
            runable.run();
        }else{
            post2(runable);
        }
    }

    public static boolean isMainThread() {
        // Looper.myLooper() is null on a thread without a looper, so such threads count as not
        // main.
        return getMainHandler().getLooper() == Looper.myLooper();

    }

}
