/*
 * Blocks the backup flow until both write-external-storage and read-phone-state permissions are
 * granted. initData checks them once on entry and again on each button press. On a button press
 * the pending action, opening BackupStepActivity, is kept in perRun while the system dialog is
 * shown. onRequestPermissionsResult re-checks both permissions and runs the pending action only if
 * both are now granted. Otherwise it shows a toast, and in either case it then clears the action.
 */
package com.alterel.ex.wxrec.ui

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.app.BaseActivity
import com.alterel.ex.wxrec.databinding.VBackupBinding
import com.alterel.ex.wxrec.vm.BaseViewModel
import com.hy.frame.util.ActUtil

class BackupActivity : BaseActivity<VBackupBinding, BaseViewModel>() {
    private val layoutId = R.layout.v_backup
    override fun getLayoutId(): Int = layoutId
    override fun initView() {
        com.alterel.widget.ToolbarUI(getContext()).back()
            .setTitle("恢复微信消息")
            .setTranslucentStatus(isTranslucentStatus())
            .build(this, getMBinding()?.container)
    }

    override fun initData() {
        // This call passes no action, so on entry it only prompts for permissions that are
        // missing.
        checkAppPermission()//检测权限
        getMBinding()?.btnSubmit?.setOnClickListener {
            checkAppPermission { ActUtil.startAct(getContext(), BackupStepActivity::class.java) }
        }
    }

    /**
     * Holds the action that waits on a permission result. A newer request replaces it before it
     * runs.
     */
    private var perRun: Runnable? = null

    /**
     * 检测敏感权限
     */
    private fun checkAppPermission(run: Runnable? = null) {
        // Both permissions must be granted. If either one is missing, both are requested together.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
            == PackageManager.PERMISSION_GRANTED
        ) {
            run?.run()
        } else {
            //权限未全部开启时申请权限
            perRun = run
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                ),
                REQUEST_PERMISSION
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The current permission state is read again here instead of using grantResults.
        if (requestCode == REQUEST_PERMISSION) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED
            ) {
                perRun?.run()
            } else {
                showToast("请开通权限，否则无法正常使用！")
            }
            // The action is cleared after every result for this request code, so a stale action
            // cannot run on a later grant.
            perRun = null
        }
    }

    companion object {
        private const val REQUEST_PERMISSION = 100//敏感权限申请
    }
}
