/*
 * Mutable holder filled field by field through setters and read back through getters. It has no
 * JSON keys, no parceling and no checks, so each field stays null until it is set.
 */
package ru.quasafen.android.data.models;

import java.util.List;

/**
 * Google Pay settings taken from the additional params of the google_pay payment type.
 */
public class GPaymentParams {

    /**
     * There is no SerializedName here, so if Gson handles this type it matches JSON keys to these
     * field names exactly as written.
     */
    private String googleMerchantId;
    private String gateway;
    private String gatewayMerchantId;
    private List<String> allowedAuthMethods;
    private List<String> allowedCardNetworks;

    public GPaymentParams() {
    }

    public String getGoogleMerchantId() {
        return googleMerchantId;
    }

    public void setGoogleMerchantId(String googleMerchantId) {
        this.googleMerchantId = googleMerchantId;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getGatewayMerchantId() {
        return gatewayMerchantId;
    }

    public void setGatewayMerchantId(String gatewayMerchantId) {
        this.gatewayMerchantId = gatewayMerchantId;
    }

    public List<String> getAllowedAuthMethods() {
        return allowedAuthMethods;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show up here too.
     */
    public void setAllowedAuthMethods(List<String> allowedAuthMethods) {
        this.allowedAuthMethods = allowedAuthMethods;
    }

    public List<String> getAllowedCardNetworks() {
        return allowedCardNetworks;
    }

    /**
     * Like the auth methods, stores the given list without copying or checking it.
     */
    public void setAllowedCardNetworks(List<String> allowedCardNetworks) {
        this.allowedCardNetworks = allowedCardNetworks;
    }
}
