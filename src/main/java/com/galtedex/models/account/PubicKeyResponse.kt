/*
 * Carries a single key string received in a response.
 */
package com.galtedex.models.account

data class PubicKeyResponse(val key: String)
