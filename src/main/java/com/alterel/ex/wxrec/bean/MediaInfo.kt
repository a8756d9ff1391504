/*
 * Serializable record of a media file with its name, paths, size, dimensions and selection flag;
 * toString prints every field.
 */
package com.alterel.ex.wxrec.bean

import java.io.Serializable

/**
 * No serialVersionUID is declared, so adding or removing fields changes the computed id and breaks
 * reading previously serialized instances.
 */
class MediaInfo : Serializable {

    var fileName: String? = null
    var selected = false
    var lastModifyTime: Long = 0
    var path: String? = null
    var size: Long = 0

    var srcPath: String? = null
    var strSize: String? = null
    var tmpPath: String? = null
    var width = 0
    var height = 0

    override fun toString(): String {
        return "MediaInfo(fileName=$fileName, selected=$selected, lastModifyTime=$lastModifyTime, path=$path, size=$size, srcPath=$srcPath, strSize=$strSize, tmpPath=$tmpPath, width=$width, height=$height)"
    }


}
