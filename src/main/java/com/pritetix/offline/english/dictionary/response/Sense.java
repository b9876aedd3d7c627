/*
 * Model for one definition in a result: the headword text, its part of speech, its transcription
 * and the entries under it. Gson fills it from JSON and Parcel moves it between components. A
 * parcelled Sense carries its whole LexicalEntry subtree, because each entry writes its own lists
 * in turn.
 */
package com.pritetix.offline.english.dictionary.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A top-level sense of a result. "ts" maps to transcription and "tr" to a list of LexicalEntry.
 */
public class Sense implements Serializable, Parcelable {

    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("pos")
    @Expose
    private String partOfSpeech;
    @SerializedName("ts")
    @Expose
    private String transcription;
    /**
     * Stays null when the "tr" key is absent, so getTranslations can return null.
     */
    @SerializedName("tr")
    @Expose
    private List<LexicalEntry> translations = null;

    public Sense() {
    }

    /**
     * Reads text, partOfSpeech, transcription and then the entry list, the same sequence
     * writeToParcel writes.
     */
    protected Sense(Parcel in) {
        this.text = (String) in.readValue(String.class.getClassLoader());
        this.partOfSpeech = (String) in.readValue(String.class.getClassLoader());
        this.transcription = (String) in.readValue(String.class.getClassLoader());
        // The LexicalEntry class loader lets readArrayList find each entry's CREATOR while it
        // rebuilds the list.
        this.translations = in.readArrayList(LexicalEntry.class.getClassLoader());
    }

    public static final Parcelable.Creator<Sense> CREATOR = new Parcelable.Creator<Sense>() {

        @Override
        public Sense createFromParcel(Parcel in) {
            return new Sense(in);
        }

        @Override
        public Sense[] newArray(int size) {
            return new Sense[size];
        }
    };

    public String getPartOfSpeech() {
        return partOfSpeech;
    }

    public String getText() {
        return text;
    }

    public List<LexicalEntry> getTranslations() {
        return translations;
    }

    public String getTranscription() {
        return transcription;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order text, partOfSpeech, transcription, translations is a contract with the parcel
     * constructor; a new field must go in at the same point in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(text);
        dest.writeValue(partOfSpeech);
        dest.writeValue(transcription);
        dest.writeList(translations);
    }
}
