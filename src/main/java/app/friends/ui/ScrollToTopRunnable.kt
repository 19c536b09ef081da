/*
 * Posted to the UI thread by DelayedScrollLambda; scrolls the chat-history list to its first item
 * through that lambda's observer.
 */
package app.friends.ui

import androidx.recyclerview.widget.RecyclerView
import app.di.ViewIds

class ScrollToTopRunnable(
    private val owner: DelayedScrollLambda
) : Runnable {
    override fun run() {
        owner.owner.chatFragment.requireView().findViewById<RecyclerView>(
            ViewIds.mRecyclerViewChatHistory
        ).scrollToPosition(0)
    }
}
