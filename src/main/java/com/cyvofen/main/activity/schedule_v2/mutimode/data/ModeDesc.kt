/*
 * Carries one typed piece of content across a Parcel, writing the type through ContentTypeParceler
 * and then the string, and reading them back in that same order.
 */
package com.cyvofen.main.activity.schedule_v2.mutimode.data

import android.os.Parcel
import android.os.Parcelable

data class ModeDesc(
    val type: ContentType,
    val content: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        ContentTypeParceler.write(type, parcel, flags)
        parcel.writeString(content)
    }

    companion object CREATOR : Parcelable.Creator<ModeDesc> {
        override fun createFromParcel(parcel: Parcel): ModeDesc {
            // The read order must mirror writeToParcel; a null content string in the parcel makes
            // the !! throw.
            return ModeDesc(
                type = ContentTypeParceler.read(parcel),
                content = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<ModeDesc?> {
            return arrayOfNulls(size)
        }
    }
}
