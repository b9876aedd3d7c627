/*
 * Empty model for the "head" object of a lookup result; it has no fields, so it parcels to nothing
 * and only keeps the result tree's shape.
 */
package com.pritetix.offline.english.dictionary.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Head implements Serializable, Parcelable {

    protected Head(Parcel in) {
    }

    public Head() { }

    public static final Creator<Head> CREATOR = new Creator<Head>() {

        @Override
        public Head createFromParcel(Parcel in) {
            return new Head(in);
        }

        @Override
        public Head[] newArray(int size) {
            return new Head[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, matching the parcel constructor, which reads nothing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
