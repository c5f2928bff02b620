/*
 * Stores each plan's book schedule in the local SQL database and reads it back by book id. update
 * writes a row built from the plan, the JSON serializer and the current clock time, and
 * updateSchedule later changes that row's current count and timestamp. The read methods query the
 * same row by book id, decode its stored bookInfo JSON and turn its current and total columns into
 * Ints. So a row must exist before the one-shot reads run.
 */
package com.cyvofen.app.biz.game.repo.book

import app.cash.sqldelight.async.coroutines.awaitAsOne
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToOneOrNull
import clock.AppClock
import com.cyvofen.app.biz.base.BizInternalException
import database.BczDbProvider
import dispatch.AppDispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.i0
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json
import model.BookInfo
import plan.PlanInfo
import qd0.r

@r(binds = [GameBookRepo::class])
class GameBookScheduleRepoImpl(
    private val bczDb: BczDbProvider,
    private val json: Json,
) : GameBookRepo {

    override suspend fun update(planInfo: PlanInfo) {
        bczDb.getDatabase().gameBookScheduleQueries.insert(
            buildGameBookSchedule(
                planInfo = planInfo,
                json = json,
                timestamp = AppClock.now()
            )
        )
    }

    /**
     * Emits again each time the query results change; if the row is missing, it throws
     * BizInternalException naming the bookId instead of emitting null.
     */
    override suspend fun observeGameBookSchedule(bookId: Long): Flow<Pair<BookInfo, Pair<Int, Int>>> {
        return bczDb.getDatabase().gameBookScheduleQueries.selectByBookId(bookId)
            .asFlow()
            .mapToOneOrNull(AppDispatchers.io())
            .map { schedule ->
                schedule ?: throw BizInternalException("词书缺失$bookId")

                json.decodeFromString(BookInfo.serializer(), schedule.bookInfo) to
                    (schedule.current.toInt() to schedule.total.toInt())
            }
            .i0()
    }

    /**
     * awaitAsOne expects exactly one row for the book id.
     */
    override suspend fun getRoundProgress(bookId: Long): Pair<Int, Int> {
        return bczDb.getDatabase().gameBookScheduleQueries.selectByBookId(bookId).awaitAsOne().let {
            (it.current.toInt() to it.total.toInt())
        }
    }

    override suspend fun updateSchedule(bookId: Long, current: Int, todayNum: Long) {
        bczDb.getDatabase().gameBookScheduleQueries.updateSchedule(
            current = current.toLong(),
            timestamp = AppClock.now(),
            bookId = bookId
        )
    }

    override suspend fun getBookInfo(bookId: Long): BookInfo {
        return bczDb.getDatabase().gameBookScheduleQueries.selectByBookId(bookId).awaitAsOne().let {
            json.decodeFromString(BookInfo.serializer(), it.bookInfo)
        }
    }
}
