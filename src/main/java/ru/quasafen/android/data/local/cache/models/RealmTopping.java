/*
 * Holds a Topping's ids, name, weight, price and quantity as Realm fields. Only the two ids have
 * setters, so they are the only values that can change after construction.
 */
package ru.quasafen.android.data.local.cache.models;

import io.realm.RealmObject;

import ru.quasafen.android.data.models.Topping;

/**
 * Realm-stored copy of a Topping, with the values of its getters.
 */
public class RealmTopping extends RealmObject {

    /**
     * Boxed fields keep nulls from the Topping as nulls instead of turning them into 0.
     */
    private Long id;
    private String stringId;
    private String name;
    private Integer weight;
    private Double price;
    private Integer quantity;

    public RealmTopping() {
    }

    public RealmTopping(Topping topping) {
        id = topping.getId();
        stringId = topping.getStringId();
        name = topping.getName();
        weight = topping.getWeight();
        price = topping.getPrice();
        quantity = topping.getQuantity();
    }

    public Long getId() {
        return id;
    }

    /**
     * Changing the numeric id leaves stringId as it was; the two ids are kept and set separately.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getStringId() {
        return stringId;
    }

    public void setStringId(String stringId) {
        this.stringId = stringId;
    }

    public String getName() {
        return name;
    }

    public Integer getWeight() {
        return weight;
    }

    public Double getPrice() {
        return price;
    }

    public Integer getQuantity() {
        return quantity;
    }
}
