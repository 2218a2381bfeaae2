/*
 * Fixed identifier, product name and package version strings for the risk SDK.
 */
package com.garvatro.risk

object Constants {
   const val LOGGER_TYPE_IDENTIFIER = "com.garvatro.risk-mobile-sdk"
   const val PRODUCT_NAME = "risk-android-sdk"
   const val RISK_PACKAGE_VERSION = "1.0.3"
}
