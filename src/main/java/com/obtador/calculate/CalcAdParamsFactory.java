/*
 * Hands out CalcAdParams objects and can travel in a Parcel. getAdParams passes its four arguments
 * straight to the CalcAdParams constructor and makes a new object on each call. The factory holds
 * no state, so writeToParcel writes nothing and createFromParcel simply builds a fresh factory.
 */
package com.obtador.calculate;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.welrafen.ads.IAdParams;
import com.welrafen.qxcalculator.managers.IAdParamsFactory;
import com.welrafen.qxcalculator.model.contentItems.common.ContentItem;

public class CalcAdParamsFactory implements IAdParamsFactory {

    @Override
    public IAdParams getAdParams(Context context, AdType adType, ContentItem contentItem, String generatedPVID) {
        return new CalcAdParams(context, adType, contentItem, generatedPVID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Parcelable.Creator<CalcAdParamsFactory> CREATOR = new Parcelable.Creator<CalcAdParamsFactory>() {
        public CalcAdParamsFactory createFromParcel(Parcel in) {
            return new CalcAdParamsFactory();
        }

        public CalcAdParamsFactory[] newArray(int size) {
            // Math.max stops a negative size from throwing NegativeArraySizeException.
            return new CalcAdParamsFactory[Math.max(size, 0)];
        }
    };
}
