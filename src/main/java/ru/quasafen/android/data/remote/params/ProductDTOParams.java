/*
 * Wraps a list of ProductDTO under the JSON key products as the body of a multi-product request.
 * It is Parcelable and leaves each element's parcel form to ProductDTO.
 */
package ru.quasafen.android.data.remote.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductDTOParams implements Parcelable
{
    @SerializedName("products")
    private List<ProductDTO> productDTOS;

    public ProductDTOParams()
    {
    }

    public ProductDTOParams(List<ProductDTO> productDTOS)
    {
        this.productDTOS = productDTOS;
    }

    private ProductDTOParams(Parcel in)
    {
        // Rebuilds each element with ProductDTO.CREATOR, the counterpart of writeTypedList below;
        // a null list written there comes back null.
        productDTOS = in.createTypedArrayList(ProductDTO.CREATOR);
    }

    public List<ProductDTO> getProductDTOS()
    {
        return productDTOS;
    }

    public void setProductDTOS(List<ProductDTO> productDTOS)
    {
        this.productDTOS = productDTOS;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // writeTypedList calls each ProductDTO's writeToParcel in list order.
        parcel.writeTypedList(productDTOS);
    }

    public static final Creator<ProductDTOParams> CREATOR = new Creator<ProductDTOParams>()
    {
        @Override
        public ProductDTOParams createFromParcel(Parcel parcel)
        {
            return new ProductDTOParams(parcel);
        }

        @Override
        public ProductDTOParams[] newArray(int i)
        {
            return new ProductDTOParams[i];
        }
    };
}
