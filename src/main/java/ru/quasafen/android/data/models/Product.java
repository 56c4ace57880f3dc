/*
 * Holds one menu product: ids, names and texts, prices, weight, image, tags, badges, nutrition
 * facts, ingredients, toppings, modifiers and a nested list of similar products. An instance is
 * built in one of three ways. Gson fills it from JSON through the no-arg constructor, Android
 * rebuilds it from a Parcel, or it is copied from a cached RealmProduct, with each nested Realm
 * object converted to its plain model. Nested Products are handled recursively both when parceling
 * and when converting from Realm. The Parcel constructor and writeToParcel share one field order
 * that both must keep.
 */
package ru.quasafen.android.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import ru.quasafen.android.data.local.cache.models.RealmImage;
import ru.quasafen.android.data.local.cache.models.RealmIngredient;
import ru.quasafen.android.data.local.cache.models.RealmModifier;
import ru.quasafen.android.data.local.cache.models.RealmModifierGroup;
import ru.quasafen.android.data.local.cache.models.RealmNutritionFacts;
import ru.quasafen.android.data.local.cache.models.RealmProduct;
import ru.quasafen.android.data.local.cache.models.RealmTag;
import ru.quasafen.android.data.local.cache.models.RealmTopping;
import ru.quasafen.android.data.models.modifiers.Modifier;
import ru.quasafen.android.data.models.modifiers.ModifierGroup;

public class Product implements Parcelable {

    /**
     * writeToParcel unboxes id and categoryId with writeLong, so both must be non-null before the
     * object is parceled.
     */
    @SerializedName("id")
    private Long id;
    @SerializedName("category_id")
    private Long categoryId;
    @SerializedName("city_id")
    private Long cityId;
    @SerializedName("image")
    private Image image;
    @SerializedName("name")
    private String name;
    @SerializedName("composition")
    private String composition;
    @SerializedName("description")
    private String description;
    @SerializedName("allergens")
    private String allergens;
    @SerializedName("price")
    private Double price;
    @SerializedName("price_from_order")
    private Double priceFromOrder;
    @SerializedName("weight")
    private Integer weight;
    @SerializedName("tags")
    private List<Tag> tags = new ArrayList<>();
    @SerializedName("badges")
    private List<Badge> badges = new ArrayList<>();
    @SerializedName("nutrition_facts")
    private NutritionFacts nutritionFacts;
    @SerializedName("ingredients")
    private List<Ingredient> ingredients = new ArrayList<>();
    /**
     * Each similar product is a full Product with its own similar list, so parceling and Realm
     * conversion recurse into it.
     */
    @SerializedName("similar_products")
    private List<Product> similarProducts = new ArrayList<>();
    @SerializedName("toppings_available")
    private boolean toppingsAvaliable;
    @SerializedName("toppings")
    private List<Topping> toppings = new ArrayList<>();
    @SerializedName("old_price")
    private String oldPrice;
    @SerializedName("guid")
    private String guid;
    @SerializedName("is_group")
    private boolean isGroup;

    /**
     * The initializer gives an empty list to Gson and to the Realm constructor, which appends to
     * it; a Parcel read can replace it with null.
     */
    @SerializedName("modifier_groups")
    @Nullable
    private List<ModifierGroup> modifierGroups = new ArrayList<>();

    @SerializedName("modifiers")
    @Nullable
    private List<Modifier> modifiers = new ArrayList<>();

    @SerializedName("product_group_name")
    @Nullable
    private String productGroupName;

    /**
     * Null means no separate minimum price; getMinPrice then falls back to price.
     */
    @SerializedName("min_price")
    @Nullable
    private Double minPrice;

