/*
 * Lists what the product screen must offer its presenter, on top of the toolbar contract it
 * inherits. Most blocks of the screen come as show or set and hide pairs, so the presenter either
 * fills a block or removes it when the product has no data for it.
 */
package ru.quasafen.android.ui.productRE;

import java.util.List;

import ru.quasafen.android.data.models.Badge;
import ru.quasafen.android.data.models.Image;
import ru.quasafen.android.data.models.NutritionFacts;
import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.data.models.Topping;
import ru.quasafen.android.data.models.modifiers.Modifier;
import ru.quasafen.android.ui.toolbarRE.ToolbarMvpView;

public interface ProductMvpViewRE extends ToolbarMvpView {

    void showFullImage(String imageUrl);

    void loadImage(Image image);

    void showFavorite(boolean isFavorite);

    void showBadges(List<Badge> badges);

    void hideBadgesBlock();

    void setProductName(String name);

    void hideNameTextView();

    void showDescription(String description);

    void hideDescription();

    void updateWeight(int weight);

    void showOldPrice(String oldPrice);

    void hideOldPrice();

    void setProductPrice(String price);

    /**
     * Two price routes exist: setProductPrice takes ready text while updatePrice takes a raw
     * number and leaves formatting to the view.
     */
    void updatePrice(double price);

    void updateAddButtonText(int resource);

    void updateAddMoreButtonText(String text);

    // Recommended products section
    void setRecommendedProducts(List<Product> recommendedProducts);

    void hideRecommendedProductsBlock();

    // "Состав" & "Аллергены" & "Пищевая ценность" sections
    void setBigSizeImage();

    void setAllergens(String allergens);

    void hideAllergens();

    /**
     * Calories arrive as a separate int next to the NutritionFacts object rather than inside it.
     */
    void setNutritionFacts(int caloriesValue, NutritionFacts nutritionFacts);

    void showIngredientsButton(String productComposition);

    void hideIngredientsButtonAndTextView();

    void hideNutritionFactsBlock();

    // "Modifiers" block
    void addModifiers(List<Modifier> modifiers, long someSum);

    // Topping block
    void setToppings(ProductGroup productGroup, List<Topping> toppingList);

    void setStateNotAvailableInCity();
}
