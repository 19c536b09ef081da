/*
 * Waiting screen for random matching. It reads the user's details from the "infos" extra and
 * fetches an ID token in the background. It then opens a WebSocket with the token and the
 * URL-encoded details as query parameters. A second after connecting, it sends one search message.
 * A "matched_" message starts the video screen, and any close of the socket finishes this one.
 */
package kr.co.dratezo.topgay2.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.animation.AnimationUtils
import android.widget.Toast
import app.di.AppConfig
import app.binding.state.BaseActivity
import com.amazonaws.mobile.client.AWSMobileClient
import kotlinx.android.synthetic.main.activity_chatwait.*
import kr.co.dratezo.topgay2.MyApplication
import kr.co.dratezo.topgay2.R
import kotlintest.dratezo.co.kr.test_kotlin.websocket.WebsocketClient
import org.java_websocket.exceptions.WebsocketNotConnectedException
import org.java_websocket.handshake.ServerHandshake
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject
import timber.log.Timber
import java.net.URI
import java.net.URLEncoder

class ChatWaitActivity : BaseActivity(), WebsocketClient.MyEventListener {
    var client: WebsocketClient? = null


    var resumed: Boolean = false
    private var handler: Handler? = null
    /**
     * Posted once per connection, 1000 ms after onConnected. It sends nothing if the activity is
     * finishing, paused or in the background, and it is not posted again, so a skipped run sends
     * no search.
     */
    private val matchingRunnable = Runnable {
        if (!isFinishing && resumed) {
            if (MyApplication.isForeground) {
                Timber.d("websocketmatching")
                try {
                    Timber.d("mExampleClient?.send(websocketmatching)")
                    val jsonObject = JSONObject()
                    jsonObject.put("actionfor", "websocketmatching")
                    jsonObject.put("type", "search")
                    jsonObject.put("useraccount", useraccount)
                    jsonObject.put("gender", gender)
                    jsonObject.put("greeting", greeting)
                    jsonObject.put("nickname", nickname)
                    jsonObject.put("locale", locale)
                    jsonObject.put("picurl", picurl)
                    client?.send(jsonObject.toString())
                } catch (e: WebsocketNotConnectedException) {
                    Timber.d("e=" + e)
                }
            }
        }
    }
    @Volatile
    var token: String = ""
    var useraccount: String = ""
    var gender: String = ""
    var greeting: String = ""
    var nickname: String = ""
    var locale: String = ""
    var picurl: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chatwait)
        handler = Handler()

        Timber.d("onCreate()")

        // Must be a JSON object string with the six keys read below, or onCreate throws. The raw
        // string is also sent in the socket URL.
        val userInfos = intent.getStringExtra("infos")
        val mJsonObject = JSONObject(userInfos)


        // the token is fetched in the background; the loop below waits for it
        doAsync {
            token = AWSMobileClient.getInstance().tokens.idToken.tokenString
        }

        useraccount = mJsonObject.getString("useraccount")
        gender = mJsonObject.getString("gender")
        greeting = mJsonObject.getString("greeting")
        nickname = mJsonObject.getString("nickname")
        locale = mJsonObject.getString("locale")
        picurl = mJsonObject.getString("picurl")

        lottieWait.setAnimation("dj.json")
        lottieWait.playAnimation()
        lottieWait.loop(true)

        val anim = AnimationUtils.loadAnimation(this, R.anim.blink_anim)
        txtWait.startAnimation(anim)

        //url
        val websocketUrl: String
        if (AppConfig.isEnabled == true){ //Debug
            websocketUrl = AppConfig.socketUrl + "prd" //prd
        } else {    //Release
            websocketUrl = AppConfig.socketUrl + "prd" //prd
        }

        // Waits off the main thread for at most 51 sleeps of 100 ms, about 5.1 s, for the
        // background token fetch, then goes on on the main thread unless the screen was left.
        doAsync {
            var whilecnt = 0
            while (token == "") {
                whilecnt++
                Thread.sleep(100)
                if (whilecnt > 50) {
                    break
                }
            }

            uiThread {
                // The screen may have been left during the wait; returning here keeps a finishing
                // activity from opening a socket.
                if (isFinishing) return@uiThread
                if (token != "") {
                    // Only the details are URL-encoded. For example, {"a":"b"} becomes
                    // %7B%22a%22%3A%22b%22%7D, while the token is appended as it is.
                    client = WebsocketClient(URI(websocketUrl + "?token=" + token + "&userinfos=" + URLEncoder.encode(userInfos,"UTF8")), this@ChatWaitActivity)

                    // connect returns at once and opens the socket on the library's thread, so
                    // onConnected, onEvent and onClose below run on that thread.
                    client!!.connect()

                } else {
                    val toast = Toast.makeText(this@ChatWaitActivity, "You have a token error. Log In Again", Toast.LENGTH_SHORT)
                    toast.show()
                    finish()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Blocks the main thread until the socket is closed. The resulting onClose finishes the
        // activity, so pausing this screen ends the wait.
        if (client != null) client!!.closeBlocking()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }


    override fun onClose(code: Int, reason: String, remote: Boolean) {
        Timber.d("code = $code")
        Timber.d("reason = $reason")
        Timber.d("remote = $remote")

        runOnUiThread {
            finish()
        }
    }

    override fun onEvent(message: String) {
        Timber.d("onClickFromAdapter_DeleteHistory from socket")
        Timber.d("message = $message")

        // Messages are plain text. Exactly "waiting" swaps the animation, any text containing
        // "matched_" counts as a match, and anything else is only logged.
        if (message == "waiting") {
            Timber.d("waiting")
            runOnUiThread {
                lottieWait.pauseAnimation()
                lottieWait.cancelAnimation()
                lottieWait.setAnimation("dance.json")
                lottieWait.playAnimation()
            }
        } else if (message.contains("matched_")) {
            Timber.d("matched_")
            // split cuts at every "matched_", and temp[1] is the text after the first one. For
            // example, matched_{"id":1} gives ["", {"id":1}]. temp[1] must be a JSON object, or
            // the next line throws on the socket thread.
            val temp = message.split("matched_")
            Timber.d("temp[0]=" + temp[0] + "temp[1]=" + temp[1])
            val userInfos = JSONObject(temp[1])
            WebRTCVideoActivity.KEY_WEBRTC_ACCESS_TYPE
            WebRTCVideoActivity.TYPE_RANDOM_CHAT
            userInfos.put("Where was WebRTC accessed from", "WebRTC is accessed from Random Chat")
            startWebRTC(userInfos)

        }
    }

    fun startWebRTC(obj: JSONObject) {
        Timber.d("goToWebRTC()")

        val intentWebRTC = Intent(getApplicationContext(), WebRTCVideoActivity::class.java)
        intentWebRTC.putExtra(
            "chatinfos",
            obj.toString()
        )

        startActivity(intentWebRTC)
    }

    override fun onDestroy() {
        lottieWait?.pauseAnimation()
        lottieWait?.cancelAnimation()
        txtWait?.clearAnimation()

        handler?.let {
            handler!!.removeCallbacks(matchingRunnable)
            handler = null
        }

        super.onDestroy()
    }

    override fun onConnected(handshakedata: ServerHandshake) {
        Timber.d("onConnected")
        // Posting to the Handler created in onCreate runs matchingRunnable on the main thread, one
        // second after the handshake. handler is null only after onDestroy.
        handler!!.postDelayed(matchingRunnable,1000)
    }
}