    /**
     * Used by Gson, so the list initializers give empty lists for any keys missing from the JSON.
     */
    public Product() {
        // empty
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. Nullable boxed numbers go
     * through readValue, so a null written with writeValue comes back as null and not as zero.
     */
    public Product(Parcel in) {
        id = in.readLong();
        categoryId = in.readLong();
        cityId = (Long) in.readValue(Long.class.getClassLoader());
        image = in.readParcelable(Image.class.getClassLoader());
        name = in.readString();
        composition = in.readString();
        description = in.readString();
        allergens = in.readString();
        price = (Double) in.readValue(Double.class.getClassLoader());
        priceFromOrder = (Double) in.readValue(Double.class.getClassLoader());
        weight = (Integer) in.readValue(Integer.class.getClassLoader());
        tags = in.createTypedArrayList(Tag.CREATOR);
        badges = in.createTypedArrayList(Badge.CREATOR);
        nutritionFacts = in.readParcelable(NutritionFacts.class.getClassLoader());
        ingredients = in.createTypedArrayList(Ingredient.CREATOR);
        // Recurses through Product.CREATOR, so each nested product is read with this same
        // constructor.
        similarProducts = in.createTypedArrayList(Product.CREATOR);
        toppingsAvaliable = in.readByte() != 0;
        toppings = in.createTypedArrayList(Topping.CREATOR);
        oldPrice = in.readString();
        guid = in.readString();
        // The value was written boxed with writeValue and is unboxed here into the primitive
        // field.
        isGroup = (Boolean) in.readValue(Boolean.class.getClassLoader());
        modifierGroups = in.createTypedArrayList(ModifierGroup.CREATOR);
        modifiers = in.createTypedArrayList(Modifier.CREATOR);
        productGroupName = in.readString();
        // minPrice travels as a Serializable, so a null minimum price survives the round trip.
        minPrice = (Double) in.readSerializable();
    }

    /**
     * Creates a product known only by its ids; the lists stay empty and every other field stays
     * null or false.
     */
    public Product(Long id, Long categoryId) {
        super();
        this.id = id;
        this.categoryId = categoryId;
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    /**
     * Copies a cached Realm record into plain model objects field by field. Nested Realm objects
     * become new model instances, and null entries inside Realm lists are skipped.
     */
    public Product(RealmProduct realmProduct) {
        super();
        this.id = realmProduct.getId();
        this.categoryId = realmProduct.getCategoryId();
        this.cityId = realmProduct.getCityId();
        RealmImage realmImage = realmProduct.getImage();
        // A missing cached image maps to a null Image instead of an Image built from nothing.
        if (realmImage != null)
            this.image = new Image(realmImage);
        else
            this.image = null;
        this.name = realmProduct.getName();
        this.composition = realmProduct.getComposition();
        this.allergens = realmProduct.getAllergens();
        this.price = realmProduct.getPrice();
        this.weight = realmProduct.getWeight();
        this.tags.clear();
        RealmList<RealmTag> realmTags = realmProduct.getTags();
        // Nothing is added for a null or empty Realm list, which leaves the field an empty list.
        if (realmTags != null && !realmTags.isEmpty())
            for (RealmTag realmTag : realmTags)
                if (realmTag != null)
                    tags.add(new Tag(realmTag));
        RealmNutritionFacts realmNutritionFacts = realmProduct.getNutritionFacts();
        if (realmNutritionFacts != null)
            nutritionFacts = new NutritionFacts(realmNutritionFacts);
        else
            this.nutritionFacts = null;
        this.ingredients.clear();
        RealmList<RealmIngredient> realmIngredients = realmProduct.getIngredients();
        if (realmIngredients != null && !realmIngredients.isEmpty())
            for (RealmIngredient realmIngredient : realmIngredients)
                if (realmIngredient != null)
                    ingredients.add(new Ingredient(realmIngredient));
        this.similarProducts.clear();
        RealmList<RealmProduct> realmProducts = realmProduct.getSimilarProducts();
        // Recursive: each similar RealmProduct goes through this constructor, which converts its
        // own similar list in turn.
        if (realmProducts != null && !realmProducts.isEmpty())
            for (RealmProduct realmProductInner : realmProducts)
                if (realmProductInner != null)
                    similarProducts.add(new Product(realmProductInner));
        this.toppingsAvaliable = realmProduct.isToppingsAvaliable();
        this.toppings.clear();
        RealmList<RealmTopping> realmToppings = realmProduct.getToppings();
        if (realmToppings != null && !realmToppings.isEmpty())
            for (RealmTopping realmTopping : realmToppings)
                if (realmTopping != null)
                    toppings.add(new Topping(realmTopping));
        this.oldPrice = realmProduct.getOldPrice();
        this.guid = realmProduct.getGuid();
        this.isGroup = realmProduct.isGroup();
        // Appends to the list created by the field initializer, so the result holds only the
        // groups from this record.
        List<RealmModifierGroup> realmModifierGroups = realmProduct.getModifierGroups();
        if (realmModifierGroups != null && !realmModifierGroups.isEmpty())
            for (RealmModifierGroup realmModifierGroup : realmModifierGroups)
                if (realmModifierGroup != null)
                    modifierGroups.add(new ModifierGroup(realmModifierGroup));
        List<RealmModifier> realmModifiers = realmProduct.getModifiers();
        if (realmModifiers != null && !realmModifiers.isEmpty())
            for (RealmModifier realmModifier : realmModifiers)
                if (realmModifier != null)
                    modifiers.add(new Modifier(realmModifier));
        this.productGroupName = realmProduct.getProductGroupName();
        this.minPrice = realmProduct.getMinPrice();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public String getAllergens() {
        return allergens;
    }

    public void setAllergens(String allergens) {
        this.allergens = allergens;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getPriceFromOrder() {
        return priceFromOrder;
    }

    public void setPriceFromOrder(Double priceFromOrder) {
        this.priceFromOrder = priceFromOrder;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public NutritionFacts getNutritionFacts() {
        return nutritionFacts;
    }

    public void setNutritionFacts(NutritionFacts nutritionFacts) {
        this.nutritionFacts = nutritionFacts;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public List<Ingredient> getIngredients() {
        return ingredients;
    }

    /**
     * Builds a new list on every call with the optional ingredients in their original order. For
     * example, [cheese (optional), rice, sesame (optional)] gives [cheese, sesame]. Changing the
     * result does not change the product.
     */
    public List<Ingredient> getOptionalIngredients() {
        List<Ingredient> opt = new ArrayList<>();
        for (Ingredient ingredient : ingredients) {
            if (ingredient.isOptional())
                opt.add(ingredient);
        }
        return opt;
    }

    public void setIngredients(List<Ingredient> ingredients) {
        this.ingredients = ingredients;
    }

    public List<Product> getSimilarProducts() {
        return similarProducts;
    }

    public void setSimilarProducts(List<Product> similarProducts) {
        this.similarProducts = similarProducts;
    }

    public boolean isToppingsAvaliable() {
        return toppingsAvaliable;
    }

    public void setToppingsAvaliable(boolean toppingsAvaliable) {
        this.toppingsAvaliable = toppingsAvaliable;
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

    public List<Badge> getBadges() {
        return badges;
    }

    public void setBadges(List<Badge> badges) {
        this.badges = badges;
    }

    public List<Topping> getToppings() {
        return toppings;
    }

    public void setToppings(List<Topping> toppings) {
        this.toppings = toppings;
    }

    public String getGuid() {
        return guid;
    }

    public boolean isGroup() {
        return isGroup;
    }

    @Nullable
    public List<ModifierGroup> getModifierGroups() {
        return modifierGroups;
    }

    @Nullable
    public List<Modifier> getModifiers() {
        return modifiers;
    }

    public Double getMinPrice() {
        // A separate minimum price wins when present. For example, minPrice 290.0 and price 350.0
        // give 290.0, while a null minPrice with price 350.0 gives 350.0; the result is null only
        // if both are null.
        return minPrice == null ? price : minPrice;
    }

    public String getProductGroupName() {
        return productGroupName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the contract with the Parcel constructor; a field added here must be read
        // at the same position there.
        dest.writeLong(id);
        dest.writeLong(categoryId);
        dest.writeValue(cityId);
        dest.writeParcelable(image, flags);
        dest.writeString(name);
        dest.writeString(composition);
        dest.writeString(description);
        dest.writeString(allergens);
        dest.writeValue(price);
        dest.writeValue(priceFromOrder);
        dest.writeValue(weight);
        dest.writeTypedList(tags);
        dest.writeTypedList(badges);
        dest.writeParcelable(nutritionFacts, flags);
        dest.writeTypedList(ingredients);
        // Nested products are written with their own writeToParcel, so their ids must be non-null
        // as well.
        dest.writeTypedList(similarProducts);
        dest.writeInt(toppingsAvaliable ? 1 : 0);
        dest.writeTypedList(toppings);
        dest.writeString(oldPrice);
        dest.writeString(guid);
        // Boxed with writeValue so that the constructor can read it back with readValue.
        dest.writeValue(isGroup);
        dest.writeTypedList(modifierGroups);
        dest.writeTypedList(modifiers);
        dest.writeString(productGroupName);
        // Written as a Serializable so that a null minPrice stays null when read back.
        dest.writeSerializable(minPrice);
    }

}
