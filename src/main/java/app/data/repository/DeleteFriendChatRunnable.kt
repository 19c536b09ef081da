/*
 * Wraps the removal of one friend-chat room's history rows so the DAO call can be handed to an
 * executor.
 */
package app.data.repository

class DeleteFriendChatRunnable(private val repository: ChatRepository, private val roomId: String) : Runnable {
    override fun run() {
        repository.mHistoryOfFriendChatDataBaseDao.deleteRoomID_HistoryOfFriendChat(roomId)
    }

}
