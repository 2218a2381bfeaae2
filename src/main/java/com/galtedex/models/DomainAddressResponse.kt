/*
 * Carries one address string returned in a domain address response.
 */
package com.galtedex.models

data class DomainAddressResponse(val address: String)
