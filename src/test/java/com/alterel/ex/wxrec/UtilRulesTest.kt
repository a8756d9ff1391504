package com.alterel.ex.wxrec

import com.alterel.ex.wxrec.app.MyApplication
import com.alterel.ex.wxrec.bean.UserInfo
import com.alterel.ex.wxrec.util.DataUtil
import com.alterel.ex.wxrec.util.UserUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UtilRulesTest {

    @Test
    fun dataUtilIgnoresEmptyKeysAndRemovesOnEmptyValues() {
        DataUtil.putStr("", "x")
        assertNull(DataUtil.getStr(""))
        assertEquals(7, DataUtil.getInt(null, 7))
        DataUtil.putStr("k", "v")
        assertEquals("v", DataUtil.getStr("k"))
        DataUtil.putStr("k", "")
        assertNull(DataUtil.getStr("k"))
        DataUtil.putBool("b", true)
        DataUtil.putBool("b", null)
        assertFalse(DataUtil.getBool("b"))
    }

    @Test
    fun userUtilCachesTheUserAndKeepsTheDeviceId() {
        val id = UserUtil.getDeviceInfo().deviceId
        assertEquals(20, id!!.length)
        UserUtil.saveUserInfo(UserInfo().apply { userId = "u1" })
        assertEquals("u1", UserUtil.getUserInfo().userId)
        // A new launch: the memory cache is empty, the stored values stay.
        MyApplication.get().dataCache?.putValue("data_user", null)
        MyApplication.get().dataCache?.putValue("data_device", null)
        assertEquals("u1", UserUtil.getUserInfo().userId)
        assertEquals(id, UserUtil.getDeviceInfo().deviceId)
    }
}
