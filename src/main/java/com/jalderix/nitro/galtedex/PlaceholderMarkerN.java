/*
 * Declares an empty final class with no fields or methods.
 */
package com.jalderix.nitro.galtedex;

public final class PlaceholderMarkerN {}
