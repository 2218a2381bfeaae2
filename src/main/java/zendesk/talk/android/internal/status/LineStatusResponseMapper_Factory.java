/*
 * Supplies LineStatusResponseMapper objects. The mapper needs no inputs, so create() returns one
 * lazily initialized shared factory, and each get() goes through newInstance() to construct a new
 * mapper.
 */
package zendesk.talk.android.internal.status;

import inject.GooglePayProvisioningTokenInfoFactory;

public final class LineStatusResponseMapper_Factory implements GooglePayProvisioningTokenInfoFactory {
  @Override
  public LineStatusResponseMapper get() {
    return newInstance();
  }

  public static LineStatusResponseMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LineStatusResponseMapper newInstance() {
    return new LineStatusResponseMapper();
  }

  public static final class InstanceHolder {
    static final LineStatusResponseMapper_Factory INSTANCE = new LineStatusResponseMapper_Factory();

    private InstanceHolder() {}
  }
}
