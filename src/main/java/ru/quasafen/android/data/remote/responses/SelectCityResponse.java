package ru.quasafen.android.data.remote.responses;

/**
 * A BaseResponse subtype that declares no fields or methods of its own.
 */
public class SelectCityResponse extends BaseResponse {
}
