/*
 * Gives BaseObjectResponse a DashboardData payload as one concrete type.
 */
package ru.quasafen.android.data.remote.responses;

public class DashboardResponse extends BaseObjectResponse<DashboardData>
{
}
