/*
 * Supplies the hw_pay Room database lazily by implementing Lazy. The first read of value builds
 * the database with migrations up to version 3 and caches it. Later reads return that cached
 * instance.
 */
package com.cyvofen.client.business.webview.hwpay.db

import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.cyvofen.client.business.util.globalApplicationContext

class HwPayDBDelegate : Lazy<HwPayDatabase> {

    /**
     * Stays null until value is first read, which is exactly what isInitialized reports.
     */
    private var db: HwPayDatabase? = null

    override fun isInitialized(): Boolean {
        return db != null
    }

    override val value: HwPayDatabase get() {
        var actual = db
        if (actual == null) {
            actual = Room.databaseBuilder(globalApplicationContext, HwPayDatabase::class.java, "hw_pay")
                    .addMigrations(MIGRATION_1_3, MIGRATION_2_3)
                    .build()
            db = actual
        }

        return actual
    }

    private val MIGRATION_1_3 = object : Migration(1, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            var containSome = false
            database.query("PRAGMA table_info(hw_pay_order)").use {
                val columnIndex = it.getColumnIndex("name")
                while (it.moveToNext()) {
                    if (it.getString(columnIndex) == "extra") {
                        containSome = true
                        break
                    }
                }
            }

            if (!containSome) {
                database.execSQL("ALTER TABLE hw_pay_order ADD COLUMN extra TEXT NOT NULL DEFAULT 'null'")
            }
        }
    }

    /**
     * Registered so Room has a path from version 2 to version 3.
     */
    private val MIGRATION_2_3 = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // No schema change between version 2 and 3.
        }
    }
}
