/*
 * Loads images into Android views through Glide, either directly into an ImageView or through a
 * custom target that passes the drawable to a listener or sets it on any view. A blank URL, a
 * Glide failure and a thrown exception all end in the same failure handling. If the info has a
 * listener, it gets the callbacks and the loading and fail resource ids are ignored; a resource id
 * of zero means none.
 */
package com.alterel.ex.wxrec.net

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.alterel.ex.wxrec.util.PathUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.hy.frame.common.IImageLoader

class ImageLoader : IImageLoader {
    /**
     * Each constructor sets only one of cxt, act and fragment, and that one decides which
     * lifecycle the Glide requests follow.
     */
    private var cxt: Context? = null
    private var act: Activity? = null
    private var fragment: Fragment? = null
    private var glide: RequestManager? = null

    constructor(cxt: Context) {
        this.cxt = cxt
    }

    constructor(act: Activity) {
        this.act = act
    }

    constructor(fragment: Fragment) {
        this.fragment = fragment
    }

    /**
     * Creates the RequestManager once and caches it, trying fragment, then activity, then context.
     */
    private fun getGlide(): RequestManager? {
        if (glide == null) {
            glide = fragment?.let {
                Glide.with(it)
            } ?: act?.let {
                Glide.with(it)
            } ?: cxt?.let {
                Glide.with(it)
            }
        }
        return glide
    }

    override fun load(v: View?, url: String?) {
        v ?: return
        if (url.isNullOrEmpty()) return
        val info = IImageLoader.ImageInfo.build(url, 0, 0, false)
        load(v, info)
    }

    override fun load(v: View?, info: IImageLoader.ImageInfo) {
        v ?: return
        // The normalized URL is written back into the caller's info object.
        info.url = PathUtil.checkFileURL(info.url)
        if (info.listener != null) {
            info.listener.onLoading(v)
        } else if (info.loading != 0) {
            setImage(v, info.loading)
        }
        // A blank URL never reaches Glide: a listener gets onLoadComplete(v, null), or else the
        // fail image is shown.
        if (info.url.isNullOrBlank()) {
            if (info.listener != null) {
                info.listener.onLoadComplete(v, null)
            } else if (info.fail != 0) {
                setImage(v, info.fail)
            }
            return
        }
        try {
            // Glide drives the view itself only for an ImageView with no listener; any other case
            // goes through the custom target below.
            if (info.listener == null && v is ImageView) {
                //没有回调，默认直接显示图片
                val builder = getGlide()?.load(info.url)
                if (info.fail != 0) {
                    builder?.error(info.fail)?.into(v)
                } else {
                    builder?.into(v)
                }
            } else {
                //监听回调，直接预加载图片
                getGlide()?.load(info.url)?.into(object : CustomViewTarget<View, Drawable>(v) {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        loadFail(v, info)
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        //加载完成回调
                        if (info.listener != null) {
                            info.listener.onLoadComplete(v, resource)
                        } else {
                            //默认设置为图片
                            setImage(v, resource)
                        }
                    }

                    // A cleared request gives its drawable back for reuse, so the view shows the
                    // placeholder instead.
                    override fun onResourceCleared(placeholder: Drawable?) {
                        if (info.listener == null) setImage(v, placeholder)
                    }
                })
            }
        } catch (e: Exception) {
            // An exception while building the request is logged and then handled like a failed
            // load, so the listener still gets a completion.
            e.printStackTrace()
            loadFail(v, info)
        }
    }

    /**
     * If there is no listener and no fail image, the view keeps whatever it was already showing.
     */
    private fun loadFail(v: View, info: IImageLoader.ImageInfo) {
        if (info.listener != null) {
            info.listener.onLoadComplete(v, null)
        } else if (info.fail != 0) {
            setImage(v, info.fail)
        }
    }

    /**
     * An ImageView takes the resource as its image; any other view takes it as its background.
     */
    private fun setImage(v: View, res: Int) {
        if (v is ImageView) {
            v.setImageResource(res)
        } else {
            v.setBackgroundResource(res)
        }
    }

    private fun setImage(v: View, res: Drawable?) {
        if (v is ImageView) {
            v.setImageDrawable(res)
        } else {
            v.background = res
        }
        // Drawables set through the custom target are not started by Glide, so an animated GIF is
        // started here so that it plays.
        if (res is GifDrawable) {
            res.start()
        }
    }

    override fun onPause() {
    }

    override fun onResume() {

    }

    override fun onDestroy() {

    }


}
