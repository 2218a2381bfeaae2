/*
 * Simulates a passport chip for tests as a CardService. Plain commands go to answer, which selects
 * and reads files and runs the BAC challenge and mutual authentication. Once mutualAuthenticate
 * has set the session keys, transmit sends every command through unwrapAndAnswer, which checks the
 * MAC and decrypts the data before calling answer; wrap then encrypts the reply and adds a MAC.
 * The send sequence counter ssc is shared by both directions and rises once per command and once
 * per reply. A failed MAC or a call to open drops the session, so the next command is handled in
 * the clear again.
 */
package com.ralbevan.emrtd;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import net.sf.scuba.smartcards.CardService;
import net.sf.scuba.smartcards.CommandAPDU;
import net.sf.scuba.smartcards.ResponseAPDU;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.jmrtd.Util;

/**
 * Stand-in for the NFC passport chip: it answers the APDUs of an eMRTD applet with BAC (3DES
 * mutual authentication, then secure messaging) over the files it is given. PACE is not
 * supported (MSE:Set AT is answered 6D00).
 */
public final class StandInChip extends CardService {
    private static final BouncyCastleProvider BC = new BouncyCastleProvider();
    private static final byte[] ZERO_IV = new byte[8];

    /**
     * Files by file identifier, filled in by the test; SELECT looks up the two identifier bytes
     * here as a big-endian short.
     */
    public final Map<Short, byte[]> files = new HashMap<>();
    /**
     * Returned by isExtendedAPDULengthSupported; a test in this package sets it to choose short or
     * extended-length reads.
     */
    boolean extendedLength;
    /**
     * Counts calls to open, so a test can see how often the connection was reopened.
     */
    int opens;
    private final SecretKey kEnc;
    private final SecretKey kMac;
    private final SecureRandom random = new SecureRandom();
    private boolean open;
    /**
     * The nonce from the last GET CHALLENGE; mutualAuthenticate requires it and checks that it
     * comes back inside the terminal's cryptogram.
     */
    private byte[] rndIcc;
    /**
     * A null ksEnc is the only sign that there is no secure messaging; transmit, SELECT and wrap
     * all branch on it.
     */
    private SecretKey ksEnc;
    private SecretKey ksMac;
    /**
     * Seeded in mutualAuthenticate, then incremented before each command's MAC check and before
     * each reply's MAC.
     */
    private long ssc;
    /**
     * Contents of the selected file, or null when nothing is selected or the last SELECT failed.
     */
    private byte[] selected;

    /** The chip's access key is the MRZ data of the document it belongs to. */
    public StandInChip(String documentNumber, String dateOfBirth, String dateOfExpiry) throws Exception {
        // The document number is filled with '<' up to nine characters before the key seed is
        // computed; for example, a seven-character number gets two fillers.
        StringBuilder number = new StringBuilder(documentNumber);
        while (number.length() < 9) {
            number.append('<');
        }
        byte[] seed = Util.computeKeySeed(number.toString(), dateOfBirth, dateOfExpiry, "SHA-1", true);
        kEnc = Util.deriveKey(seed, Util.ENC_MODE);
        kMac = Util.deriveKey(seed, Util.MAC_MODE);
    }

    @Override
    public void open() {
        open = true;
        opens++;
        // A new connection starts with no session and no file selected, so the reader must
        // authenticate again.
        ksEnc = null;
        selected = null;
    }

    @Override
    public boolean isOpen() {
        return open;
    }

    @Override
    public boolean isExtendedAPDULengthSupported() {
        return extendedLength;
    }

    @Override
    public byte[] getATR() {
        return new byte[0];
    }

    @Override
    public void close() {
        open = false;
    }

    @Override
    public boolean isConnectionLost(Exception e) {
        return false;
    }

    @Override
    public ResponseAPDU transmit(CommandAPDU command) {
        try {
            // The session is checked before the answer is built, so the EXTERNAL AUTHENTICATE that
            // creates the session is still answered in the clear.
            if (ksEnc == null) {
                return new ResponseAPDU(answer(command.getINS(), command.getP1(), command.getP2(),
                    command.getData(), command.getNe()));
            }
            return new ResponseAPDU(wrap(unwrapAndAnswer(command)));
        } catch (Exception e) {
            // Any failure, including a malformed command, surfaces as a runtime exception rather
            // than as a status word.
            throw new IllegalStateException(e);
        }
    }

