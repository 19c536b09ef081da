/*
 * Drives the door animation's side effects for a LottieDoorFragment. At the end of playback, it
 * opens ChatWaitActivity with the user's profile packed as a JSON string. While the animation
 * runs, the door is unclickable and fully opaque. Afterwards it is clickable again and dimmed to
 * half alpha.
 */
package app.friends.ui

import android.animation.Animator
import android.content.Intent
import android.widget.ImageView
import app.di.ViewIds.lottieDoor
import timber.log.Timber
import kr.co.dratezo.topgay2.activity.ChatWaitActivity
import kr.co.dratezo.topgay2.datamodel.MyUserInfoResponseData
import org.json.JSONObject

class DoorAnimatorListener (private val fragment: LottieDoorFragment) : Animator.AnimatorListener {

    override fun onAnimationCancel(animation: Animator) {
        Timber.d("onAnimationCancel")
    }

    override fun onAnimationEnd(animation: Animator) {
        Timber.d("onAnimationEnd")
        // Activity is opened only when the cast value and its data.userinfo are both non-null;
        // otherwise only the door state is reset.
        when(val userInfo = fragment.myUserInfoViewModel.userInfo?.value?.data as MyUserInfoResponseData?) {
            is MyUserInfoResponseData -> userInfo.data?.userinfo?.apply {
                val intent = Intent(fragment.context, ChatWaitActivity::class.java)
                val info = JSONObject().apply {
                    put("useraccount", useraccount)
                    put("nickname", nickname)
                    put("gender", gender)
                    put("locale", locale)
                    put("email", email)
                    put("greeting", greeting)
                    // The picture URL comes from textLiveData, not from userinfo, and falls back
                    // to an empty string.
                    put("picurl", fragment.myUserInfoViewModel.textLiveData?.value ?: "")
                }
                // The profile travels as one string extra under "infos", not as separate fields.
                intent.putExtra("infos", info.toString())
                fragment.startActivity(intent)
            }
        }
        // The door is looked up as ImageView because LottieAnimationView extends ImageView.
        fragment.requireView().findViewById<ImageView>(lottieDoor).apply {
            isClickable = true
        }
        fragment.requireView().findViewById<ImageView>(lottieDoor).apply {
            alpha = 0.5f
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        Timber.d("onAnimationRepeat")
    }

    override fun onAnimationStart(animation: Animator) {
        Timber.d("onAnimationStart")
        // Disabling clicks at start keeps a second tap from restarting playback while it runs.
        fragment.requireView().findViewById<ImageView>(lottieDoor).apply {
            isClickable = false
        }
        fragment.requireView().findViewById<ImageView>(lottieDoor).apply {
            alpha = 1.0f
        }
    }
}
