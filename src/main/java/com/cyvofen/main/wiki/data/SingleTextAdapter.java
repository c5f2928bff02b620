/*
 * Wraps a SingleText with DataAdapter's weight and priority, hands it out through getData, and
 * parcels the base fields followed by the text.
 */
package com.cyvofen.main.wiki.data;

import android.os.Parcel;
import android.os.Parcelable;

public class SingleTextAdapter extends DataAdapter {
    private SingleText singleText;

    SingleTextAdapter(SingleText singleText, int weight, int priority) {
        super(weight, priority);
        this.singleText = singleText;
    }

    public SingleText getSingleText() {
        return singleText;
    }

    @Override
    public Object getData() {
        return getSingleText();
    }

    SingleTextAdapter(Parcel in) {
        super(in);

        // Read directly through SingleText.CREATOR with no class tag, so it must follow the base
        // fields exactly as writeToParcel writes them.
        singleText = SingleText.CREATOR.createFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeBaseFields(dest, flags);
        // The wrapped SingleText must be non-null here, since its fields are written by calling it
        // directly.
        singleText.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<SingleTextAdapter> CREATOR = new Parcelable.Creator<SingleTextAdapter>() {
        @Override
        public SingleTextAdapter createFromParcel(Parcel in) {
            return new SingleTextAdapter(in);
        }

        @Override
        public SingleTextAdapter[] newArray(int size) {
            return new SingleTextAdapter[size];
        }
    };
}
