/*
 * Handles clicks on MainActivity views, with kind choosing the action. Kind 0 opens the profile
 * photo popup, and the other kinds show one of the activity's dialogs.
 */
package kr.co.dratezo.topgay2.activity

import android.content.Intent
import android.view.View
import timber.log.Timber

internal class MenuClickListener(
        private val kind: Int,
        private val activity: MainActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                Timber.d("imgProfileIcon.setOnClickListener")
                val intent = Intent(activity, PopupPhotoViewActivity::class.java)
                intent.putExtra("type", "profilepicturesetting")
                // Passes the view model's current value, which is null if the LiveData has not
                // been set yet.
                intent.putExtra("picurl", activity.mMyUserInfoViewModel.textLiveData.value)
                activity.startActivity(intent)
            }
            // Kinds 1 and 2 open the same dialog. Any kind outside 0 to 3 throws
            // NullPointerException.
            1, 2 -> activity.showPeopleLikedDialog()
            3 -> activity.showProfileEditDialog()
            else -> throw NullPointerException()
        }
    }
}
