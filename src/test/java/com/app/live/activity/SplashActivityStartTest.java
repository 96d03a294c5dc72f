package com.app.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.app.StartApplication;
import com.app.live.R;
import com.app.live.activity.dialog.UsageAgreeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class SplashActivityStartTest {

    @Test
    public void launcherActivityStarts() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A first start asks for consent to the usage agreement before anything else.
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof UsageAgreeDialog);
        agreement.findViewById(R.id.agree_tv).performClick();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        Intent home = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        VideoListActivity homeScreen = Robolectric.buildActivity(VideoListActivity.class, home).setup().get();
        assertFalse(homeScreen.isFinishing());
    }
}
