/*
 * Builds a cart key for a product group from category id, product id, topping ids and excluded
 * ingredient ids, all joined by '_'. Both id lists are sorted first, so the same selection gives
 * the same key whatever order it was picked in.
 */
package ru.quasafen.android.utils;

import java.util.Collections;

import ru.quasafen.android.data.models.Ingredient;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.data.models.Topping;

public class ModelUtils {
    public static String generateProductCartId(ProductGroup product){
        StringBuilder productCartId = new StringBuilder();

        // The group's own ids take priority over those of the nested product. When neither pair is
        // complete, the key has no prefix, and any topping id then starts with '_'.
        if (product.getCategoryId() != null && product.getProductId() != null) {
            productCartId.append(String.valueOf(product.getCategoryId()));
            productCartId.append('_');
            productCartId.append(String.valueOf(product.getProductId()));
        }
        else{
            if (product.getProduct().getId() != null && product.getProduct().getCategoryId() != null) {
                productCartId.append(String.valueOf(product.getProduct().getCategoryId()));
                productCartId.append('_');
                productCartId.append(String.valueOf(product.getProduct().getId()));
            }
        }

        // Collections.sort sorts the group's own lists in place. The comparator maps the sign of
        // the id difference to 1, 0 or -1.
        Collections.sort(product.getToppings(), (Topping lhs, Topping rhs) -> {
            long diff = lhs.getId() - rhs.getId();
            return diff > 0 ? 1 : diff == 0 ? 0 : -1;
        });

        Collections.sort(product.getExcludedIngridients(), (Ingredient lhs, Ingredient rhs) -> {
            long diff = lhs.getId() - rhs.getId();
            return diff > 0 ? 1 : diff == 0 ? 0 : -1;
        });

        // For category 5, product 12, toppings 9 and 3 and excluded ingredient 7, the key is
        // "5_12_3_9_7".
        for (Topping topping : product.getToppings()) {
            productCartId.append('_');
            productCartId.append(String.valueOf(topping.getId()));
        }
        for (Ingredient ingredient : product.getExcludedIngridients()) {
            productCartId.append('_');
            productCartId.append(String.valueOf(ingredient.getId()));
        }
        return productCartId.toString();
    }
}
