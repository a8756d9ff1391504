package com.alterel.ex.wxrec.net.file

import java.io.File

/**
 * 上传的数据
 */
interface Binary {
    val file: File?
}
