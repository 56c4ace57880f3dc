/*
 * Holds one Realm-stored group line: a RealmProduct snapshot with its ids, amount, price, weight,
 * cart id, excluded ingredients and chosen toppings. The converting constructor builds it from a
 * ProductGroup, turning the nested product and each non-null list element into Realm objects. The
 * product and category ids come from the group when present and from the nested product when the
 * group leaves them null. Both list fields start empty in either constructor, and their setters
 * replace the list object.
 */
package ru.quasafen.android.data.local.cache.models;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

import ru.quasafen.android.data.models.Ingredient;
import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.data.models.Topping;

public class RealmProductGroup extends RealmObject {

    private Long productId;

    private Long categoryId;

    /**
     * Primitive int, so it reads as 0 until set, not null.
     */
    private int amount;

    private Double price;

    private Integer weight;

    private String productCartId;

    /**
     * Ingredients taken out of this line, stored as RealmIngredient copies.
     */
    private RealmList<RealmIngredient> excludedIngridients;

    private RealmList<RealmTopping> toppings;

    /**
     * A copy made from the group's product at construction, not a link to a stored RealmProduct
     * row by id.
     */
    private RealmProduct product;

    /**
     * No-argument constructor for Realm; starts both lists empty and leaves product null.
     */
    public RealmProductGroup() {
        excludedIngridients = new RealmList<>();
        toppings = new RealmList<>();
    }

    public RealmProductGroup(ProductGroup productGroup) {
        excludedIngridients = new RealmList<>();
        toppings = new RealmList<>();
        Product groupProduct = productGroup.getProduct();
        if (groupProduct != null) {
            product = new RealmProduct(groupProduct);
        } else {
            product = null;
        }
        // Falls back to the nested product's id when the group has none, so the product must be
        // non-null in that case or getId() throws; group id null with product id 42 stores 42.
        productId = (productGroup.getProductId() == null) ?
                productGroup.getProduct().getId() : productGroup.getProductId();
        // Same fallback for the category id, with the same need for a non-null product.
        categoryId = (productGroup.getCategoryId() == null) ?
                productGroup.getProduct().getCategoryId() : productGroup.getCategoryId();
        amount = productGroup.getAmount();
        price = productGroup.getPrice();
        weight = productGroup.getWeight();

        excludedIngridients.clear();
        List<Ingredient> excludedIgredientsList = productGroup.getExcludedIngridients();
        // Null or empty source lists leave the list empty, and null ingredients are skipped.
        if (excludedIgredientsList != null && !excludedIgredientsList.isEmpty()) {
            for (Ingredient ingredient : excludedIgredientsList) {
                if (ingredient != null) {
                    excludedIngridients.add(new RealmIngredient(ingredient));
                }
            }
        }

        toppings.clear();
        List<Topping> toppingList = productGroup.getToppings();
        if (toppingList != null && !toppingList.isEmpty()) {
            for (Topping topping : toppingList) {
                if (topping != null) {
                    toppings.add(new RealmTopping(topping));
                }
            }
        }
        productCartId = productGroup.getProductCartId();

    }

    public RealmProduct getProduct() {
        return product;
    }

    public void setProduct(RealmProduct product) {
        this.product = product;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getProductCartId() {
        return productCartId;
    }

    public void setProductCartId(String productCartId) {
        this.productCartId = productCartId;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public RealmList<RealmIngredient> getExcludedIngridients() {
        return excludedIngridients;
    }

    /**
     * Replaces the list object instead of refilling it, so a null argument makes the getter return
     * null.
     */
    public void setExcludedIngridients(RealmList<RealmIngredient> excludedIngridients) {
        this.excludedIngridients = excludedIngridients;
    }

    public RealmList<RealmTopping> getToppings() {
        return toppings;
    }

    public void setToppings(RealmList<RealmTopping> toppings) {
        this.toppings = toppings;
    }
}
