/*
 * Room DAO for hw_pay_order, keyed by product_id. An insert replaces any conflicting row, and
 * getOrderInfo returns null when no row matches.
 */
package com.cyvofen.client.business.webview.hwpay.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.cyvofen.client.business.webview.hwpay.db.entity.HwPayOrderInfo

@Dao
interface HwPayOrderDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addCourseItem(info: HwPayOrderInfo)

    @Query("DELETE FROM hw_pay_order WHERE product_id = :productId")
    fun deleteCourseItem(productId: String)

    @Query("select * from hw_pay_order where product_id = :productId")
    fun getOrderInfo(productId: String): HwPayOrderInfo?
}
