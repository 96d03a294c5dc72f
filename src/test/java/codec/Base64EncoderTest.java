package codec;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Base64EncoderTest {

    private static String encode(byte[] data, int off, int length) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int written = new Base64Encoder().encode(data, off, length, out);
        assertEquals(out.size(), written);
        return out.toString("US-ASCII");
    }

    @Test
    public void encodesLikeThePlatformWithPaddingForEachRemainder() throws Exception {
        for (String text : new String[]{"", "f", "fo", "foo", "live video \u00ff\u0000"}) {
            byte[] data = text.getBytes(StandardCharsets.UTF_8);
            assertEquals(Base64.encodeToString(data, Base64.NO_WRAP), encode(data, 0, data.length));
        }
    }

    @Test
    public void encodesOnlyTheGivenRange() throws Exception {
        byte[] data = "xxfooxx".getBytes(StandardCharsets.US_ASCII);
        assertEquals("Zm9v", encode(data, 2, 3));
    }
}
