/*
 * Starts the fragment's door Lottie animation on any click, which DoorAnimatorListener then
 * handles.
 */
package app.friends.ui

import android.view.View
import app.di.ViewIds.lottieDoor
import com.airbnb.lottie.LottieAnimationView

class DoorClickListener (private val fragment: LottieDoorFragment) : View.OnClickListener {

    override fun onClick(it: View?) {
        fragment.requireView().findViewById<LottieAnimationView>(lottieDoor).playAnimation()
    }
}
