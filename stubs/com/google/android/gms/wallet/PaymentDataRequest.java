// Stand-in for com.google.android.gms.wallet.PaymentDataRequest (play-services-wallet): a payment
// request made from its JSON.
package com.google.android.gms.wallet;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentDataRequest {

    private final String json;

    private PaymentDataRequest(String json) {
        this.json = json;
    }

    /** Throws IllegalArgumentException when the text is not a JSON object. */
    public static PaymentDataRequest fromJson(String json) {
        try {
            new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid PaymentDataRequest JSON", e);
        }
        return new PaymentDataRequest(json);
    }
}
