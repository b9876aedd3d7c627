/*
 * Model for one synonym in a lexical entry: four optional strings from the "text", "pos", "gen"
 * and "asp" JSON keys. It has no getters, and its values move through Gson and the parcel methods.
 */
package com.pritetix.offline.english.dictionary.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Synonym implements Serializable, Parcelable {

    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("pos")
    @Expose
    private String partOfSpeech;
    @SerializedName("gen")
    @Expose
    private String gender;
    @SerializedName("asp")
    @Expose
    private String aspect;

    public Synonym() {
    }

    /**
     * Reads the four strings in the order writeToParcel writes them: text, part of speech, gender,
     * aspect. Any of them may be null, because writeValue and readValue carry null.
     */
    protected Synonym(Parcel in) {
        this.text = (String) in.readValue(String.class.getClassLoader());
        this.partOfSpeech = (String) in.readValue(String.class.getClassLoader());
        this.gender = (String) in.readValue(String.class.getClassLoader());
        this.aspect = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Creator<Synonym> CREATOR = new Creator<Synonym>() {

        @Override
        public Synonym createFromParcel(Parcel in) {
            return new Synonym(in);
        }

        @Override
        public Synonym[] newArray(int size) {
            return new Synonym[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A new field must be written here and read at the same position in the parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(text);
        dest.writeValue(partOfSpeech);
        dest.writeValue(gender);
        dest.writeValue(aspect);
    }
}
