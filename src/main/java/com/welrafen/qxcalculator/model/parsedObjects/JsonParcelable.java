/*
 * Gives each subclass Parcelable support by writing the whole object into the Parcel as one Gson
 * JSON string. creator(type) reads that string back and parses it into the given class, so a
 * subclass needs only a CREATOR built from it.
 */
package com.welrafen.qxcalculator.model.parsedObjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/** A parsed object that travels in a Parcel as its JSON form. */
abstract class JsonParcelable implements Parcelable {
    static final Gson GSON = new Gson();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // toJson uses the runtime class, so a subclass's fields are written too; flags are
        // ignored.
        dest.writeString(GSON.toJson(this));
    }

    static <T> Creator<T> creator(final Class<T> type) {
        return new Creator<T>() {
            @Override
            public T createFromParcel(Parcel source) {
                return GSON.fromJson(source.readString(), type);
            }

            @SuppressWarnings("unchecked")
            @Override
            public T[] newArray(int size) {
                // Reflection makes an array of the real class, since T is erased at runtime.
                return (T[]) java.lang.reflect.Array.newInstance(type, size);
            }
        };
    }
}
