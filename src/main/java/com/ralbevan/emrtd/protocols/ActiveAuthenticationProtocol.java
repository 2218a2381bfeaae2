/*
 * Runs Active Authentication against a chip. It sends a challenge in an INTERNAL AUTHENTICATE
 * command through the passport service's current secure messaging wrapper, then checks the chip's
 * answer against the DG15 public key. EC keys are verified with a BouncyCastle ECDSA Signature
 * whose algorithm comes from DG14. RSA keys go through an ISO 9796-2 message recovery computed by
 * hand with BigInteger. The outcome and the raw response are returned as an
 * ActiveAuthenticationResult, and the static provider and random source are shared by all calls.
 */
package com.ralbevan.emrtd.protocols;

import com.ralbevan.emrtd.CheckResult;
import com.ralbevan.emrtd.FileReadingPassportService;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import results.ActiveAuthenticationResult;

import net.sf.scuba.smartcards.CardServiceException;
import net.sf.scuba.smartcards.CommandAPDU;
import net.sf.scuba.smartcards.ResponseAPDU;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;
import org.jmrtd.Util;
import org.jmrtd.lds.ActiveAuthenticationInfo;
import org.jmrtd.lds.SecurityInfo;
import org.jmrtd.lds.icao.DG14File;
import org.jmrtd.lds.icao.DG15File;
import org.jmrtd.protocol.AESSecureMessagingWrapper;
import org.jmrtd.protocol.SecureMessagingAPDUSender;

/**
 * Implementation of the Active Authentication protocol.
 */
public final class ActiveAuthenticationProtocol {

    public static final Logger LOGGER = Logger.getLogger(ActiveAuthenticationProtocol.class.getName());

    /**
     * Raw-typed, so each lookup is cast to String.
     */
    public static final Map SIGNATURE_ALGORITHM_OIDS = new ActiveAuthenticationProtocol$1();
    public static final Map ISO_DIGEST_IDENTIFIERS = new ActiveAuthenticationProtocol$2();
    /**
     * One provider instance is passed directly to each getInstance call, so it does not have to be
     * registered with Security.
     */
    public static final BouncyCastleProvider BC_PROVIDER = new BouncyCastleProvider();

    public static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Moduli for the ISO 9796-2 residue checks: f mod 8 in the even-exponent case, and f mod 16 in
     * the odd-exponent case and the final check.
     */
    public static final BigInteger BIG_EIGHT = BigInteger.valueOf(8);
    public static final BigInteger BIG_TWELVE = BigInteger.valueOf(12);
    public static final BigInteger BIG_SIXTEEN = BigInteger.valueOf(16);

