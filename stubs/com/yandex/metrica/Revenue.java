// Stand-in for com.yandex.metrica.Revenue (AppMetrica, mobmetricalib): a revenue record built
// from micros and a currency.
package com.yandex.metrica;

import java.util.Currency;

/**
 * A revenue record without the purchase receipt that the AppMetrica Revenue builder can also
 * attach for revenue validation.
 */
public class Revenue {

    public final long priceMicros;
    public final Currency currency;
    public final Integer quantity;
    public final String productID;
    public final String payload;

    private Revenue(Builder builder) {
        priceMicros = builder.priceMicros;
        currency = builder.currency;
        quantity = builder.quantity;
        productID = builder.productID;
        payload = builder.payload;
    }

    public static Builder newBuilderWithMicros(long priceMicros, Currency currency) {
        return new Builder(priceMicros, currency);
    }

    @Override
    public String toString() {
        return "Revenue{" + priceMicros + " micros " + currency + ", quantity=" + quantity
                + ", productID=" + productID + ", payload=" + payload + "}";
    }

    public static class Builder {

        private final long priceMicros;
        private final Currency currency;
        private Integer quantity;
        private String productID;
        private String payload;

        private Builder(long priceMicros, Currency currency) {
            this.priceMicros = priceMicros;
            this.currency = currency;
        }

        public Builder withQuantity(Integer quantity) {
            this.quantity = quantity;
            return this;
        }

        public Builder withProductID(String productID) {
            this.productID = productID;
            return this;
        }

        public Builder withPayload(String payload) {
            this.payload = payload;
            return this;
        }

        public Revenue build() {
            return new Revenue(this);
        }
    }
}
