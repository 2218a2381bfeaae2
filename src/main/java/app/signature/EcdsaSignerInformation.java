/*
 * A SignerInformation whose getSignature re-encodes ECDSA signature values before verification;
 * all other behaviour and data come from the signer passed to the copy constructor. The algorithm
 * is identified by name from the inherited digestAlgorithm and encryptionAlgorithm fields.
 */
package app.signature;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.cms.DefaultCMSSignatureAlgorithmNameGenerator;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.util.Properties;

public final class EcdsaSignerInformation extends SignerInformation {
    public static final DefaultCMSSignatureAlgorithmNameGenerator signatureNameGenerator
            = new DefaultCMSSignatureAlgorithmNameGenerator();

    /**
     * For ECDSA signatures, parses the (r, s) pair with non-strict integer
     * parsing allowed and re-encodes it as strict DER, so that signatures with
     * non-minimally encoded integers can be verified.
     */
    @Override
    public byte[] getSignature() {
        byte[] signature = super.getSignature();

        try {
            String signatureName = signatureNameGenerator.getSignatureName(digestAlgorithm, encryptionAlgorithm);

            // Unnamed or non-ECDSA algorithms get the original bytes.
            if (signatureName == null || !signatureName.contains("ECDSA")) {
                return signature;
            }

            // The override is per thread and is reset in finally, so lenient integer parsing
            // covers only this one parse, even when it throws.
            Properties.setThreadOverride("org.bouncycastle.asn1.allow_unsafe_integer", true);
            ASN1Sequence derSeq;
            try {
                derSeq = (ASN1Sequence) ASN1Primitive.fromByteArray(signature);
            } finally {
                Properties.setThreadOverride("org.bouncycastle.asn1.allow_unsafe_integer", false);
            }

            // Any sequence without exactly two elements falls through to the original bytes.
            if (derSeq.size() == 2) {
                // Rebuilding each ASN1Integer from its BigInteger value gives the minimal encoding
                // when written as DER, so an r with a redundant leading zero byte loses that byte.
                ASN1Encodable r = new ASN1Integer(((ASN1Integer) derSeq.getObjectAt(0)).getValue());
                ASN1Encodable s = new ASN1Integer(((ASN1Integer) derSeq.getObjectAt(1)).getValue());

                return new DERSequence(
                        new ASN1Encodable[] { r, s }
                ).getEncoded(ASN1Encoding.DER);
            }
        } catch (Exception ignored) {
        }

        return signature;
    }

    public EcdsaSignerInformation(SignerInformation ecdsaSignature) {
        super(ecdsaSignature);
    }
}