    /**
     * Performs Active Authentication with the given challenge, or with a random one if none is given.
     *
     * @param passportService the passport service
     * @param dg15File        the DG15 file (AA public key)
     * @param dg14File        the DG14 file (containing security infos)
     * @param challenge       the challenge, may be null
     */
    public static ActiveAuthenticationResult performActiveAuthentication(FileReadingPassportService passportService,
                                                                  DG15File dg15File, DG14File dg14File, byte[] challenge) {

        // Only a successful verification changes this to SUCCESS; any exception leaves it FAILED.
        CheckResult aaResult = CheckResult.FAILED;
        byte[] signature = null;

        // A null challenge becomes 8 random bytes. The same array is both sent to the chip and
        // used for verification.
        if (challenge == null) {
            challenge = new byte[8];
            RANDOM.nextBytes(challenge);
        }

        // Left empty when dg14File is null, which sends EC keys down the fallback that tries
        // SHA256withECDSA and then SHA1withECDSA.
        ArrayList<ActiveAuthenticationInfo> aaInfos = new ArrayList<>();

        if (dg14File != null) {
            Collection<SecurityInfo> securityInfos = dg14File.getSecurityInfos();
            aaInfos = new ArrayList<>();

            for (SecurityInfo securityInfo : securityInfos) {
                if (securityInfo instanceof ActiveAuthenticationInfo) {
                    aaInfos.add((ActiveAuthenticationInfo) securityInfo);
                }
            }
        }

        // dg15File must not be null: this call sits outside the try, so a NullPointerException
        // here reaches the caller instead of yielding FAILED.
        PublicKey aaPublicKey = dg15File.getPublicKey();

        try {

            // 256 is the largest short-form Le. Larger RSA keys switch to an extended Le of 65536:
            // a 1024-bit modulus keeps 256 and a 2048-bit one gets 65536, while an 1800-bit
            // modulus gets 65536 only under an AES wrapper.
            int le = 256;
            if (aaPublicKey instanceof RSAPublicKey) {
                RSAPublicKey rsaPublicKey = (RSAPublicKey) aaPublicKey;
                int modulusBitLength = rsaPublicKey.getModulus().bitLength();
                /* Large RSA responses need an extended length Le */
                if (modulusBitLength > 1848
                        || passportService.getWrapper() instanceof AESSecureMessagingWrapper && modulusBitLength > 1792) {
                    le = 65536;
                }
            }
            // The signature is assigned before verification, so a result can carry the chip's
            // response even when it is FAILED.
            signature = sendInternalAuthenticate(passportService, challenge, le);
            boolean done = verifySignature(aaPublicKey, aaInfos, challenge, signature);
            aaResult = done ? CheckResult.SUCCESS : CheckResult.FAILED;

        } catch (RuntimeException re) {
            /* Runtime failures are ignored; the result stays FAILED */
        } catch (Exception e) {
            /* may be a CardServiceException, Signature(SignatureException, NoSuchAlgorithmException, InvalidKeyException), or Digest exception */
            LOGGER.log(Level.SEVERE, "AA failed for challenge " + Base64.toBase64String(challenge), e);
        }

        return new ActiveAuthenticationResult(aaResult, signature);
    }

