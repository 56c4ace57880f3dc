/*
 * Callbacks for three attachment sources: camera, gallery and file.
 */
package ru.quasafen.android.ui.newChat;

public interface AddFileActions {
    void onCamera();
    void onGallery();
    void onFile();
}
