/*
 * Declares a single no-argument callback, onOrderStepCartClick, for implementers to receive.
 */
package ru.quasafen.android.ui.toolbarRE;

public interface OrderStepCartClick {
    void onOrderStepCartClick();
}
