/*
 * Callbacks through which a screen drives the checkout button's label, block, enabled and Google
 * Pay states.
 */
package ru.quasafen.android.ui;

public interface CheckoutButtonListener {
    void setCheckoutButtonText(String text);

    void setCheckoutButtonBlock(boolean blocked);

    void setCheckoutButtonEnabled(boolean enabled);

    void showGPayButton(boolean show);
}
