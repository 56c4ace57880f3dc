/*
 * The constructor builds the sheet, attach wires its three rows to an AddFileActions, and the host
 * starts the intents from requestCamera and crop itself. requestCamera stores the new file and its
 * content uri, and getSourceFileUri later hands that uri to crop. cleanup deletes the file and
 * drops the dialog, after which isShowing returns false and close does nothing.
 */
package ru.quasafen.android.ui.newChat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;

import ru.quasafen.android.R;
import timber.log.Timber;

/**
 * Bottom sheet to attach a photo from the camera, a picture or video from the gallery, or a file.
 * The camera writes into a file under the app's external files folder "Temp", shared through the
 * app's FileProvider; pictures are then cropped by UCrop into the cache folder.
 */
public class AddFileDialog {

    /**
     * Must equal the authority of the app's FileProvider. Otherwise getUriForFile throws
     * IllegalArgumentException, which requestCamera catches.
     */
    private static final String AUTHORITY = "ru.quasafen.android.fileprovider";

    private final Context context;
    private BottomSheetDialog dialog;
    @Nullable
    private File cameraFile;
    @Nullable
    private Uri sourceFileUri;

    public AddFileDialog(Context context) {
        this.context = context;
        dialog = new BottomSheetDialog(context);
        // The content view is set here, so attach can find the three rows.
        dialog.setContentView(R.layout.dialog_add_file);
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void close() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void attach(AddFileActions actions) {
        View camera = dialog.findViewById(R.id.cameraView);
        View gallery = dialog.findViewById(R.id.galleryView);
        View file = dialog.findViewById(R.id.fileView);
        camera.setOnClickListener(v -> actions.onCamera());
        gallery.setOnClickListener(v -> actions.onGallery());
        file.setOnClickListener(v -> actions.onFile());
    }

    /**
     * The capture intent, writing to a new file whose uri getSourceFileUri then returns.
     */
    public Intent requestCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // The folder lies inside the app's own external files folder.
            File dir = new File(context.getExternalFilesDir(null), "Temp");
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            // createTempFile puts a random part between the prefix and the suffix, so each call
            // gets a new file. cameraFile points only at the latest one.
            cameraFile = File.createTempFile("photo_", ".jpg", dir);
            sourceFileUri = FileProvider.getUriForFile(context, AUTHORITY, cameraFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, sourceFileUri);
            // Lets the camera app write the photo through the content uri.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (IOException | IllegalArgumentException e) {
            // On failure, the intent is returned without EXTRA_OUTPUT, and sourceFileUri keeps its
            // previous value.
            Timber.tag("AddFileDialog").e(e, "requestCamera");
        }
        return intent;
    }

    @Nullable
    public Uri getSourceFileUri() {
        return sourceFileUri;
    }

    /**
     * The UCrop intent for the picture, or null without a source.
     */
    @Nullable
    public Intent crop(Context context, @Nullable Uri source) {
        if (source == null) {
            return null;
        }
        // The timestamp keeps each crop's output name distinct within the cache folder.
        Uri destination = Uri.fromFile(new File(context.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg"));
        return UCrop.of(source, destination).getIntent(context);
    }

    /**
     * Dismisses the sheet and deletes the camera's file.
     */
    public void cleanup() {
        close();
        if (cameraFile != null && cameraFile.exists() && !cameraFile.delete()) {
            Timber.tag("AddFileDialog").w("cannot delete %s", cameraFile);
        }
        cameraFile = null;
        sourceFileUri = null;
        dialog = null;
    }
}
