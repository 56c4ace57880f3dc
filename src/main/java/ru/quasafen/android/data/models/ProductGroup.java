/*
 * Models one line of a cart: a product with its amount, chosen toppings and excluded ingredients,
 * plus a derived price, weight and cart id. Instances come from Gson JSON through the field
 * annotations, from a Parcel, from a cached Realm group, from a product (optionally with toppings
 * and exclusions) or as a copy of another group. The setters for the product, the two ids and the
 * two lists regenerate the cart id through ModelUtils. Changes to the amount or to the lists rerun
 * recalculatePrice and recalculateWeight, and getPrice also recalculates on each read. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them.
 */
package ru.quasafen.android.data.models;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import ru.quasafen.android.data.local.cache.models.RealmIngredient;
import ru.quasafen.android.data.local.cache.models.RealmProduct;
import ru.quasafen.android.data.local.cache.models.RealmProductGroup;
import ru.quasafen.android.data.local.cache.models.RealmTopping;
import ru.quasafen.android.utils.ModelUtils;

public class ProductGroup implements Parcelable {

    @SerializedName("product")
    private Product product;
    /**
     * Gson fills this from "product_id", or from "id" when the JSON uses that key instead.
     */
    @SerializedName(value = "product_id", alternate = "id")
    private Long productId;
    @SerializedName("category_id")
    private Long categoryId;
    @SerializedName("product_cart_id")
    private String productCartId;
    @SerializedName("group_id")
    private String groupId;
    /**
     * Kept as a string and carried through parcels and copies, but getOldPriceForGroup does not
     * use it; that method parses the product's own old price.
     */
    @SerializedName("old_price")
    private String oldPriceForCheck;

    @SerializedName("excluded_ingredients")
    private List<Ingredient> excludedIngridients;

    @SerializedName("toppings")
    private List<Topping> toppings;

    /**
     * Multiplier for both price and weight in the recalculate methods; the product-based
     * constructors start it at 1.
     */
    @SerializedName("amount")
    private int amount;
    @SerializedName("price")
    private Double price;
    @SerializedName("weight")
    private Integer weight;

    /**
     * Not written to parcels and not compared in equals; every constructor leaves it false, copies
     * included.
     */
    boolean isExpanded = false;//Для храниения состояния развернуто продукта или нет в корзине


    /**
     * Starts both lists empty. When Gson builds through this constructor and the JSON lacks those
     * keys, they stay empty rather than null.
     */
    public ProductGroup() {
        toppings = new ArrayList<>();
        excludedIngridients = new ArrayList<>();
    }

    /**
     * Reads in the same order writeToParcel writes; changing one side without the other shifts
     * every later value. readValue is used for the boxed fields so that nulls survive the round
     * trip.
     */
    public ProductGroup(Parcel in) {
        product = in.readParcelable(Product.class.getClassLoader());

        productId = (Long) in.readValue(Long.class.getClassLoader());
        categoryId = (Long) in.readValue(Long.class.getClassLoader());
        amount = in.readInt();
        productCartId = in.readString();
        groupId = in.readString();
        oldPriceForCheck = in.readString();
        price = (Double) in.readValue(Double.class.getClassLoader());
        weight = (Integer) in.readValue(Integer.class.getClassLoader());

        excludedIngridients = in.createTypedArrayList(Ingredient.CREATOR);
        toppings = in.createTypedArrayList(Topping.CREATOR);

        isExpanded = false;
    }

    /**
     * groupId and oldPriceForCheck are not taken from the cache and stay null here.
     */
    public ProductGroup(RealmProductGroup realmProductGroup) {
        toppings = new ArrayList<>();
        excludedIngridients = new ArrayList<>();

        RealmProduct realmProduct = realmProductGroup.getProduct();
        if(realmProduct != null)
            product = new Product(realmProduct);
        else
            product = null;

        // When the cached group has no product or category id of its own, the value falls back to
        // the one on its product.
        this.productId = realmProductGroup.getProductId() == null?realmProductGroup.getProduct().getId():realmProductGroup.getProductId();
        this.categoryId = realmProductGroup.getCategoryId() == null?realmProductGroup.getProduct().getCategoryId():realmProductGroup.getCategoryId();
        amount = realmProductGroup.getAmount();
        productCartId = realmProductGroup.getProductCartId();
        price = realmProductGroup.getPrice();
        weight = realmProductGroup.getWeight();

        // Null entries in the cached lists are skipped; each remaining one is converted through
        // its own constructor.
        excludedIngridients.clear();
        RealmList<RealmIngredient> rIngredients = realmProductGroup.getExcludedIngridients();
        if(rIngredients != null && !rIngredients.isEmpty()){
            for(RealmIngredient rIngredient : rIngredients){
                if(rIngredient != null){
                    excludedIngridients.add(new Ingredient(rIngredient));
                }
            }
        }

        toppings.clear();
        RealmList<RealmTopping> rToppings = realmProductGroup.getToppings();
        if(rToppings != null && !rToppings.isEmpty()){
            for(RealmTopping rTopping : rToppings){
                if(rTopping != null){
                    toppings.add(new Topping(rTopping));
                }
            }
        }

        isExpanded = false;
    }

