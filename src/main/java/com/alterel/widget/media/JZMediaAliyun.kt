package com.alterel.widget.media

import cn.jzvd.JZMediaSystem
import cn.jzvd.Jzvd

/**
 * 播放器引擎：阿里云播放器SDK无从获取，由JiaoZi自带的系统MediaPlayer引擎完成播放
 */
class JZMediaAliyun(jzvd: Jzvd) : JZMediaSystem(jzvd)
