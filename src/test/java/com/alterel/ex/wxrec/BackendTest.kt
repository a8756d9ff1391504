package com.alterel.ex.wxrec

import com.alterel.ex.wxrec.net.NetClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class BackendTest {

    @Test
    fun newMachineIsL0WithProductsAndOrderStaysUnpaidUntilMarked() = runBlocking {
        TestSupport.backend()
        val api = NetClient.getAPIService()
        val user = api.queryUser("001", "machine-new", "robolectric").data!!
        assertEquals("L0", user.level)
        assertNotNull(user.product1)
        assertNotNull(user.product2)

        val pay = api.makeOrder(mapOf("code" to "L021", "channelCode" to "001", "machineCode" to "machine-new")).data!!
        assertNotEquals("Success", api.checkOrder(pay.orderId!!).data!!.currentStatus)
        BackendServer.markPaid(pay.orderId)
        assertEquals("Success", api.checkOrder(pay.orderId!!).data!!.currentStatus)
        assertEquals("L2", api.queryUser("001", "machine-new", "robolectric").data!!.level)
    }

    @Test
    fun requestWithoutMachineCodeIsRefused() = runBlocking {
        TestSupport.backend()
        val answer = NetClient.getAPIService().makeOrder(mapOf("code" to "L021"))
        assertNotEquals(200, answer.code)
        assertNotNull(answer.msg)
    }
}
