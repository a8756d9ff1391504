/*
 * Base screen for a scan task: it asks for storage permission, starts a scan through subclass
 * hooks, collects each MediaInfo event for the current task id into datas, and drives the progress
 * bar, state label, select-all toolbar and action buttons from ActionViewModel live data. Control
 * runs initData, then checkAppPermission, then startTask, then startService; item events go to
 * showMediaInsertedUI, and the end event sorts and finalises the list. taskState uses 0 idle, 1
 * running, 2 paused and 3 done, and the start icon switches between these states. Subclasses
 * supply the service, recovery and smash actions, the two event type codes, and mTaskId.
 */
package com.alterel.ex.wxrec.ui

import android.content.Context
import android.content.pm.PackageManager
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.app.BaseActivity
import com.alterel.ex.wxrec.bean.MediaInfo
import com.alterel.ex.wxrec.databinding.VActionBinding
import com.alterel.ex.wxrec.util.EventUtil
import com.alterel.ex.wxrec.util.UserUtil
import com.alterel.ex.wxrec.vm.ActionViewModel
import com.alterel.widget.ToolbarUI
import com.hy.frame.recycler.BaseAdapter
import com.hy.frame.ui.LoadingUI
import com.hy.frame.util.ActUtil
import com.hy.frame.util.LogUtil

/**
 * 扫描和数据活动页面
 */
abstract class ActionActivity : BaseActivity<VActionBinding, ActionViewModel>() {

    companion object {
        private const val TAG = "ActionActivity"
        private const val REQUEST_PERMISSION = 100

        //再按一次关闭页面的间隔
        private const val EXIT_DELAY = 2000L

        /**
         * The gate of the scan screens' actions: all need VIP, and [vip2] ones VIP2. Otherwise the
         * order page opens instead and false is returned.
         */
        fun checkVip(cxt: Context, vip2: Boolean): Boolean {
            val users = UserUtil.getUserInfo()
            // Example: a VIP user without VIP2 passes when vip2 is false and is refused when vip2
            // is true.
            if (users.isVip && (!vip2 || users.isVip2)) {
                return true
            }
            // Returning false makes the click handlers skip the action after the order page opens.
            ActUtil.startAct(cxt, ServiceOrderActivity::class.java)
            return false
        }
    }


    //扫描出的结果
    protected var datas: MutableList<MediaInfo> = ArrayList()

    //扫描出的结果适配器
    protected var adapter: BaseAdapter<MediaInfo>? = null

    //页面顶部栏
    protected var toolbar: ToolbarUI? = null

    //加载器
    protected var loading: LoadingUI? = null

    //上次按返回键的时间
    private var lastExitTime: Long = 0

    //是否正在离开页面
    protected var mIsPageChange: Boolean = false

    //任务
    protected var mTaskId: Int = 0

    //全选
    private var mSelectAll: Boolean = false

    //最大进度
    protected var mMaxProgress = 10000


    override fun getLayoutId(): Int {
        return R.layout.v_action
    }

    override fun getVariableId(): Int {
        return 1
    }

    override fun getViewModel(): Class<ActionViewModel> {
        return ActionViewModel::class.java
    }

    override fun initView() {
        // The first Runnable marks the page as leaving and finishes it; the second toggles
        // select-all over the whole current list.
        val ui = ToolbarUI(context, Runnable {
            mIsPageChange = true
            finish()
        }, Runnable {
            mSelectAll = !mSelectAll
            toolbar?.rightText = getString(when (mSelectAll) {
                true -> R.string.task_choice_none
                false -> R.string.task_choice_all
            })

            // Deselecting leaves count at 0, so the selected counter resets; selecting makes it
            // equal to datas.size.
            var count = 0
            if (mSelectAll) {
                for (info in datas) {
                    info.selected = true
                    count++
                }
            } else {
                for (info in datas)
                    info.selected = false
            }

            adapter?.refresh()
            mModel?.dataSelectCount?.value = count
        })
        ui.setTitle(R.string.empty)
        ui.setLeftIcon(R.mipmap.ic_back)
        ui.setTranslucentStatus(isTranslucentStatus)
        ui.build(this, mBinding?.container)
        toolbar = ui
        toolbar?.rightText = getString(R.string.task_choice_all)

        //加载器
        if (loading == null) {
            // The loader is built once, and only when the binding has a layout; every other use
            // goes through loading?, so a missing loader is tolerated.
            if (mBinding?.layout != null) {
                loading = LoadingUI(mBinding!!.layout)
                loading!!.setErrorClick { }
            }
        }
    }

