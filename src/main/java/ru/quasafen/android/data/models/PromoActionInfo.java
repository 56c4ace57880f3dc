/*
 * Adds two product lists, recommended products and action products, to the promo fields kept by
 * PromoActionBase. Objects come from Gson, from a Parcel, or from a plain PromoActionBase whose
 * id, title, image and date are copied over. Parcelling writes the base fields first and then the
 * two lists, and the Parcel constructor reads them in the same order after super(in).
 */
package ru.quasafen.android.data.models;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PromoActionInfo extends PromoActionBase {

    @SerializedName("recommended_products")
    private List<Product> recommendedProducts = new ArrayList<>();

    @SerializedName("action_products")
    private List<Product> actionProducts = new ArrayList<>();

    public PromoActionInfo() {
    }

    private PromoActionInfo(Parcel in) {
        super(in);
        recommendedProducts = in.createTypedArrayList(Product.CREATOR);
        actionProducts = in.createTypedArrayList(Product.CREATOR);
    }

    /**
     * Only the four listed fields are copied; both product lists stay empty.
     */
    public PromoActionInfo(PromoActionBase promoActionBase) {
        this.setId(promoActionBase.getId());
        this.setTitle(promoActionBase.getTitle());
        this.setImage(promoActionBase.getImage());
        this.setDate(promoActionBase.getDate());
    }

    public List<Product> getRecommendedProducts() {
        return recommendedProducts;
    }

    public void setRecommendedProducts(List<Product> recommendedProducts) {
        this.recommendedProducts = recommendedProducts;
    }

    public List<Product> getActionProducts() {
        return actionProducts;
    }

    public void setActionProducts(List<Product> actionProducts) {
        this.actionProducts = actionProducts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeTypedList(recommendedProducts);
        dest.writeTypedList(actionProducts);


    }

    public static final Creator<PromoActionInfo> CREATOR = new Creator<PromoActionInfo>() {
        @Override
        public PromoActionInfo createFromParcel(Parcel in) {
            return new PromoActionInfo(in);
        }

        @Override
        public PromoActionInfo[] newArray(int size) {
            return new PromoActionInfo[size];
        }
    };
}
