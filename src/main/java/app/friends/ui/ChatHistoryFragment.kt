/*
 * Shows a chat history list for the current user and reacts to its chat events. The user id is
 * read from injected UserPreferences and passed to the shared ChatViewModel. Any LiveData it
 * returns is handed, with this fragment, to a ChatHistoryObserver tied to the view's lifecycle.
 * The RecyclerView, its adapter and the delete-all click handler are all set up again in every
 * onViewCreated. The two view models come from sharedViewModel, so other fragments of the same
 * activity share them.
 */
package app.friends.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.frienddetail.RandomChatAdapter
import app.di.ViewIds.layout_deleteAll
import app.di.ViewIds.mRecyclerViewChatHistory
import app.friends.viewmodel.ChatViewModel
import app.friends.viewmodel.MyFriendViewModel
import app.ui.UserPreferences
import timber.log.Timber
import kr.co.dratezo.topgay2.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ChatHistoryFragment  : Fragment(), RandomChatAdapter.ChatEventListener {
    /**
     * Stays null until onViewCreated creates it, so code that reaches it through this fragment
     * must allow for null before then.
     */
    var adapter: RandomChatAdapter? = null
    /**
     * Koin's sharedViewModel scopes this to the host activity, not to this fragment.
     */
    val chatViewModel: ChatViewModel by sharedViewModel()
    val myUserInfoViewModel: MyFriendViewModel by sharedViewModel()
    private val preferenceUtil: UserPreferences by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_main_3, container, false).apply {
            arguments?.apply {

                }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.d("onViewCreated() / id=$id")
        Timber.d("UiUpdate")

        val layoutManager = LinearLayoutManager(requireContext())
        // With reverseLayout, adapter position 0 is drawn at the bottom and the list grows upward.
        layoutManager.reverseLayout = true
        requireView().findViewById<RecyclerView>(mRecyclerViewChatHistory)!!.layoutManager = layoutManager
        // This tells RecyclerView that adapter changes never change its own size, so it can skip a
        // full relayout on updates.
        requireView().findViewById<RecyclerView>(mRecyclerViewChatHistory)!!.setHasFixedSize(true)

        // A new adapter is made for each view, so a recreated view never keeps the previous view's
        // adapter.
        adapter = RandomChatAdapter(requireContext(), this)
        requireView().findViewById<RecyclerView>(mRecyclerViewChatHistory)!!.adapter = adapter
        // With no item animator, item changes are applied at once without change or move
        // animations.
        requireView().findViewById<RecyclerView>(mRecyclerViewChatHistory)!!.itemAnimator = null

        // A null LiveData means nothing is observed. The view is the lifecycle owner, so a
        // recreated view does not add a second observer.
        chatViewModel.observeRandomChatInfo (
                owneruserid = preferenceUtil.userId
        )?.observe(viewLifecycleOwner, ChatHistoryObserver<Any>(this))

        //모두 지우기
        requireView().findViewById<LinearLayout>(layout_deleteAll).setOnClickListener(DeleteAllClickListener(this))
    }
}
