/*
 * A row whose only state is the weight and priority that DataAdapter keeps. It parcels just those
 * base fields and is rebuilt from a parcel through CREATOR.
 */
package com.cyvofen.main.wiki.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A row with no data of its own that leads to another section (the sub-header rows).
 */
public class JumpAdapter extends DataAdapter {

    /**
     * Package-private, so only code in this package makes these rows.
     */
    JumpAdapter(int weight, int priority) {
        super(weight, priority);
    }

    JumpAdapter(Parcel in) {
        super(in);
    }

    @Override
    public Object getData() {
        // The row carries no data, so anything that reads it gets null.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the base fields are written; the Parcel constructor reads them back through
        // super(in) in the same order.
        writeBaseFields(dest, flags);
    }

    public static final Parcelable.Creator<JumpAdapter> CREATOR = new Parcelable.Creator<JumpAdapter>() {
        @Override
        public JumpAdapter createFromParcel(Parcel in) {
            return new JumpAdapter(in);
        }

        @Override
        public JumpAdapter[] newArray(int size) {
            return new JumpAdapter[size];
        }
    };
}
