/*
 * Clears the entire random-chat history table through the repository's DAO when run.
 */
package app.data.repository

class DeleteRandomChatTableRunnable(private val repository: ChatRepository) : Runnable {
    override fun run() {
        repository.mHistoryOfRandomChatDataBaseDao.deleteTable_HistoryOfRandomChat()
    }

}
