/*
 * Holds a secure messaging wrapper and a DG1 file together in two final public fields, both set
 * once by the constructor.
 */
package com.ralbevan.emrtd;

import org.jmrtd.lds.icao.DG1File;
import org.jmrtd.protocol.SecureMessagingWrapper;

public final class WrapperDg1Holder {

  public final SecureMessagingWrapper wrapper;
  public final DG1File dg1File;

  public WrapperDg1Holder(SecureMessagingWrapper wrapper, CheckResult sodCheckResult, DG1File dg1File) {
    this.wrapper = wrapper;
    this.dg1File = dg1File;
  }

}
