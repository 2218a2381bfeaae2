/*
 * Installs cookie handling for React Native networking and exposes a reset call. Creating the
 * module initialises UserPreferences and swaps the OkHttp client factory. The reset keeps only the
 * userDevice cookie in UserPreferences.
 */
package com.galtedex.whitebitu.utils.cookie

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.modules.network.OkHttpClientProvider
import com.galtedex.whitebitu.utils.update.prefs.UserPreferences

class CookieModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(
  reactContext) {

    /**
     * UserPreferences must be initialised before the factory is installed, because both the reset
     * and the cookie-aware client depend on that storage.
     */
    init {
      // Инициализация UserPreferences с контекстом
      UserPreferences.init(reactContext)

      // Clients that OkHttpClientProvider builds after this point come from
      // UserCookieClientFactory.
      OkHttpClientProvider.setOkHttpClientFactory(UserCookieClientFactory())
    }

    override fun getName(): String {
      return "CookieModule"
    }

    @ReactMethod
    fun cookiesResetAndroid(promise: Promise) {
      // Получаем все cookie
      val cookies = UserPreferences.getCookies()
      // Starting from an empty map means every cookie except userDevice is dropped when it is
      // saved. For example, {userDevice=a, session=b} becomes {userDevice=a}.
      val newCookies = mutableMapOf<String, String>()

      // Сохраняем только userDevice
      cookies["userDevice"]?.let {
        newCookies["userDevice"] = it
      }

      // Сохраняем оставшиеся куки
      UserPreferences.saveCookies(newCookies)

      // Возвращаем успешный результат
      promise.resolve(null)
    }
  }