    private byte[] answer(int ins, int p1, int p2, byte[] data, int ne) throws Exception {
        switch (ins) {
            case 0xA4: // SELECT
                // Selecting by name (P1 04) or selecting 3F00 always succeeds and leaves the
                // current selection as it was.
                if (p1 == 0x04 || Arrays.equals(data, new byte[] {0x3F, 0x00})) {
                    return sw(0x9000);
                }
                short fid = (short) (((data[0] & 0xFF) << 8) | (data[1] & 0xFF));
                selected = files.get(fid);
                // With no session, only these two identifiers can be selected; any other existing
                // file is refused and the selection is cleared.
                if (selected != null && ksEnc == null && fid != 0x011C && fid != 0x2F01) {
                    // the data groups are read only under secure messaging
                    selected = null;
                    return sw(0x6982);
                }
                // An unknown identifier also clears the selection.
                return sw(selected == null ? 0x6A82 : 0x9000);
            case 0xB0: { // READ BINARY
                if (selected == null) {
                    return sw(0x6986);
                }
                // The offset comes from P1P2, and Ne 0 means 256. For example, a 300-byte file
                // read at offset 256 with Ne 0 returns 44 bytes.
                int offset = (p1 << 8) | p2;
                int length = Math.min(ne == 0 ? 256 : ne, selected.length - offset);
                return concat(Arrays.copyOfRange(selected, offset, offset + length), sw(0x9000));
            }
            case 0xB1: { // READ BINARY beyond 32 KiB: the offset in DO'54, the data in DO'53
                if (selected == null || data.length < 3 || data[0] != 0x54) {
                    return sw(0x6A86);
                }
                int offset = 0;
                // The DO'54 value is a big-endian offset of data[1] bytes; for example, 54 02 80
                // 00 gives 32768.
                for (int k = 2; k < 2 + (data[1] & 0xFF); k++) {
                    offset = (offset << 8) | (data[k] & 0xFF);
                }
                // Four bytes of Ne are kept back for the DO'53 tag and a length header of up to 82
                // xx xx. For example, Ne 1000 at offset 32768 of a 33000-byte file reads 232
                // bytes.
                int length = Math.max(0, Math.min((ne == 0 ? 256 : ne) - 4, selected.length - offset));
                return concat(tlv(0x53, Arrays.copyOfRange(selected, offset, offset + length)), sw(0x9000));
            }
            case 0x84: // GET CHALLENGE
                // Each challenge replaces the previous one, so authentication must use the latest.
                rndIcc = new byte[8];
                random.nextBytes(rndIcc);
                return concat(rndIcc, sw(0x9000));
            case 0x82: // EXTERNAL AUTHENTICATE
                return mutualAuthenticate(data);
            default:
                return sw(0x6D00);
        }
    }

    private byte[] mutualAuthenticate(byte[] data) throws Exception {
        // The data is a 32-byte cryptogram followed by its 8-byte MAC under kMac.
        byte[] eIfd = Arrays.copyOf(data, 32);
        byte[] mIfd = Arrays.copyOfRange(data, 32, 40);
        if (rndIcc == null || !Arrays.equals(mac(kMac, eIfd), mIfd)) {
            return sw(0x6300);
        }
        // Decrypted, the cryptogram holds the terminal's nonce, the chip's nonce and the
        // terminal's 16-byte key share, in that order.
        byte[] s = des(Cipher.DECRYPT_MODE, kEnc, eIfd);
        byte[] rndIfd = Arrays.copyOf(s, 8);
        if (!Arrays.equals(Arrays.copyOfRange(s, 8, 16), rndIcc)) {
            return sw(0x6300);
        }
        byte[] kIfd = Arrays.copyOfRange(s, 16, 32);
        byte[] kIcc = new byte[16];
        random.nextBytes(kIcc);
        // The reply mirrors that layout with the chip's nonce first and the chip's own key share,
        // encrypted and given a MAC with the document keys.
        byte[] eIcc = des(Cipher.ENCRYPT_MODE, kEnc, concat(rndIcc, rndIfd, kIcc));
        // The session keys are derived from the XOR of the two key shares.
        byte[] seed = new byte[16];
        for (int i = 0; i < 16; i++) {
            seed[i] = (byte) (kIfd[i] ^ kIcc[i]);
        }
        ksEnc = Util.deriveKey(seed, Util.ENC_MODE);
        ksMac = Util.deriveKey(seed, Util.MAC_MODE);
        // The counter starts as the last four bytes of the chip's nonce followed by the last four
        // of the terminal's, read as one big-endian long.
        ssc = ByteBuffer.wrap(concat(Arrays.copyOfRange(rndIcc, 4, 8), Arrays.copyOfRange(rndIfd, 4, 8))).getLong();
        return concat(eIcc, mac(kMac, eIcc), sw(0x9000));
    }

