/*
 * Handles each new paged chat-history list by submitting it to the fragment's adapter, scheduling
 * a scroll to the top and toggling the empty-state views. The scroll goes through
 * DelayedScrollLambda, which sleeps 100 ms on a background thread and then posts
 * ScrollToTopRunnable to the UI thread.
 */
package app.friends.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import kr.co.dratezo.topgay2.database.entity.RandomChatInfo
import app.di.ViewIds
import org.jetbrains.anko.doAsync

class ChatHistoryObserver<T>(
    val chatFragment: ChatHistoryFragment
) : Observer<PagedList<*>?> {

    override fun onChanged(t: PagedList<*>?) {
        chatFragment.adapter?.submitList(t as PagedList<RandomChatInfo>?)

        chatFragment.doAsync(task = DelayedScrollLambda(this))

        // A null list counts as empty: the no-history text shows and the delete-all row hides.
        if (t.isNullOrEmpty()) {
            chatFragment.requireView().findViewById<TextView>(
                ViewIds.txtNoChatHistoryYet
            ).visibility = View.VISIBLE
            chatFragment.requireView().findViewById<LinearLayout>(
                ViewIds.layout_deleteAll
            ).visibility = View.GONE
        } else {
            chatFragment.requireView().findViewById<TextView>(
                ViewIds.txtNoChatHistoryYet
            ).visibility = View.GONE
            chatFragment.requireView().findViewById<LinearLayout>(
                ViewIds.layout_deleteAll
            ).visibility = View.VISIBLE
        }
    }

}
