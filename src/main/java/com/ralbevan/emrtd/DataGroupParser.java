/*
 * Parses the security object and data groups of a document from raw bytes, kept in a map keyed by
 * data-group number. The constructor does all the work in a fixed order: SOD, DG1, DG2, DG7, DG11,
 * DG12, DG14, DG15. Each failure is added to errors as a ParsingError with its cause set, not
 * thrown. DG2 gets a second try through parseFaceImages, which pulls face image blocks out of the
 * TLV structure by hand when the library parser rejects the file.
 */
package com.ralbevan.emrtd;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import net.sf.scuba.tlv.TLVInputStream;

import org.jmrtd.lds.DataGroup;
import org.jmrtd.lds.LDSFileUtil;
import org.jmrtd.lds.icao.DG11File;
import org.jmrtd.lds.icao.DG12File;
import org.jmrtd.lds.icao.DG14File;
import org.jmrtd.lds.icao.DG15File;
import org.jmrtd.lds.icao.DG1File;
import org.jmrtd.lds.icao.DG2File;
import org.jmrtd.lds.icao.DG7File;
import org.jmrtd.lds.iso39794.FaceImageDataBlock;

import core.ResultHandler;

public final class DataGroupParser {
    public final ArrayList<ParsingError> errors = new ArrayList<>();
    public final byte[] sodBytes;
    /**
     * Raw map whose keys must be Integer, since lookups use autoboxed ints, and whose values must
     * be byte arrays, or the casts fail.
     */
    public final HashMap dataGroups;
    public final ResultHandler handler;



    public DataGroupParser(byte[] sodBytes, HashMap dataGroups, ResultHandler handler) {
        this.sodBytes = sodBytes;
        this.dataGroups = dataGroups;
        this.handler = handler;
        try {
            // SodFile also verifies the signatures while reading, so a bad signature lands here as
            // FAILED_TO_PARSE_SOD.
            SodFile sodFile = new SodFile(0x77, new ByteArrayInputStream(sodBytes));
        } catch (IOException cause) {
            ParsingError err = ParsingError.FAILED_TO_PARSE_SOD;
            err.cause = cause;
            errors.add(err);
        }

        DG1File dg1File = (DG1File)readDataGroup(dataGroups, 1);
        // If jmrtd fails to read DG2, fall back to parsing the face image blocks directly.
        if (dataGroups.containsKey(2)) {
            byte[] dg2Bytes = (byte[])dataGroups.get(2);
            try {
                DG2File dg2File = (DG2File)LDSFileUtil.getLDSFile(
                    LDSFileUtil.lookupFIDByDataGroupNumber(2), new ByteArrayInputStream(dg2Bytes));
            } catch (Exception exception) {
                // The fallback's own exception is attached as suppressed to the original, and the
                // recorded error keeps the original as its cause.
                boolean recovered = false;
                try {
                    ArrayList<FaceImageDataBlock> faceRecords = parseFaceImages(dg2Bytes);
                    if (!faceRecords.isEmpty()) {
                        DG2File dg2File = DG2File.createISO39794DG2File(faceRecords);
                        recovered = true;
                    }
                } catch (Exception exception2) {
                    exception.addSuppressed(exception2);
                }
                if (!recovered) {
                    ParsingError err = ParsingError.FAILED_TO_PARSE_DG2;
                    err.cause = exception;
                    errors.add(err);
                }
            }
        }
        DG7File dg7File = (DG7File)readDataGroup(dataGroups, 7);
        DG11File dg11File = (DG11File)readDataGroup(dataGroups, 11);
        DG12File dg12File = (DG12File)readDataGroup(dataGroups, 12);
        DG14File dg14File = (DG14File)readDataGroup(dataGroups, 14);
        DG15File dg15File = (DG15File)readDataGroup(dataGroups, 15);

    }

    /**
     * Collects the values of all '5F2E' and '7F2E' tags, descending into constructed tags
     * up to a nesting depth of 8.
     */
    public static void collectFaceImageData(byte[] dg, ArrayList<byte[]> images, int depth)
        throws IOException {
        // parseFaceImages starts at depth 0, so nesting levels 0 through 8 are scanned and level 9
        // returns at once.
        if (depth > 8) {
            return;
        }
        try (TLVInputStream is = new TLVInputStream(new ByteArrayInputStream(dg))) {
            while (is.available() > 0) {
                int tag = is.readTag();
                // readLength must come before readValue, and the length itself is not used here.
                int length = is.readLength();
                byte[] data = is.readValue();

                if (tag == 0x5F2e || tag == 0x7F2E) {
                    images.add(data);
                } else if ((tag & 0x20) != 0) {
                    collectFaceImageData(data, images, depth + 1);
                }
            }
        }
    }

    public static ArrayList<FaceImageDataBlock> parseFaceImages(byte[] dg2Bytes)
        throws IOException {
        ArrayList<byte[]> faceImages = new ArrayList<>();
        try (TLVInputStream is = new TLVInputStream(new ByteArrayInputStream(dg2Bytes))) {
            // Peels off one outer tag '75' wrapper if present, and with any other tag the original
            // bytes stay in use.
            int tag = is.readTag();
            int length = is.readLength();
            if (tag == (0x75))
                dg2Bytes = is.readValue();
        } catch (IOException e) {
            // Not wrapped in tag '75'; the data is used as it is.
        }
        collectFaceImageData(dg2Bytes, faceImages, 0);

        ArrayList<FaceImageDataBlock> result = new ArrayList<>();
        // If no image tags were found, the whole, possibly unwrapped, data is parsed as one face
        // image block, so a normal return always holds at least one entry.
        if (faceImages.isEmpty()) {
            result.add(new FaceImageDataBlock(new ByteArrayInputStream(dg2Bytes)));
        } else {
            for (byte[] faceRecord : faceImages) {
                result.add(new FaceImageDataBlock(new ByteArrayInputStream(faceRecord)));
            }
        }
        return result;
    }

    /**
     * Returns null both for an absent key, with no error recorded, and for a parse failure. A
     * failure is recorded only for numbers that getForDGNumber maps, so a failure for 3 adds
     * nothing.
     */
    public final DataGroup readDataGroup(HashMap dataGroups, int number) {
        if (!dataGroups.containsKey(number)) {
            return null;
        }
        try {
            return (DataGroup) LDSFileUtil.getLDSFile(
                LDSFileUtil.lookupFIDByDataGroupNumber(number),
                new ByteArrayInputStream((byte[]) dataGroups.get(number)));
        } catch (Exception e) {
            ParsingError parsingError = ParsingError.getForDGNumber(number);
            if (parsingError != null) {
                parsingError.cause = e;
                errors.add(parsingError);
            }
            return null;
        }
    }

}
