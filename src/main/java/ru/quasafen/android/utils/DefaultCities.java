/*
 * Builds City objects from two parallel string arrays in the resources, pairing them by index.
 */
package ru.quasafen.android.utils;

import android.content.Context;
import android.content.res.Resources;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import ru.quasafen.android.R;
import ru.quasafen.android.data.models.City;

/**
 * The cities with their contact phones that the app knows without the server
 * (R.array.default_city_names / default_city_phones, in the same order; ids from 1).
 */
public class DefaultCities {

    public static List<City> mapToCities(Context context) {
        Resources resources = context.getResources();
        String[] names = resources.getStringArray(R.array.default_city_names);
        String[] phones = resources.getStringArray(R.array.default_city_phones);
        Gson gson = new Gson();
        List<City> cities = new ArrayList<>();
        // Unequal arrays are cut to the shorter one: five names and four phones give four cities.
        for (int i = 0; i < names.length && i < phones.length; i++) {
            // Built through the city's JSON form, which is the only way to give it a phone.
            JsonObject json = new JsonObject();
            // Ids follow array position, so reordering the resources changes which city has which
            // id.
            json.addProperty("id", i + 1);
            json.addProperty("name", names[i]);
            json.addProperty("phone", phones[i]);
            cities.add(gson.fromJson(json, City.class));
        }
        return cities;
    }
}
