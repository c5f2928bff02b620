package com.cyvofen.main.activity.schedule_v2.mutimode.data

import android.os.Parcel

/** Writes a [ContentType] to a parcel by its id, and reads it back. */
object ContentTypeParceler {
    fun write(type: ContentType, parcel: Parcel, flags: Int) {
        parcel.writeInt(type.id)
    }

    fun read(parcel: Parcel): ContentType = ContentType.fromId(parcel.readInt())
}

/** Writes a [ModeType] to a parcel by its id, and reads it back. */
object ModeTypeParceler {
    fun write(type: ModeType, parcel: Parcel, flags: Int) {
        parcel.writeInt(type.id)
    }

    fun read(parcel: Parcel): ModeType = ModeType.fromId(parcel.readInt())
}
