/*
 * Shows one randomly suggested user, lets the viewer send that person a friend request or leave,
 * and counts down a waiting time reported by the server. onCreate binds the layout to two view
 * models, wires the buttons, subscribes to RemainTimeEvent on the event bus, then asks
 * RandomFriendViewModel for a candidate. Its LiveData observer either fills the profile views or
 * posts the remaining time onto the bus, where startCountdown turns it into per-second values
 * pushed back into the view model. The add button combines the shown candidate with the user's own
 * info into a RequestFriendRequestData, and observeFriendRequestResult handles the answer.
 */
package kr.co.dratezo.topgay2.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.binding.state.BaseActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.amazonaws.mobile.client.AWSMobileClient
import com.haipq.android.flagkit.FlagImageView
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kr.co.dratezo.rxbus.EventBus
import kr.co.dratezo.rxbus.RemainTimeEvent
import kr.co.dratezo.topgay2.GlideApp
import kr.co.dratezo.topgay2.R
import app.binding.layout.RandomFriendFragmentBinding
import kr.co.dratezo.topgay2.datamodel.RandomFriendRequestData
import kr.co.dratezo.topgay2.datamodel.RequestFriendRequestData
import app.network.ResourceStatus
import timber.log.Timber
import app.ui.UserPreferences
import kr.co.dratezo.topgay2.util.customview.imageview.CircleImageView
import app.friends.viewmodel.MyFriendViewModel
import app.friends.viewmodel.RandomFriendViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class RecommendFriendActivity : BaseActivity()  {
    private val mMyUserInfoViewModel: MyFriendViewModel by viewModel()
    private val mRandomFriendViewModel: RandomFriendViewModel by viewModel()
    private val mPreferenceUtil: UserPreferences by inject()
    /**
     * Holds the event-bus subscription and the throttled add-button subscription for the whole
     * activity lifetime, so onDestroy can dispose both at once.
     */
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * Holds at most one running countdown timer: startCountdown clears it before adding a new one,
     * and the timer clears it again on completion.
     */
    private val disposablesTime: CompositeDisposable by lazy { CompositeDisposable() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recommendfriend)
        val fragmentViewBinding = DataBindingUtil.setContentView<RandomFriendFragmentBinding>(
            this,
            R.layout.activity_recommendfriend
        )
        // Without a lifecycle owner the binding cannot observe the LiveData handed to it below, so
        // layout expressions would not refresh.
        fragmentViewBinding.setLifecycleOwner(LifecycleOwner { lifecycle })
        fragmentViewBinding.setFriendViewModel(mRandomFriendViewModel)
        fragmentViewBinding.setRandomFriendLiveData(mRandomFriendViewModel.resultLiveData)
        fragmentViewBinding.setLoadingViewModel(mMyUserInfoViewModel)
        setupButtons()
        // Subscribing to the bus before the first request ensures a RemainTimeEvent posted from
        // the result observer already has a listener.
        startCountdown()
        // The signed-in username identifies who is asking for a candidate; the answer arrives
        // through resultLiveData observed below.
        mRandomFriendViewModel.requestRandomFriend(RandomFriendRequestData(AWSMobileClient.getInstance().username))
        mRandomFriendViewModel.resultLiveData.observe(this, Observer { it ->
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    Timber.d("mCombinedApiResponse.status== RxCombinedStatus.SUCCESS")
                    Timber.d("mCombinedApiResponse?.data?.data  =" + it.data?.toString())
                    // No payload, or requestedsuccess false, means no candidate was returned;
                    // instead the remaining wait is posted so startCountdown can display it.
                    if (it.data?.data == null ||
                        it.data?.data?.requestedsuccess == false
                    ) {
                        // remaintime is in milliseconds, since startCountdown divides it by 1000;
                        // a missing value becomes 0L, which makes the timer take zero ticks and
                        // complete immediately.
                        val remaintime = it.data?.data?.remaintime ?: 0L
                        EventBus.post(RemainTimeEvent(remaintime))
                    } else {
                        GlideApp.with(applicationContext)
                            .load(it.data?.data?.targetuserprofilepic)
                            .centerCrop()
                            .placeholder(R.drawable.gay_thumbnail)
                            .into(findViewById<CircleImageView>(R.id.imgRandomUserIcon))
                        // Any value other than exactly "M", including null, falls through to the
                        // female label.
                        if (it.data?.data?.targetusergender == "M")
                            findViewById<TextView>(R.id.txtRandomUserGender).setText(getString(R.string.str_male))
                        else
                            findViewById<TextView>(R.id.txtRandomUserGender).setText(getString(R.string.str_female))

                        findViewById<FlagImageView>(R.id.flagView).setCountryCode(it?.data?.data?.targetuserlocale )

                    }
                }
                // While a request is in flight the gender text and flag fall back to their
                // placeholder values, so an earlier candidate is not shown as current.
                ResourceStatus.LOADING -> {
                    Timber.d("mCombinedApiResponse.status== RxCombinedStatus.LOADING")
                    findViewById<TextView>(R.id.txtRandomUserGender).setText(getString(R.string.str_random_gender))

                    findViewById<FlagImageView>(R.id.flagView).setCountryCode("default")
                }
                else -> {
                    Timber.d("mCombinedApiResponse.status== RxCombinedStatus.ERROR")
                    // The toast shows the error object's toString text, which is "null" when no
                    // error is attached.
                    val toast = Toast.makeText(this,it.error.toString(),Toast.LENGTH_SHORT)
                    toast.show()
                }
            }


        })
    }

    /**
     * noAutoDismiss keeps the dialog open when the positive button is pressed; finish() then
     * closes the activity. Back or a tap outside still dismisses it because it is cancelable.
     */
    fun showLeaveDialog(){
        MaterialDialog(this)
            .title(text = getString(R.string.str_random_friend_out_dialog_title))
            .message(text = getString(R.string.str_random_friend_out_dialog_message))
            .cancelable(true)
            .cancelOnTouchOutside(true)
            .noAutoDismiss()
            .positiveButton {
                finish()
            }
            .show()
    }

    /**
     * Back never leaves directly; the user must confirm in the dialog.
     */
    override fun onBackPressed() {
        showLeaveDialog()
    }

    /**
     * Clearing disposes the bus listener, the click stream and any running timer, so none of them
     * keeps writing into the view model after the screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
        disposablesTime.clear()
    }

    //Click
    class RandomFriendClickListener(
        private val caller: Int, private val activity: Activity) :
        View.OnClickListener {
        /**
         * The cast requires the listener to be built with a RecommendFriendActivity; as a nested
         * class it may reach the outer class's private view model. Caller values other than 0 and
         * 1 do nothing.
         */
        override fun onClick(v: View) {
            val self = activity as RecommendFriendActivity
            when(caller) {
                0 -> { // testRecommendFriend: ask for another random friend
                    // The old picture is replaced with the placeholder before the new request, so
                    // the previous candidate's face does not linger during loading.
                    self.findViewById<CircleImageView>(R.id.imgRandomUserIcon).setImageResource(R.drawable.gay_thumbnail)
                    self.mRandomFriendViewModel.clearTargetUser()

                    self.mRandomFriendViewModel.requestRandomFriend(RandomFriendRequestData(AWSMobileClient.getInstance().username))
                }

                1 -> { // btnCancelRandomFriend: confirm leaving
                    self.showLeaveDialog()
                }
            }
        }
    }
    fun setupButtons() {
        Timber.d("UiUpdate")
        findViewById<FlagImageView>(R.id.flagView).setCountryCode("default")
        // The retry button is hidden here, so its listener only acts if the button is made visible
        // elsewhere.
        findViewById<Button>(R.id.testRecommendFriend).visibility = View.GONE
        findViewById<Button>(R.id.testRecommendFriend)
            .setOnClickListener(RandomFriendClickListener(0, this))
        findViewById<ImageButton>(R.id.btnCancelRandomFriend)
            .setOnClickListener(RandomFriendClickListener(1, this))

        // ignore repeated taps within two seconds
        val mAddFriendObservable: Disposable = RxView.clicks(findViewById<ImageButton>(R.id.btnAddRandomFriend))
                .throttleFirst(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                { it ->
                    // Nothing to add while no one is shown or the own info is not loaded yet.
                    if (mRandomFriendViewModel.resultLiveData.value?.data?.data?.targetuseraccount == null ||
                        mMyUserInfoViewModel.userInfo?.value?.data?.data?.userinfo == null) return@subscribe

                    // The early return above guarantees userinfo and targetuseraccount are
                    // non-null at this point. The requester's picture is taken from textLiveData
                    // rather than from userinfo.
                    mMyUserInfoViewModel.requestFriend(
                        RequestFriendRequestData(
                            requestuseraccount = mMyUserInfoViewModel.userInfo?.value?.data?.data?.userinfo!!.useraccount,
                            requestusernickname = mMyUserInfoViewModel.userInfo?.value?.data?.data?.userinfo!!.nickname,
                            requestusergreeting = mMyUserInfoViewModel.userInfo?.value?.data?.data?.userinfo!!.greeting,
                            requestuserprofilepic = mMyUserInfoViewModel.textLiveData.value,
                            targetuseraccount = mRandomFriendViewModel.resultLiveData.value?.data?.data?.targetuseraccount!!,
                            targetusernickname = mRandomFriendViewModel.resultLiveData.value?.data?.data?.targetusernickname!!,
                            targetusergreeting = mRandomFriendViewModel.resultLiveData.value!!.data?.data?.targetusergreeting,
                            targetuserprofilepic = mRandomFriendViewModel.resultLiveData.value!!.data?.data?.targetuserprofilepic
                        )
                    )
                }
                );
        // Stored so onDestroy disposes the click stream together with the bus subscription.
        disposables.add(mAddFriendObservable)

        // Called once from setupButtons, so the request-result observer is registered only once
        // per activity instance.
        observeFriendRequestResult()
    }


    fun observeFriendRequestResult(){
        val data = mMyUserInfoViewModel.resultLiveData
        data?.observe(this, Observer { it ->
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    Timber.d("mCombinedApiResponse.status== RxCombinedStatus.SUCCESS")

                    // If any of these four flags is set, the request was not accepted as new; the
                    // server's message is shown and the screen stays open.
                    if (it.data!!.isalreadyrequest
                        || it.data!!.isalreadyrequestfriend
                        || it.data!!.isalreadyfriend
                        || it.data!!.isrequestfriendfail
                    ) {
                        Toast.makeText(this, it.data?.message, Toast.LENGTH_SHORT).show()

                    }
                    else{
                        // Null lists from the response are replaced with empty lists before being
                        // handed to the view model.
                        mMyUserInfoViewModel.updateFriendLists(
                            if (it.data?.data?.userinfo?.friendlist != null)
                                it.data?.data?.userinfo?.friendlist!!
                            else arrayListOf(),

                            if (it.data?.data?.userinfo?.friendrequestlist != null)
                                it.data?.data?.userinfo?.friendrequestlist!!
                            else arrayListOf())
                        Toast.makeText(
                            this,
                            getString(R.string.str_done),
                            Toast.LENGTH_SHORT
                        ).show()
                        // Both action layouts are hidden before finishing so no further tap can
                        // send a second request.
                        findViewById<RelativeLayout>(R.id.layoutRecommendFriendOkay).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.layoutRecommendFriendCancel).visibility = View.GONE

                        finish()
                    }

                }
                ResourceStatus.LOADING -> {
                    Timber.d("mCombinedApiResponse.status== RxCombinedStatus.LOADING")
                }
                else -> {
                    Timber.d("mCombinedApiResponse.status== RxCombinedStatus.ERROR")
                    Toast.makeText(this, it.error.toString(), Toast.LENGTH_SHORT)
                        .show()
                }
            }
        })
    }

    /**
     * Every RemainTimeEvent restarts the countdown. Example: 3500 ms gives seconds = 3, so ticks
     * 0, 1 and 2 arrive after one, two and three seconds and map to 3500, 2500 and 1500 ms, which
     * are shown as "3", "2" and "1".
     */
    private fun startCountdown() {
        val disposable: Disposable =
            EventBus.ofType(RemainTimeEvent::class.java).subscribe(
                {
                    Timber.d("-  -   -   -  it.EventRemainTime -   -   -   -")


                    val updateTime = it.EventRemainTime
                    Timber.d("remaintime="+updateTime)

                    // Integer division drops the partial second, so 999 ms yields zero ticks and
                    // nothing is displayed.
                    var seconds:Long = (updateTime / 1000)
                    Timber.d("count="+ (seconds))

                    // Disposing the previous timer keeps two countdowns from writing alternating
                    // values into the view model.
                    if(disposablesTime.size() > 0)   disposablesTime.clear()

                    // one tick per second until the remaining time has run out
                    val disposableTimer = Flowable.interval(1000,
                        TimeUnit.MILLISECONDS)
                        .take(seconds)
                        .map { tick -> updateTime - tick * 1000 }
                        .filter { remain -> remain > 0 }
                        .doOnNext { remain -> Timber.d("remaintime=" + remain) }
                        .doOnComplete { disposablesTime.clear() }
                        .subscribe { remain -> mRandomFriendViewModel.setRemainTime((remain / 1000).toString()) }

                    disposablesTime.add(disposableTimer)
                }
            )
        // Only the bus subscription goes into disposables; the timers it creates live in
        // disposablesTime.
        disposables.add(disposable)

    }


}