    override fun initData() {
        checkAppPermission()
    }

    override fun initObserver() {
        super.initObserver()


        //图标点击事件
        mModel?.click?.value = View.OnClickListener { view ->
            when (view.id) {
                R.id.img_task_start -> {
                    //扫描
                    when (mModel?.taskState?.value ?: return@OnClickListener) {
                        1 -> {
                            pauseService() //暂停
                            mModel?.taskState?.value = 2
                        }
                        2 -> {
                            resumeService() //继续
                            mModel?.taskState?.value = 1
                        }
                        else -> startTask()
                    }
                }

                // Recovery and the recovered list need VIP, while smash also needs VIP2.
                R.id.btn_recovery -> if (checkVip(context, false)) startRecovery() //恢复
                R.id.btn_smash -> if (checkVip(context, true)) startSmash() //粉碎
                R.id.btn_recovered -> if (checkVip(context, false)) startRecovered()
            }
        }


        //扫描状态
        //0：初始化；1：开始；2：暂停；3：停止；
        mModel?.taskState?.observe(this, Observer{
            mBinding?.txtTaskState?.setText(when (it) {
                1 -> R.string.task_state_doing
                2 -> R.string.task_state_pause
                3 -> R.string.task_state_done
                else -> R.string.task_state_idle
            })

            // The start icon is selected only while the scan is running.
            mBinding?.imgTaskStart?.setSelected(it == 1)
        })

        //数据量
        mModel?.dataCount?.observe(this, Observer {
            updateRightUI(it)
            updateTitleUI(it)
        })

        //选中数据量
        mModel?.dataSelectCount?.observe(this, Observer {
            mBinding?.btnRecovery?.let { view ->
                view.text = if (it > 0) {
                    // Example: 3 selected items show the count on a second line, as (3个).
                    String.format("立即恢复\n(%s个)", it)
                } else "立即恢复"
            }
        })

        //恢复状态
        mModel?.recoveryState?.observe(this, Observer {
            when (it) {
                1 -> showLoading("恢复中")
                3 -> {
                    dismissLoading()
                    showToast("恢复成功")
                    mModel?.dataSelectCount?.value = 0
                    adapter?.refresh()
                }
            }
        })

        //粉碎状态
        mModel?.smashState?.observe(this, Observer {
            when (it) {
                1 -> showLoading("删除中")
                3 -> {
                    dismissLoading()
                    showToast("删除成功")
                    mModel?.dataSelectCount?.value = 0
                    // The total is re-read from datas, so it reflects whatever the smash step left
                    // in the list by the time state 3 arrives.
                    mModel?.dataCount?.value = datas.size
                    adapter?.refresh()
                }
            }
        })

        //扫描事件
        EventUtil.scanMsgEvent.observe(this, Observer {
            LogUtil.d("ScanActivity", "扫描到文件：${it.what},${it.msg}")
            // Events from any other task id are ignored.
            if (it.taskId != mTaskId) return@Observer
            when {
                // The end type is tested first, so if both codes were equal the event would be
                // treated as the end.
                it.what == getTaskEndType() -> {
                    val count = mModel?.dataCount?.value ?: 0
                    // The final count becomes the progress ceiling, and the next scan's 96% cap is
                    // measured against it.
                    // An empty scan keeps the last ceiling, so the next scan's bar still moves.
                    if (count > 0) mMaxProgress = count
                    //按修改时间倒序
                    datas.sortWith(Comparator { media, media1 -> media1.lastModifyTime.compareTo(media.lastModifyTime) })
                    mModel?.taskState?.value = 3
                    // The max is set only for a non-empty scan, so the bar never gets a max of 0;
                    // setting progress to count fills the bar.
                    if (count > 0) mBinding?.pbTaskProgress?.max = count
                    mBinding?.pbTaskProgress?.progress = count
                    adapter?.refresh()

                    // Four or fewer items never reach the hide at 5 in showMediaInsertedUI, so the
                    // loader is hidden here instead.
                    if (count > 0) {
                        loading?.let {
                            it.hide()
                        }
                    } else {
                        loading?.let {
                            it.showError("没有扫描到内容")
                        }
                    }
                }
                it.what == getTaskType() -> {
                    // An item event whose payload is not a MediaInfo is dropped.
                    if (it.msg is MediaInfo)
                        showMediaInsertedUI(it.msg as MediaInfo)
                }
            }
        })
    }


