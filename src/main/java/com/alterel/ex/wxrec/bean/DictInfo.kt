package com.alterel.ex.wxrec.bean

//参数类型
data class DictInfo (
    val id: String? ,//id
    val code: String? , //code
    val name: String?, //name
    val createdTime: String?//创建
)
