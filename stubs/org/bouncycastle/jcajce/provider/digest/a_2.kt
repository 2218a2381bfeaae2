// Stand-in for the shrunk string helpers a_2 that the shrinker put under Bouncy Castle's digest
// package: g(number, prefix) and h(file, prefix) give the prefix followed by the value;
// n(builder, list, suffix) appends the list and the suffix to the builder and gives its text;
// a(hash, multiplier, value) is one step of a data class's hashCode over a Double field.
package org.bouncycastle.jcajce.provider.digest

import java.io.File

object a_2 {
  @JvmStatic
  fun g(value: Int, prefix: String): String = prefix + value

  @JvmStatic
  fun h(file: File, prefix: String): String = prefix + file

  @JvmStatic
  fun n(builder: StringBuilder, list: List<*>, suffix: String): String =
    builder.append(list).append(suffix).toString()

  @JvmStatic
  fun a(hash: Int, multiplier: Int, value: Double): Int = (hash + value.hashCode()) * multiplier
}
