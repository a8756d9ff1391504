package com.alterel.ex.wxrec.net.file

import java.io.File

/**
 * 本地文件上传
 */
class FileBinary(override val file: File) : Binary
