package com.alterel.ex.wxrec.ui

import android.os.SystemClock
import android.view.View
import com.alipay.sdk.app.PayTask
import com.alterel.ex.wxrec.AppStart
import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.TestSupport
import com.alterel.ex.wxrec.TestSupport.clipText
import com.alterel.ex.wxrec.TestSupport.waitFor
import com.alterel.ex.wxrec.TestSupport.next
import com.alterel.ex.wxrec.TestSupport.text
import com.alterel.ex.wxrec.util.DataUtil
import com.alterel.ex.wxrec.util.UserUtil
import com.hy.frame.util.DateUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.backend.BackendServer
import java.util.function.Predicate

@RunWith(RobolectricTestRunner::class)
class ServiceOrderTest {

    @Before
    fun setUp() {
        TestSupport.backend()
    }

    @After
    fun tearDown() {
        PayTask.payer = null
        BackendServer.stop()
    }

    /** The order page the service centre's button opens, once the user query has drawn the products. */
    private fun openOrderPage(center: ServiceCenterActivity): ServiceOrderActivity {
        center.findViewById<View>(R.id.btn_submit)!!.performClick()
        val order = next(ServiceOrderActivity::class.java)
        waitFor { order.findViewById<View>(R.id.btn_submit)!!.visibility == View.VISIBLE }
        return order
    }

    @Test
    fun serviceCentreHidesNumbersAndOrderPageLeavesUnpaidUserWithoutVip() {
        val main = AppStart.launch()
        main.findViewById<View>(R.id.txt_service)!!.performClick()
        val center = next(ServiceCenterActivity::class.java)
        assertEquals("电话：400-***-****", text(center.findViewById(R.id.txt_contact_way1)))
        center.findViewById<View>(R.id.lay_contact1)!!.performClick()
        assertEquals("开通会员后可联系专属客服", ShadowToast.getTextOfLatestToast())
        assertNull(clipText())

        val order = openOrderPage(center)
        assertEquals("68", text(order.findViewById(R.id.txt_product_price1)))
        assertEquals("198", text(order.findViewById(R.id.txt_product_original_price1)))
        assertEquals("98", text(order.findViewById(R.id.txt_product_price2)))
        assertEquals("立即支付 ¥68.00", text(order.findViewById(R.id.btn_submit)))
        assertEquals(8, order.mBinding!!.rcyProduct.adapter!!.itemCount)
        waitFor { order.mBinding!!.rcyNotice.adapter?.itemCount == 6 }
        order.findViewById<View>(R.id.lay_item2)!!.performClick()
        assertEquals("立即支付 ¥98.00", text(order.findViewById(R.id.btn_submit)))

        // Agreement unticked: nothing is ordered.
        order.findViewById<View>(R.id.img_agreement)!!.performClick()
        order.findViewById<View>(R.id.btn_submit)!!.performClick()
        assertEquals("请阅读会员须知", ShadowToast.getTextOfLatestToast())
        assertNull(order.mOrder)

        // The billing stand-in answers unpaid; the server check says so too.
        order.findViewById<View>(R.id.img_agreement)!!.performClick()
        order.findViewById<View>(R.id.btn_submit)!!.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "支付失败" }
        assertTrue(order.mOrder?.orderId != null)
        assertFalse(order.isFinishing)
        assertFalse(UserUtil.getUserInfo().isVip)
    }

    @Test
    fun paidOrderSavesVipUserClosesPageAndServiceCentreShowsNumbers() {
        val controller = Robolectric.buildActivity(ServiceCenterActivity::class.java).setup()
        val center = controller.get()
        val order = openOrderPage(center)
        // The user pays in Alipay: the backend learns of it (the test's own call), the SDK answers paid.
        PayTask.payer = Predicate { BackendServer.markPaid(order.mOrder!!.orderId) }
        order.findViewById<View>(R.id.btn_submit)!!.performClick()
        waitFor { order.isFinishing }
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast())
        assertTrue(UserUtil.getUserInfo().isVip1)
        assertTrue(DataUtil.getStr("data_user")!!.contains("\"level\":\"L1\""))

        controller.pause().stop().restart().start().resume()
        assertEquals("电话：400-800-1234", text(center.findViewById(R.id.txt_contact_way1)))
        assertEquals(View.GONE, center.findViewById<View>(R.id.btn_submit)!!.visibility)
        center.findViewById<View>(R.id.lay_contact2)!!.performClick()
        assertEquals("wxrec_service", clipText())
        assertEquals("客服微信已复制", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun backAsksBeforeLeavingAndNothingToBuyClosesPage() {
        val order = Robolectric.buildActivity(ServiceOrderActivity::class.java).setup().get()
        waitFor { order.findViewById<View>(R.id.btn_submit)!!.visibility == View.VISIBLE }
        order.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertFalse(order.isFinishing)
        dialog.findViewById<View>(R.id.btn_negative)!!.performClick()
        assertTrue(order.isFinishing)

        // A VIP2 user is offered no product, so the page closes at once.
        TestSupport.buyVip("L021")
        val none = Robolectric.buildActivity(ServiceOrderActivity::class.java).setup().get()
        waitFor { none.isFinishing }
        assertEquals(View.GONE, none.findViewById<View>(R.id.btn_submit)!!.visibility)
    }

    @Test
    fun discountCountdownKeepsItsEndWithinTheDay() {
        val today = DateUtil.getNowDateStr("yyyy-MM-dd")
        val first = Robolectric.buildActivity(ServiceOrderActivity::class.java).setup().get()
        waitFor { first.findViewById<View>(R.id.btn_submit)!!.visibility == View.VISIBLE }
        val stored = DataUtil.getStr("discount_timer")!!
        val end = stored.substringAfter("$today|").toLong()
        assertTrue(end - SystemClock.elapsedRealtime() in 3590000L..3600000L)

        SystemClock.sleep(10 * 60 * 1000L)
        val again = Robolectric.buildActivity(ServiceOrderActivity::class.java).setup().get()
        waitFor { again.findViewById<View>(R.id.btn_submit)!!.visibility == View.VISIBLE }
        assertEquals(stored, DataUtil.getStr("discount_timer"))
        val timer = again.mBinding!!.vTimer
        // the next ticks: 49 minutes and some seconds are left
        TestSupport.idleFor(100)
        assertEquals(listOf("00", "49"), listOf(text(timer.getChildAt(0)), text(timer.getChildAt(2))))
    }
}
