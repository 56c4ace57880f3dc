/*
 * Three strings set once in the constructor and written by Gson under name, email and birthday.
 */
package ru.quasafen.android.data.remote.params;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the profile update: the name, email and birthday the user entered (in the order the
 * profile screen passes them).
 */
public class PatchProfileParams {

    @SerializedName("name")
    private String name;
    @SerializedName("email")
    private String email;
    @SerializedName("birthday")
    private String birthday;

    /**
     * The arguments go in the order name, email, birthday. All three are strings, so a call that
     * swaps them still compiles.
     */
    public PatchProfileParams(String name, String email, String birthday) {
        this.name = name;
        this.email = email;
        this.birthday = birthday;
    }
}
