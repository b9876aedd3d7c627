/*
 * Error payload with a numeric code and a message, filled from JSON by Gson through the "code" and
 * "message" keys and able to move between Android components as a Parcelable. Setters return the
 * same instance so calls can be chained.
 */
package com.pritetix.offline.english.dictionary.error;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ErrorResponse implements Parcelable {

    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Reads code then message, the order writeToParcel writes them; readValue and writeValue carry
     * null, so an unset field comes back as null.
     */
    protected ErrorResponse(Parcel in) {
        this.code = (Integer) in.readValue(Integer.class.getClassLoader());
        this.message = (String) in.readValue(String.class.getClassLoader());
    }

    public ErrorResponse() {
    }

    public Integer getCode() {
        return code;
    }

    /**
     * Returns this so building can chain, e.g. new ErrorResponse().setCode(1).setMessage(text).
     */
    public ErrorResponse setCode(Integer code) {
        this.code = code;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public ErrorResponse setMessage(String message) {
        this.message = message;
        return this;
    }

    public static final Creator<ErrorResponse> CREATOR = new Creator<ErrorResponse>() {

        @Override
        public ErrorResponse createFromParcel(Parcel in) {
            return new ErrorResponse(in);
        }

        @Override
        public ErrorResponse[] newArray(int size) {
            return new ErrorResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(code);
        dest.writeValue(message);
    }
}
