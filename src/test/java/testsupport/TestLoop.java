package testsupport;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.View;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;

import org.robolectric.shadows.ShadowLooper;

/**
 * What the job tests share: waiting on the main looper for the replies that come on the HTTP threads, the
 * server's JSON reply, and an activity's start intent as another activity gets it.
 */
public final class TestLoop {
    private TestLoop() {
    }

    /** Runs the main looper until the condition holds (replies come on the HTTP threads; up to about ten seconds on a
     * busy machine), then a second more. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            wakeEventBus();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Robolectric empties the main looper as a test ends. An event of the app's event bus that a background thread
     * posted for the main thread just then leaves the bus's main-thread poster marked active with its message gone, so
     * it would hand on no such event in any later test of the run: a poster marked active with no message queued
     * gets a new one (its events go to the subscriptions they were posted for, as on a phone).
     */
    public static void wakeEventBus() {
        try {
            Field field = de.greenrobot.event.EventBus.class.getDeclaredField("mainThreadPoster");
            field.setAccessible(true);
            android.os.Handler poster = (android.os.Handler) field.get(de.greenrobot.event.EventBus.getDefault());
            Field active = poster.getClass().getDeclaredField("handlerActive");
            active.setAccessible(true);
            synchronized (poster) {
                if (active.getBoolean(poster) && !poster.hasMessages(0)) {
                    poster.sendMessage(poster.obtainMessage());
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper for the given time as a phone's screen does: a frame each 16 ms, in which each window
     * shown draws at the frame's time (a view's animation moves, and ends, as its window draws it). */
    public static void drawFrames(long millis) {
        Canvas canvas = new Canvas();
        for (long t = 0; t < millis; t += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            for (View root : Touch.windows()) {
                if (root.getVisibility() == View.VISIBLE && root.isAttachedToWindow()) {
                    drawFrame(root, canvas);
                }
            }
        }
    }

    /** A frame of the window drawn now, as the phone draws one (the window's drawing time is the frame's). */
    public static void drawFrame(View window, Canvas canvas) {
        try {
            Field attachInfo = View.class.getDeclaredField("mAttachInfo");
            attachInfo.setAccessible(true);
            Object info = attachInfo.get(window);
            Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
            drawingTime.setAccessible(true);
            drawingTime.setLong(info, SystemClock.uptimeMillis());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        window.draw(canvas);
    }

    public static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    /** The intent as the started activity gets it: through a parcel. */
    public static Intent throughParcel(Intent open) {
        Parcel parcel = Parcel.obtain();
        open.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return delivered;
    }
}