    /**
     * 更新右边UI
     */
    private fun updateRightUI(count: Int) {
        // Returns quietly if the layout has no view with this id.
        val view = this.findViewById<TextView>(R.id.base_vRight) ?: return
        // The right view is only ever shown here, never hidden again.
        if (count > 0 && view.visibility == View.GONE) {
            view.visibility = View.VISIBLE
        }
    }


    //更新title显示
    abstract fun updateTitleUI(count: Int)


    //单个媒体显示在UI
    private fun showMediaInsertedUI(row: MediaInfo) {
        datas.add(row)
        mModel?.dataCount?.value = datas.size
        val count = mModel?.dataCount?.value ?: 0
        // Progress stops at 96% of the ceiling until the end event: with the default 10000 it
        // updates while count is below 9600; after an earlier scan of 500 items, only below 480.
        if (count < mMaxProgress * 96 / 100) {
            mBinding?.pbTaskProgress?.progress = count
        }

        // The list is first drawn at 5 items, when the loader is hidden, then redrawn at every
        // multiple of 40; the end event's refresh covers the items in between.
        if (count == 5) {
            loading?.hide()
            adapter?.refresh()
        } else if (count % 40 == 0) {
            adapter?.refresh()
        }
    }

    //检测应用权限
    private fun checkAppPermission() {
        // If permission is already granted the task starts at once; otherwise
        // onRequestPermissionsResult starts it.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED) {
            //申请WRITE_EXTERNAL_STORAGE权限
            ActivityCompat.requestPermissions(this,
                arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                REQUEST_PERMISSION)
        }else {
            startTask() //启动任务
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PERMISSION) {
            // The permission is checked again instead of reading grantResults, so a denial only
            // shows a toast and the scan does not start.
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
                showToast("请开通存储权限，否则无法正常使用！")
            }else {
                startTask() //启动任务
            }
        }
    }

    //启动任务
    private fun startTask() {
        // Everything is reset before startService, so events from the new scan land in an empty
        // list with zeroed counters.
        loading?.showLoading()
        mModel?.taskState?.value = 1
        mModel?.dataCount?.value = 0
        mModel?.dataSelectCount?.value = 0
        datas.clear()
        adapter?.refresh()
        mBinding?.pbTaskProgress?.progress = 0
        // The select-all label and flag go back to "all" so they match the emptied list.
        toolbar?.rightText = getString(R.string.task_choice_all)
        mSelectAll = false
        startService() //扫描服务
    }


    /**
     * 启动扫描服务
     */
    abstract fun startService()


    /**
     * 继续服务
     */
    abstract fun resumeService()


    /**
     * 暂停服务
     */
    abstract fun pauseService()


    /**
     * 恢复
     */
    abstract fun startRecovery()


    /**
     * 粉碎
     */
    abstract fun startSmash()


    /**
     * 已恢复
     */
    abstract fun startRecovered()


    /**
     * 获取任务类型
     */
    abstract fun getTaskType(): Int


    /**
     * 获取任务结束标志
     */
    abstract fun getTaskEndType(): Int


    override fun onBackPressed() {
        val currentTime = SystemClock.uptimeMillis()
        // lastExitTime starts at 0, so the first press always shows the toast; a second press
        // within 2000 ms closes the page, and a later one shows the toast again.
        if (currentTime - lastExitTime > EXIT_DELAY) {
            lastExitTime = currentTime
            showToast("再按一次关闭页面")
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        resumeService() //暂停标志是静态的，离开页面时解除，否则下次扫描一直停住
    }

}
