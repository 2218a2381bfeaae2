/*
 * Builds ProximitySensor objects around an Android PowerManager taken from one stored source. Each
 * get() fetches the manager again and casts it, so a value of the wrong type fails with a
 * ClassCastException.
 */
package zendesk.talk.android.internal.call;

import Mg.c_2;

import android.os.PowerManager;

public final class ProximitySensor_Factory implements Mg.b_2 {
  private final c_2 powerManagerProvider;

  public ProximitySensor_Factory(c_2 powerManagerProvider) {
    this.powerManagerProvider = powerManagerProvider;
  }

  @Override
  public ProximitySensor get() {
    return newInstance((PowerManager) powerManagerProvider.get());
  }

  public static ProximitySensor_Factory create(c_2 powerManagerProvider) {
    return new ProximitySensor_Factory(powerManagerProvider);
  }

  public static ProximitySensor newInstance(PowerManager powerManager) {
    return new ProximitySensor(powerManager);
  }
}
