/*
 * Failure codes for the security object and for each data group that DataGroupParser reads, each
 * able to carry the exception behind it.
 */
package com.ralbevan.emrtd;

public enum ParsingError {
    FAILED_TO_PARSE_SOD,
    FAILED_TO_PARSE_DG1,
    FAILED_TO_PARSE_DG2,
    FAILED_TO_PARSE_DG7,
    FAILED_TO_PARSE_DG11,
    FAILED_TO_PARSE_DG12,
    FAILED_TO_PARSE_DG14,
    FAILED_TO_PARSE_DG15;

    /**
     * Set by DataGroupParser. Because it lives on the shared enum constant, it holds whichever
     * cause any user set most recently.
     */
    Exception cause = null;

    public Exception getCause() {
        return cause;
    }

    /**
     * Maps a data-group number to its failure code, so 14 gives FAILED_TO_PARSE_DG14; numbers
     * without a code, such as 3, give null.
     */
    static ParsingError getForDGNumber(int dgNumber) {
        switch (dgNumber) {
            case 1:
                return FAILED_TO_PARSE_DG1;
            case 2:
                return FAILED_TO_PARSE_DG2;
            case 7:
                return FAILED_TO_PARSE_DG7;
            case 11:
                return FAILED_TO_PARSE_DG11;
            case 12:
                return FAILED_TO_PARSE_DG12;
            case 14:
                return FAILED_TO_PARSE_DG14;
            case 15:
                return FAILED_TO_PARSE_DG15;
            default:
                return null;
        }
    }
}
