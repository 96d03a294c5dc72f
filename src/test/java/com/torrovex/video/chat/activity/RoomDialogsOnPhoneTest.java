package com.torrovex.video.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.TestLoop.waitFor;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.app.StartApplication;
import com.app.contribution.TopContributionAct;
import com.app.user.anchorcard.view.AnchorDialog;
import com.app.user.share.ShareAdapter;
import com.torrovex.video.chat.vcall.sevencontrol.ui.ShareVideoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import testsupport.Touch;

/**
 * The video room's host card and share panel on a phone's window, touched where the window lays them out; the
 * room and its server are ChatFraWatchLiveTest's (home list -> stream -> player -> ChatFraWatchLive).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class RoomDialogsOnPhoneTest {

    final ChatFraWatchLiveTest live = new ChatFraWatchLiveTest();

    @Before
    public void setUp() throws Exception {
        live.setUp();
    }

    @After
    public void tearDown() throws Exception {
        live.tearDown();
    }

    /** The host's card: a touch on its diamonds opens the host's top contributors. */
    @Test
    public void theHostCardsDiamondsOpenTheTopContributors() throws Exception {
        ChatFraWatchLive room = live.openRoom();
        waitFor(() -> room.anchorInfo != null);
        Touch.tap(room.avatarView);
        waitFor(() -> room.anchorDialog instanceof AnchorDialog && ((AnchorDialog) room.anchorDialog).showReportButton);
        AnchorDialog card = (AnchorDialog) room.anchorDialog;
        ShadowActivity screen = Shadows.shadowOf(room.getActivity());
        while (screen.getNextStartedActivity() != null) {
            // what the room started before
        }

        Touch.tap(card.diamondText);

        Intent open = screen.getNextStartedActivity();
        assertEquals(TopContributionAct.class.getName(), open.getComponent().getClassName());
    }

    /** The share panel: a touch on WhatsApp (installed on this phone) sends the live's link there. */
    @Test
    public void aShareTargetTouchSendsTheLiveToThatApp() throws Exception {
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
        ChatFraWatchLive room = live.openRoom();
        // The share entry is the room's bottom bar (issue 106 lays it out on a phone): its click as the bar hands it on.
        room.entryManager.listener.onEntryClick(1040);
        waitFor(() -> room.shareFragment != null && room.shareFragment.shareFragment != null
                && room.shareFragment.shareFragment.shareAdapter != null);
        ShareVideoFragment share = room.shareFragment;
        ShareAdapter targets = share.shareFragment.shareAdapter;
        int whatsappAt = -1;
        for (int i = 0; i < targets.shareItems.size(); i++) {
            if (targets.shareItems.get(i).id == 111) {
                whatsappAt = i;
            }
        }
        assertTrue("WhatsApp is offered", whatsappAt >= 0);
        int at = whatsappAt;
        waitFor(() -> share.shareFragment.recyclerView.findViewHolderForAdapterPosition(at) != null);
        ShadowActivity screen = Shadows.shadowOf(room.getActivity());
        while (screen.getNextStartedActivity() != null) {
            // what the room started before
        }

        Touch.tap(((ShareAdapter.ShareViewHolder) share.shareFragment.recyclerView.findViewHolderForAdapterPosition(at)).icon);

        waitFor(() -> screen.peekNextStartedActivity() != null);
        Intent sent = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nhttps://s.example/Ab12"));
    }
}
