/*
 * Holds a Realm-stored snapshot of a catalog Product, built by the converting constructor from the
 * domain object. That constructor copies the scalar fields and turns each nested object or list
 * (image, nutrition facts, tags, badges, ingredients, similar products, toppings, modifier groups,
 * modifiers) into its Realm counterpart, dropping null list elements. Both constructors start
 * every list field as an empty RealmList, so a freshly built object returns empty lists rather
 * than null from its list getters. Setters for tags, ingredients and similar products refill the
 * existing list in place, while the badge and topping setters swap in the caller's list object.
 */
package ru.quasafen.android.data.local.cache.models;

import androidx.annotation.Nullable;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

import ru.quasafen.android.data.models.Badge;
import ru.quasafen.android.data.models.Image;
import ru.quasafen.android.data.models.Ingredient;
import ru.quasafen.android.data.models.NutritionFacts;
import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.models.Tag;
import ru.quasafen.android.data.models.Topping;
import ru.quasafen.android.data.models.modifiers.Modifier;
import ru.quasafen.android.data.models.modifiers.ModifierGroup;

public class RealmProduct extends RealmObject {

    /**
     * Not annotated as a primary key, so Realm does not stop two stored RealmProduct rows from
     * carrying the same id.
     */
    private Long id;
    private Long categoryId;
    private Long cityId;
    private RealmImage image;
    private String name;
    private String composition;
    private String description;
    private String allergens;
    private Double price;
    private Integer weight;
    private RealmNutritionFacts nutritionFacts;
    private RealmList<RealmTag> tags;
    private RealmList<RealmIngredient> ingredients;
    private RealmList<RealmBadge> badges;
    private RealmList<RealmProduct> similarProducts;
    /**
     * Kept as a String, unlike the Double price, and copied from the product unchanged.
     */
    private String oldPrice;
    private RealmList<RealmTopping> toppings;
    /**
     * Copied from the product's own flag and never derived from whether the toppings list has
     * entries.
     */
    private boolean toppingsAvaliable;

    /**
     * Has no setter, so outside Realm loading it is only filled by the converting constructor.
     */
    private String guid;

    /**
     * Both constructors assign an empty list and no setter exists, so an object built here starts
     * non-null despite the annotation.
     */
    @Nullable
    private RealmList<RealmModifier> modifiers;

    @Nullable
    private RealmList<RealmModifierGroup> modifierGroups;

    /**
     * Boxed, but isGroup() returns a primitive boolean and unboxes it, so it must be non-null
     * before that getter is called.
     */
    private Boolean isGroup;

    @Nullable
    private String productGroupName;

    /**
     * Left null when the source product has no minimum price, and then getMinPrice() falls back to
     * price.
     */
    @Nullable
    private Double minPrice;

    /**
     * Public no-argument constructor that Realm uses to create instances; it sets up the same
     * empty lists as the converting constructor.
     */
    public RealmProduct() {
        tags = new RealmList<>();
        badges = new RealmList<>();
        ingredients = new RealmList<>();
        similarProducts=new RealmList<>();
        toppings=new RealmList<>();
        modifierGroups = new RealmList<>();
        modifiers = new RealmList<>();
    }

