/*
 * Writes the cookie as a header string, with the attributes in a fixed order after name=value.
 */
package app.bridge.util

import java.net.HttpCookie

/**
 * The cookie as the value of a Set-Cookie header: name=value, then the attributes that are set
 * (Domain, Path, Max-Age when not -1, Secure, HttpOnly).
 */
fun HttpCookie.toSetCookieHeader(): String = buildString {
  append(name).append('=').append(value ?: "")
  domain?.let { append("; Domain=").append(it) }
  path?.let { append("; Path=").append(it) }
  // -1 is HttpCookie's unset max age, so nothing is written for it; 0 is written as Max-Age=0.
  if (maxAge != -1L) append("; Max-Age=").append(maxAge)
  if (secure) append("; Secure")
  if (isHttpOnly) append("; HttpOnly")
}
