/*
 * Holds one dated volume value and makes it Parcelable. writeToParcel and Creator.createFromParcel
 * handle the date and then the volume, and the two orders must stay matched.
 */
package com.selrotor.stockcharts.charts.entity

import android.os.Parcel
import android.os.Parcelable

data class StickEntity(
        val date: String = " ",
        val volume: Float = 0F
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
        parcel.writeFloat(volume)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StickEntity> = Creator()
    }

    class Creator : Parcelable.Creator<StickEntity> {
        override fun createFromParcel(parcel: Parcel): StickEntity {
            // Reads the date before the volume to mirror writeToParcel. The !! fails if the date
            // slot holds null.
            return StickEntity(
                parcel.readString()!!,
                parcel.readFloat()
            )
        }

        override fun newArray(size: Int): Array<StickEntity?> {
            return arrayOfNulls(size)
        }
    }
}
