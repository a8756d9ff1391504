/*
 * Starts TaskImageService for a scan and logs each scan message it reports. testScan picks the
 * scan root from mScanType, tags the request with a random service id, and passes the path, cache
 * flag, id and type as intent extras. Results arrive through EventUtil.scanMsgEvent, which is
 * observed for this activity's lifecycle.
 */
package com.alterel.ex.wxrec.ui

import android.content.Intent
import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.app.BaseActivity
import com.alterel.ex.wxrec.databinding.VScanBinding
import com.alterel.ex.wxrec.task.TaskImageService
import com.alterel.ex.wxrec.util.Constant
import com.alterel.ex.wxrec.util.EventUtil
import com.alterel.ex.wxrec.vm.BaseViewModel
import com.hy.frame.util.LogUtil

class ScanActivity : BaseActivity<VScanBinding, BaseViewModel>() {

    /**
     * Fixed at 4, so the scan root is the whole storage directory.
     */
    private var mScanType = 4

    private var mServiceId: Int = 0

    override fun getLayoutId(): Int = R.layout.v_scan

    override fun initView() {

    }

    override fun initData() {
        testScan()
    }

    override fun initObserver() {
        super.initObserver()

        EventUtil.scanMsgEvent.observe(this) {
            LogUtil.d("ScanActivity", "扫描到图片：${it.key},${it.msg}")
        }
    }

    private fun testScan() {
        // A new id is drawn for each start, from the range 1 to 10000000.
        mServiceId = Constant.getRandomNum(1, 10000000)
        val intent = Intent(this, TaskImageService::class.java)
        // 1: WeChat dir, 2: QQ dir, otherwise the whole storage
        val path = when(mScanType) {
            1 -> Constant.getWechatDir()
            2 -> Constant.getStorageDir() + "/tencent/MobileQQ"
            3 -> Constant.getStorageDir()
            4 -> Constant.getStorageDir()
            else -> Constant.getStorageDir()
        }
        intent.putExtra("path", path)
        intent.putExtra("isNeedCache", true)
        intent.putExtra("service_id", mServiceId)
        intent.putExtra("scan_type", mScanType)
        startService(intent)
    }
}
