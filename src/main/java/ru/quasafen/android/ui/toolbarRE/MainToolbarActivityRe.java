/*
 * Mirrors the toolbar cart badge onto a bottom navigation badge that subclasses implement. The
 * toolbar receives the full count, while the bottom badge receives it capped at 99, so 150 becomes
 * 99. Hiding the count hides both badges.
 */
package ru.quasafen.android.ui.toolbarRE;

public abstract class MainToolbarActivityRe extends ToolbarActivityRE {

    @Override
    public void setCartProductCount(int cartProductCount) {
        super.setCartProductCount(cartProductCount);

        if (cartProductCount > 99) {
            setBottomNavCartProductCount(99);
        } else {
            setBottomNavCartProductCount(cartProductCount);
        }
    }

    @Override
    public void hideCartProductCount() {
        super.hideCartProductCount();

        hideBottomNavCartProductCount();
    }

    public abstract void setBottomNavCartProductCount(int cartProductCount);

    public abstract void hideBottomNavCartProductCount();
}