    /**
     * The amount starts at 1, and price and weight come straight from the product, with no
     * toppings.
     */
    @SuppressLint("DefaultLocale")
    public ProductGroup(Product product) {
        this.product = product;
        this.productId = product.getId();
        this.categoryId =  product.getCategoryId();
        amount = 1;
        this.price = product.getPrice();
        this.weight = product.getWeight();

        this.toppings = new ArrayList<>();
        this.excludedIngridients = new ArrayList<>();

        // Runs after all fields are set because the generator is handed this object.
        this.productCartId = ModelUtils.generateProductCartId(this);

        isExpanded = false;
    }

    @SuppressLint("DefaultLocale")
    public ProductGroup(Product product, List<Topping> toppings, List<Ingredient> excludedIngridients) {
        this.product = product;
        this.productId = product.getId();
        this.categoryId =  product.getCategoryId();
        amount = 1;
        this.price = product.getPrice();
        this.weight = product.getWeight();

        // Copies the caller's lists into new ones, so later changes to those lists do not reach
        // this group. recalculateWeight then adds the topping weights: a product of 300 with
        // toppings of 20 and 30 gives 350 at amount 1. The price stays the bare product price
        // until getPrice recalculates it.
        this.toppings = new ArrayList<>(toppings);
        this.excludedIngridients = new ArrayList<>(excludedIngridients);
        recalculateWeight();

        this.productCartId = ModelUtils.generateProductCartId(this);

        isExpanded = false;
    }

