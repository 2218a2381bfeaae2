/*
 * ActivityC implements this call with an empty body, so injecting MainActivity sets nothing.
 */
package com.galtedex.whitebitu;

/**
 * Members injector of MainActivity, as Hilt's processor writes it for an @AndroidEntryPoint
 * activity; the activity component implements it.
 */
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
