/*
 * Groups the five parts of one system-info response, filled by Gson from config_params,
 * update_info, popup, contacts and last_order. These parts are config parameters, update data, a
 * popup held as TechInfoData, contacts and a last-order deeplink. Each part is written with
 * writeParcelable, which records its class name and accepts null. Each is read back with
 * readParcelable using that class's loader. The five reads must stay in the same order as the five
 * writes.
 */
package ru.quasafen.android.data.remote.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SystemInfoData implements Parcelable {
    @SerializedName("config_params")
    private ConfigParamsData configParams;
    @SerializedName("update_info")
    private CheckUpdateData updateData;
    /**
     * The popup object is kept as TechInfoData, the same type that TechInfoResponse carries on its
     * own.
     */
    @SerializedName("popup")
    private TechInfoData techInfoData;
    @SerializedName("contacts")
    private ContactsData contactsData;
    @SerializedName("last_order")
    private LastOrderDeeplink lastOrderDeeplink;

    public SystemInfoData() {
    }

    /**
     * A part that was null when written comes back null, so a response missing a key keeps that
     * gap after a round trip.
     */
    private SystemInfoData(Parcel in) {
        // The class loader lets readParcelable find the CREATOR for the class name stored in the
        // parcel.
        configParams = in.readParcelable(ConfigParamsData.class.getClassLoader());
        updateData = in.readParcelable(CheckUpdateData.class.getClassLoader());
        techInfoData = in.readParcelable(TechInfoData.class.getClassLoader());
        contactsData = in.readParcelable(ContactsData.class.getClassLoader());
        lastOrderDeeplink = in.readParcelable(LastOrderDeeplink.class.getClassLoader());
    }

    public CheckUpdateData getUpdateData() {
        return updateData;
    }

    public void setUpdateData(CheckUpdateData updateData) {
        this.updateData = updateData;
    }

    public TechInfoData getTechInfoData() {
        return techInfoData;
    }

    public void setTechInfoData(TechInfoData techInfoData) {
        this.techInfoData = techInfoData;
    }

    public ContactsData getContactsData() {
        return contactsData;
    }

    public void setContactsData(ContactsData contactsData) {
        this.contactsData = contactsData;
    }

    public ConfigParamsData getConfigParams() {
        return configParams;
    }

    public void setConfigParams(ConfigParamsData configParams) {
        this.configParams = configParams;
    }

    public LastOrderDeeplink getLastOrderDeeplink() {
        return lastOrderDeeplink;
    }

    public void setLastOrderDeeplink(LastOrderDeeplink lastOrderDeeplink) {
        this.lastOrderDeeplink = lastOrderDeeplink;
    }

    static public final Parcelable.Creator<SystemInfoData> CREATOR = new Parcelable.Creator<SystemInfoData>() {
        public SystemInfoData createFromParcel(Parcel in) {
            return new SystemInfoData(in);
        }

        public SystemInfoData[] newArray(int size) {
            return new SystemInfoData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The flags are passed through so that each nested part sees the same write context as
        // this object.
        parcel.writeParcelable(configParams, flags);
        parcel.writeParcelable(updateData, flags);
        parcel.writeParcelable(techInfoData, flags);
        parcel.writeParcelable(contactsData, flags);
        parcel.writeParcelable(lastOrderDeeplink, flags);
    }
}
