// Stand-in for com.google.android.gms.wallet.IsReadyToPayRequest (play-services-wallet): a
// readiness request made from its JSON.
package com.google.android.gms.wallet;

import org.json.JSONException;
import org.json.JSONObject;

public final class IsReadyToPayRequest {

    private final String json;

    private IsReadyToPayRequest(String json) {
        this.json = json;
    }

    /** Throws IllegalArgumentException when the text is not a JSON object. */
    public static IsReadyToPayRequest fromJson(String json) {
        try {
            new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid IsReadyToPayRequest JSON", e);
        }
        return new IsReadyToPayRequest(json);
    }
}
