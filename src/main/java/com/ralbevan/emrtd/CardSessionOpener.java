/*
 * Opens a card service and wraps it in a FileReadingPassportService whose APDU sizes suit the
 * card. If the card supports extended-length APDUs, the limits come from EF.ATR/INFO. That file is
 * selected and read, its ASN.1 objects are scanned for the tag 0x66 entry, and the two sizes found
 * are recorded as span attributes. If the file cannot be read or decoded, the result is null and
 * the fixed defaults are kept.
 */
package com.ralbevan.emrtd;

import atr.AtrInfo;

import io.sentry.A1_2;

import java.io.ByteArrayInputStream;
import java.util.logging.Logger;

import net.sf.scuba.smartcards.CardService;
import net.sf.scuba.smartcards.CardServiceException;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.jmrtd.protocol.ReadBinaryAPDUSender;

import telemetry.SpanAttributesBuilder;
import tracing.SpanFactory;
import tracing.TelemetryHandle;
import tracing.TelemetryRegistry;
import tracing.TracedSpan;

public final class CardSessionOpener {
    public static final Logger logger = Logger.getLogger(CardSessionOpener.class.getName());
    public static SpanFactory spanFactory;

    static {
        TelemetryHandle telemetry = TelemetryRegistry.current;
        CardSessionOpener.class.getPackage().getImplementationVersion();
        telemetry.getClass();
        spanFactory = SpanFactory.DEFAULT;
    }

    /**
     * Opens cardService before anything else, and a CardServiceException becomes an
     * EmrtdReaderException with the same message and cause. progressListener may be null, and then
     * no step is reported.
     */
    public static FileReadingPassportService openSession(
            CardService cardService,
            ReadProgressListener progressListener) throws EmrtdReaderException {

        try {
            cardService.open();
        } catch (CardServiceException e) {
            throw new EmrtdReaderException(e.getMessage(), (Throwable) e);
        }

        // These defaults are used when the card lacks extended-length support or its ATR info
        // cannot be read.
        int readWriteSize = 256;
        int readSize = 223;
        if (cardService.isExtendedAPDULengthSupported()) {
            if (progressListener != null) {
                progressListener.onNewUpdate(EmrtdStep.READ_ATR_INFO);
            }
            AtrInfo atrInfo = get_atr_info(cardService);
            if (atrInfo != null) {
                int max_response_bytes = Math.min(atrInfo.maxResponseBytes, Integer.MAX_VALUE);
                // Example: maxCommandBytes 1000 and maxResponseBytes 65536 give readWriteSize =
                // min(1000, 65536) - 2 = 998 and readSize = min(65534, 4096) = 4096, so readSize
                // never exceeds 4096.
                readWriteSize = Math.min(atrInfo.maxCommandBytes, max_response_bytes) - 2;
                readSize = Math.min(max_response_bytes - 2, 4096);
            }
        }
        return new FileReadingPassportService(cardService, readWriteSize, readSize, progressListener);
    }

    private static AtrInfo get_atr_info(CardService cardService) {
        // File identifier of EF.ATR/INFO.
        short ATR_INFO_FID = 0x2F01;

        AtrInfo atrInfo = null;
        spanFactory.getClass();
        final TracedSpan span = new A1_2().q();
        ASN1InputStream is = null;
        try (AutoCloseable ignored = span.makeCurrent()) {
            ReadBinaryAPDUSender sender = new ReadBinaryAPDUSender(cardService);
            sender.sendSelectFile(null, ATR_INFO_FID);
            // Asks for 128 bytes from offset 0 of the selected file with no wrapper, and only
            // those bytes are scanned for the entry.
            byte[] file = sender.sendReadBinary(null, -1, 0, 128, false, false);
            is = new ASN1InputStream(new ByteArrayInputStream(file));
            // Reads top-level ASN.1 objects in turn until one decodes as ATR info or the stream
            // ends, so objects before it are skipped.
            while (true) {
                ASN1Primitive primitive = is.readObject();
                // End of the file reached without an ATR info entry
                if (primitive == null) {
                    break;
                }
                atrInfo = get_atr_info(primitive);
                if (atrInfo != null) {
                    SpanAttributesBuilder attributes = new SpanAttributesBuilder(0);
                    attributes.put("atr_info.max_command_bytes", atrInfo.maxCommandBytes);
                    attributes.put("atr_info.max_response_bytes", atrInfo.maxResponseBytes);
                    attributes.build();
                    break;
                }
            }
        } catch (Exception e) {
            // Any exception, including a 0x66 entry of the wrong shape or with an integer that is
            // not a positive int, discards a partly found result and returns null, so openSession
            // keeps its defaults.
            atrInfo = null;
            span.getClass();
        } catch (Throwable t) {
            // Errors and other throwables that are not Exceptions still propagate.
            span.getClass();
            throw t;
        } finally {
            if (is != null) {
                // Close failures are ignored so that they cannot replace the result.
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }
        return atrInfo;
    }

    /**
     * Only a tagged object with tag number 0x66, whose base is a sequence of two integers (command
     * limit first, response limit second), yields AtrInfo; anything else returns null.
     */
    private static AtrInfo get_atr_info(ASN1Primitive primitive) {
        if (primitive instanceof ASN1TaggedObject) {
            ASN1TaggedObject obj = (ASN1TaggedObject)primitive;
            if (obj.getTagNo() == 0x66) {
                ASN1Sequence seq = (ASN1Sequence)obj.getBaseObject();
                int max_command_bytes = ((ASN1Integer)seq.getObjectAt(0)).intPositiveValueExact();
                int max_response_bytes = ((ASN1Integer)seq.getObjectAt(1)).intPositiveValueExact();
                return new AtrInfo(max_command_bytes, max_response_bytes);
            }
        }
        return null;
    }
}
