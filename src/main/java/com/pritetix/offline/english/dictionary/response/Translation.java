/*
 * Model for one example in a lexical entry: the example text and its "tr" list of translated Word
 * objects. It goes through Parcel as the text, then the list.
 */
package com.pritetix.offline.english.dictionary.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Translation implements Serializable, Parcelable {

    @SerializedName("text")
    @Expose
    private String text;
    /**
     * Null when the JSON lacks "tr"; writeList and readArrayList keep a null list null across a
     * parcel.
     */
    @SerializedName("tr")
    @Expose
    private List<Word> translations = null;

    protected Translation(Parcel in) {
        this.text = (String) in.readValue(String.class.getClassLoader());
        // Word's class loader is needed so readArrayList can rebuild each Word through its
        // CREATOR.
        this.translations = in.readArrayList(Word.class.getClassLoader());
    }
    public Translation() { }

    public static final Creator<Translation> CREATOR = new Creator<Translation>() {

        @Override
        public Translation createFromParcel(Parcel in) {
            return new Translation(in);
        }

        @Override
        public Translation[] newArray(int size) {
            return new Translation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(text);
        dest.writeList(translations);
    }
}
