/*
 * Holds a banner's title, URL, place id and Location, and passes it between Android components as
 * a Parcelable. writeToParcel and the private Parcel constructor must use the same field order:
 * title, place_id, coordinate, url. That order differs from the public constructor's argument
 * order, so reordering either side without the other swaps values on the way back. equals and
 * hashCode both use all four fields with null-safe checks, so two banners that compare equal also
 * hash alike.
 */
package com.gardanex.data;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

public class HomeBanner implements Parcelable {

    public String title;
    public String place_id;
    public String url;
    public Location coordinate;

    public HomeBanner(String title, String url, String place_id, Location coordinate) {
        this.title = title;
        this.url = url;
        this.place_id = place_id;
        this.coordinate = coordinate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.place_id);
        // A null coordinate is also written and reads back as null through readParcelable.
        dest.writeParcelable(this.coordinate, 0);
        dest.writeString(this.url);
    }

    /**
     * Android finds this static CREATOR field by name when it rebuilds HomeBanner objects from a
     * Parcel.
     */
    public static final Creator<HomeBanner> CREATOR = new Creator<HomeBanner>() {
        @Override
        public HomeBanner createFromParcel(final Parcel source) {
            return new HomeBanner(source);
        }

        @Override
        public HomeBanner[] newArray(final int size) {
            return new HomeBanner[size];
        }
    };

    private HomeBanner(final Parcel in) {

        title = in.readString();
        place_id = in.readString();
        // Passes Location's class loader so the nested Parcelable can be instantiated on read.
        coordinate = in.readParcelable(Location.class.getClassLoader());
        url = in.readString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof HomeBanner)) {
            return false;
        }

        HomeBanner that = (HomeBanner) o;

        // Each field pair counts as equal when both are null or equals() holds; the first mismatch
        // returns false.
        if ((coordinate != null) ? !coordinate.equals(that.coordinate) : (that.coordinate != null)) {
            return false;
        } if ((place_id != null) ? !place_id.equals(that.place_id) : (that.place_id != null)) {
            return false;
        } if ((title != null) ? !title.equals(that.title) : (that.title != null)) {
            return false;
        } if ((url != null) ? !url.equals(that.url) : (that.url != null)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the field hashes together with the multiplier 31, with null counting as 0.
        int result = (title != null) ? title.hashCode() : 0;
        result = 31 * result + ((place_id != null) ? place_id.hashCode() : 0);
        result = 31 * result + ((coordinate != null) ? coordinate.hashCode() : 0);
        result = 31 * result + ((url != null) ? url.hashCode() : 0);
        return result;
    }
}
