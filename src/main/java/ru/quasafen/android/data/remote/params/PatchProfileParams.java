package ru.quasafen.android.data.remote.params;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the profile update: the name, phone and email the user entered.
 */
public class PatchProfileParams {

    @SerializedName("name")
    private String name;
    @SerializedName("phone")
    private String phone;
    @SerializedName("email")
    private String email;

    public PatchProfileParams(String name, String phone, String email) {
        this.name = name;
        this.phone = phone;
        this.email = email;
    }
}
