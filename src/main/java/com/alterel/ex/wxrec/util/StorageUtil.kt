/*
 * Reports the total size and free space of the internal data partition, and copies or deletes
 * single files. The size methods multiply a block count by the block size from StatFs. The file
 * methods return false on failure instead of throwing.
 */
package com.alterel.ex.wxrec.util

import android.os.Environment
import android.os.StatFs

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

object StorageUtil {
    fun getTotalInternalMemorySize(): Long {
        //得到内部存储空间的根目录
        val root = Environment.getDataDirectory()
        //StatFs是一个磁盘空间信息获取类
        val statFs = StatFs(root.path)
        //获取StatFs的总磁盘块数
        val blockCount = statFs.blockCountLong
        //获取StatFs的磁盘块大小
        val blockSize = statFs.blockSizeLong
        //总大小=总磁盘块数*每块的大小
        return blockSize * blockCount
    }

    fun getAvailableInternalMemorySize(): Long {
        val root = Environment.getDataDirectory()
        val statFs = StatFs(root.path)
        val availableBlock = statFs.availableBlocksLong
        val blockSize = statFs.blockSizeLong
        // Counts only blocks available to apps, not all free blocks. For example, 250,000
        // available blocks of 4,096 bytes give 1,024,000,000 bytes.
        return availableBlock * blockSize
    }

    /**
     * 复制文件
     *
     * @param oldPath 原文件路径
     * @param newPath 目标文件路径
     * @return 是否复制成功
     */
    fun copyFile(oldPath: String?, newPath: String?): Boolean {
        if (oldPath.isNullOrBlank() || newPath.isNullOrBlank()) {
            return false
        }
        val file = File(oldPath)
        // A missing or unreadable source, or a directory, returns false without creating the
        // target. An existing target is truncated and overwritten.
        if (file.exists() && file.isFile && file.canRead()) {
            var inStream: FileInputStream? = null
            var outStream: FileOutputStream? = null
            try {
                inStream = FileInputStream(file)
                outStream = FileOutputStream(newPath)
                val buffer = ByteArray(1024)
                var length: Int
                // read returns -1 at end of file, which ends the loop. Each pass writes only the
                // length bytes actually read into the 1,024-byte buffer.
                while (inStream.read(buffer).also { length = it } > 0) {
                    // 字节数组的数据写入目标文件
                    outStream.write(buffer, 0, length)
                }
                inStream.close()
                outStream.close()
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            } finally {
                // Closes the streams on the failure path, where the explicit closes above were
                // skipped.
                try {
                    inStream?.close()
                    outStream?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            return false
        }
    }

    /**
     * 删除文件
     *
     * @param path 文件路径
     * @return 是否删除成功
     */
    fun deleteFile(path: String?): Boolean {
        return if (path.isNullOrBlank()) {
            false
        } else {
            try {
                // File.delete returns false for a missing file or a non-empty directory.
                File(path).delete()
            } catch (ignore: Exception) {
                ignore.printStackTrace()
                false
            }
        }
    }
}
