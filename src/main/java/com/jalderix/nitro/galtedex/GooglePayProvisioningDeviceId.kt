/*
 * Pairs an active wallet id with a stable hardware id; native code builds instances through the
 * private static factory, which keeps the argument order.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep

@S8.a_2
@Keep
data class GooglePayProvisioningDeviceId(
  @S8.a_2
  @Keep
  val activeWalletId: String,
  @S8.a_2
  @Keep
  val stableHardwareId: String
) {
  companion object {
    /**
     * Call this method from C++ to construct this data class.
     */
    @S8.a_2
    @Keep
    @JvmStatic
    private fun fromCpp(activeWalletId: String, stableHardwareId: String): GooglePayProvisioningDeviceId {
      return GooglePayProvisioningDeviceId(activeWalletId, stableHardwareId)
    }
  }
}
