/*
 * Builds the request body for a routing check. Each cart-based constructor turns the cart's
 * product groups into ProductGroupToValid entries, takes the cart's selected bonuses, and records
 * the coordinates, address id, delivery choices and a flag. Gson writes each field under its
 * SerializedName key. The object can also travel through an Android Parcel: writeToParcel and the
 * private Parcel constructor share one fixed field order that CREATOR depends on, so a field added
 * to one must be added at the same position in the other.
 */
package ru.quasafen.android.data.remote.params.sendorder;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.quasafen.android.data.models.Cart;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.data.models.cart.ValidCart;
import ru.quasafen.android.data.remote.responses.UserAddressData;

/**
 * Only the two cart-based constructors fill geoPosition and the delivery fields. The no-argument
 * and two-list constructors leave them null and the flag false until setters are called.
 */
public class CheckRoutingParams implements Parcelable {

  @SerializedName("selected_bonuses")
  private List<ValidatedCartBonus> selectedBonuses;

  @SerializedName("product_groups")
  private List<ProductGroupToValid> productGroups;

  @SerializedName("delivery_type")
  private String deliveryType;

  @SerializedName("delivery_time")
  private String deliveryTime;

  @SerializedName("geo_position")
  private UserAddressData.GeoPosition geoPosition;

  /**
   * Boxed so that it can be absent. A null value goes through the Parcel intact because writeValue
   * and readValue carry the null.
   */
  @SerializedName("address_id")
  private Integer addressId;

  @SerializedName("check_initialized_by_address")
  private boolean checkInitializedByAddress;

  public CheckRoutingParams() {
  }

  public CheckRoutingParams(List<ValidatedCartBonus> selectedBonuses, List<ProductGroupToValid> productGroups) {
    this.selectedBonuses = selectedBonuses;
    this.productGroups = productGroups;
  }

  /**
   * Groups come from getProductGroups and bonuses from getBonuses. Longitude is passed to
   * GeoPosition before latitude, so callers must supply the two coordinates in this order.
   */
  public CheckRoutingParams(Cart cart,
                            double longitude,
                            double latitude,
                            Integer addressId,
                            String deliveryType,
                            String deliveryTime,
                            boolean checkInitializedByAddress) {
    productGroups = new ArrayList<>();

    // The cart's group list must be non-null, because a for-each over null throws. An empty cart
    // gives an empty, non-null productGroups list, one entry per group in cart order otherwise.
    for (ProductGroup productGroup : cart.getProductGroups()) {
      productGroups.add(new ProductGroupToValid(productGroup));
    }

    selectedBonuses = new ArrayList<>();
    selectedBonuses = cart.getBonuses();

    geoPosition = new UserAddressData.GeoPosition(longitude, latitude);

    // When addressId is null, the field keeps its default null.
    if (addressId != null) {
      this.addressId = addressId;
    }

    this.deliveryType = deliveryType;
    this.deliveryTime = deliveryTime;
    this.checkInitializedByAddress = checkInitializedByAddress;
  }

  /**
   * Follows the same steps as the Cart constructor, but reads groups from getValidatedProducts and
   * bonuses from getSelectedBonuses of the ValidCart.
   */
  public CheckRoutingParams(ValidCart cart,
                            double longitude,
                            double latitude,
                            Integer addressId,
                            String deliveryType,
                            String deliveryTime,
                            boolean checkInitializedByAddress) {
    productGroups = new ArrayList<>();

    for (ProductGroup productGroup : cart.getValidatedProducts()) {
      productGroups.add(new ProductGroupToValid(productGroup));
    }

    selectedBonuses = new ArrayList<>();
    selectedBonuses = cart.getSelectedBonuses();

    geoPosition = new UserAddressData.GeoPosition(longitude, latitude);

    if (addressId != null) {
      this.addressId = addressId;
    }

    this.deliveryType = deliveryType;
    this.deliveryTime = deliveryTime;
    this.checkInitializedByAddress = checkInitializedByAddress;
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them, which is not the declaration
   * order: deliveryType comes after addressId here. A list that was null when written by
   * writeTypedList comes back as null from createTypedArrayList.
   */
  private CheckRoutingParams(Parcel in) {
    selectedBonuses = in.createTypedArrayList(ValidatedCartBonus.CREATOR);
    productGroups = in.createTypedArrayList(ProductGroupToValid.CREATOR);
    geoPosition = in.readParcelable(UserAddressData.GeoPosition.class.getClassLoader());
    addressId = (Integer) in.readValue(Integer.class.getClassLoader());
    deliveryType = in.readString();
    deliveryTime = in.readString();
    // Any nonzero byte reads as true, matching the 1 or 0 that writeToParcel stores.
    checkInitializedByAddress = in.readByte() != 0;
  }

  public static final Creator<CheckRoutingParams> CREATOR = new Creator<CheckRoutingParams>() {
    @Override
    public CheckRoutingParams createFromParcel(Parcel source) {
      return new CheckRoutingParams(source);
    }

    @Override
    public CheckRoutingParams[] newArray(int size) {
      return new CheckRoutingParams[size];
    }
  };

  public List<ValidatedCartBonus> getSelectedBonuses() {
    return selectedBonuses;
  }

  public void setSelectedBonuses(List<ValidatedCartBonus> selectedBonuses) {
    this.selectedBonuses = selectedBonuses;
  }

  public List<ProductGroupToValid> getProductGroups() {
    return productGroups;
  }

  public void setProductGroups(List<ProductGroupToValid> productGroups) {
    this.productGroups = productGroups;
  }

  public String getDeliveryType() {
    return deliveryType;
  }

  public void setDeliveryType(String deliveryType) {
    this.deliveryType = deliveryType;
  }

  public String getDeliveryTime() {
    return deliveryTime;
  }

  public void setDeliveryTime(String deliveryTime) {
    this.deliveryTime = deliveryTime;
  }

  public UserAddressData.GeoPosition getGeoPosition() {
    return geoPosition;
  }

  public void setGeoPosition(UserAddressData.GeoPosition geoPosition) {
    this.geoPosition = geoPosition;
  }

  public Integer getAddressId() {
    return addressId;
  }

  public void setAddressId(Integer addressId) {
    this.addressId = addressId;
  }

  public boolean isCheckInitializedByAddress() {
    return checkInitializedByAddress;
  }

  public void setCheckInitializedByAddress(boolean checkInitializedByAddress) {
    this.checkInitializedByAddress = checkInitializedByAddress;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // This order must stay identical to the reads in the Parcel constructor. Swapping two writes
    // would silently assign values to the wrong fields on the receiving side.
    dest.writeTypedList(selectedBonuses);
    dest.writeTypedList(productGroups);
    dest.writeParcelable(this.geoPosition, flags);
    dest.writeValue(this.addressId);
    dest.writeString(this.deliveryType);
    dest.writeString(this.deliveryTime);
    dest.writeByte(this.checkInitializedByAddress ? (byte) 1 : (byte) 0);
  }
}
