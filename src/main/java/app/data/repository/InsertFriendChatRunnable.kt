/*
 * Carries one friend-chat row and inserts it through the repository's DAO when run, so the write
 * can go to an executor.
 */
package app.data.repository

import kr.co.dratezo.topgay2.database.entity.FriendChatInfo

class InsertFriendChatRunnable(private val repository: ChatRepository, private val info: FriendChatInfo) : Runnable {
    override fun run() {
        repository.mHistoryOfFriendChatDataBaseDao.insertHistoryOfFriendChat(info)
    }
}
