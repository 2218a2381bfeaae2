/*
 * Runs the passport read end to end against an in-memory chip. CardSessionOpener opens a
 * FileReadingPassportService on the chip, and AccessSession authenticates with the document
 * number, birth and expiry, plus a CAN when one is given. readFile then returns data groups and
 * reports progress to a listener, and DataGroupParser turns the bytes into LDS files, recording
 * each parse failure in its errors list instead of throwing. setUp gives every test a fresh chip
 * holding only an encoded DG1; tests add EF.CardAccess, ATR info or an oversized file to reach the
 * PACE, sizing and size-cap branches.
 */
package com.ralbevan.emrtd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ralbevan.emrtd.protocols.AccessControlProtocolException;
import com.ralbevan.emrtd.protocols.AccessControlType;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import net.sf.scuba.data.Gender;
import org.jmrtd.PassportService;
import org.jmrtd.lds.CardAccessFile;
import org.jmrtd.lds.PACEInfo;
import org.jmrtd.lds.SecurityInfo;
import org.jmrtd.lds.icao.DG1File;
import org.jmrtd.lds.icao.MRZInfo;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import passport.AccessSession;

/** The passport read: session opening, BAC/PACE access control with the data page key, DG reads. */
@RunWith(RobolectricTestRunner.class)
public class PassportReadTest {
    /**
     * The data page key: document number, birth and expiry, the last two in the MRZ's six-digit
     * form. The chip holds the same values, so only a test that changes one is refused access.
     */
    private static final String NUMBER = "L898902C3";
    private static final String BIRTH = "740812";
    private static final String EXPIRY = "120415";

    private StandInChip chip;
    /**
     * The encoded DG1 built in setUp from the same key values; reads are compared against it byte
     * for byte.
     */
    private byte[] dg1;
    /**
     * Records every progress callback in order: steps as EmrtdStep values and file progress as
     * read/total strings.
     */
    private final List<Object> updates = new ArrayList<>();
    private final ReadProgressListener listener = new ReadProgressListener() {
        @Override
        public void onNewUpdate(EmrtdStep step) {
            updates.add(step);
        }

        @Override
        public void onFileReadProgress(int step, int dataSize) {
            updates.add(step + "/" + dataSize);
        }
    };

    @Before
    public void setUp() throws Exception {
        chip = new StandInChip(NUMBER, BIRTH, EXPIRY);
        dg1 = new DG1File(new MRZInfo("P<", "UTO", "ERIKSSON", "ANNA MARIA", NUMBER, "UTO", BIRTH,
            Gender.FEMALE, EXPIRY, "ZE184226B")).getEncoded();
        // DG1 is the only file on the chip unless a test adds more.
        chip.files.put(PassportService.EF_DG1, dg1);
    }

    private AccessControlType authenticate(FileReadingPassportService service, String number,
            String birth, String expiry, String can) {
        // A null can means no card access number is given; the returned type shows which protocol
        // opened the session.
        return new AccessSession(service, number, birth, expiry, can).authenticate();
    }

    @Test
    public void bacWithTheDataPageKeyReadsDg1() throws Exception {
        FileReadingPassportService service = CardSessionOpener.openSession(chip, listener);
        assertEquals(AccessControlType.BAC, authenticate(service, NUMBER, BIRTH, EXPIRY, null));

        byte[] read = service.readFile(PassportService.EF_DG1, "dg1");
        assertArrayEquals(dg1, read);
        // The last update is the full length over itself, so the read ran to the end of the file.
        assertEquals(dg1.length + "/" + dg1.length, updates.get(updates.size() - 1));

        HashMap<Integer, byte[]> groups = new HashMap<>();
        groups.put(1, read);
        // No SOD bytes are given, so the parser records FAILED_TO_PARSE_SOD but still parses DG1.
        DataGroupParser parser = new DataGroupParser(new byte[0], groups, null);
        DG1File file = (DG1File) parser.readDataGroup(groups, 1);
        assertEquals(NUMBER, file.getMRZInfo().getDocumentNumber());
        // Exactly one error is recorded, the SOD failure, and nothing for DG1.
        assertEquals(Collections.singletonList(ParsingError.FAILED_TO_PARSE_SOD), parser.errors);
    }

    @Test
    public void aWrongAccessKeyIsRefusedAndTheDataStaysClosed() throws Exception {
        FileReadingPassportService service = CardSessionOpener.openSession(chip, null);
        assertThrows(AccessControlProtocolException.class,
            () -> authenticate(service, NUMBER, "740813", EXPIRY, null));

        // The session stays unauthenticated after the refused key, so the read fails instead of
        // returning DG1.
        FileReadException e = assertThrows(FileReadException.class,
            () -> service.readFile(PassportService.EF_DG1, "dg1"));
        assertTrue(e.getMessage().startsWith("Failed to read file with fid"));
    }

    @Test
    public void aMalformedDataPageKeyIsAnInvalidBacKey() throws Exception {
        FileReadingPassportService service = CardSessionOpener.openSession(chip, null);
        // A four-digit birth value is refused as malformed, with a message distinct from the one
        // for a wrong key.
        AccessControlProtocolException e = assertThrows(AccessControlProtocolException.class,
            () -> authenticate(service, NUMBER, "7408", EXPIRY, null));
        assertEquals("Invalid BAC Access Key", e.getMessage());
    }

