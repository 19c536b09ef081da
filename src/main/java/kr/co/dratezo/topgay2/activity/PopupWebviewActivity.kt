/*
 * Shows one of two configured documents, chosen by the "type" extra, in a WebView and hosts the
 * pop-up windows its pages open. onCreate inflates the layout and hands its WebView to
 * configureWebView, which turns on scripts, storage, multiple windows and cookies, starts the load
 * and then installs both clients. When a page asks for a new window, PopupChromeClient creates a
 * second WebView, adds it to layout_Webview and keeps it in the webView field. PopupWebViewClient
 * takes that pop-up out again when the main view navigates to a host other than the two it checks.
 * The webView field is the only state the two inner classes share.
 */
package kr.co.dratezo.topgay2.activity

import android.app.AlertDialog
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.View
import android.webkit.ClientCertRequest
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.binding.state.BaseActivity
import app.di.AppConfig
import kotlinx.android.synthetic.main.activity_privacypolicy.*
import timber.log.Timber
import kr.co.dratezo.topgay2.R

class PopupWebviewActivity : BaseActivity() {
    /**
     * Holds the pop-up view created by onCreateWindow, or null when none is open; it is not the
     * view that onCreate loads.
     */
    var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_privacypolicy)
        // An extra of exactly "TYPE_PRIVACY_POLICY" selects the privacy page; any other value,
        // including a missing extra, selects the terms page.
        val type = intent.getStringExtra("type")

        val mwebView = webviewPopUp
        configureWebView(mwebView, type)
    }

    fun configureWebView(webview: WebView, type: String?) {

        /**********CUSTOMISING WEBVIEW PROPERTIES************/
        webview.settings.javaScriptEnabled = true
        // Passing true also clears cached files on disk, so each opening of this screen fetches
        // the page again.
        webview.clearCache(true)
        // Automatic window opening together with multiple-window support sends a script's
        // window.open to onCreateWindow below instead of loading it in place.
        webview.settings.javaScriptCanOpenWindowsAutomatically = true
        webview.settings.domStorageEnabled = true
        webview.settings.setSupportMultipleWindows(true)
        webview.settings.setAppCacheEnabled(true)

        var cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The per-WebView third-party cookie switch only exists from API 21, so older devices skip
        // this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webview, true)
        }
        /**********LOADING PRIVACY POLICY OR TERMS PAGE IN WEBVIEW************/
        try {
            // Both addresses come from AppConfig, and the same comparison on type as in onCreate
            // picks one.
            var uriStringPrivacy =
                if (type=="TYPE_PRIVACY_POLICY")
                    AppConfig.privacyPolicyUrl
                else
                    AppConfig.termsUrl

            var uri: Uri =
                if (type=="TYPE_PRIVACY_POLICY")
                    Uri.parse("https://www.service.example/privacy-policy/privacy_policy.html")
                else
                    Uri.parse("https://www.service.example/privacy-policy/terms_and_conditions.html")
            // The load only starts here and its callbacks come later on the UI thread, so the
            // clients set at the end of this method are in place before any of them fire.
            webview.loadUrl(uriStringPrivacy)
        } catch (e: UnsupportedOperationException) {
            e.printStackTrace()
        }

        /**********SETTING OUR CUSTOM CLIENTS TO WEBVIEW TO HANDLE INTERNAL SHIT********/
        webview.webViewClient = PopupWebViewClient()
        webview.webChromeClient = PopupChromeClient()
    }

    /**
     * Logs every navigation and closes an open pop-up on navigations to other hosts; returning
     * false lets the WebView load every URL itself.
     */
    inner class PopupWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            Timber.d("request?.url.toString()========" + request?.url.toString()+"host : "+request?.url?.host)
            // Navigations to the two named hosts are only logged and leave the pop-up open; a null
            // request or URL makes host null, which falls into the else branch.
            if(request?.url?.host == "nid.naver.com"){
                Timber.d("nid.naver.com 요청 처리")
            }else if(request?.url?.host == "m.facebook.com" || request?.url?.host == "www.facebook.com"){
                Timber.d("www.facebook.com 요청 처리")
            }
            else{
                Timber.d("examplesite 페이지 요청 처리")
                // Hides the pop-up, detaches it from the container and clears the field so the
                // next onCreateWindow starts fresh; with no pop-up open the block is skipped.
                if (webView != null) {
                    webView!!.visibility = View.GONE
                    layout_Webview.removeView(webView)
                    webView = null
                }
            }
            return false
        }

        override fun onPageFinished(view: WebView, url: String) {
            val uri = Uri.parse(url)
            if(uri.host == "nid.naver.com")
            {
                Timber.d("naver url : "+url)
            }

            super.onPageFinished(view, url)
        }

        /**
         * This callback and the two below only log and then call the base class, so its default
         * handling of HTTP errors, client certificate requests and SSL errors stays in effect.
         */
        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            Timber.d("onReceivedHttpError : "+errorResponse.toString())
            super.onReceivedHttpError(view, request, errorResponse)
        }

        override fun onReceivedClientCertRequest(view: WebView?, request: ClientCertRequest?) {
            Timber.d("onReceivedClientCertRequest : "+request.toString())
            super.onReceivedClientCertRequest(view, request)
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            Timber.d("onReceivedHttpError : "+error.toString())
            super.onReceivedSslError(view, handler, error)
        }
    }

    inner class PopupChromeClient : WebChromeClient() {

        /**
         * Answers window.open by building a view with scripts and DOM storage on, adding it to
         * layout_Webview and handing it to the engine through the WebViewTransport in resultMsg;
         * sendToTarget completes that hand-off, and returning true reports that a window was
         * supplied.
         */
        override fun onCreateWindow(
            view: WebView?,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message?
        ): Boolean {
            webView = WebView(applicationContext)
            webView!!.settings.javaScriptEnabled = true
            webView!!.settings.domStorageEnabled = true //web storage 사용 여부
            layout_Webview.addView(webView)

            val transport = resultMsg?.obj
            (transport as WebView.WebViewTransport).webView = webView
            resultMsg?.sendToTarget()
            return true
        }

        override fun onJsConfirm(
            view: WebView?,
            url: String?,
            message: String?,
            result: JsResult?
        ): Boolean {

            val builder = AlertDialog.Builder(this@PopupWebviewActivity)
            builder.setTitle("AlertDialog Title")
            builder.setMessage(message)
            builder.setCancelable(true)
            builder.setPositiveButton("확인") { dialog, id -> result?.confirm() }
            builder.setNegativeButton("취소") { dialog, id -> result?.cancel() }
            return super.onJsConfirm(view, url, message, result)
        }

        override fun onCloseWindow(window: WebView?) {
            super.onCloseWindow(window)
        }

        /**
         * Writes the text, level and source of each page console message to the error log, then
         * returns the base class result.
         */
        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            Log.e("csMessage.message = ", consoleMessage.message())
            Log.e("csMessage.messageLvl = ", consoleMessage.messageLevel().toString())
            Log.e("csMessage.sourceId = ", consoleMessage.sourceId())
            return super.onConsoleMessage(consoleMessage)
        }
    }
}
