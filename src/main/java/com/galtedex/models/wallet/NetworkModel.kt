/*
 * Pairs a network name with whether that network is enabled.
 */
package com.galtedex.models.wallet

data class NetworkModel(val name: String, val isEnabled: Boolean)