    /**
     * The product reference is shared with the source. Each non-null ingredient and topping is
     * rebuilt through its copy constructor, and null entries are dropped. Unlike the Realm
     * constructor, this one carries over groupId and oldPriceForCheck, and the cart id is copied,
     * not regenerated.
     */
    public ProductGroup(ProductGroup productGroup) {
        toppings = new ArrayList<>();
        excludedIngridients = new ArrayList<>();

        this.product = productGroup.getProduct();

        this.productId = productGroup.getProductId() == null?productGroup.getProduct().getId():productGroup.getProductId();
        this.categoryId = productGroup.getCategoryId() == null?productGroup.getProduct().getCategoryId():productGroup.getCategoryId();
        amount = productGroup.getAmount();
        productCartId = productGroup.getProductCartId();
        price = productGroup.getPrice();
        weight = productGroup.getWeight();

        excludedIngridients.clear();
        List<Ingredient> foundIngredients = productGroup.getExcludedIngridients();
        if(foundIngredients != null && !foundIngredients.isEmpty()){
            for(Ingredient foundIngredient : foundIngredients){
                if(foundIngredient != null){
                    excludedIngridients.add(new Ingredient(foundIngredient));
                }
            }
        }

        toppings.clear();
        List<Topping> foundToppings = productGroup.getToppings();
        if(foundToppings != null && !foundToppings.isEmpty()){
            for(Topping foundTopping : foundToppings){
                if(foundTopping != null){
                    toppings.add(new Topping(foundTopping));
                }
            }
        }

        isExpanded = false;

        this.groupId = productGroup.groupId;
        this.oldPriceForCheck = productGroup.oldPriceForCheck;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public Product getProduct() {
        return product;
    }

    /**
     * Regenerates the cart id after the change, as do the setters for productId, categoryId and
     * the two lists. setAmount, setPrice, setWeight and setProductCartId leave the id as it is.
     */
    public void setProduct(Product product) {
        this.product = product;
        this.productCartId = ModelUtils.generateProductCartId(this);
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
        this.productCartId = ModelUtils.generateProductCartId(this);
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
        this.productCartId = ModelUtils.generateProductCartId(this);
    }

    public int getAmount() {
        return amount;
    }

    /**
     * Price and weight are rederived from the new amount, provided a product is set; otherwise
     * they keep their old values.
     */
    public void setAmount(int amount) {
        this.amount = amount;

        recalculatePrice();
        recalculateWeight();
    }

    public String getProductCartId() {
        return productCartId;
    }

    /**
     * Stores the value as given; nothing here checks it against the id the generator would
     * produce.
     */
    public void setProductCartId(String productCartId) {
        this.productCartId = productCartId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getOldPriceForCheck() {
        return oldPriceForCheck;
    }

    public void setOldPriceForCheck(String oldPriceForCheck) {
        this.oldPriceForCheck = oldPriceForCheck;
    }

    /**
     * Recomputes before returning, so the result follows the current amount and toppings. A value
     * given to setPrice is overwritten here whenever a product is set, and is kept only when
     * product is null.
     */
    public Double getPrice() {
        recalculatePrice();
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public List<Ingredient> getExcludedIngridients() {
        return excludedIngridients;
    }

    /**
     * Holds one entry per excluded ingredient, in list order; duplicates are kept.
     */
    public List<String> getExcludedIngridientsIds() {
        ArrayList<String> ids = new ArrayList<>();
        for(Ingredient ingredient: excludedIngridients)
            ids.add(ingredient.getStringId());

        return ids;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to it show up here. Price and
     * weight are recalculated after the cart id is regenerated.
     */
    public void setExcludedIngridients(List<Ingredient> excludedIngridients) {
        this.excludedIngridients = excludedIngridients;
        this.productCartId = ModelUtils.generateProductCartId(this);

        recalculatePrice();
        recalculateWeight();
    }

    public List<Topping> getToppings() {
        return toppings;
    }

    public List<String> getToppingStringIds() {
        ArrayList<String> ids = new ArrayList<>();
        for(Topping topping: toppings)
            ids.add(topping.getStringId());

        return ids;
    }

    /**
     * Like setExcludedIngridients, this stores the given list without copying it.
     */
    public void setToppings(List<Topping> toppings) {
        this.toppings = toppings;
        this.productCartId = ModelUtils.generateProductCartId(this);

        recalculatePrice();
        recalculateWeight();
    }

    /**
     * Adds each topping's weight to the product's weight, then multiplies by amount: a product of
     * 250, one topping of 30 and amount 2 give (250 + 30) * 2 = 560. Without a product, the stored
     * weight is left unchanged.
     */
    private void recalculateWeight() {
        if (this.product != null) {
            int  weight = this.product.getWeight();
            if(this.toppings != null && !this.toppings.isEmpty()) {
                for (Topping topping: this.toppings) {
                    weight += topping.getWeight();
                }
            }
            this.weight = weight * this.amount;
        }
    }

    // Пересчитываем цену, умножив количество группы продуктов на стоимость продукта
    private void recalculatePrice() {
        // Toppings are also charged per unit: a price of 300.0, one topping at 50.0 and amount 2
        // give 600.0 + 100.0 = 700.0. With no product, the stored price is left unchanged.
        if (this.product != null){
            this.price = (double)this.amount * this.product.getPrice();
            if(this.toppings != null && !this.toppings.isEmpty()) {
                for (Topping topping: this.toppings) {
                    this.price += topping.getPrice() * this.amount;
                }
            }
        }
    }

    /**
     * Parses the product's old price string and scales it by amount, then adds the toppings at
     * their current prices times amount. For example, an old price of "400", amount 2 and one
     * topping at 50 give 800 + 100 = 900. With no product, or an old price that does not parse as
     * a number, the result is 0.
     */
    public Double getOldPriceForGroup() {
        double oldPrice = 0;
        if (this.product != null) {
            try {
                oldPrice = Double.parseDouble(this.product.getOldPrice());
                oldPrice = oldPrice * this.amount;

                if(this.toppings != null && !this.toppings.isEmpty()) {
                    for (Topping topping: this.toppings) {
                        oldPrice += topping.getPrice() * this.amount;
                    }
                }

            } catch (Exception ex){
            }
        }
        return oldPrice;
    }

    // Регенерируем ИД продукта в корзине
    public void regenerateProductCartId() {
        // Needed after changes that do not regenerate the id themselves, such as direct edits to
        // the lists returned by the getters.
        this.productCartId = ModelUtils.generateProductCartId(this);
    }

    /**
     * Delegates to the product, so a product must be set.
     */
    public String getGuid() {
        return product.getGuid();
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if(obj != null && getClass() == obj.getClass()){
            ProductGroup prg = (ProductGroup) obj;
            if(amount == prg.amount) {
                if(product.equals(prg.product)) {
                    if (productId != null ? productId.equals(prg.productId) : (prg.productId == null)) {
                        if (categoryId != null ? categoryId.equals(prg.categoryId) : (prg.categoryId == null)) {
                            if (productCartId.equals(prg.productCartId) &&
                                    price.equals(prg.price) &&
                                    weight.equals(prg.weight) &&
                                    excludedIngridients.equals(prg.excludedIngridients) &&
                                    toppings.equals(prg.toppings)) {
                                result = true;
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Every instance gets the same hash, which stays consistent with equals however the mutable
     * fields change. The cost is that hash-based collections compare every element.
     */
    @Override
    public int hashCode()
    {
        // FORCE HASH CODE COLLISION TO ENFORCE USE OF EQUALS
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor. isExpanded is not written, so groups
        // read back from a parcel come back collapsed.
        dest.writeParcelable(product, flags);

        dest.writeValue(productId);
        dest.writeValue(categoryId);
        dest.writeInt(amount);
        dest.writeString(productCartId);
        dest.writeString(groupId);
        dest.writeString(oldPriceForCheck);
        dest.writeValue(price);
        dest.writeValue(weight);

        dest.writeTypedList(excludedIngridients);
        dest.writeTypedList(toppings);
    }

    public static final Creator<ProductGroup> CREATOR = new Creator<ProductGroup>() {
        @Override
        public ProductGroup createFromParcel(Parcel in) {
            return new ProductGroup(in);
        }

        @Override
        public ProductGroup[] newArray(int size) {
            return new ProductGroup[size];
        }
    };

    /**
     * Applies the same recalculation as setAmount, one unit at a time; the cart id is kept.
     */
    public void increaseAmount() {
        amount++;
        recalculatePrice();
        recalculateWeight();
    }
}
