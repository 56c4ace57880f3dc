// Stand-in for com.google.android.gms.wallet.PaymentData (play-services-wallet): the payment sheet's
// answer as JSON, carried in a result Intent.
package com.google.android.gms.wallet;

import android.content.Intent;

import androidx.annotation.Nullable;

public final class PaymentData {

    static final String EXTRA_PAYMENT_DATA = "com.google.android.gms.wallet.PaymentData";

    private final String json;

    PaymentData(String json) {
        this.json = json;
    }

    /** Returns null when the intent is null or carries no payment data. */
    @Nullable
    public static PaymentData getFromIntent(@Nullable Intent data) {
        if (data == null || !data.hasExtra(EXTRA_PAYMENT_DATA)) {
            return null;
        }
        return new PaymentData(data.getStringExtra(EXTRA_PAYMENT_DATA));
    }

    public String toJson() {
        return json;
    }
}
