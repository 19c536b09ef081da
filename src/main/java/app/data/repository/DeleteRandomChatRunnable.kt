/*
 * Wraps the removal of one random-chat room's history rows so it can run on an executor.
 */
package app.data.repository

class DeleteRandomChatRunnable(private val repository: ChatRepository, private val roomId: String) : Runnable {
    override fun run() {
        repository.mHistoryOfRandomChatDataBaseDao.deleteRoomID_HistoryOfRandomChat(roomId)
    }
}
