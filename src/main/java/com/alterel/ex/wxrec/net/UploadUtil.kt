/*
 * Uploads image files to the server as base64 data URLs and reports each result to a callback
 * registered under a tag. Each upload launches a coroutine on the main dispatcher that checks the
 * file, encodes it on the IO dispatcher, calls the upload service and then reports through
 * onSuccessExt or onFailureExt. Tasks with a non-blank tag are kept in a per-tag queue, which lets
 * a MultiCallback learn when a batch has finished and lets clear cancel pending jobs. The callback
 * and queue maps are shared by tag, and a result for a tag with no callback is not delivered.
 */
package com.alterel.ex.wxrec.net

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.alterel.ex.wxrec.net.file.Binary
import com.hy.frame.util.LogUtil
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.LazyThreadSafetyMode

/**
 * The constructor is private, so every caller shares the one instance from the companion and with
 * it the same callback and queue maps.
 */
class UploadUtil private constructor() {
    /**
     * The tag chooses both the callback and the queue; the Class constructor uses the full class
     * name, the same key that attach and addCallback(Class) store under.
     */
    open class Config{
        var tag: String?
        var isNeedProgress:Boolean
        constructor(tag: String?, isNeedProgress:Boolean = false) {
            this.tag = tag
            this.isNeedProgress = isNeedProgress
        }
        constructor(cls: Class<*>, isNeedProgress:Boolean = false) {
            this.tag = cls.name
            this.isNeedProgress = isNeedProgress
        }
    }
    /**
     * Ties a queueId to its launched job so removeTask can find it and clear can cancel it; job is
     * set only for tagged tasks.
     */
    class TaskJob(val queueId:Long, val config: Config?){
        var job:Job?=null
    }

    private val service : APIService by lazy { NetClient.getAPIService() }

    private val callbacks = HashMap<String, Callback>()
    private val queues = HashMap<String, MutableList<TaskJob>>()

    interface Callback{
        fun onProgress(queueId:Long, currentSize:Long, totalSize:Long)
        fun onSuccess(queueId:Long, url: String?)
        fun onFailure(queueId:Long, msg: String?)
    }

    abstract class SimpleCallback : Callback {
        override fun onProgress(queueId: Long, currentSize: Long, totalSize: Long) {
        }
        override fun onSuccess(queueId: Long, url: String?) {
        }
        override fun onFailure(queueId: Long, msg: String?) {
        }
    }

    /**
     * The counters collect per-item results, and the no-argument onSuccess and onFailure are the
     * batch-level hooks, called once the tag's queue runs empty.
     */
    abstract class MultiCallback : SimpleCallback() {
        var successCount = 0
        var failCount = 0
        abstract fun onSuccess()
        abstract fun onFailure()
    }

    fun upload(binaries:List<Binary>, config: Config?) {
        // Every binary gets its index in the list as queueId, as the screens pass it, so each
        // result can be told apart.
        binaries.forEachIndexed { index, it -> upload(it, config, index.toLong()) }
    }

    /**
     * queueId is not checked for uniqueness; with duplicates, removeTask takes out only the first
     * match.
     */
    fun upload(binary: Binary, config: Config?=null, queueId:Long) {
        val tag = config?.tag
        val task = TaskJob(queueId, config)
        // Dispatchers.Main, unlike its immediate variant, posts the body, so on the main thread it
        // starts only after upload returns and the task is already queued when a result is
        // reported.
        val uploadJob = GlobalScope.launch (Dispatchers.Main){
            val file = binary.file
            // A missing, absent or empty file fails at once, without calling the service.
            if(file==null ||! file.exists() || file.length() <= 0) {
                onFailureExt(tag, queueId, "上传失败")
                return@launch
            }

            // Decoding, compressing and encoding a full-size photo runs off the main thread.
            val base64 = withContext(Dispatchers.IO) { convertImageToBase64(file.absolutePath) }
            if(base64.isNullOrBlank()) {
                onFailureExt(tag, queueId, "上传失败")
                return@launch
            }

            // This is the same extension check as in convertImageToBase64, so extName agrees with
            // the data URL prefix; a name such as "a.webp" is sent as ".jpg".
            val extName = if(file.absolutePath.endsWith(".png", true)) ".png" else ".jpg"
            val params = HashMap<String, String>()
            params["base64Data"] = base64 //base64 编码
            params["extName"] = extName

            // A thrown exception is logged under TAG and reported with the fixed message, while a
            // response that is not a success passes on the server's msg.
            val result = runCatching {
                service.uploadImage(params)
            }
            if(result.isSuccess) {
                val response = result.getOrThrow()
                if(response.isSuccess()) {
                    onSuccessExt(tag, queueId, response.data)
                }else {
                    onFailureExt(tag, queueId, response.msg)
                }
            }else {
                result.exceptionOrNull()?.let {
                    LogUtil.e(TAG, "上传失败 $it")
                }
                onFailureExt(tag, queueId, "上传失败")
            }
        }
        // Untagged uploads are never queued, so clear cannot cancel them, and with a null tag
        // their results reach no callback.
        if(!tag.isNullOrBlank()) {
            val queue = if(queues.containsKey(tag)) {
                queues[tag]!!
            }else {
                val value = ArrayList<TaskJob>()
                queues[tag] = value
                value
            }
            task.job = uploadJob
            queue.add(task)
        }
    }


