// Stand-in for material-dialogs 0.9's DialogAction: which button a callback answers.
package com.afollestad.materialdialogs;

/**
 * The library's enum also has NEUTRAL, which this one lacks.
 */
public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