    /**
     * Verifies the AA response to the challenge with the given public key.
     */
    public static boolean verifySignature(PublicKey aaPublicKey, ArrayList<ActiveAuthenticationInfo> aaInfos, byte[] challenge, byte[] response) throws InvalidKeyException, NoSuchAlgorithmException, SignatureException, IOException {

        boolean aaDone;

        // EC keys are checked with a standard Signature, while RSA keys need the manual recovery
        // below.
        if (aaPublicKey instanceof ECPublicKey) {

            String signatureAlgorithm = "";
            // The || short-circuits, so SHA-1 is tried only when SHA-256 returns false; an
            // exception from the first attempt propagates instead.
            if (aaInfos.isEmpty()) {
                LOGGER.log(Level.WARNING, "Unknown ECDSA Digest Algorithm");
                aaDone = verifyEcdsaSignature(aaPublicKey, "SHA256withECDSA", challenge, response)
                        || verifyEcdsaSignature(aaPublicKey, "SHA1withECDSA", challenge, response);
            } else {
                // Only the first ActiveAuthenticationInfo is consulted.
                String signatureAlgorithmOid = aaInfos.get(0).getSignatureAlgorithmOID();
                signatureAlgorithm = (String) SIGNATURE_ALGORITHM_OIDS.get(signatureAlgorithmOid);
                aaDone = verifyEcdsaSignature(aaPublicKey, signatureAlgorithm, challenge, response);
            }

        } else if (aaPublicKey instanceof RSAPublicKey) {

            RSAPublicKey aaKey = (RSAPublicKey) aaPublicKey;
            BigInteger modulus = aaKey.getModulus();
            BigInteger exponent = aaKey.getPublicExponent();
            // The response is read as an unsigned big-endian integer and raised to the public
            // exponent, which gives the recovered representative f.
            BigInteger n = new BigInteger(1, response);
            BigInteger f = n.modPow(exponent, modulus);
            // The branch is chosen by exponent parity; for example, 65537 is odd.
            boolean v = exponent.testBit(0);
            BigInteger full;

            if (v) {
                int ii = f.mod(BIG_SIXTEEN).intValue();
                // Odd exponent: f is kept when f mod 16 is 12; otherwise n - f must be 12 mod 16.
                // For example, with n mod 16 = 15 and f mod 16 = 3, (n-12) mod 16 is 3, so full =
                // n - f and (15 - 3) = 12.
                switch (ii) {
                    case 12:
                        full = f;
                        break;
                    default:
                        BigInteger kk = modulus.subtract(BIG_TWELVE);
                        int ll = kk.mod(BIG_SIXTEEN).intValue();
                        if (ii != ll) {
                            throw new SignatureException("ISO9792-2 Open Signature: Illegal J* for odd v");
                        }
                        full = modulus.subtract(f);
                }
            } else {
                int iii = f.mod(BIG_EIGHT).intValue();
                // Even exponent: each accepted residue of f mod 8 selects f, n - f, 2f or 2(n -
                // f). Any other residue is rejected; the result is checked again below.
                switch (iii) {
                    case 1:
                        full = modulus.subtract(f);
                        break;
                    case 4:
                        full = f;
                        break;
                    case 6:
                        full = f.shiftLeft(1);
                        break;
                    case 7:
                        full = modulus.subtract(f).shiftLeft(1);
                        break;
                    default:
                        throw new SignatureException("ISO9792-2 Open Signature: Illegal J* for even v");
                }
            }
            int jj = full.mod(BIG_SIXTEEN).intValue();
            int k = modulus.bitLength();
            // Every path must end with full ≡ 12 (mod 16) and fewer bits than the modulus.
            if (jj != 12 || full.bitLength() >= k) {
                throw new SignatureException("ISO9792-2 Open Signature: Illegal f* (f* mod 16 = " + jj + ")");
            } else {
                byte an[] = full.toByteArray();
                // The block is ceil(k/8) bytes, so 128 for a 1024-bit modulus. When toByteArray
                // yields 129 bytes with a leading sign byte, i0 = 1 skips that byte.
                byte block[] = new byte[(k + 7) / 8];
                int i0 = an.length - 1 != block.length ? 0 : 1;
                System.arraycopy(an, i0, block, block.length - (an.length - i0), block.length);

                // The header byte's top two bits must be 01. With a non-empty challenge, bit 0x20
                // must also be set.
                if (block.length > 8 && (block[0] & 0xc0) == 64) {
                    if (challenge.length > 0 && (block[0] & 0x20) == 0) {
                        LOGGER.log(Level.WARNING, "AA(RSA) Invalid Response " + Base64.toBase64String(response));
                        throw new SignatureException("AA(RSA) F* Illegal header " + Hex.toHexString(block, 0, 1));
                    }
                    int j;
                    String digestAlgorithm = null;
                    // The scan finds the first byte whose low nibble is 0xA; & binds tighter than
                    // ^. For example, 6B BB BA … stops at index 2, and the message starts at 3.
                    for (j = 0; j < block.length && (block[j] & 0xf ^ 0xa) != 0; j++)
                        ;
                    /* Message starts after the 0xA nibble, or at 0 if there is none */
                    j = j < block.length ? j + 1 : 0;

                    int lastByte = block[block.length - 1] & 0xFF;

                    int hashFrom;
                    // A final byte of 0xCC means a two-byte trailer whose first byte names the
                    // digest. A final byte of 0xBC means a one-byte trailer with SHA-1 implied,
                    // and anything else is rejected.
                    if ((lastByte ^ 0xcc) == 0) {
                        hashFrom = block.length - 2;
                        Byte algoValue = block[hashFrom];
                        digestAlgorithm = (String) ISO_DIGEST_IDENTIFIERS.get(algoValue);
                        if (digestAlgorithm == null) {
                            throw new NoSuchAlgorithmException(String.format("Digest algorithm not found for iso identifier 0x%02X", algoValue));
                        }
                    } else if ((lastByte ^ 0xbc) == 0) {
                        hashFrom = block.length - 1;
                        digestAlgorithm = "SHA-1";
                    } else {
                        LOGGER.log(Level.WARNING, "AA(RSA) Invalid Response " + Base64.toBase64String(response));
                        throw new SignatureException("Not an ISO 9796-2 scheme 2 signature trailer");
                    }

                    MessageDigest digest = MessageDigest.getInstance(digestAlgorithm, BC_PROVIDER);
                    int hashLength = digest.getDigestLength();
                    byte[] hash = new byte[hashLength];
                    // The hash occupies the hashLength bytes just before hashFrom, and the
                    // recovered message is block[j..hashFrom-hashLength). That message is followed
                    // by the challenge, hashed, and compared. For example, 128 bytes with 0xBC
                    // gives hashFrom 127 and hash block[107..127).
                    System.arraycopy(block, hashFrom - hashLength, hash, 0, hashLength);
                    byte mtf[] = new byte[challenge.length + (hashFrom - hashLength) - j];
                    System.arraycopy(block, j, mtf, 0, (hashFrom - hashLength) - j);
                    System.arraycopy(challenge, 0, mtf, (hashFrom - hashLength) - j, challenge.length);
                    byte[] out = digest.digest(mtf);
                    aaDone = Arrays.equals(hash, out);

                } else {
                    LOGGER.log(Level.WARNING, "AA(RSA) Invalid Signature " + Base64.toBase64String(response));
                    throw new SignatureException("AA(RSA) F* Illegal header " + Hex.toHexString(block, 0, 1));
                }
            }

        } else {
            // Key types other than EC and RSA are rejected with a SignatureException, which the
            // caller logs.
            throw new SignatureException("Unexpected public key type for AA");
        }

        return aaDone;
    }