    @Test
    public void withoutAnyKeyPaceAndBacFail() throws Exception {
        FileReadingPassportService service = CardSessionOpener.openSession(chip, null);
        // With no key and no EF.CardAccess, both protocols are tried and both fail.
        assertEquals("PACE and BAC failed",
            assertThrows(AccessControlProtocolException.class,
                () -> authenticate(service, null, null, null, null)).getMessage());

        // Once EF.CardAccess offers PACE, an empty document number gives "Invalid Access Key"
        // instead.
        chip.files.put(PassportService.EF_CARD_ACCESS, cardAccess());
        assertEquals("Invalid Access Key",
            assertThrows(AccessControlProtocolException.class,
                () -> authenticate(service, "", BIRTH, EXPIRY, null)).getMessage());
    }

    @Test
    public void aRefusedPaceResetsTheSessionAndFallsBackToBac() throws Exception {
        // EF.CardAccess makes the session try PACE first, which this chip refuses.
        chip.files.put(PassportService.EF_CARD_ACCESS, cardAccess());
        FileReadingPassportService service = CardSessionOpener.openSession(chip, null);

        assertEquals(AccessControlType.BAC, authenticate(service, NUMBER, BIRTH, EXPIRY, null));
        // Two opens: the first by openSession, and one more when the refused PACE resets the
        // session before BAC.
        assertEquals(2, chip.opens);
        // The reset session, once through BAC, reads DG1 as in the plain case.
        assertArrayEquals(dg1, service.readFile(PassportService.EF_DG1, "dg1"));
    }

    @Test
    public void aFileOverTheSizeCapIsNotCollected() throws Exception {
        // The array is 66,005 bytes: the header below followed by 66,000 zero bytes.
        byte[] big = new byte[5 + 66_000];
        big[0] = 0x6B; // DG11 with a three-byte length
        big[1] = (byte) 0x83;
        big[2] = 0x01;
        big[3] = 0x01;
        big[4] = (byte) 0xD0;
        chip.files.put(PassportService.EF_DG11, big);
        FileReadingPassportService service = CardSessionOpener.openSession(chip, null);
        // Access succeeds here, so the failure below comes from the size cap, not from access
        // control.
        authenticate(service, NUMBER, BIRTH, EXPIRY, null);

        FileReadException e = assertThrows(FileReadException.class,
            () -> service.readFile(PassportService.EF_DG11, "dg11"));
        // The read stops with this message rather than returning the file.
        assertEquals("Max file size exceeded", e.getMessage());
    }

    @Test
    public void extendedLengthReadsAreSizedFromAtrInfo() throws Exception {
        FileReadingPassportService plain = CardSessionOpener.openSession(chip, listener);
        // Without extended length, the defaults are 256 for transceive and 223 for the read
        // buffer.
        assertEquals(256, plain.getMaxTranceiveLength());
        assertEquals(223, plain.readBuffer.length);

        // Extended length alone is not enough: the sizes come from the ATR info file 2F01 written
        // below, and the last check shows 223 again when that file lacks 7F66.
        chip.extendedLength = true;
        // 7F66: max command 1024 bytes, max response 2048 bytes
        chip.files.put((short) 0x2F01, new byte[] {0x7F, 0x66, 0x08, 0x02, 0x02, 0x04, 0x00, 0x02, 0x02, 0x08, 0x00});
        FileReadingPassportService sized = CardSessionOpener.openSession(chip, listener);
        // Both asserted sizes are two bytes below the limits in the ATR info: 1024 gives 1022, and
        // 2048 gives 2046.
        assertEquals(1022, sized.getMaxTranceiveLength());
        assertEquals(2046, sized.readBuffer.length);
        // Reading the ATR info is reported to the listener as a step.
        assertEquals(EmrtdStep.READ_ATR_INFO, updates.get(0));

        // ATR info without the 7F66 entry leaves extended length unused, so the buffer falls back
        // to 223.
        chip.files.put((short) 0x2F01, new byte[] {0x30, 0x03, 0x02, 0x01, 0x05});
        assertEquals(223, CardSessionOpener.openSession(chip, null).readBuffer.length);
    }

    @Test
    public void aBrokenDataGroupIsRecordedNotThrown() {
        HashMap<Integer, byte[]> groups = new HashMap<>();
        groups.put(1, new byte[] {0x61, 0x03, 0x5F, 0x1F, 0x00});
        groups.put(3, new byte[] {0x00});
        // The constructor parses every given group, so errors are already filled before any
        // readDataGroup call.
        DataGroupParser parser = new DataGroupParser(new byte[] {0x77, 0x02, 0x30, 0x00}, groups, null);
        assertEquals(2, parser.errors.size());
        // Index 1 holds DG1's failure.
        assertEquals(ParsingError.FAILED_TO_PARSE_DG1, parser.errors.get(1));
        // readDataGroup on DG3 returns null and records nothing further.
        assertNull(parser.readDataGroup(groups, 3));
        assertEquals(2, parser.errors.size());
    }

    private static byte[] cardAccess() {
        // A single PACEInfo is enough for the session to offer PACE; its parameters are not
        // checked here.
        SecurityInfo pace = new PACEInfo(SecurityInfo.ID_PACE_ECDH_GM_AES_CBC_CMAC_128, 2, BigInteger.valueOf(13));
        return new CardAccessFile(Collections.singletonList(pace)).getEncoded();
    }
}
