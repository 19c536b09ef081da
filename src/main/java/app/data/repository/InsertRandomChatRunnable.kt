/*
 * Carries one random-chat row and inserts it through the repository's DAO when run, so the write
 * can go to an executor.
 */
package app.data.repository

import kr.co.dratezo.topgay2.database.entity.RandomChatInfo

class InsertRandomChatRunnable(private val repository: ChatRepository, private val info: RandomChatInfo) : Runnable {
    override fun run() {
        repository.mHistoryOfRandomChatDataBaseDao.insertHistoryOfRandomChat(info)
    }

}
