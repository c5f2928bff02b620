/*
 * Loads word-book info either from local storage or, when forceRemote is set, from the remote
 * source, which it writes into the database inside one transaction. The remote path raises the
 * manager's syncing flag first and lowers it on success or on any throwable, which is then
 * rethrown.
 */
package com.cyvofen.main.word_book.data.impl

import androidx.room.withTransaction
import h5.AppLogger
import nc.BooksInfo

private class BooksInfoLoader(
    private val impl: WordBookManagerImpl,
    private val forceRemote: Boolean
) {
    suspend fun load(): BooksInfo {
        // Local path makes no network call: the count comes from syncState and the list from the
        // DAO.
        return if (!forceRemote) {
            BooksInfo(
                impl.syncState.count(),
                impl.bookInfoDao.loadAll()
            )
        } else {
            impl.setSyncing(true)
            try {
            val remoteBooksInfo = impl.remoteSource.fetchBooksInfo()
            impl.database.withTransaction {
                val bookRemoteList = impl.findUpdatedBooks(remoteBooksInfo)
                // One count fetch per updated book, keyed by id, so a repeated id keeps only its
                // last count.
                val bookIdAndRemoteCount = bookRemoteList.associate {
                    it.bookId() to impl.remoteSource.fetchCount(it.bookId())
                }
                impl.bookInfoDao.updateAll(bookIdAndRemoteCount)
                impl.syncState.setRemote(remoteBooksInfo.remoteStamp())
                // Newest update time among the remote books; null when the list is empty
                val os = remoteBooksInfo.books()
                val max = os.firstOrNull()?.let { first -> os.fold(first.updateTime()) { acc, it -> acc.coerceAtLeast(it.updateTime()) } }
                AppLogger.debug(
                    WordBookManagerImpl.TAG,
                    "local: ${impl.syncState.local()}, remote: ${impl.syncState.remote()} -> newest of now: ${max}"
                )
                if (max != null) impl.syncState.updateNewest(max)
                impl.setSyncing(false)
                // Per-book sync still runs inside the transaction, but after the syncing flag is
                // cleared.
                bookRemoteList.forEach {
                    impl.syncBook(it.bookId())
                }
            }
            remoteBooksInfo
            } catch (e: Throwable) {
                impl.setSyncing(false)
                throw e
            }
        }
    }
}
