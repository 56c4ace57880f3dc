/*
 * Gives BaseObjectResponse a CheckUpdateData payload as one concrete type.
 */
package ru.quasafen.android.data.remote.responses;

public class CheckUpdateResponse extends BaseObjectResponse<CheckUpdateData>
{
}
