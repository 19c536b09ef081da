/*
 * Runs the splash screen: while animations play, it checks permissions, then the app version, then
 * the sign-in state, and then opens the next screen. onCreate creates the Handler and asks for
 * permissions. Once they are granted, checkVersion sends a version request and observes its
 * result; an update type of "C" or "P" schedules navigateRunnable after delayMillis and starts
 * initAws. initAws initializes the AWS mobile client, whose callback runs SplashAuthRunnable with
 * code 0, 1 or 2, or on error sets destination to 1 and schedules navigation. navigateRunnable
 * reads destination to pick the next activity, and onDestroy removes pending posts and drops the
 * handler.
 */
package kr.co.dratezo.topgay2.activity

import android.Manifest
import android.animation.ValueAnimator
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.widget.Toast
import android.view.animation.AnimationUtils
import androidx.lifecycle.Observer
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.UserState
import com.amazonaws.mobile.client.UserStateDetails
import com.amazonaws.mobile.config.AWSConfiguration
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.TedPermission
import app.binding.state.BaseActivity
import app.di.AppConfig
import app.friends.viewmodel.VersionViewModel
import app.network.ResourceStatus
import kotlinx.android.synthetic.main.activity_splash.*
import timber.log.Timber
import kr.co.dratezo.topgay2.MyApplication
import kr.co.dratezo.topgay2.R
import kr.co.dratezo.topgay2.datamodel.VersionCheckRequestData
import org.jetbrains.anko.alert
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashActivity : BaseActivity() {

    /**
     * Provided through Koin's viewModel delegate and created lazily on first use in checkVersion.
     */
    private val logInViewModel: VersionViewModel by viewModel()

    /**
     * Wait in milliseconds before each navigation attempt, so with 2000 the splash stays for at
     * least two seconds after a successful version check.
     */
    @JvmField internal val delayMillis = 2000L
    /**
     * Null before onCreate and after onDestroy; posts made through ?. on a null handler do
     * nothing.
     */
    @JvmField var handler: Handler? = null
    /**
     * 0 leads to MainActivity, and 1 or any other value leads to LoginActivity; the initial 1
     * means login unless something changes it.
     */
    @JvmField var destination = 1

    val navigateRunnable = Runnable {

        // A run while the activity is finishing or before MyApplication.appState is ready does
        // nothing, and this runnable does not reschedule itself; the obtained message is only used
        // for its what value in the log.
        if (!isFinishing && MyApplication.appState.isReady()) {
            val msg = handler?.obtainMessage()
            Timber.d("msg.what =" + msg?.what)
            when (destination) {
                0 -> {
                    Intent(this, MainActivity::class.java).also {
                        // CLEAR_TOP with SINGLE_TOP reuses an instance of the target already in
                        // the task instead of stacking a new one, and finish takes the splash off
                        // the back stack.
                        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        startActivity(it)
                        overridePendingTransition(R.anim.fade_in_anim, R.anim.fade_out_anim)
                    }
                    finish()
                }
                1 -> {
                    Intent(this, LoginActivity::class.java).also {
                        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        startActivity(it)
                        overridePendingTransition(R.anim.fade_in_anim, R.anim.fade_out_anim)
                    }
                    finish()
                }
                else -> {
                    Intent(this, LoginActivity::class.java).also {
                        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        startActivity(it)
                        overridePendingTransition(R.anim.fade_in_anim, R.anim.fade_out_anim)

                    }
                    finish()
                }
            }

        }
    }

    /**
     * 마켓 실행 시켜주는 메소드
     * @param pkgname
     */
    fun openMarketPage(pkgname: String) {
        // The market: scheme is tried first; if no app can handle it, ActivityNotFoundException
        // falls back to the web store page for the same package name.
        try {
            val marketLaunch = Intent(Intent.ACTION_VIEW)
            marketLaunch.data = Uri.parse("market://details?id=$pkgname")
            startActivity(marketLaunch)
        } catch (e: ActivityNotFoundException) {
            val marketLaunch = Intent(Intent.ACTION_VIEW)
            marketLaunch.data = Uri.parse("https://play.google.com/store/apps/details?id=$pkgname")
            startActivity(marketLaunch)
        }

    }

    fun initAws() {
        AppConfig.isEnabled
        // the AWS configuration is always loaded for PRD
        val env = "PRD"

        val awsConfig = AWSConfiguration(applicationContext, R.raw.awsconfiguration, env)

        // The result arrives through the SignInStateHandler callback, and both of its branches
        // switch to the UI thread with runOnUiThread before showing UI or posting.
        AWSMobileClient.getInstance().initialize(applicationContext,
                awsConfig,
                object : SignInStateHandler(this) {

                    // On failure it shows the message, forces destination to 1 and schedules
                    // navigation, so a failed initialization leads to LoginActivity once the app
                    // state is ready.
                    override fun onError(e: Exception) {
                        Timber.d("INIT Initialization error. e=$e")
                        runOnUiThread {
                            Toast.makeText(
                                this@SplashActivity,
                                e.localizedMessage.toString(),
                                Toast.LENGTH_SHORT
                            ).show()
                            destination = 1
                            // Start Activity
                            handler?.postDelayed(navigateRunnable, delayMillis)
                        }
                    }

                    // Maps the state to a code for SplashAuthRunnable: SIGNED_IN gives 0,
                    // SIGNED_OUT gives 1 and every other state gives 2, the same numbers
                    // destination uses.
                    override fun onResult(userStateDetails: UserStateDetails) {
                        Timber.d("INIT = onResult: ${userStateDetails.userState}")
                        when (userStateDetails.userState) {
                            UserState.SIGNED_IN -> this@SplashActivity.runOnUiThread(SplashAuthRunnable(0, this))
                            UserState.SIGNED_OUT -> this@SplashActivity.runOnUiThread(SplashAuthRunnable(1, this))
                            else -> this@SplashActivity.runOnUiThread(SplashAuthRunnable(2,this))
                        }
                    }
                })
    }

    fun requestPermissions() {

        // Granting every listed permission continues to checkVersion, and any denial shows a toast
        // and finishes, so the flow cannot pass the splash without them.
        val permissionlistener = object : PermissionListener {
            override fun onPermissionGranted() {
                checkVersion()
            }

            override fun onPermissionDenied(deniedPermissions: List<String>) {
                Toast.makeText(
                    this@SplashActivity, getString(R.string.str_permission_denied),
                    Toast.LENGTH_SHORT
                ).apply { show() }.show()
                finish()

            }
        }

        TedPermission.with(this)
            .setPermissionListener(permissionlistener)
            .setDeniedMessage(getString(R.string.str_permission_denied_msg))
            .setPermissions(Manifest.permission.CAMERA,
                Manifest.permission.INTERNET,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.RECORD_AUDIO
            )
            .check()
    }

    /**
     * Requests the version check and observes versionCheckResult. On SUCCESS, update type "F"
     * blocks with a dialog whose OK finishes the activity, "C" or "P" continues, and any other
     * type does nothing. LOADING waits, and every other status shows the error in a toast.
     */
    fun checkVersion(){
        var body = VersionCheckRequestData(
            "A",
            15
        )


        // The request is sent before observe is called; LiveData hands its latest value to a new
        // observer, so a result that is already set is still delivered.
        logInViewModel.checkVersion(body)
        logInViewModel.versionCheckResult?.observe(this, Observer { mCombinedApiResponse ->
            when(mCombinedApiResponse.status){
                ResourceStatus.SUCCESS->{
                    Timber.d("mCombinedApiResponse.status== RxCombinedStatus.SUCCESS" +
                            "mCombinedApiResponse?.data?.data  =${mCombinedApiResponse?.data?.data.toString()}")

                    if(mCombinedApiResponse?.data?.data?.updatetype=="F")
                    {
                        val fpopupDesc = this.getString(R.string.dialog_fpopup_desc)

                        (alert(fpopupDesc, getString(R.string.dialog_fpopup_title)) {
                            positiveButton(R.string.str_ok) { finish() }
                        }.show() as AlertDialog).setCancelable(false)
                    }
                    else if(mCombinedApiResponse?.data?.data?.updatetype=="C"|| mCombinedApiResponse?.data?.data?.updatetype=="P")
                    {
                        // Navigation is scheduled before initAws so the two-second wait runs while
                        // the client initializes; destination is read only when the runnable
                        // fires.
                        handler!!.postDelayed(navigateRunnable, delayMillis)

                        initAws()
                    }
                }
                ResourceStatus.LOADING->{
                }
                else->{
                    Toast.makeText(this,"${mCombinedApiResponse.error}",Toast.LENGTH_SHORT).show()
                }
            }

        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)


        lottieSplash.setAnimation("dance.json")
        lottieSplash.playAnimation()
        // INFINITE keeps the animation looping until onDestroy cancels it.
        lottieSplash.repeatCount = ValueAnimator.INFINITE

        val blinkAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.blink_anim)
        txtSplashTitle.startAnimation(blinkAnimation)

        // Handler() binds to this thread's Looper, the main thread in onCreate, so the posted
        // navigation runs on the UI thread.
        handler = Handler()
        requestPermissions()
    }

    override fun onDestroy() {
        handler?.run {

            // Removing the pending runnable stops a delayed navigation from starting an activity
            // after this one is gone, and clearing handler turns later ?. posts into no-ops.
            removeCallbacks(navigateRunnable)
            handler = null
        }
        // Pausing and cancelling the looping animation and clearing the blink stops both from
        // running past destroy.
        if (lottieSplash != null) {
            lottieSplash?.pauseAnimation()
            lottieSplash?.cancelAnimation()
        }
        txtSplashTitle?.clearAnimation()
        super.onDestroy()
    }


    /**
     * The sign-in service's answer to initialize; SplashAuthRunnable reaches the screen through it.
     */
    abstract class SignInStateHandler(@JvmField val splashActivity: SplashActivity) : Callback<UserStateDetails>
}
