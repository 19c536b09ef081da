/*
 * Small callbacks for the main screen, each holding its MainActivity and passing one event on to
 * it: the logout confirmation, a button that does nothing, pull to refresh, tab changes and
 * sending the profile. None keeps state beyond the activity and its constructor arguments, and
 * each acts only when invoked.
 */
package app.binding.state

import android.content.DialogInterface
import androidx.viewpager.widget.ViewPager
import kr.co.dratezo.topgay2.activity.MainActivity
import kr.co.dratezo.topgay2.datamodel.UpdateUserInfoProfileRequestData

/** The logout dialog's yes: signs out. */
class LogoutDialogListener(private val activity: MainActivity) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) = activity.signOut()
}

/** A dialog button that only closes the dialog. */
object NoOpDialogAction : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {}
}

/** Pull to refresh, on the UI thread. */
class RefreshRunnable(private val activity: MainActivity) : Runnable {
    override fun run() = activity.refreshData()
}

/** Sends the profile, once the sign-in service has taken its attributes, to the backend. */
class UserAttributesRunnable(
    private val activity: MainActivity,
    private val username: String,
    private val nickname: String,
    private val gender: String,
    private val locale: String,
    private val email: String,
    private val greeting: String
) : Runnable {
    /**
     * The view model is read when this runs, not when it is built, and the six strings go in by
     * position in the order username, nickname, gender, locale, email, greeting.
     */
    override fun run() = activity.mMyUserInfoViewModel.updateUserInfoProfile(
        UpdateUserInfoProfileRequestData(username, nickname, gender, locale, email, greeting))
}

/** Keeps the toolbar title and pull to refresh in step with the tab. */
class ViewPagerChangeListener(private val activity: MainActivity) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) = activity.setTabTitle(position)
}
