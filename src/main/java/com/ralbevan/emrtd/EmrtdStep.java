/*
 * Steps reported through ReadProgressListener.onNewUpdate; CardSessionOpener reports
 * READ_ATR_INFO.
 */
package com.ralbevan.emrtd;

public enum EmrtdStep {
    READ_ATR_INFO,
    ACCESS_CONTROL,
    READ_SOD,
    READ_DG14,
    CHIP_AUTHENTICATION,
    REMOTE_CHIP_AUTHENTICATION,
    READ_DG15,
    ACTIVE_AUTHENTICATION,
    READ_DG1,
    READ_DG2,
    READ_DG7,
    READ_DG11,
    READ_DG12,
    PASSIVE_AUTHENTICATION,
    DONE
}
