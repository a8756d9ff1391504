package com.alterel.ex.wxrec.bean

/**
 * All three fields are Int, so title and logo hold numbers, not text or images.
 */
data class TabInfo(
    val id: Int,//id
    val title: Int,//标题
    val logo: Int//logo
)
