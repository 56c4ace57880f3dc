/*
 * Represents one row of an order list: id, order number, product quantity, total price, status
 * strings, four timestamps and a rated flag, all filled by Gson from the annotated JSON keys.
 * titleOrderForHistory has no annotation and is set mainly through the int constructor or its
 * setter. The int constructor makes an entry that carries only that value, with every order field
 * left null or false. Parceling stores each Date as its millisecond time, using -1 for null.
 * titleOrderForHistory is not parceled, so it is null after a round trip.
 */
package ru.quasafen.android.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class OrderInList implements Parcelable {

    public static final Creator<OrderInList> CREATOR = new Creator<OrderInList>() {
        @Override
        public OrderInList createFromParcel(Parcel in) {
            return new OrderInList(in);
        }

        @Override
        public OrderInList[] newArray(int size) {
            return new OrderInList[size];
        }
    };

    /**
     * Not written by writeToParcel, so a parceled copy loses it.
     */
    private Integer titleOrderForHistory;

    @SerializedName("id")
    private Long id;
    @SerializedName("order_number")
    private String orderNumber;
    @SerializedName("products_quantity")
    private Integer productsQuantity;
    @SerializedName("total_price")
    private Double totalPrice;
    @SerializedName("current_status")
    private String currentStatus;
    @SerializedName("create_date")
    private Date createDate;
    @SerializedName("current_status_date")
    private Date currentStatusDate;
    @SerializedName("next_status_date")
    private Date nextStatusDate;
    @SerializedName("delivery_date_time")
    private Date deliveryDate;
    /**
     * Primitive, so an absent JSON key leaves it false.
     */
    @SerializedName("rated")
    private boolean rated;
    @SerializedName("order_status")
    private String orderStatus;

    public OrderInList() {}

    /**
     * Creates an entry holding only this value; every order field stays null or false.
     */
    public OrderInList(int titleOrderForHistory) {
        this.titleOrderForHistory = titleOrderForHistory;
    }

    /**
     * The read order must match writeToParcel exactly; readValue keeps nullable numbers null.
     */
    public OrderInList(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        orderNumber = in.readString();
        productsQuantity = (Integer) in.readValue(Integer.class.getClassLoader());
        totalPrice = (Double) in.readValue(Double.class.getClassLoader());
        currentStatus = in.readString();
        // -1 marks a missing date, so a Date whose getTime() is exactly -1 also comes back as
        // null.
        long tmpCreateDate = in.readLong();
        createDate = tmpCreateDate == -1 ? null : new Date(tmpCreateDate);
        long tmpCurrentStatusDate = in.readLong();
        currentStatusDate = tmpCurrentStatusDate == -1 ? null : new Date(tmpCurrentStatusDate);
        long tmpNextStatusDate = in.readLong();
        nextStatusDate = tmpNextStatusDate == -1 ? null : new Date(tmpNextStatusDate);
        long tmpDeliveryDate = in.readLong();
        deliveryDate = tmpDeliveryDate == -1 ? null : new Date(tmpDeliveryDate);
        // Any non-zero byte reads as rated.
        rated = in.readByte() != 0;
        orderStatus = in.readString();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public Integer getProductsQuantity() {
        return productsQuantity;
    }

    public void setProductsQuantity(Integer productsQuantity) {
        this.productsQuantity = productsQuantity;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getCurrentStatusDate() {
        return currentStatusDate;
    }

    public void setCurrentStatusDate(Date currentStatusDate) {
        this.currentStatusDate = currentStatusDate;
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public Date getNextStatusDate() {
        return nextStatusDate;
    }

    public void setNextStatusDate(Date nextStatusDate) {
        this.nextStatusDate = nextStatusDate;
    }

    public boolean isRated() {
        return rated;
    }

    public void setRated(boolean rated) {
        this.rated = rated;
    }

    /**
     * No setter exists, so only Gson and the Parcel constructor set this field.
     */
    public String getOrderStatus() {
        return orderStatus;
    }

    public Integer getTitleOrderForHistory() {
        return titleOrderForHistory;
    }

    public void setTitleOrderForHistory(Integer titleOrderForHistory) {
        this.titleOrderForHistory = titleOrderForHistory;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(orderNumber);
        dest.writeValue(productsQuantity);
        dest.writeValue(totalPrice);
        dest.writeString(currentStatus);
        // Each date is written as milliseconds since the epoch, with -1 for null, because
        // writeLong cannot carry a null.
        dest.writeLong(createDate != null ? createDate.getTime() : -1);
        dest.writeLong(currentStatusDate != null ? currentStatusDate.getTime() : -1);
        dest.writeLong(nextStatusDate != null ? nextStatusDate.getTime() : -1);
        dest.writeLong(deliveryDate != null ? deliveryDate.getTime() : -1);
        dest.writeByte((byte) (rated ? 1 : 0));
        // Written last, which must match the read side; titleOrderForHistory is deliberately not
        // written.
        dest.writeString(orderStatus);
    }
}
