package testsupport;

import android.content.Intent;
import android.os.Parcel;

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
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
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
