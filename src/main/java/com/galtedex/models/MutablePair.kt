/*
 * A generic holder of two values, and both can be reassigned later.
 */
package com.galtedex.models

data class MutablePair<F, S>(var first: F, var second: S)
