/*
 * Holds an order submission as a Gson body keyed by the SerializedName strings. It carries a
 * validated cart, an address, customer contact data, payment and delivery choices, and cutlery and
 * sauce flags. Callers fill it only through setters, and nothing here checks or links the values.
 * Unlike the routing params it is not Parcelable. equals and hashCode cover the same thirteen
 * fields and leave out cart, comment, cutleryProvided and saucesProvided, so two instances that
 * differ only in those count as equal and hash alike.
 */
package ru.quasafen.android.data.remote.params.sendorder;

import com.google.gson.annotations.SerializedName;

import ru.quasafen.android.data.models.Address;

public class SendOrderParams {

  @SerializedName("cart")
  private ValidatedCartParams cart;

  @SerializedName("address")
  private Address address;

  @SerializedName("customer_name")
  private String customerName;

  @SerializedName("customer_phone")
  private String customerPhone;

  @SerializedName("payment_type")
  private String paymentType;

  @SerializedName("payment_additional_data")
  private String paymentAdditionalData;

  /**
   * Sent under need_change_for. It is boxed so that "no change needed" can be null rather than 0.
   */
  @SerializedName("need_change_for")
  private Integer changeFor;

  @SerializedName("delivery_type")
  private String deliveryType;

  @SerializedName("delivery_time")
  private String deliveryTime;

  /**
   * Sent as order_comment. It takes no part in equals or hashCode.
   */
  @SerializedName("order_comment")
  private String comment;

  @SerializedName("customer_email")
  private String customerEmail;

  /**
   * These Boolean wrappers have three states: true, false or null. equals treats null and false as
   * different.
   */
  @SerializedName("confirm_order_by_phone")
  private Boolean confirmOrderByPhone;

  @SerializedName("need_cutlery")
  private Boolean needCutlery;

  @SerializedName("cutlery_provided")
  private Boolean cutleryProvided;

  @SerializedName("need_sauces")
  private Boolean needSauces;

  @SerializedName("sauces_provided")
  private Boolean saucesProvided;

  /**
   * Boxed like changeFor, so an unset price is null and is skipped by hashCode.
   */
  @SerializedName("delivery_price")
  private Integer deliveryPrice;

  public ValidatedCartParams getCart() {
    return cart;
  }

  public void setCart(ValidatedCartParams cart) {
    this.cart = cart;
  }

  public Address getAddress() {
    return address;
  }

  public void setAddress(Address address) {
    this.address = address;
  }

  public String getCustomerName() {
    return customerName;
  }

  public void setCustomerName(String customerName) {
    this.customerName = customerName;
  }

  public String getCustomerPhone() {
    return customerPhone;
  }

  public void setCustomerPhone(String customerPhone) {
    this.customerPhone = customerPhone;
  }

  public String getPaymentType() {
    return paymentType;
  }

  public void setPaymentType(String paymentType) {
    this.paymentType = paymentType;
  }

  public Integer getChangeFor() {
    return changeFor;
  }

  public void setChangeFor(Integer changeFor) {
    this.changeFor = changeFor;
  }

  public String getDeliveryType() {
    return deliveryType;
  }

  public void setDeliveryType(String deliveryType) {
    this.deliveryType = deliveryType;
  }

  public Boolean getConfirmOrderByPhone() {
    return confirmOrderByPhone;
  }

  public void setConfirmOrderByPhone(Boolean confirmOrderByPhone) {
    this.confirmOrderByPhone = confirmOrderByPhone;
  }

  public String getDeliveryTime() {
    return deliveryTime;
  }

  public void setDeliveryTime(String deliveryTime) {
    this.deliveryTime = deliveryTime;
  }

