/*
 * Sends a mode's details through a Parcel: the mode type via ModeTypeParceler, three strings, then
 * the ModeDesc list as a count followed by each item written inline.
 */
package com.cyvofen.main.activity.schedule_v2.mutimode.data

import android.os.Parcel
import android.os.Parcelable

data class ModeDetail(
    val modeType: ModeType,
    val name: String,
    val iconUrl: String,
    val shorDesc: String,
    val desc: List<ModeDesc>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        ModeTypeParceler.write(modeType, parcel, flags)
        parcel.writeString(name)
        parcel.writeString(iconUrl)
        parcel.writeString(shorDesc)
        // The count goes first so createFromParcel knows how many items follow; two descs write 2,
        // then both entries.
        parcel.writeInt(desc.size)
        for (item in desc) {
            // No class name is written before each item, so reading must call ModeDesc.CREATOR
            // directly.
            item.writeToParcel(parcel, flags)
        }
    }
    
    companion object CREATOR : Parcelable.Creator<ModeDetail> {
        override fun createFromParcel(parcel: Parcel): ModeDetail {
            // Fields are read in write order; any null string makes its !! throw.
            return ModeDetail(
                modeType = ModeTypeParceler.read(parcel),
                name = parcel.readString()!!,
                iconUrl = parcel.readString()!!,
                shorDesc = parcel.readString()!!,
                desc = List(parcel.readInt()) {
                    // Each call consumes one item's fields, rebuilding the list in written order.
                    ModeDesc.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<ModeDetail?> {
            return arrayOfNulls(size)
        }
    }
}
