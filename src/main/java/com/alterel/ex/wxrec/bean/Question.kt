package com.alterel.ex.wxrec.bean

/**
 * 描述:问题
 */
data class Question(
    val id: String?,//问题id
    val question: String?,//问题
    val answer: String?,//问题答案
    val createdTime: String?//创建时间
)
