/*
 * Shows a brand-specific, swipeable guide for making a system backup that includes the chat app,
 * then offers buttons to start the backup, view existing backups or open help. initData picks one
 * fixed list of StepInfo (image plus caption) by matching substrings of the lowercased device
 * name, hands that list to ViewPagerAdapter, and keeps the caption under the pager in step with
 * the selected page. Tapping a step image opens a full preview of every step image, starting at
 * the tapped one.
 */
package com.alterel.ex.wxrec.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.app.BaseActivity
import com.alterel.ex.wxrec.bean.AlbumMedia
import com.alterel.ex.wxrec.databinding.VBackupStepBinding
import com.alterel.ex.wxrec.task.TaskDBService
import com.alterel.ex.wxrec.util.Constant
import com.alterel.ex.wxrec.util.Func
import com.alterel.ex.wxrec.util.UserUtil
import com.alterel.ex.wxrec.vm.BaseViewModel
import com.alterel.widget.ToolbarUI
import com.alterel.widget.gallery.ScaleInTransformer
import com.hy.frame.adapter.IAdapterListener
import com.hy.frame.recycler.BaseAdapter
import com.hy.frame.recycler.BaseHolder
import com.hy.frame.util.ActUtil

/*
* 指导备份步骤
*
* */
class BackupStepActivity : BaseActivity<VBackupStepBinding, BaseViewModel>() {
    override fun getLayoutId(): Int =
        R.layout.v_backup_step

    private var datas = mutableListOf<StepInfo>()

    override fun initView() {
        ToolbarUI(context).back()
            .setTitle("恢复微信消息")
            .setTranslucentStatus(isTranslucentStatus)
            .build(this, mBinding?.container)
    }


