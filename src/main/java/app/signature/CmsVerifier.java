/*
 * Helpers over a CMS signed-data structure: one lists its embedded certificates as X509Certificate
 * objects, and the other checks every signer's signature against the certificate matched by its
 * signer id. Both share a converter and a verifier builder, set up once in the static initialiser
 * with a single BouncyCastle provider instance.
 */
package app.signature;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.util.Store;

public abstract class CmsVerifier {
    public static final JcaX509CertificateConverter certificateConverter;
    public static final JcaSimpleSignerInfoVerifierBuilder verifierBuilder;

    static {
        BouncyCastleProvider bcProvider = new BouncyCastleProvider();

        certificateConverter = new JcaX509CertificateConverter()
                .setProvider(bcProvider);
        verifierBuilder = new JcaSimpleSignerInfoVerifierBuilder()
                .setProvider(bcProvider);
    }

    public static ArrayList<X509Certificate> extractCertificates(CMSSignedData signedData)
            throws CertificateException {
        ArrayList<X509Certificate> certificates = new ArrayList<>();

        // A null selector matches every certificate in the store, so all embedded certificates are
        // returned, and an empty store gives an empty list.
        Collection<X509CertificateHolder> matches = signedData.getCertificates().getMatches(null);

        for (X509CertificateHolder cert : matches) {
            // A conversion failure throws CertificateException out of the method, and no partial
            // list is returned.
            certificates.add(certificateConverter.getCertificate(cert));
        }

        return certificates;
    }

    /**
     * Ensure that all signers that are included in the payload signed data contain
     * valid signatures and were signed by their declared signers. This means that 
     * {@link SignerInformationStore#getSigners()} returns a non-empty collection
     * and that each signer information returned {@link SignerInformation#verify(SignerInformationVerifier)}.
     *
     * @implNote
     * Each signer is wrapped in an {@link EcdsaSignerInformation} before it is verified.
     */
    public static boolean verifyAllSigners(CMSSignedData signedData)
            throws CertificateException, CMSException, OperatorCreationException {

        // No signers means nothing was verified, so the result is false rather than vacuously
        // true.
        Collection<SignerInformation> signers = signedData.getSignerInfos().getSigners();

        if (signers.isEmpty()) {
            return false;
        }

        Store<X509CertificateHolder> allCertificates = signedData.getCertificates();

        for (SignerInformation signer : signers) {
            Collection<X509CertificateHolder> certificates = allCertificates.getMatches(signer.getSID());

            // Wrapping re-encodes ECDSA signatures as strict DER before verify reads them; other
            // algorithms pass through unchanged.
            SignerInformation ecdsaSignature = new EcdsaSignerInformation(signer);
            // Only the first certificate matching the signer id is used; if none matches, next()
            // throws NoSuchElementException.
            X509CertificateHolder certificate = certificates.iterator().next();

            // Stops at the first failing signer, so true is returned only when every signer
            // verifies.
            if (!ecdsaSignature.verify(verifierBuilder.build(certificate))) {
                return false;
            }
        }

        return true;
    }
}
