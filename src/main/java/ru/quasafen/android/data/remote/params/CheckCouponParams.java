/*
 * Builds the body for checking a coupon: the coupon string, the basket cost, and one
 * ProductGroupToValid per validated product group of a ValidCart, serialized under code,
 * basket_cost and product_groups. It is also Parcelable, and the parcel constructor reads string,
 * int and typed list in the order writeToParcel writes them.
 */
package ru.quasafen.android.data.remote.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.data.models.cart.ValidCart;
import ru.quasafen.android.data.remote.params.sendorder.ProductGroupToValid;

public class CheckCouponParams implements Parcelable
{

    @SerializedName("code")
    private String coupon;
    @SerializedName("basket_cost")
    private int cost;
    @SerializedName("product_groups")
    private List<ProductGroupToValid> productGroups;

    /**
     * Leaves productGroups null, and no setter fills it, so an instance built this way carries no
     * product groups.
     */
    public CheckCouponParams()
    {
    }

    /**
     * Converts each group in the cart's order; cart must be non-null, and since the loop iterates
     * getValidatedProducts directly, a null result would throw.
     */
    public CheckCouponParams(String coupon, int cost, ValidCart cart)
    {
        this.coupon = coupon;
        this.cost = cost;
        productGroups = new ArrayList<>();
        for (ProductGroup pg : cart.getValidatedProducts()) {
            productGroups.add(new ProductGroupToValid(pg));
        }
    }

    private CheckCouponParams(Parcel in)
    {
        coupon = in.readString();
        cost = in.readInt();
        // Each element is rebuilt by ProductGroupToValid.CREATOR, the counterpart of
        // writeTypedList below.
        productGroups = in.createTypedArrayList(ProductGroupToValid.CREATOR);
    }

    public String getCoupon()
    {
        return coupon;
    }

    public void setCoupon(String coupon)
    {
        this.coupon = coupon;
    }

    public int getCost()
    {
        return cost;
    }

    public void setCost(int cost)
    {
        this.cost = cost;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(coupon);
        parcel.writeInt(cost);
        parcel.writeTypedList(productGroups);
    }

    public static final Creator<CheckCouponParams> CREATOR = new Creator<CheckCouponParams>()
    {
        @Override
        public CheckCouponParams createFromParcel(Parcel parcel)
        {
            return new CheckCouponParams(parcel);
        }

        @Override
        public CheckCouponParams[] newArray(int i)
        {
            return new CheckCouponParams[i];
        }
    };
}
