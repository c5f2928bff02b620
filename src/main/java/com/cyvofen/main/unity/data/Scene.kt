/*
 * Models two scene kinds as a sealed Parcelable hierarchy. Each subclass fixes its own type code,
 * 1 or 2, and parcels only its id. Each writeToParcel writes a single int, and the matching
 * CREATOR reads that single int back, so the two must stay in step.
 */
package com.cyvofen.main.unity.data

import android.os.Parcel
import android.os.Parcelable

sealed class Scene(
    val type: Int,
) : Parcelable {

    data class JapaneseSentence(
        val id: Int
    ) : Scene(1) {

        override fun describeContents(): Int = 0

        override fun toString(): String {
            return "JapaneseSentence(id=$id)"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Only id is written, not type, because the subclass constructor supplies type again
            // when the object is read.
            dest.writeInt(id)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<JapaneseSentence> = JapaneseSentenceCreator()
        }

        class JapaneseSentenceCreator : Parcelable.Creator<JapaneseSentence> {
            override fun createFromParcel(parcel: Parcel) = JapaneseSentence(
                parcel.readInt()
            )
            /**
             * Returns a null-filled array of the requested size for the framework to fill.
             */
            override fun newArray(size: Int): Array<JapaneseSentence?> = arrayOfNulls(size)
        }
    }

    data class WordLearning(
        val id: Int
    ) : Scene(2) {

        override fun describeContents(): Int = 0

        override fun toString(): String {
            return "WordLearning(id=$id)"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(id)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<WordLearning> = WordLearningCreator()
        }

        class WordLearningCreator : Parcelable.Creator<WordLearning> {
            override fun createFromParcel(parcel: Parcel) = WordLearning(
                parcel.readInt()
            )
            override fun newArray(size: Int): Array<WordLearning?> = arrayOfNulls(size)
        }
    }
}
