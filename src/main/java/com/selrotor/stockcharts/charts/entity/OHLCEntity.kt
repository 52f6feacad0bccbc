/*
 * Holds one dated price bar (open, high, low, close, adjusted close and volume). It is Parcelable
 * so it can be placed in a Bundle or Intent. Fields are written and read back in one fixed order.
 */
package com.selrotor.stockcharts.charts.entity

import android.os.Parcel
import android.os.Parcelable

data class OHLCEntity(
        val date: String = " ",
        val open: Float = 0F,
        val high: Float = 0F,
        val low: Float = 0F,
        val close: Float = 0F,
        val adjclose: Float = 0F,
        val volume: Float = 0F
) : Parcelable {

    /**
     * The write order here must match the read order in Creator.createFromParcel, because a Parcel
     * stores no field names. Swapping two writes would silently swap the values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
        parcel.writeFloat(open)
        parcel.writeFloat(high)
        parcel.writeFloat(low)
        parcel.writeFloat(close)
        parcel.writeFloat(adjclose)
        parcel.writeFloat(volume)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OHLCEntity> = Creator()
    }

    class Creator : Parcelable.Creator<OHLCEntity> {
        override fun createFromParcel(parcel: Parcel): OHLCEntity {
            // The !! throws if the parcel holds null in the date slot. writeToParcel always writes
            // the non-null date there.
            return OHLCEntity(
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat()
            )
        }

        override fun newArray(size: Int): Array<OHLCEntity?> {
            return arrayOfNulls(size)
        }
    }
}
