/*
 * Declares an empty final class that has no fields, constructors or methods.
 */
package ru.quasafen.android.data;

public final class DataManager$$ExternalSyntheticBackport0 {}
