/*
 * A BaseResponse subclass that declares no payload field of its own.
 */
package ru.quasafen.android.data.remote.responses;

public class FavoriteBaseResponse extends BaseResponse
{
}
