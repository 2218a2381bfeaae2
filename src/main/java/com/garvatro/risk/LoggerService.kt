/*
 * File-private product identifier, name and version strings for logging in this package.
 */
package com.garvatro.risk

private const val PRODUCT_IDENTIFIER = "com.garvatro.risk"
private const val PRODUCT_NAME = "risk-android-sdk"
private const val PRODUCT_VERSION = "2.0.2"
