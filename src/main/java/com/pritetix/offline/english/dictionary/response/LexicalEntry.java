/*
 * Model for one entry in a sense's "tr" list: its text, part of speech, gender, aspect, and nested
 * lists of synonyms, meanings as Word and examples as Translation. Gson fills it by the short JSON
 * keys. It travels between components as a Parcelable whose constructor and writeToParcel must
 * agree field by field.
 */
package com.pritetix.offline.english.dictionary.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LexicalEntry implements Serializable, Parcelable {

    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("pos")
    @Expose
    private String partOfSpeech;
    @SerializedName("gen")
    @Expose
    private String gender;
    /**
     * Starts as null, so a key absent from the JSON leaves the list null rather than empty;
     * callers of getMeanings must allow for null.
     */
    @SerializedName("syn")
    @Expose
    private List<Synonym> synonyms = null;
    @SerializedName("asp")
    @Expose
    private String aspect;
    @SerializedName("mean")
    @Expose
    private List<Word> meanings = null;
    @SerializedName("ex")
    @Expose
    private List<Translation> examples = null;

    /**
     * Reads aspect last, after the three lists, because writeToParcel writes it last; moving it on
     * only one side shifts every later value.
     */
    protected LexicalEntry(Parcel in) {
        this.text = (String) in.readValue(String.class.getClassLoader());
        this.partOfSpeech = (String) in.readValue(String.class.getClassLoader());
        this.gender = (String) in.readValue(String.class.getClassLoader());
        this.synonyms = in.readArrayList(Synonym.class.getClassLoader());
        this.meanings = in.readArrayList(Word.class.getClassLoader());
        this.examples = in.readArrayList(Translation.class.getClassLoader());
        this.aspect = (String) in.readValue(String.class.getClassLoader());
    }

    public LexicalEntry() {
    }

    public static final Creator<LexicalEntry> CREATOR = new Creator<LexicalEntry>() {
        @Override
        public LexicalEntry createFromParcel(Parcel in) {
            return new LexicalEntry(in);
        }

        @Override
        public LexicalEntry[] newArray(int size) {
            return new LexicalEntry[size];
        }
    };

    public List<Word> getMeanings() {
        return meanings;
    }

    public String getPartOfSpeech() {
        return partOfSpeech;
    }

    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(text);
        dest.writeValue(partOfSpeech);
        dest.writeValue(gender);
        // A null list written by writeList is read back as null by readArrayList, so empty and
        // absent stay distinct.
        dest.writeList(synonyms);
        dest.writeList(meanings);
        dest.writeList(examples);
        dest.writeValue(aspect);
    }
}
