/*
 * Gives BaseObjectResponse an EmailsData payload as one concrete type.
 */
package ru.quasafen.android.data.remote.responses;

public class EmailsResponse extends BaseObjectResponse<EmailsData>
{
}
