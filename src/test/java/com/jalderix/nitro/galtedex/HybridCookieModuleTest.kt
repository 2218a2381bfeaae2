/*
 * Tests clearing one cookie by name through the platform CookieManager. Clearing writes an
 * expiring Set-Cookie for that name only and leaves the other cookies alone. An unknown name, or a
 * URL with no cookies, rejects instead.
 */
package com.jalderix.nitro.galtedex

import android.webkit.CookieManager
import android.webkit.RoboCookieManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowCookieManager
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class HybridCookieModuleTest {
  private val url = "https://app.example.test/trade"

  /** Robolectric's store drops an expired Set-Cookie instead of deleting the cookie, so the header is read here. */
  class RecordingCookieManager : RoboCookieManager() {
    val headers = mutableListOf<String>()
    override fun setCookie(url: String, value: String) {
      headers += value
      super.setCookie(url, value)
    }
  }

  @Test
  fun clearByNameExpiresOnlyThatCookie() {
    val cookies = RecordingCookieManager()
    // Puts this manager into the shadow's static field so the module's CookieManager lookups reach
    // it.
    ReflectionHelpers.setStaticField(ShadowCookieManager::class.java, "cookieManager", cookies)
    cookies.setCookie(url, "session=abc")
    cookies.setCookie(url, "theme=dark")
    val spec: HybridCookieModuleSpec = HybridCookieModule()

    spec.androidClearByName(url, "session").await()

    // The expiry keeps the old value, takes the URL's host as Domain, uses Path / and sets Max-Age
    // 0.
    assertEquals("session=abc; Domain=app.example.test; Path=/; Max-Age=0", cookies.headers.last())
    // Two writes by the test plus one by the module: only session was expired, and theme was not
    // touched.
    assertEquals(3, cookies.headers.size)
  }

  @Test
  fun clearByNameRejectsAnUnknownNameAndAUrlWithoutCookies() {
    CookieManager.getInstance().setCookie(url, "theme=dark")
    val spec: HybridCookieModuleSpec = HybridCookieModule()
    assertEquals("Cookie with name session does not exist", spec.androidClearByName(url, "session").rejection())
    // A URL with no cookies rejects too; the test checks only that a message is present.
    assertNotNull(spec.androidClearByName("https://other.example.test/", "theme").rejection())
  }

  @Test
  fun syncToAppGroupResolves() {
    val spec: HybridCookieModuleSpec = HybridCookieModule()
    // The sync that only applies to iOS resolves with Unit here.
    assertEquals(Unit, spec.iosSyncToAppGroup().await())
  }
}
