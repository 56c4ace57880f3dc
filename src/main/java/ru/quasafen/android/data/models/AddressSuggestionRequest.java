/*
 * Builds the Gson-serialised body of an address suggestion request: a query string, a list of
 * location filters and a result count. The location list is derived from a city id inside the
 * constructor.
 */
package ru.quasafen.android.data.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AddressSuggestionRequest {

    @SerializedName("query")
    public String query;

    @SerializedName("locations")
    public List<Location> locations;

    @SerializedName("count")
    public int count;

    public AddressSuggestionRequest(String query, long cityId, int count) {
        this.query = query;
        this.locations = getLocations(cityId);
        this.count = count;
    }

    private List<Location> getLocations(long cityId) {
        List<Location> locations = new ArrayList<>(2);

        // Only ids 6 and 5 add filters, two each; for example, 6 gives kladr_id 47 and 78. Any
        // other id returns an empty list rather than null, so "locations" is still serialised.
        if (cityId == 6) {
            locations.add(new Location(47));
            locations.add(new Location(78));
        } else if (cityId == 5) {
            locations.add(new Location(50));
            locations.add(new Location(77));
        }

        return locations;
    }

    public static class Location {

        @SerializedName("kladr_id")
        private int kladrId;

        public Location(int kladrId) {
            this.kladrId = kladrId;
        }
    }
}
