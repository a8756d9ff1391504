/*
 * Parcelable media item holding a type, a drawable id, a local path and a URL. It can be passed
 * between components through a Parcel, and its uri resolves it to a single Uri.
 */
package com.alterel.ex.wxrec.bean

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import java.io.File

class AlbumMedia() :Parcelable{
    var type = 0
    var drawId = 0
    var path: String? = null
    var url: String? = null

    /**
     * The read order must match writeToParcel exactly (type, drawId, path, url); reordering either
     * side shifts values into the wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        type = parcel.readInt()
        drawId = parcel.readInt()
        path = parcel.readString()
        url = parcel.readString()
    }

    constructor(path: String):this(){
        this.path = path
    }

    val uri: Uri?
        get() {
            if (path!= null) return Uri.fromFile(File(path!!))
            if (url!= null) return Uri.parse(url)
            return null
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeInt(drawId)
        parcel.writeString(path)
        parcel.writeString(url)
    }

    override fun describeContents(): Int = 0

    /**
     * Android's Parcelable lookup requires the name CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<AlbumMedia> {
        override fun createFromParcel(parcel: Parcel): AlbumMedia {
            return AlbumMedia(parcel)
        }

        override fun newArray(size: Int): Array<AlbumMedia?> {
            return arrayOfNulls(size)
        }
    }

}
