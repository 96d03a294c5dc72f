/*
 * Opens the invite dialog on a Robolectric host activity, gives its online tab three users through
 * the default EventBus, taps two rows with testsupport.Touch, then checks the invite button's
 * clickability and text and the dialog's checkedItems. Each idleMainLooper runs the posted
 * main-thread work before the next step reads views.
 */
package com.torrovex.video.chat.matchmaker.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import androidx.fragment.app.FragmentActivity;

import com.app.StartApplication;
import com.app.livesdk.R;
import com.torrovex.video.chat.matchmaker.bean.InviteUser;
import com.torrovex.video.chat.matchmaker.bean.OnlineInviteEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import core.live.video.chat.matchmaker.ui.controller.InviteController;
import de.greenrobot.event.EventBus;

/**
 * The matchmaker's invite dialog: users ticked in its online tab are counted on its invite button.
 * Nothing in the app opens the dialog yet, so the test opens it as its host would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class MatchmakerInviteDialogTest {

    /**
     * Level, sex and age are fixed, so the rows differ only by id and name.
     */
    static InviteUser user(String id, String name) {
        InviteUser user = new InviteUser();
        user.userId = id;
        user.name = name;
        user.level = "3";
        user.sex = "0";
        user.age = "24";
        return user;
    }

    @Test
    public void inviteButtonCountsTickedUsers() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MatchmakerInviteDialog dialog = new MatchmakerInviteDialog();
        dialog.context = host;
        dialog.listener = new InviteController(null);
        dialog.show(host.getSupportFragmentManager(), "invite");
        // Runs the fragment transaction that show commits, so inviteButton exists before it is
        // read.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.inviteButton.isClickable());

        List<InviteUser> online = new ArrayList<>();
        online.add(user("700001", "Mira"));
        online.add(user("700002", "Olek"));
        online.add(user("700003", "Ines"));
        // The idle that follows lets the list lay out its rows before getChildAt reads them.
        EventBus.getDefault().post(new OnlineInviteEvent(online));
        ShadowLooper.idleMainLooper();
        // Rows 0 and 2 are tapped and row 1 is skipped, so the count is 2, not the list's 3.
        testsupport.Touch.tap(dialog.onlineFragment.recyclerView.getChildAt(0).findViewById(R.id.layout_content));
        testsupport.Touch.tap(dialog.onlineFragment.recyclerView.getChildAt(2).findViewById(R.id.layout_content));

        assertTrue(dialog.inviteButton.isClickable());
        // The button text is the invite string plus the count in brackets, here "(2)".
        assertEquals(host.getString(R.string.invite) + "(2)", dialog.inviteButton.getText().toString());
        assertEquals(2, dialog.checkedItems.size());
    }
}
