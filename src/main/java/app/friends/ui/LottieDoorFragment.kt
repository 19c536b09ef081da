/*
 * Builds the door screen. A ShapeRipple background shows five random-colour, random-position
 * circular ripples. A blinking TextView sits alongside a dimmed Lottie door view. Tapping the door
 * runs DoorClickListener, which plays the "dj.json" animation. DoorAnimatorListener, attached to
 * the same view, opens the chat wait screen when playback ends. Both listeners keep a reference to
 * this fragment and look views up through requireView. onDestroyView stops all three animations
 * while the view still exists.
 */
package app.friends.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import app.di.ViewIds.lottieDoor
import app.di.ViewIds.ripple
import app.di.ViewIds.txtLottieDoor
import app.friends.viewmodel.MyFriendViewModel
import com.airbnb.lottie.LottieAnimationView
import com.rodolfonavalon.shaperipplelibrary.ShapeRipple
import com.rodolfonavalon.shaperipplelibrary.model.Circle
import kr.co.dratezo.topgay2.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class LottieDoorFragment  : Fragment() {
    /**
     * DoorAnimatorListener reads userInfo and textLiveData from this activity-scoped view model
     * when the door animation ends.
     */
    val myUserInfoViewModel: MyFriendViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_main_1, container, false).apply {
            arguments?.apply {

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The view is still there before super.onDestroyView(); onViewCreated starts them again.
        view?.findViewById<ShapeRipple>(ripple)?.clearAnimation()
        // Pause and cancel so the Lottie playback stops before the view goes away.
        view?.findViewById<LottieAnimationView>(lottieDoor)?.pauseAnimation()
        view?.findViewById<LottieAnimationView>(lottieDoor)?.cancelAnimation()
        // Without this, the blink started in onViewCreated stays attached to the view being torn
        // down.
        view?.findViewById<TextView>(txtLottieDoor)?.clearAnimation()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The circle shape is set first, then the remaining ripple options are applied on the same
        // view.
        requireView().findViewById<ShapeRipple>(ripple).setRippleShape(Circle())
        requireView().findViewById<ShapeRipple>(ripple).apply {
            setEnableRandomColor(true)
            setEnableRandomPosition(true)
            // Each ripple lasts 7000 ms, with five ripples on screen at a time.
            setRippleDuration(7000)
            setRippleCount(5)
        }

        val animation = AnimationUtils.loadAnimation(context, R.anim.blink_anim)
        requireView().findViewById<TextView>(txtLottieDoor).startAnimation(animation)

        // The string form of setAnimation loads the composition from the app's assets folder.
        requireView().findViewById<LottieAnimationView>(lottieDoor).setAnimation("dj.json")

        requireView().findViewById<ImageView>(lottieDoor).apply {
            // The door starts at half alpha, the same idle look DoorAnimatorListener restores when
            // playback ends.
            alpha = 0.5f
        }

        requireView().findViewById<LottieAnimationView>(lottieDoor).setOnClickListener(DoorClickListener(this))

        // A new listener is added to each new view, so a recreated view gets exactly one.
        requireView().findViewById<LottieAnimationView>(lottieDoor).addAnimatorListener(DoorAnimatorListener(this
        ))

    }
}