    /**
     * Returns the remaining queue after removing the first task with this queueId, or null when
     * the tag has no queue; callers take null or empty as the end of the batch.
     */
    private fun removeTask(tag:String, queueId:Long):MutableList<TaskJob>? {
        val queue = queues[tag]?: return null
        for ((idx, value) in queue.withIndex()) {
            if(value.queueId == queueId) {
                queue.removeAt(idx)
                break
            }
        }
        return queue
    }

    private fun onProgressExt(tag: String?, queueId:Long, currentSize:Long, totalSize:Long) {
        if(tag==null) return

        val cb = callbacks[tag]
        if(cb!=null) {
            cb.onProgress(queueId, currentSize, totalSize)
        }
    }
    private fun onSuccessExt(tag: String?, queueId:Long, url: String?) {
        if(tag==null) return

        val cb = callbacks[tag]
        val removed = removeTask(tag, queueId)
        if(cb is MultiCallback) {
            cb.successCount ++
            cb.onSuccess(queueId, url)
            // The aggregate callback fires when the queue for this tag is empty or gone:
            // onSuccess() only when no task of the batch failed. The counts then start again.
            if(removed==null || removed.isEmpty()) {
                if(cb.failCount > 0) cb.onFailure() else cb.onSuccess()
                cb.successCount = 0
                cb.failCount = 0
            }
        }else {
            cb?.onSuccess(queueId, url)
        }
    }
    /**
     * Any failure marks the whole batch: with three tasks where one fails first, the last success
     * finds the queue empty with failCount 1 and calls onFailure().
     */
    private fun onFailureExt(tag: String?, queueId:Long, msg: String?) {
        if(tag==null) return

        val cb = callbacks[tag]
        val removed = removeTask(tag, queueId)
        if(cb is MultiCallback) {
            cb.failCount ++
            cb.onFailure(queueId, msg)
            if(removed==null || removed.isEmpty()) {
                cb.onFailure()
                cb.successCount = 0
                cb.failCount = 0
            }
        }else {
            cb?.onFailure(queueId, msg)
        }
    }

    /**
     * 绑定生命周期对象，在指定生命周期对象销毁时，自动移除回调
     */
    fun attach(owner: LifecycleOwner, callback: Callback):UploadUtil {
        // The key is the owner's class name, so two live owners of the same class share one entry,
        // and the second attach returns without replacing the first callback.
        val key = owner::class.java.name
        if(callbacks.containsKey(key)) {
            return this
        }
        owner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                // On destroy the callback is removed and the running jobs queued under this key
                // are cancelled.
                if(event == Lifecycle.Event.ON_DESTROY) {
                    clear(key)
                }
            }
        })
        addCallback(key, callback)
        return this
    }
    fun addCallback(clazz: Class<*>, callback: Callback) {
        addCallback(clazz.name, callback)
    }
    fun addCallback(tag: String, callback: Callback) {
        callbacks[tag] = callback
    }
    /**
     * If one callback is registered under several tags, only the last tag met in iteration is
     * removed.
     */
    fun removeCallback(callback: Callback) {
        var tagName:String?=null
        for ((k, v) in callbacks) {
            if(v == callback) {
                tagName = k
            }
        }
        if(tagName!=null) removeCallback(tagName)
    }
    fun removeCallback(clazz: Class<*>) {
        removeCallback(clazz.name)
    }
    fun removeCallback(tag: String) {
        callbacks.remove(tag)
    }

    fun clear(clazz:Class<*>) {
        clear(clazz.name)
    }
    /**
     * Cancelled jobs stop at their next suspension point, and the callback is removed first, so
     * nothing is reported for this tag afterwards.
     */
    fun clear(tag:String) {
        callbacks.remove(tag)
        val queue = queues[tag]
        if(queue!=null) {
            for (task in queue) {
                val job = task.job
                if(job!=null && job.isActive) job.cancel()
            }
            queues.remove(tag)
        }
    }


    private fun convertImageToBase64(filePath: String?): String ?{
        if(filePath.isNullOrBlank()) return null

        // decodeFile returns null for a file it cannot decode as an image, which upload treats as
        // a failure.
        val bitmap = BitmapFactory.decodeFile(filePath)?: return null
        val format = if(filePath.endsWith(".png", true)) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG

        val baos = ByteArrayOutputStream()
        var base64:String? = null
        try {
            // Quality 100 keeps JPEG at its highest setting; PNG is lossless and ignores the
            // value.
            bitmap.compress(format, 100, baos)
            baos.flush()
            baos.close()
            base64 = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
           try {
               baos.flush()
               baos.close()
           } catch (e: Exception) {
               e.printStackTrace()
           }
        }
        // The data URL prefix is added only to a non-blank result, so a failed encode stays null
        // and upload reports a failure.
        if(!base64.isNullOrBlank()) {
            base64 = if (format == Bitmap.CompressFormat.PNG) "data:image/png;base64,$base64"
                else "data:image/jpeg;base64,$base64"
        }
        return base64
    }

    companion object {
        private const val TAG = "UploadUtil"

        /**
         * SYNCHRONIZED lazy creates exactly one instance even when several threads first touch it
         * at once.
         */
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            UploadUtil()
        }
    }

}
