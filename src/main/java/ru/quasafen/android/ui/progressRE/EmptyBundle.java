/*
 * Immutable value holder with getters only; ProgressFragmentRE.initStateEmpty reads it to fill the
 * empty page.
 */
package ru.quasafen.android.ui.progressRE;

import androidx.annotation.DrawableRes;

/**
 * Content of a screen's empty state: an image (null for none), a title, a description and a
 * button text; an empty text hides its view.
 */
public class EmptyBundle {

    /**
     * Integer rather than int, so that null can mean no image.
     */
    @DrawableRes
    private Integer image;
    private String textTitle;
    private String textDescription;
    private String textButton;

    /**
     * Leaves every field null, which means no image and, since null text counts as empty, every
     * empty view hidden.
     */
    public EmptyBundle() {
    }

    public EmptyBundle(@DrawableRes Integer image, String textTitle, String textDescription, String textButton) {
        this.image = image;
        this.textTitle = textTitle;
        this.textDescription = textDescription;
        this.textButton = textButton;
    }

    @DrawableRes
    public Integer getImage() {
        return image;
    }

    public String getTextTitle() {
        return textTitle;
    }

    public String getTextDescription() {
        return textDescription;
    }

    public String getTextButton() {
        return textButton;
    }
}
