/*
 * Each subclass is one kind of notice and builds its own text. The Context is passed in so that
 * the strings come from the caller's resources.
 */
package ru.quasafen.android.ui.internalNotifications;

import android.content.Context;

import ru.quasafen.android.R;
import ru.quasafen.android.data.models.Product;

/**
 * An in-app notice shown by InternalNotifications.
 */
public abstract class InternalNotification {

    public abstract String getMessage(Context context);

    /** A product was put into the cart. */
    public static class ProductAddedToCart extends InternalNotification {

        public final Product product;

        public ProductAddedToCart(Product product) {
            this.product = product;
        }

        @Override
        public String getMessage(Context context) {
            // The product's name fills the format argument of the string resource.
            return context.getString(R.string.internal_notification_product_added_to_cart, product.getName());
        }
    }
}