    /** Checks the MAC of a secure-messaging command, decrypts it and answers it. */
    private byte[] unwrapAndAnswer(CommandAPDU command) throws Exception {
        // The command is counted before its MAC is checked, which keeps this side in step with the
        // reader.
        ssc++;
        byte[] data = command.getData();
        byte[] do87 = null;
        int ne = 0;
        byte[] do8e = null;
        ByteArrayOutputStream macked = new ByteArrayOutputStream();
        int i = 0;
        while (i < data.length) {
            int start = i;
            int tag = data[i++] & 0xFF;
            int len = data[i++] & 0xFF;
            // Lengths follow BER: 81 nn carries one length byte and 82 nn nn carries two, so 300
            // bytes arrive as 82 01 2C.
            if (len == 0x81) {
                len = data[i++] & 0xFF;
            } else if (len == 0x82) {
                len = ((data[i] & 0xFF) << 8) | (data[i + 1] & 0xFF);
                i += 2;
            }
            byte[] value = Arrays.copyOfRange(data, i, i + len);
            i += len;
            // DO'8E is the MAC itself and stays out of the MAC input; every other object is copied
            // in with its tag and length bytes.
            if (tag == 0x8E) {
                do8e = value;
            } else {
                macked.write(data, start, i - start);
                if (tag == 0x87) {
                    do87 = value;
                } else if (tag == 0x85) {
                    // odd INS: the encrypted data has no padding-indicator byte
                    do87 = concat(new byte[] {1}, value);
                } else if (tag == 0x97) {
                    // DO'97 carries Ne in big-endian order; for example, 01 00 gives 256.
                    ne = 0;
                    for (byte b : value) {
                        ne = (ne << 8) | (b & 0xFF);
                    }
                }
            }
        }
        // The MAC covers the counter, then the header with the secure-messaging bits set in CLA
        // and padded to 8 bytes, then the data objects.
        byte[] header = Util.pad(new byte[] {(byte) (command.getCLA() | 0x0C), (byte) command.getINS(),
            (byte) command.getP1(), (byte) command.getP2()}, 8);
        if (do8e == null || !Arrays.equals(mac(ksMac, concat(sscBytes(), header, macked.toByteArray())), do8e)) {
            // Ending the session here means wrap returns 6988 unprotected.
            ksEnc = null;
            return sw(0x6988);
        }
        // The first byte of DO'87 is the padding indicator and is skipped; a command with no
        // encrypted data is answered as if it had empty data.
        byte[] plain = do87 == null ? new byte[0]
            : Util.unpad(des(Cipher.DECRYPT_MODE, ksEnc, Arrays.copyOfRange(do87, 1, do87.length)));
        return answer(command.getINS(), command.getP1(), command.getP2(), plain, ne);
    }

    /** Wraps a plain answer (data and status word) in DO'87, DO'99 and DO'8E. */
    private byte[] wrap(byte[] answer) throws Exception {
        if (ksEnc == null) {
            return answer;
        }
        ssc++;
        // The last two bytes of every answer are its status word.
        byte[] body = Arrays.copyOf(answer, answer.length - 2);
        byte[] status = Arrays.copyOfRange(answer, answer.length - 2, answer.length);
        byte[] do87 = new byte[0];
        if (body.length > 0) {
            // The data is padded to a multiple of 8 and encrypted behind the 01 indicator; an
            // answer that is only a status word gets no DO'87.
            do87 = tlv(0x87, concat(new byte[] {1}, des(Cipher.ENCRYPT_MODE, ksEnc, Util.pad(body, 8))));
        }
        byte[] do99 = tlv(0x99, status);
        // The outer status is always 9000, and the real one travels in DO'99. For example, a bare
        // 6A82 goes out as 99 02 6A 82, then 8E 08 and the MAC, then 90 00.
        byte[] do8e = tlv(0x8E, mac(ksMac, concat(sscBytes(), do87, do99)));
        return concat(do87, do99, do8e, sw(0x9000));
    }

    private byte[] sscBytes() {
        return ByteBuffer.allocate(8).putLong(ssc).array();
    }

    private static byte[] mac(SecretKey key, byte[] data) throws Exception {
        // Retail MAC with ISO 7816-4 padding, so callers pass unpadded data and get 8 bytes back.
        Mac mac = Mac.getInstance("ISO9797ALG3WITHISO7816-4PADDING", BC);
        mac.init(key);
        return mac.doFinal(data);
    }

    private static byte[] des(int mode, SecretKey key, byte[] data) throws Exception {
        // This uses no padding, so the input must already be a multiple of 8 bytes, as the 32-byte
        // cryptograms and padded bodies are.
        Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding", BC);
        cipher.init(mode, key, new IvParameterSpec(ZERO_IV));
        return cipher.doFinal(data);
    }

    private static byte[] tlv(int tag, byte[] value) {
        // One length byte below 128, 81 plus one byte below 256, otherwise 82 plus two big-endian
        // bytes.
        byte[] length = value.length < 0x80 ? new byte[] {(byte) value.length}
            : value.length < 0x100 ? new byte[] {(byte) 0x81, (byte) value.length}
            : new byte[] {(byte) 0x82, (byte) (value.length >> 8), (byte) value.length};
        return concat(new byte[] {(byte) tag}, length, value);
    }

    private static byte[] sw(int sw) {
        return new byte[] {(byte) (sw >> 8), (byte) sw};
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