    override fun initData() {
        // A null device name becomes an empty string, so no brand check matches and the generic
        // six-step guide is used.
        var deviceName = UserUtil.getDeviceInfo().deviceName?.lowercase() ?: ""

        mBinding?.btnBackup?.setOnClickListener {
            gotoAutoBackup()
        }

        mBinding?.btnWatch?.setOnClickListener {
            ActUtil.startAct(context, BackupListActivity::class.java)
        }

        mBinding?.txtQuestion?.setOnClickListener {
            ActUtil.startAct(context, HelpActivity::class.java)
        }

        // Brands are tested in order and the first match wins; each branch adds at least four
        // steps, so the list is never empty.
        if (deviceName.contains("xiaomi") || deviceName.contains("redmi")) {
            datas.add(StepInfo(R.mipmap.xiaomi_1, "第1步 新建备份（别点锁的图标）"))
            datas.add(StepInfo(R.mipmap.xiaomi_2, "第2步 展开应用 找到微信"))
            datas.add(StepInfo(R.mipmap.xiaomi_3, "第3步 找到微信并勾选"))
            datas.add(StepInfo(R.mipmap.xiaomi_4, "第4步 备份完成返回本软件"))
        } else if (deviceName.contains("oppo")) {
            datas.add(StepInfo(R.mipmap.xiaomi_1, "第1步 找到备份程序(新建备份)"))
            datas.add(StepInfo(R.mipmap.xiaomi_2, "第2步 展开应用 找到微信"))
            datas.add(StepInfo(R.mipmap.xiaomi_3, "第3步 耐心等待备份完成"))
            datas.add(StepInfo(R.mipmap.xiaomi_4, "第4步 备份完成返回本软件"))
        } else if (deviceName.contains("meizu")) {
            datas.add(StepInfo(R.mipmap.xiaomi_1, "第1步 找到备份程序(添加备份)"))
            datas.add(StepInfo(R.mipmap.xiaomi_2, "第2步 展开应用 找到微信"))
            datas.add(StepInfo(R.mipmap.xiaomi_3, "第3步 找到微信并勾选"))
            datas.add(StepInfo(R.mipmap.xiaomi_4, "第4步 耐心等待备份完成"))
            datas.add(StepInfo(R.mipmap.xiaomi_4, "第5步 备份完成返回本软件"))
        } else {
            datas.add(StepInfo(R.mipmap.huawei_1, "第1步 点击 备份"))
            datas.add(StepInfo(R.mipmap.huawei_2, "第2步 选择 内部存储"))
            datas.add(StepInfo(R.mipmap.huawei_3, "第3步 展开 应用栏"))
            datas.add(StepInfo(R.mipmap.huawei_4, "第4步 勾选微信"))
            datas.add(StepInfo(R.mipmap.huawei_5, "第5步 跳过密码区"))
            datas.add(StepInfo(R.mipmap.huawei_6, "第6步 备份完成返回本软件"))
        }
        // On a tap, every step's drawable is wrapped in an AlbumMedia so the preview can page
        // through all steps; pos, the tapped page, becomes the preview's starting index.
        mBinding?.vPager?.adapter = ViewPagerAdapter(context, datas) { view, item, pos ->
            var imgs: MutableList<AlbumMedia> = mutableListOf()
            datas.forEach {
                val media = AlbumMedia().apply {
                    drawId = it.drawId
                }
                imgs.add(media)
            }
            startActivity(AlbumPreviewActivity.newIntent(context, imgs, pos))
        }
        mBinding?.vPager?.setPageTransformer(ScaleInTransformer())
        // The caption follows the pager: swiping to page 2 shows datas[2].title.
        mBinding?.vPager?.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                mBinding?.txtStep?.setText(datas[position].title)
            }
        })
        // Sets the first caption directly, because the page callback is not relied on for the
        // initial page; datas[0] is always present since every branch fills the list.
        mBinding?.txtStep?.setText(datas[0].title)
        // Stores this device's id in a shared field on TaskDBService each time the screen loads
        // its data.
        TaskDBService.wxImei = Constant.getDeviceId(this)
    }

    class StepInfo {
        var drawId: Int
        var title: String?

        constructor(drawId: Int, title: String?) {
            this.drawId = drawId
            this.title = title
        }
    }

    /**
     * Binds each StepInfo to one full-size page with a step image and left/right hint arrows.
     */
    class ViewPagerAdapter(
        cxt: Context,
        datas: MutableList<StepInfo>,
        listener: IAdapterListener<StepInfo>
    ) :
        BaseAdapter<StepInfo>(cxt, datas, listener) {
        override fun getItemHolder(v: View?): BaseHolder {
            return BaseHolder(v!!, MATCH_PARENT, MATCH_PARENT)
        }

        override fun getItemLayoutId(): Int {
            return R.layout.item_backup_step
        }

        override fun bindItemData(holder: BaseHolder?, position: Int) {
            holder ?: return
            val item = getDataItem(position) ?: return
            var imageView = holder.findViewById<ImageView>(R.id.img_thumb) ?: return
            var viewLeft = holder.findViewById<View>(R.id.img_left) ?: return
            var viewRight = holder.findViewById<View>(R.id.img_right) ?: return
            // Hands the thumbnail to the base adapter's click wiring, which is how taps reach the
            // listener given at construction.
            setOnClickListener(holder, imageView)

            imageView.setImageResource(item.drawId)
            // The left arrow is hidden on the first page and the right one on the last: with 6
            // steps, position 5 gives 5 + 1 >= 6, so the right arrow is gone.
            viewLeft.visibility = if (position > 0) View.VISIBLE else View.GONE
            viewRight.visibility = if (position + 1 >= dataCount) View.GONE else View.VISIBLE
        }

        /**
         * 移除一条 item
         */
        fun remove(position: Int) {
            // Positions outside 0 until dataCount are ignored rather than thrown on.
            if (position >= 0) {
                if (position < dataCount) {
                    datas.removeAt(position)
                    notifyItemRemoved(position)
                    // Rebinds the new last page so its right arrow is hidden now that nothing
                    // follows it.
                    notifyItemChanged(itemCount - 1)
                }
            }
        }

        companion object {
            const val MAX_COUNT = 30
        }
    }

    //增加执行, 备份动作
    private fun gotoAutoBackup() {
        // Recomputes the lowercased device name the same way initData does, so the backup launcher
        // gets the same brand string that chose the guide.
        val deviceName = UserUtil.getDeviceInfo().deviceName?.lowercase() ?: ""
        Func.gotoBackUp(context, deviceName)
    }
}
