package com.evlania.candy.upnp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A UPnP renderer found on the network, as the cast service hands it to its clients: its UDN
 * (the key the service keeps the device under), the uuid part of it and its friendly name. Two
 * devices are equal when their UDNs are.
 */
public class RemoteDevice implements Parcelable {
    private final String udnId;
    private final String uuid;
    private final String friendlyName;

    public RemoteDevice(String udnId, String uuid, String friendlyName) {
        this.udnId = udnId;
        this.uuid = uuid;
        this.friendlyName = friendlyName;
    }

    protected RemoteDevice(Parcel in) {
        udnId = in.readString();
        uuid = in.readString();
        friendlyName = in.readString();
    }

    public String getUdnId() {
        return udnId;
    }

    public String getUuid() {
        return uuid;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RemoteDevice)) return false;
        return Objects.equals(udnId, ((RemoteDevice) o).udnId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(udnId);
    }

    @Override
    public String toString() {
        return "RemoteDevice{" + friendlyName + ", " + udnId + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(udnId);
        dest.writeString(uuid);
        dest.writeString(friendlyName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RemoteDevice> CREATOR = new Creator<RemoteDevice>() {
        @Override
        public RemoteDevice createFromParcel(Parcel in) {
            return new RemoteDevice(in);
        }

        @Override
        public RemoteDevice[] newArray(int size) {
            return new RemoteDevice[size];
        }
    };
}