    public static boolean verifyEcdsaSignature(PublicKey aaPublicKey, String signatureAlgorithm, byte[] challenge, byte[] response) throws InvalidKeyException, NoSuchAlgorithmException, SignatureException, IOException {

        // update is called before the response is parsed; verify runs last, on the DER form.
        Signature ecdsaSignature = Signature.getInstance(signatureAlgorithm, ActiveAuthenticationProtocol.BC_PROVIDER);
        ecdsaSignature.initVerify(aaPublicKey);
        ecdsaSignature.update(challenge);

        try {

            // The raw response is split into two equal halves, r then s, each read as an unsigned
            // integer. For a 64-byte response, r is bytes 0–31 and s is bytes 32–63. With an odd
            // length such as 65, the last byte is not read.
            int len = response.length;
            int r_len = len / 2;
            BigInteger r = Util.os2i(response, 0, r_len);
            ASN1Integer r_ret = new ASN1Integer(r);
            BigInteger s = Util.os2i(response, r_len, r_len);
            ASN1Integer s_ret = new ASN1Integer(s);

            ASN1Encodable[] asn1Encodables = new ASN1Encodable[2];
            asn1Encodables[0] = r_ret;
            asn1Encodables[1] = s_ret;
            // The pair is re-encoded as a DER SEQUENCE of two INTEGERs, the input format this
            // ECDSA verify call takes.
            DERSequence derSignature = new DERSequence(asn1Encodables);
            return ecdsaSignature.verify(derSignature.getEncoded());

        } catch (Throwable t) {
            /* Just to report, and re-throw */
            LOGGER.log(Level.WARNING, "AA(EC) Failed to verify Response " + Base64.toBase64String(response));
            // Rethrowing the Throwable compiles because only the declared checked exceptions can
            // reach it, so the caller sees the original failure.
            throw t;
        }
   }


    /**
     * Sends an {@code APDUCommand} instructing the MRTD to
     * authenticate with this terminal, and returns the response
     */
    public static byte[] sendInternalAuthenticate(FileReadingPassportService passportService, byte[] challenge, int le) throws CardServiceException {
        // Le becomes the expected response length, either 256 or 65536 as chosen by the caller.
        CommandAPDU internalAuthenticate = new CommandAPDU(
                0x00,  /* Class */
                0x88,  /* Instruction = INTERNAL_AUTHENTICATE */
                0x00,  /* Parameter 1 */
                0x00,  /* Parameter 2 */
                challenge,
                le);

        SecureMessagingAPDUSender sender = new SecureMessagingAPDUSender(passportService);
        // Uses whatever wrapper the service currently holds, such as one set by injectWrapper.
        ResponseAPDU response = sender.transmit(passportService.getWrapper(), internalAuthenticate);
        int responseStatus = response.getSW();

        // 0x9000 is the success status. Any other status word becomes a CardServiceException
        // carrying that word, which performActiveAuthentication logs as SEVERE.
        if (responseStatus == 0x9000) {
            return response.getData();
        } else {
            throw new CardServiceException("INTERNAL_AUTHENTICATE failed", responseStatus);
        }
    }
}
