/*
 * Describes one animation entry: ids, names, thumbnail, position, percentage, URLs, a local path
 * and pro, reward and free flags. It is Parcelable so Android can pass it between components, and
 * CREATOR rebuilds instances through the parcel constructor.
 */
package com.ralviria.slideshowmaker.makerslideshow.model

import android.os.Parcel
import android.os.Parcelable

class AnimationItemModel(
    var id: Int,
    var parentName: String,
    var name: String,
    var thumbId: Int,
    var positionAnim: Int,
    var percentAnim: Int,
    var urlGif: String,
    var urlAnim: String,
    var pathAnim: String,
    val isPro: Boolean,
    val isReward: Boolean,
    val isFree: Boolean
) : Parcelable {
    /**
     * Reads must follow the exact order writeToParcel uses. Swapping two Ints or two Strings would
     * silently shift values into the wrong fields. The non-null assertions hold because every
     * String is written from a non-null property.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(), // Reward
        parcel.readByte() != 0.toByte() // Miễn phí (Free)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(parentName)
        parcel.writeString(name)
        parcel.writeInt(thumbId)
        parcel.writeInt(positionAnim)
        parcel.writeInt(percentAnim)
        parcel.writeString(urlGif)
        parcel.writeString(urlAnim)
        parcel.writeString(pathAnim)
        // Each Boolean takes one byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        parcel.writeByte(if (isPro) 1 else 0)
        parcel.writeByte(if (isReward) 1 else 0)
        parcel.writeByte(if (isFree) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AnimationItemModel> {
        override fun createFromParcel(parcel: Parcel): AnimationItemModel {
            return AnimationItemModel(parcel)
        }

        override fun newArray(size: Int): Array<AnimationItemModel?> {
            return arrayOfNulls(size)
        }
    }
}