    /**
     * Builds the snapshot field by field from the domain Product, which must be non-null since its
     * getters are called at once.
     */
    public RealmProduct(Product product) {
        tags = new RealmList<>();
        badges = new RealmList<>();
        ingredients = new RealmList<>();
        similarProducts=new RealmList<>();
        toppings=new RealmList<>();
        modifierGroups = new RealmList<>();
        modifiers = new RealmList<>();

        id=product.getId();
        categoryId=product.getCategoryId();
        cityId=product.getCityId();
        // A missing image stays null rather than becoming an empty RealmImage.
        Image productImage = product.getImage();
        if(productImage!=null)
        image=new RealmImage(productImage);
        else image=null;
        name=product.getName();
        composition=product.getComposition();
        description=product.getDescription();
        allergens=product.getAllergens();
        price=product.getPrice();
        weight=product.getWeight();
        tags.clear();
        badges.clear();
        List<Tag> tagList = product.getTags();
        // A null or empty source list leaves the target empty, and null elements are skipped, so
        // tags [A, null, B] give two RealmTag entries.
        if(tagList!=null && !tagList.isEmpty()) {
            for (Tag tag : tagList) {
                if (tag != null)
                    tags.add(new RealmTag(tag));
            }
        }
        List<Badge> badgeList = product.getBadges();
        if(badgeList!=null && !badgeList.isEmpty()) {
            for (Badge badge : badgeList) {
                if (badge != null)
                    badges.add(new RealmBadge(badge));
            }
        }
        NutritionFacts productNutritionFacts = product.getNutritionFacts();
        if(productNutritionFacts!=null)
            nutritionFacts=new RealmNutritionFacts(productNutritionFacts);
        else nutritionFacts=null;
        ingredients.clear();
        List<Ingredient> ingredientList = product.getIngredients();
        if(ingredientList!=null && !ingredientList.isEmpty()) {
            for (Ingredient ingredient : ingredientList) {
                if (ingredient != null)
                    ingredients.add(new RealmIngredient(ingredient));
            }
        }
        similarProducts.clear();
        // Each similar product goes through this same constructor, so its own nested lists,
        // including its similar products, are copied as well, as deep as the source graph goes.
        List<Product> similarProductList = product.getSimilarProducts();
        if(similarProductList!=null && !similarProductList.isEmpty()) {
            for (Product similarProduct : similarProductList) {
                if (similarProduct != null)
                    similarProducts.add(new RealmProduct(similarProduct));
            }
        }
        toppingsAvaliable=product.isToppingsAvaliable();
        toppings.clear();
        List<Topping> toppingList = product.getToppings();
        if(toppingList!=null && !toppingList.isEmpty()) {
            for (Topping topping : toppingList) {
                if (topping != null)
                    toppings.add(new RealmTopping(topping));
            }
        }
        oldPrice=product.getOldPrice();
        guid = product.getGuid();
        isGroup = product.isGroup();

        // Same null-skipping copy as for tags, here for modifier groups and then modifiers.
        List<ModifierGroup> modifierGroupList = product.getModifierGroups();
        if(modifierGroupList != null && !modifierGroupList.isEmpty()) {
            for(ModifierGroup modifierGroup : modifierGroupList) {
                if(modifierGroup != null) {
                    modifierGroups.add(new RealmModifierGroup(modifierGroup));
                }
            }
        }

        List<Modifier> modifierList = product.getModifiers();
        if(modifierList != null && !modifierList.isEmpty()) {
            for(Modifier modifier : modifierList) {
                if(modifier != null) {
                    modifiers.add(new RealmModifier(modifier));
                }
            }
        }
        productGroupName = product.getProductGroupName();
        // May be null; getMinPrice() covers that case.
        minPrice = product.getMinPrice();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public RealmImage getImage() {
        return image;
    }

    public void setImage(RealmImage image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAllergens() {
        return allergens;
    }

    public void setAllergens(String allergens) {
        this.allergens = allergens;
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

    public RealmList<RealmTag> getTags() {
        return tags;
    }

    /**
     * Copies the argument first because when the argument is this same list, clear() would empty
     * the source before addAll() ran and leave the field empty.
     */
    public void setTags(RealmList<RealmTag> tags) {
        List<RealmTag> copy = new ArrayList<>(tags);
        this.tags.clear();
        this.tags.addAll(copy);
    }

    public String getComposition() {
        return composition;
    }

    public void setComposition(String composition) {
        this.composition = composition;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public RealmList<RealmBadge> getBadges() {
        return badges;
    }

    /**
     * Unlike setTags, this stores the caller's list object itself, so later changes to that list
     * show here and a null argument makes getBadges() return null.
     */
    public void setBadges(RealmList<RealmBadge> badges) {
        this.badges = badges;
    }

    public RealmNutritionFacts getNutritionFacts() {
        return nutritionFacts;
    }

    public void setNutritionFacts(RealmNutritionFacts nutritionFacts) {
        this.nutritionFacts = nutritionFacts;
    }

    public RealmList<RealmIngredient> getIngredients() {
        return ingredients;
    }

    public void setIngredients(RealmList<RealmIngredient> ingredients) {
        List<RealmIngredient> copy = new ArrayList<>(ingredients);
        this.ingredients.clear();
        this.ingredients.addAll(copy);
    }

    public RealmList<RealmProduct> getSimilarProducts() {
        return similarProducts;
    }

    public void setSimilarProducts(RealmList<RealmProduct> similarProducts) {
        List<RealmProduct> copy = new ArrayList<>(similarProducts);
        this.similarProducts.clear();
        this.similarProducts.addAll(copy);
    }

    public boolean isToppingsAvaliable() {
        return toppingsAvaliable;
    }

    public void setToppingsAvaliable(boolean toppingsAvaliable) {
        this.toppingsAvaliable = toppingsAvaliable;
    }

    public RealmList<RealmTopping> getToppings() {
        return toppings;
    }

    /**
     * Stores the caller's list object as is, same as setBadges.
     */
    public void setToppings(RealmList<RealmTopping> toppings) {
        this.toppings = toppings;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getGuid() {
        return guid;
    }

    /**
     * Unboxes isGroup, so a null value throws NullPointerException here.
     */
    public boolean isGroup() {
        return isGroup;
    }

    /**
     * Returns the stored RealmList itself, typed as List, so changes made through it reach this
     * object.
     */
    @Nullable
    public List<RealmModifierGroup> getModifierGroups() {
        return modifierGroups;
    }

    @Nullable
    public List<RealmModifier> getModifiers() {
        return modifiers;
    }

    @Nullable
    public String getProductGroupName() {
        return productGroupName;
    }

    /**
     * Returns minPrice when set, else price; with minPrice null and price 250.0 it returns 250.0,
     * and with minPrice 199.0 it returns 199.0.
     */
    public Double getMinPrice() {
        return minPrice != null ? minPrice : price;
    }
}
