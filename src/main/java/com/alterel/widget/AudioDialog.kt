/*
 * Plays an audio file from a path in a dialog that shows an animation and a timer. play creates a
 * MediaPlayer, loads and starts it synchronously, and the completion and error listeners release
 * the player and close the dialog. isPlay tracks whether a player is live, so stop and a repeated
 * play release it only while it is set. anim is loaded in initData, and if it is still null, play
 * starts the audio with no animation.
 */
package com.alterel.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.media.AudioManager
import android.media.MediaPlayer
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import com.alterel.ex.wxrec.R
import com.hy.frame.base.BaseDialog
import com.hy.frame.util.LogUtil

/**
 * 播放音频
 */
class AudioDialog(cxt: Context) : BaseDialog(cxt) {
    private var imgAnim: ImageView? = null
    private var txtTime: TimerTextView? = null

    private var isPlay = false
    private var isAnimStart = false
    private var anim: AnimationDrawable? = null
    private var player: MediaPlayer? = null

    override fun initWindow() {
        windowDeploy(0f, 0f, Gravity.CENTER)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun initView() {
        imgAnim = findViewById(R.id.pop_audio_imgAnim)
        txtTime = findViewById(R.id.pop_audio_txtTime)
        setOnClickListener(R.id.img_close)
    }

    override fun initData() {
        anim = context.resources.getDrawable(R.drawable.anim_chat_audio) as AnimationDrawable
    }

    fun play(path: String) {
        // Only a stopped animation is reset; setVisible(true, true) rewinds it to its first frame
        // before start below.
        if (anim != null && !anim!!.isRunning) {
            anim!!.setVisible(true, true)
            anim!!.stop()
        }
        imgAnim?.setImageDrawable(anim)
        anim?.start()
        isAnimStart = true
        // Calling play() again while audio is playing stops and releases that audio and returns
        // without loading the new path, so the call acts as a toggle.
        if (isPlay) {
            try {
                isPlay = false
                player?.stop()
                player?.release()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }
        // A new player is created on each call, and the listeners below release it themselves, so
        // they clear isPlay to keep stop from touching a released player.
        player = MediaPlayer()
        player!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
        player!!.setOnCompletionListener { mp ->
            mp.release()
            isPlay = false
            LogUtil.e("播放完成")
            dismiss()
        }
        player!!.setOnErrorListener { mp, what, extra ->
            mp.release()
            isPlay = false
            LogUtil.e("播放错误$what")
            dismiss()
            false
        }
        try {
            // isPlay is set before loading, and the catch block clears it again if setDataSource
            // or prepare fails.
            isPlay = true
            player!!.setDataSource(path)
            // prepare() is synchronous, so start() runs only after the source has loaded.
            // A source that can't be loaded ends like a playback error.
            player!!.prepare()
            player!!.start()
            txtTime?.start()
        } catch (e: Exception) {
            e.printStackTrace()
            player?.release()
            isPlay = false
            dismiss()
        }
    }

    fun stop() {
        if (isPlay) {
            try {
                isPlay = false
                player?.stop()
                player?.release()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onViewClick(v: View) {
        if (v.id == R.id.img_close) {
            dismiss()
            // stop runs after dismiss and releases the player only while isPlay is true.
            stop()
            return
        }
        dismiss()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_audio
    }
}
