// Stand-in for play-services-wallet's pay button styleable (not served here) under a short name:
// its two attributes, the button theme and the corner radius, read here through the framework's
// theme and radius attributes as the wallet library's own are not in this build.
package attrs

object PayButtonAttrs {
  @JvmField val attributes = intArrayOf(android.R.attr.theme, android.R.attr.radius)
}
