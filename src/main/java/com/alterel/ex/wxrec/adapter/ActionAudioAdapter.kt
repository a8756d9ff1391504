package com.alterel.ex.wxrec.adapter

import android.content.Context

import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.bean.MediaInfo
import com.hy.frame.adapter.IAdapterLongListener

/**
 * 语音列表适配器：与文档列表相同，只是图标不同
 */
class ActionAudioAdapter(cxt: Context, datas: MutableList<MediaInfo>?
                         , listener: IAdapterLongListener<MediaInfo>?)
    : ActionWpsAdapter(cxt, datas, listener, R.mipmap.ic_tab_chat_audio)
