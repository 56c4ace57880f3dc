/*
 * Holds the Gson-mapped "suggestions" list of a response. toString re-serialises the whole object
 * with a new Gson instance, so it shows the field exactly as parsed.
 */
package ru.quasafen.android.data.models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddressSuggestionResponse {

    @SerializedName("suggestions")
    private List<StreetAutoCompleteResult> suggestions;

    public List<StreetAutoCompleteResult> getSuggestions() {
        return suggestions;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
