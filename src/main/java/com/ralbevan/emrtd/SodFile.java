/*
 * Reads a signed security object. The CMS signed data is parsed, the signatures of all signers are
 * verified, and the encapsulated content is decoded as an LDS security object. All of this runs
 * while the object is constructed, and encoding or writing is not supported.
 */
package com.ralbevan.emrtd;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import app.signature.CmsVerifier;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.icao.LDSSecurityObject;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSProcessable;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.operator.OperatorCreationException;
import org.jmrtd.lds.AbstractTaggedLDSFile;

public class SodFile extends AbstractTaggedLDSFile {

    public static final Logger LOGGER = Logger.getLogger("SodFile");

    @Override
    public final byte[] getEncoded() {
        throw new IllegalStateException("Not implemented");
    }

    @Override
    public final void writeContent(OutputStream out) {
        throw new IllegalStateException("Not implemented");
    }

    /**
     * The superclass constructor reads from in and calls readContent, so failures there come out
     * of this constructor.
     */
    public SodFile(int fid, InputStream in) throws IOException {
        super(fid, in);
    }

    @Override
    public final void readContent(InputStream in) throws IOException {
        CMSSignedData signedData;
        try {
            signedData = new CMSSignedData(in);
            ArrayList<X509Certificate> certs = CmsVerifier.extractCertificates(signedData);
            // The last certificate in the extracted list is taken as the signing certificate, and
            // an empty list makes get throw.
            X509Certificate docSigningCert = certs.get(certs.size() - 1);
        } catch (CMSException | CertificateException e) { // NOPMD
            // Parse or certificate failures become an IOException without the original cause;
            // DataGroupParser records these IOExceptions as FAILED_TO_PARSE_SOD.
            throw new IOException("Failed to parse Signed data");
        }
        try {
            // Verification runs before the content is decoded, so content whose signatures fail is
            // never parsed.
            CmsVerifier.verifyAllSigners(signedData);
        } catch (CMSException | OperatorCreationException | CertificateException e) {
            LOGGER.log(Level.SEVERE, "Failed to verify signature", e);
            throw new IOException("Failed to verify signature", e);
        }
        // Parse inner that is still DER encoded Security Object
        try {
            CMSProcessable signedContent = signedData.getSignedContent();

            ASN1InputStream asn1InputStream;
            try {
                // The signed content must be held as a byte array, and any other type is reported
                // by its class name.
                byte[] derObjectBytes = (byte[])signedContent.getContent();
                asn1InputStream = new ASN1InputStream(new ByteArrayInputStream(derObjectBytes));
            } catch (ClassCastException e) {
                throw new IllegalStateException("Expected Bytes, found " + signedContent.getContent().getClass().getSimpleName());
            }

            try {

                ASN1Primitive derObject = asn1InputStream.readObject();

                // The DER content must be a sequence before it is handed to LDSSecurityObject.
                if (!(derObject instanceof ASN1Sequence)) {
                    throw new IllegalStateException("Expected ASN1Sequence, found " + derObject.getClass().getSimpleName());
                }

                LDSSecurityObject ldsSecObj = LDSSecurityObject.getInstance(derObject);

            } finally {
                // The stream is closed even when the checks above throw.
                asn1InputStream.close();
            }
        } catch (IOException e) {
            // Read errors on the content become unchecked IllegalStateException, unlike the
            // IOExceptions thrown above.
            throw new IllegalStateException("Could not read security object in signedData", e);
        }
    }
}
