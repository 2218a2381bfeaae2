/*
 * Immutable value carrying one maintenance flag; equality compares only that flag.
 */
package com.galtedex.api

data class EventMaintenance(val isMaintenance: Boolean)
