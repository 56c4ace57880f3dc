/*
 * Subclass of FileProvider that adds nothing; all its behaviour is FileProvider's.
 */
package ru.quasafen.android.utils;

import androidx.core.content.FileProvider;

public class DostaProvider extends FileProvider {
}
