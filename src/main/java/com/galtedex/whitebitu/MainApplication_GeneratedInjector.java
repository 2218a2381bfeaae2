/*
 * SingletonC implements this call with an empty body, so injecting MainApplication sets no fields.
 */
package com.galtedex.whitebitu;

/**
 * Members injector of MainApplication, as Hilt's processor writes it for an @HiltAndroidApp
 * application; the singleton component implements it.
 */
public interface MainApplication_GeneratedInjector {
  void injectMainApplication(MainApplication mainApplication);
}
