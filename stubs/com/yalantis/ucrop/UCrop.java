// Stand-in for uCrop (com.yalantis.ucrop), whose only served build needs the old support library:
// the crop request that the chat's AddFileDialog builds and ChatFragment reads back. UCropActivity
// writes the picked picture, whole, to the destination and answers with it.
package com.yalantis.ucrop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class UCrop {

    static final String EXTRA_SOURCE = "com.yalantis.ucrop.source";
    static final String EXTRA_OUTPUT = "com.yalantis.ucrop.output";

    private final Uri source;
    private final Uri destination;

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /** Starts UCropActivity for the picture. */
    public Intent getIntent(Context context) {
        return new Intent(context, UCropActivity.class).putExtra(EXTRA_SOURCE, source).putExtra(EXTRA_OUTPUT, destination);
    }

    /** The written picture of a finished crop, or null. */
    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT);
    }
}
