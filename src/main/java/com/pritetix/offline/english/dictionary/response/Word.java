/*
 * Leaf of the result tree: a single text value used both for meanings and for translated examples,
 * parcelled as one nullable string.
 */
package com.pritetix.offline.english.dictionary.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Word implements Serializable, Parcelable {

    @SerializedName("text")
    @Expose
    private String text;

    public Word() { }

    /**
     * Returns null if the JSON object had no "text" key.
     */
    public String getText() {
        return text;
    }

    /**
     * Reads the one value that writeToParcel writes; a null text written by writeValue comes back
     * as null.
     */
    protected Word(Parcel in) {
        this.text = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Creator<Word> CREATOR = new Creator<Word>() {

        @Override
        public Word createFromParcel(Parcel in) {
            return new Word(in);
        }

        @Override
        public Word[] newArray(int size) {
            return new Word[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(text);
    }
}
