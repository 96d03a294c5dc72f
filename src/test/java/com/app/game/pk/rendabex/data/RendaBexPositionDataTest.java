/*
 * Checks that RendaBexPositionData.parseFromJson builds the players and the round from a PK
 * message, and that it returns null when the message yields no players. The first and last tests
 * share the TWO_HOSTS message: one checks the parse, the other writes the result to a Parcel and
 * reads it back through CREATOR.
 */
package com.app.game.pk.rendabex.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Parcel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The PK round state that the PK screens build from the server's messages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RendaBexPositionDataTest {

    /**
     * Written with single quotes, which org.json accepts. tqavinfo is a string holding its own
     * JSON. The score entries' uids differ in case from the userinfo uids ('AbC' against 'abc',
     * 'x2' against 'X2'), so the test passes only if the lookup by uid ignores case. start_mstime
     * lies far beyond any current clock.
     */
    private static final String TWO_HOSTS = "{'pktime':300,'punishtime':60,'ttl':120,'pkid':'g1',"
            + "'start_mstime':9000000000000,"
            + "'tqavinfo':\"{'pktitle':'Round','userinfo':[{'uid':'AbC','name':'Ann','score':1,'vid':'v1'},"
            + "{'uid':'x2','name':'Bob','score':2}]}\","
            + "'score':[{'uid':'abc','score':40,'vid':''},{'uid':'X2','score':7,'vid':'v9','winstreakcount':3}],"
            + "'strike':[{'duration':30,'ratio':'2','starttime':10}],'giftinfo':{'giftid':'g7','giftprice':5}}";

    @Test
    public void hostsTakeTheirScoreEntryByUidAndTheServerTtlWhenTheClockCannotTell() throws Exception {
        // The players come from tqavinfo's userinfo array, in its order, and each takes its score
        // entry's fields.
        RendaBexPositionData data = RendaBexPositionData.parseFromJson(new JSONObject(TWO_HOSTS));

        assertNotNull(data);
        assertEquals(2, data.rendaBexUserDataList.size());
        RendaBexUserData ann = data.rendaBexUserDataList.get(0);
        assertEquals("Ann", ann.nickname);
        // The score entry's 40 replaces the 1 in userinfo.
        assertEquals(40, ann.mark);
        // The first host's score entry has an empty vid, which leaves userinfo's v1 in place; the
        // second host has no vid in userinfo, so it takes v9 from its entry.
        assertEquals("v1", ann.vid);
        RendaBexUserData bob = data.rendaBexUserDataList.get(1);
        assertEquals(7, bob.mark);
        assertEquals("v9", bob.vid);
        assertEquals(3, bob.winStreakCount);
        assertEquals("Round", data.rendaBexInfoData.pkTitle);
        assertEquals(1, data.rendaBexInfoData.strikes.size());
        assertEquals("g7", data.rendaBexInfoData.punishGift.giftId);
        // The round starts in the client clock's future, so the server's ttl is used.
        assertEquals(120, data.rendaBexInfoData.pkTime);
        // pkTotalTime keeps pktime (300) whatever the ttl choice does to rendaBexInfoData.pkTime.
        assertEquals(300, data.pkTotalTime);
    }

    @Test
    public void aVideoPkReadsItsPlayersFromTheScoreArray() throws Exception {
        // With pkType 2 the players come only from the score array, which uses the keys nickname,
        // face and winstreak rather than the userinfo names and winstreakcount.
        RendaBexPositionData data = RendaBexPositionData.parseFromJson(new JSONObject(
                "{'pkType':2,'score':[{'uid':'u1','score':5,'nickname':'Cy','face':'f.png','winstreak':2}]}"));

        assertNotNull(data);
        assertEquals(2, data.pkType);
        RendaBexUserData user = data.rendaBexUserDataList.get(0);
        assertEquals("u1", user.uid);
        assertEquals(5, user.mark);
        assertEquals("f.png", user.headUrl);
        assertEquals(2, user.winStreakCount);
    }

    @Test
    public void messagesWithoutPlayersGiveNoState() throws Exception {
        // Each call gives null instead of throwing: no userinfo at all, an empty userinfo array,
        // pkType 2 with no score array, and a tqavinfo string that is not JSON.
        assertNull(RendaBexPositionData.parseFromJson(new JSONObject("{'pkid':'g1'}")));
        assertNull(RendaBexPositionData.parseFromJson(new JSONObject("{'tqavinfo':\"{'userinfo':[]}\"}")));
        assertNull(RendaBexPositionData.parseFromJson(new JSONObject("{'pkType':2}")));
        assertNull(RendaBexPositionData.parseFromJson(new JSONObject("{'tqavinfo':'not json'}")));
    }

    @Test
    public void theStateCrossesAParcelWithItsPlayersAndRound() throws Exception {
        RendaBexPositionData data = RendaBexPositionData.parseFromJson(new JSONObject(TWO_HOSTS));
        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        // Rewinds the parcel so createFromParcel reads from the start of what writeToParcel wrote.
        parcel.setDataPosition(0);

        RendaBexPositionData copy = RendaBexPositionData.CREATOR.createFromParcel(parcel);

        assertEquals(2, copy.rendaBexUserDataList.size());
        assertEquals(40, copy.rendaBexUserDataList.get(0).mark);
        // gameId is filled from pkid and survives the round trip along with both totals (pktime
        // 300 and punishtime 60).
        assertEquals("g1", copy.rendaBexInfoData.gameId);
        assertEquals(300, copy.pkTotalTime);
        assertEquals(60, copy.punishTotalTime);
        parcel.recycle();
    }
}
