/**
 * Written once in place of the build-time generated class (the Maven build has no Android Gradle plugin).
 */
package ru.quasafen.android;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String BUILD_TYPE = "debug";
}
