/*
 * Top of the lookup result tree: a head plus the "def" list of senses, each Sense holding its own
 * entries. It is parcelled as head, then definitions.
 */
package com.pritetix.offline.english.dictionary.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Result implements Serializable, Parcelable {

    @SerializedName("head")
    @Expose
    private Head head;
    @SerializedName("def")
    @Expose
    private List<Sense> definitions = null;

    protected Result(Parcel in) {
        // writeValue records Head as a Parcelable, so readValue needs Head's class loader to find
        // its CREATOR.
        this.head = (Head) in.readValue(Head.class.getClassLoader());
        this.definitions = in.readArrayList(Sense.class.getClassLoader());
    }

    public Result() { }

    public static final Creator<Result> CREATOR = new Creator<Result>() {

        @Override
        public Result createFromParcel(Parcel in) {
            return new Result(in);
        }

        @Override
        public Result[] newArray(int size) {
            return new Result[size];
        }
    };

    /**
     * Null when the JSON has no "def" key or the parcel held a null list.
     */
    public List<Sense> getDefinitions() {
        return definitions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(head);
        dest.writeList(definitions);
    }
}