  public String getComment() {
    return comment;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public String getCustomerEmail() {
    return customerEmail;
  }

  public void setCustomerEmail(String customerEmail) {
    this.customerEmail = customerEmail;
  }

  public Integer getDeliveryPrice() {
    return deliveryPrice;
  }

  public void setDeliveryPrice(Integer deliveryPrice) {
    this.deliveryPrice = deliveryPrice;
  }

  public String getPaymentAdditionalData() {
    return paymentAdditionalData;
  }

  public void setPaymentAdditionalData(String paymentAdditionalData) {
    this.paymentAdditionalData = paymentAdditionalData;
  }

  public Boolean getNeedCutlery() {
    return needCutlery;
  }

  public void setNeedCutlery(Boolean needCutlery) {
    this.needCutlery = needCutlery;
  }

  public Boolean getNeedSauces() {
    return needSauces;
  }

  public void setNeedSauces(Boolean needSauces) {
    this.needSauces = needSauces;
  }

  public Boolean getCutleryProvided() {
    return cutleryProvided;
  }

  public void setCutleryProvided(Boolean cutleryProvided) {
    this.cutleryProvided = cutleryProvided;
  }

  public Boolean getSaucesProvided() {
    return saucesProvided;
  }

  public void setSaucesProvided(Boolean saucesProvided) {
    this.saucesProvided = saucesProvided;
  }

  /**
   * Requires the exact same runtime class, so an instance of a subclass never equals a
   * SendOrderParams. Each field check treats two nulls as equal and a null against a value as
   * different, returning false at the first mismatch.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    SendOrderParams that = (SendOrderParams) o;

    if (address != null ? !address.equals(that.address) : that.address != null) return false;
    if (customerEmail != null ? !customerEmail.equals(that.customerEmail) : that.customerEmail != null) return false;
    if (customerName != null ? !customerName.equals(that.customerName) : that.customerName != null) return false;
    if (customerPhone != null ? !customerPhone.equals(that.customerPhone) : that.customerPhone != null) return false;
    if (paymentType != null ? !paymentType.equals(that.paymentType) : that.paymentType != null) return false;
    if (paymentAdditionalData != null ? !paymentAdditionalData.equals(that.paymentAdditionalData) : that.paymentAdditionalData != null)
      return false;
    if (changeFor != null ? !changeFor.equals(that.changeFor) : that.changeFor != null) return false;
    if (deliveryType != null ? !deliveryType.equals(that.deliveryType) : that.deliveryType != null) return false;
    if (deliveryTime != null ? !deliveryTime.equals(that.deliveryTime) : that.deliveryTime != null) return false;
    if (confirmOrderByPhone != null ? !confirmOrderByPhone.equals(that.confirmOrderByPhone) : that.confirmOrderByPhone != null)
      return false;
    if (needCutlery != null ? !needCutlery.equals(that.needCutlery) : that.needCutlery != null) return false;
    if (needSauces != null ? !needSauces.equals(that.needSauces) : that.needSauces != null) return false;
    // The last covered field's comparison is returned directly instead of being followed by a
    // final true.
    return deliveryPrice != null ? deliveryPrice.equals(that.deliveryPrice) : that.deliveryPrice == null;

  }

  /**
   * Starting from 17, each non-null field is folded in as 31 * result + its hash, in a fixed
   * order. With only deliveryPrice set to 100, the result is 31 * 17 + 100 = 627. With all covered
   * fields null, it stays 17. The fields and null handling match those used by equals.
   */
  @Override
  public int hashCode() {
    // Null fields are skipped entirely rather than contributing a zero
    int result = 17;
    if (address != null) result = 31 * result + address.hashCode();
    if (customerEmail != null) result = 31 * result + customerEmail.hashCode();
    if (customerName != null) result = 31 * result + customerName.hashCode();
    if (customerPhone != null) result = 31 * result + customerPhone.hashCode();
    if (paymentType != null) result = 31 * result + paymentType.hashCode();
    if (paymentAdditionalData != null) result = 31 * result + paymentAdditionalData.hashCode();
    if (changeFor != null) result = 31 * result + changeFor.hashCode();
    if (deliveryType != null) result = 31 * result + deliveryType.hashCode();
    if (deliveryTime != null) result = 31 * result + deliveryTime.hashCode();
    if (confirmOrderByPhone != null) result = 31 * result + confirmOrderByPhone.hashCode();
    // needSauces is hashed before needCutlery, the reverse of the equals order. The order only
    // changes the resulting number, not which objects collide.
    if (needSauces != null) result = 31 * result + needSauces.hashCode();
    if (needCutlery != null) result = 31 * result + needCutlery.hashCode();
    if (deliveryPrice != null) result = 31 * result + deliveryPrice.hashCode();
    return result;
  }
}
