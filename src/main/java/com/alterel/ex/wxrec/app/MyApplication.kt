/*
 * Application startup. initAttrs stores the instance for get(), initializes DataUtil and the
 * SQLCipher native libraries, pre-initializes Umeng, and only then calls the base initialization.
 * Work for the main process only registers the global SmartRefreshLayout header and footer, and
 * other processes do nothing here. initUM can be called again later with pre left false to run
 * just the full Umeng init.
 */
package com.alterel.ex.wxrec.app

import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.util.DataUtil
import com.alterel.ex.wxrec.util.UserUtil
import com.alterel.widget.AgreementDialog
import com.hy.frame.base.BaseApplication
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.umeng.commonsdk.UMConfigure

import net.sqlcipher.database.SQLiteDatabase

class MyApplication: BaseApplication() {

    companion object {
        private var mApp: MyApplication? = null
        fun get(): MyApplication {
            // Uses !!, so calling this before initAttrs has stored the instance throws
            // NullPointerException.
            return mApp!!
        }
    }

    override fun initAttrs() {
        mApp = this

        DataUtil.init(this)
        // The SQLCipher native libraries have to be loaded before any encrypted database is
        // opened.
        SQLiteDatabase.loadLibs(this)

        initUM(true)
        super.initAttrs()
    }

    override fun initAppForMainProcess() {
        initRefreshStyle()
    }

    override fun initAppForOtherProcess(process: String?) {
        // 其它进程初始化
    }

    override fun isLoggable(): Boolean = false

    /**
     * Has two independent stages. Pre-init runs only when pre is true. Full init runs only when
     * AgreementDialog.checkAgreementAgree() returns true, so at startup it may be skipped and done
     * by a later call.
     */
    fun initUM(pre: Boolean = false) {
        if (pre) {
            UMConfigure.preInit(
                this,
                "YOUR_UMENG_APP_KEY",
                UserUtil.getChannel()
            )
        }

        if (AgreementDialog.checkAgreementAgree()) {
            UMConfigure.init(this,
                "YOUR_UMENG_APP_KEY",
                UserUtil.getChannel(),
                UMConfigure.DEVICE_TYPE_PHONE, null
            )
        }
    }

    /**
     * Registered once per process; every SmartRefreshLayout built afterwards uses these creators
     * for its default header and footer.
     */
    private fun initRefreshStyle() {
        //设置默认全局Header
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            layout.setPrimaryColorsId(R.color.colorPrimary, R.color.white)//全局设置主题颜色
            // The theme colors are set on the layout before the header instance is returned.
            MaterialHeader(context)
        }
        //设置默认全局Footer
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ ->
            ClassicsFooter(context).setDrawableSize(20F)
        }
    }

}
