/*
 * Converts one cart ProductGroup into the per-product entry of a routing or validation request.
 * Ids become decimal strings, amount and cart id are copied, and excluded ingredients and toppings
 * are mapped one-for-one into ValidIngredient and ValidTopping. CheckRoutingParams builds one
 * entry per group and parcels the entries as a typed list, which is read back through CREATOR and
 * the private Parcel constructor in the order writeToParcel writes them.
 */
package ru.quasafen.android.data.remote.params.sendorder;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.quasafen.android.data.models.Ingredient;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.data.models.Topping;
import ru.quasafen.android.data.models.ValidIngredient;
import ru.quasafen.android.data.models.ValidTopping;

public class ProductGroupToValid implements Parcelable {

  @SerializedName("product_id")
  private String productId;

  @SerializedName("category_id")
  private String categoryId;

  @SerializedName("amount")
  private Integer amount;

  @SerializedName("product_cart_id")
  private String productCartId;

  @SerializedName("excluded_ingredients")
  private List<ValidIngredient> excludedIngredients;

  @SerializedName("toppings")
  private List<ValidTopping> toppings;

  public ProductGroupToValid() {
  }

  /**
   * Ids come from the nested product when one is attached, and otherwise from the group's own
   * productId and categoryId. For example, a product with id 42 in category 7 gives "42" and "7".
   * String.format here uses the device default locale, which is what the suppressed lint check
   * refers to.
   */
  @SuppressLint("DefaultLocale")
  public ProductGroupToValid(ProductGroup productGroup) {
    if (productGroup.getProduct() == null) {
      productId = String.format("%d", productGroup.getProductId());
      categoryId = String.format("%d", productGroup.getCategoryId());
    } else {
      productId = String.format("%d", productGroup.getProduct().getId());
      categoryId = String.format("%d", productGroup.getProduct().getCategoryId());
    }

    amount = productGroup.getAmount();
    productCartId = productGroup.getProductCartId();

    // Both helpers need non-null lists, since a for-each over null throws NullPointerException. An
    // empty list gives an empty, non-null result.
    excludedIngredients = createValidIngredients(productGroup.getExcludedIngridients());
    toppings = createValidToppings(productGroup.getToppings());
  }

  /**
   * Keeps the input order and makes one ValidIngredient per Ingredient, so duplicates stay
   * duplicated.
   */
  private List<ValidIngredient> createValidIngredients(List<Ingredient> excludedIngredients) {
    List<ValidIngredient> validIngredients = new ArrayList<>();

    for (Ingredient ingredient : excludedIngredients) {
      validIngredients.add(new ValidIngredient(ingredient));
    }

    return validIngredients;
  }

  /**
   * Same mapping as for ingredients: one ValidTopping per Topping, with order and duplicates
   * preserved.
   */
  private List<ValidTopping> createValidToppings(List<Topping> toppings) {
    List<ValidTopping> validToppings = new ArrayList<>();

    for (Topping topping : toppings) {
      validToppings.add(new ValidTopping(topping));
    }

    return validToppings;
  }

  /**
   * Reads fields in the same order writeToParcel writes them: id, category, amount, cart id,
   * ingredients, then toppings.
   */
  private ProductGroupToValid(Parcel in) {
    productId = in.readString();
    categoryId = in.readString();
    amount = (Integer) in.readValue(Integer.class.getClassLoader());
    productCartId = in.readString();
    excludedIngredients = in.createTypedArrayList(ValidIngredient.CREATOR);
    toppings = in.createTypedArrayList(ValidTopping.CREATOR);
  }

  public static final Creator<ProductGroupToValid> CREATOR = new Creator<ProductGroupToValid>() {
    @Override
    public ProductGroupToValid createFromParcel(Parcel source) {
      return new ProductGroupToValid(source);
    }

    @Override
    public ProductGroupToValid[] newArray(int size) {
      return new ProductGroupToValid[size];
    }
  };

  public String getProductId() {
    return productId;
  }

  public void setProductId(String productId) {
    this.productId = productId;
  }

  public String getCategoryId() {
    return categoryId;
  }

  public void setCategoryId(String categoryId) {
    this.categoryId = categoryId;
  }

  public Integer getAmount() {
    return amount;
  }

  public void setAmount(Integer amount) {
    this.amount = amount;
  }

  public String getProductCartId() {
    return productCartId;
  }

  public void setProductCartId(String productCartId) {
    this.productCartId = productCartId;
  }

  public List<ValidIngredient> getExcludedIngredients() {
    return excludedIngredients;
  }

  public void setExcludedIngredients(List<ValidIngredient> excludedIngredients) {
    this.excludedIngredients = excludedIngredients;
  }

  public List<ValidTopping> getToppings() {
    return toppings;
  }

  public void setToppings(List<ValidTopping> toppings) {
    this.toppings = toppings;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.productId);
    dest.writeString(this.categoryId);
    // amount goes through writeValue rather than writeInt so that a null Integer survives the
    // round trip.
    dest.writeValue(this.amount);
    dest.writeString(this.productCartId);
    dest.writeTypedList(excludedIngredients);
    dest.writeTypedList(toppings);
  }
}
