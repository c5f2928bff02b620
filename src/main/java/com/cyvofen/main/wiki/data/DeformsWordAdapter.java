/*
 * List item that carries a WordDeforms along with DataAdapter's range and flags. It is parceled as
 * the base fields followed by the deforms object.
 */
package com.cyvofen.main.wiki.data;

import android.os.Parcel;
import android.support.annotation.NonNull;

final class DeformsWordAdapter extends DataAdapter {

    private WordDeforms deforms;

    DeformsWordAdapter(Parcel source) {
        super(source);
        // Read with readParcelable to match writeParcelable in writeToParcel. The stream therefore
        // holds the object's class name and may hold null, unlike BaseWordAdapter's inline write.
        deforms = source.readParcelable(WordDeforms.class.getClassLoader());
    }

    DeformsWordAdapter(@NonNull WordDeforms deforms, int start, int end) {
        super(start, end);
        this.deforms = deforms;
    }

    public WordDeforms getDeforms() {
        return deforms;
    }

    @Override
    public Object getData() {
        return getDeforms();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeBaseFields(dest, flags);
        dest.writeParcelable(deforms, flags);
    }

    public static final Creator<DeformsWordAdapter> CREATOR = new Creator<DeformsWordAdapter>() {
        public DeformsWordAdapter readFromParcel(Parcel source) {
            return new DeformsWordAdapter(source);
        }

        @Override
        public DeformsWordAdapter createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        public DeformsWordAdapter[] newDeformsWordAdapterArray(int size) {
            return new DeformsWordAdapter[size];
        }

        @Override
        public DeformsWordAdapter[] newArray(int size) {
            return newDeformsWordAdapterArray(size);
        }
    };
}
