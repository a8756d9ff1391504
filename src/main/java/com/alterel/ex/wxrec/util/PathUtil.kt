package com.alterel.ex.wxrec.util

object PathUtil {
    /**
     * 拼接URL
     *
     * @param texts 需要拼接的字符串
     * @return 拼接后的字符串
     */
    fun concatURL(vararg texts: String): String {
        // Exactly one slash is placed between parts, so concatURL("a/", "/b", "c") gives "a/b/c".
        // The first part is added as is.
        val builder = StringBuilder()
        for (str in texts) {
            if (builder.isEmpty()) {
                builder.append(str)
            } else {
                val hasSlash = builder.endsWith("/")
                if (str.startsWith("/")) {
                    // 如果新拼接的开头是/且原文结尾有/，则去掉新文开头的/，否则正常拼接
                    if (hasSlash) {
                        builder.append(str.substring(1))
                    } else {
                        builder.append(str)
                    }
                } else {
                    // 如果新拼接的开头不是/且原文结尾没有/，则拼接/，否则正常拼接
                    if (!hasSlash) {
                        builder.append("/")
                    }
                    builder.append(str)
                }
            }
        }
        return builder.toString()
    }

    /**
     * 拼接前缀URL
     *
     * @param text 需要检查的链接
     * @return 拼接后的链接
     */
    fun checkFileURL(text: String?): String? {
        return if (text.isNullOrEmpty()) {
            null
        } else if (text.contains("://")) {
            text
        } else {
            concatURL("https://api.example/", text)
        }
    }
}
