// Stand-in for react-native-nitro-modules' NullType (served on npm only): JavaScript's null as a
// value of a variant.
package com.jalderix.nitro.core

object NullType
