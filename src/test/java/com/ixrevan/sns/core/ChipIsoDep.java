/*
 * Under Robolectric, IsoDep.transceive hands the raw bytes to chip as a CommandAPDU and returns
 * the response's bytes.
 */
package com.ixrevan.sns.core;

import android.nfc.tech.IsoDep;
import java.io.IOException;
import net.sf.scuba.smartcards.CardService;
import net.sf.scuba.smartcards.CommandAPDU;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

/** The NFC tag of a passport held to the phone: its IsoDep passes each APDU to the test's chip. */
@Implements(IsoDep.class)
public class ChipIsoDep extends ShadowIsoDep {
    /**
     * Static, so one chip serves every shadowed IsoDep.
     */
    static CardService chip;

    @Implementation
    @Override
    protected byte[] transceive(byte[] data) throws IOException {
        try {
            return chip.transmit(new CommandAPDU(data)).getBytes();
        } catch (Exception e) {
            // Any failure, including an unset chip, surfaces as the IOException transceive
            // declares.
            throw new IOException(e);
        }
    }
}
