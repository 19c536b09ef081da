package app.friends.ui

import org.jetbrains.anko.AnkoAsyncContext

class DelayedScrollLambda (
    val owner: ChatHistoryObserver<*>
) : Function1<AnkoAsyncContext<ChatHistoryFragment>, Unit> {
    /**
     * Runs off the UI thread through doAsync; only the scroll is posted back.
     */
    override fun invoke(asyncContext: AnkoAsyncContext<ChatHistoryFragment>) {
        // Pause briefly in the background before handing back to the UI thread
        Thread.sleep(100)

        owner.chatFragment.requireActivity().runOnUiThread(
            ScrollToTopRunnable(this)
        )
    }
}
