/*
 * Checks PayloadCodec's frame layout. decrypt wraps bytes into a frame and encrypt reads a frame
 * back, with or without compression. A frame whose version or type byte differs reads back as an
 * empty array rather than throwing.
 */
package app.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The frame that carries the payload to the server and the answer back. */
// Under Robolectric: kotlin.random looks up android.os.Build when the Android classes are present.
@RunWith(RobolectricTestRunner.class)
public class PayloadCodecTest {
    private final byte[] text = "{\"signals\":[1,2,3],\"padding\":\"aaaaaaaaaaaaaaaaaaaaaaaa\"}".getBytes(StandardCharsets.UTF_8);

    @Test
    public void framesReadBackWithAndWithoutCompression() {
        PayloadCodec plain = new PayloadCodec(null, null, false);
        PayloadCodec compressed = new PayloadCodec(null, null, true);

        byte[] plainFrame = plain.decrypt(text);
        // Header of four bytes, a random block of up to 127 bytes, the 7-byte key, then the payload.
        int randomBlock = ((plainFrame[3] - plainFrame[0]) & 0xff);
        assertEquals(4 + randomBlock + 7 + text.length, plainFrame.length);
        assertArrayEquals(text, plain.encrypt(plainFrame));
        // Either codec reads either kind of frame: the type byte says whether to inflate.
        assertArrayEquals(text, plain.encrypt(compressed.decrypt(text)));
    }

    @Test
    public void aFrameOfAnotherVersionOrTypeReadsEmpty() {
        PayloadCodec codec = new PayloadCodec(null, null, false);
        byte[] wrongVersion = codec.decrypt(text);
        // Byte 1 is read as the version and byte 2 as the type.
        wrongVersion[1]++;
        byte[] wrongType = codec.decrypt(text);
        wrongType[2]++;

        assertEquals(0, codec.encrypt(wrongVersion).length);
        assertEquals(0, codec.encrypt(wrongType).length);
    }
}
