package com.alterel.ex.wxrec.bean

/**
 * 会员功能特点
 */
data class ActionInfo(
    val logo: Int,//logo
    val title: String//标题
)
