/*
 * Shows one profile photo in a popup and, in the settings mode, lets the user replace or delete it
 * on the server. onCreate reads the "type" extra: "profilepicture" only displays the picture,
 * while "profilepicturesetting" also wires the buttons and observers. An upload runs in two steps:
 * the picker result requests a signed URL, and that observer reads the chosen file and sends it to
 * the returned upload URL. A delete sends the current URL to deletePic. currentPicURL is the
 * shared state: an empty string means no photo and decides which button is shown, and each
 * successful result passes it to MyFriendViewModel through setText.
 */
package kr.co.dratezo.topgay2.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.Toast

import androidx.lifecycle.LifecycleOwner
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import org.koin.androidx.viewmodel.ext.android.getViewModel

import com.amazonaws.mobile.client.AWSMobileClient
import com.esafirm.imagepicker.features.ImagePicker
import com.esafirm.imagepicker.model.Image
import com.google.firebase.analytics.FirebaseAnalytics

import app.di.AppRequestManager
import app.binding.state.BaseActivity
import app.binding.layout.PhotoViewBindingBase
import app.network.ResourceStatus.LOADING
import app.network.ResourceStatus.SUCCESS
import app.friends.viewmodel.MyFriendViewModel
import app.friends.viewmodel.PhotoViewModel

import timber.log.Timber

import java.io.File
import java.io.FileInputStream

import kotlinx.android.synthetic.main.activity_photoview.*

import kr.co.dratezo.topgay2.R
import kr.co.dratezo.topgay2.datamodel.DeletePicRequestData
import kr.co.dratezo.topgay2.datamodel.SignedUrlRequestData

import okhttp3.MediaType
import okhttp3.RequestBody

class PopupPhotoViewActivity : BaseActivity() {

    /**
     * Holds the URL of the picture on screen, with "" meaning no photo; it is set from the intent
     * before refreshButtonsAndPhoto or the delete button reads it.
     */
    lateinit var currentPicURL: String

    /**
     * Path of the image chosen in the picker; it is set in onActivityResult and read only when the
     * signed URL arrives.
     */
    lateinit var filepath: String

    /**
     * Receives the new or cleared picture URL through setText after each successful upload or
     * delete.
     */
    val myUserInfoViewModel by lazy { getViewModel<MyFriendViewModel>() }


    /**
     * Holds the loading flag, runs the signed-URL, upload and delete requests, and exposes their
     * results as LiveData.
     */
    val uploadViewModel by lazy { getViewModel<PhotoViewModel>() }


    /**
     * Shows exactly one of the two buttons. When currentPicURL is "", upload is visible and delete
     * is gone; any other value gives the reverse. It then reloads the image, with the placeholder
     * showing while loading or when the URL is empty.
     */
    fun refreshButtonsAndPhoto() {
        if (currentPicURL == "") {
            imgUploadToServer.visibility = ImageView.VISIBLE
            imgDeleteFromServer.visibility = ImageView.GONE
        } else {
            imgUploadToServer.visibility = ImageView.GONE
            imgDeleteFromServer.visibility = ImageView.VISIBLE
        }

        (Glide.with(this) as AppRequestManager)
            .load(currentPicURL)
            .placeholder(R.drawable.gay_thumbnail)
            .into(photo_view)
    }

    /**
     * Display-only path: takes the URL from the "picurl" extra, defaulting to "", loads it, and
     * makes the close button finish the activity without wiring upload or delete.
     */
    fun loadPictureFromIntent() {

        val intent: Intent = intent

        val bundle = intent.extras

        currentPicURL = bundle.getString("picurl","")

        (Glide.with(this) as AppRequestManager)
            .load(currentPicURL)
            .placeholder(R.drawable.gay_thumbnail)
            .into(photo_view)

        imgClosePopup.setOnClickListener {
            Timber.d("imgClosePopup")
            finish()
        }
    }

    fun observeViewModels() {
        imgClosePopup.setOnClickListener { Timber.d("imgClosePopup");finish() }

        imgUploadToServer.setOnClickListener {  Timber.d("imgUploadToServer"); selectImageFromGallery() }

        // Loading is shown before the request so that back presses stay blocked until the delete
        // result calls hideLoading.
        imgDeleteFromServer.setOnClickListener {
            Timber.d("imgDeleteFromServer")

            uploadViewModel.showLoading()

            uploadViewModel.deletePic(
                DeletePicRequestData(targetuseraccount = AWSMobileClient.getInstance().username, picurl = currentPicURL)
            )

        }


        // First upload step. On SUCCESS the returned currentURL becomes currentPicURL before the
        // bytes are sent, so the upload observer below can refresh the view with it. LOADING only
        // logs, and any other status ends the spinner and shows the error in a toast.
        uploadViewModel.signedUrlResult?.observe(this, Observer { result ->

            when (result.status) {
                SUCCESS -> {

                    Timber.d("mUploadViewModel.getSignedUrl()?.observe / status== RxCombinedStatus.SUCCESS" +
                            "result  =" + result.toString())

                    Timber.d("result  currentURL=" + result.data?.currentURL)

                    currentPicURL = result.data?.currentURL!!

                    // the picked file, read whole
                    val payload = FileInputStream(File(filepath)).use { it.readBytes() }

                    // The body is always labelled image/jpeg, whatever format the picked file has.
                    val mediaType = MediaType.parse("image/jpeg")

                    val requestBody = RequestBody.create(mediaType, payload)

                    // Second upload step; its outcome arrives in photoUploadResult below.
                    uploadViewModel.uploadPhoto(result.data?.uploadURL!!, requestBody)
                }

                LOADING -> {
                    Timber.d("mUploadViewModel.getSignedUrl()?.observe / status== RxCombinedStatus.LOADING")
                }

                else -> {
                    Timber.d("mUploadViewModel.getSignedUrl()?.observe / status== ERROR or ELSE")
                    uploadViewModel.hideLoading()
                    val toast = Toast.makeText(this, "${result.error}", Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
        })

        // On SUCCESS the URL saved in the signed-URL step is shown, which swaps the upload button
        // for delete, and it is passed on to MyFriendViewModel.
        uploadViewModel.photoUploadResult?.observe(this, Observer { mCombinedApiResponse ->

            when (mCombinedApiResponse.status) {
                SUCCESS -> {
                    Timber.d("mUploadViewModel.getUploadImagePresigned()?.observe / status== RxCombinedStatus.SUCCESS" +
                            "mCombinedApiResponse  =" + mCombinedApiResponse.toString())

                    uploadViewModel.hideLoading()
                    refreshButtonsAndPhoto()
                    myUserInfoViewModel.setText(currentPicURL)
                }

                LOADING -> {
                    Timber.d("mUploadViewModel.getUploadImagePresigned()?.observe / status== RxCombinedStatus.LOADING")
                }

                else -> {
                    Timber.d("mUploadViewModel.getUploadImagePresigned()?.observe / status== else" + "mCombinedApiResponse.error.toString()=" + mCombinedApiResponse.error)
                    uploadViewModel.hideLoading()
                    val toast = Toast.makeText(this, "${mCombinedApiResponse.error}", Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
        })




        // On SUCCESS, currentPicURL is cleared, so refreshButtonsAndPhoto shows the upload button
        // and the placeholder, and "" is sent to MyFriendViewModel.
        uploadViewModel.deletePicResult?.observe(this, Observer { mCombinedApiResponse ->

            when (mCombinedApiResponse.status) {
                SUCCESS -> {
                    Timber.d("mUploadViewModel.getDeletePicFromServer()?.observe / status== RxCombinedStatus.SUCCESS" +
                            "mCombinedApiResponse  =" + mCombinedApiResponse.toString())

                    currentPicURL = ""
                    refreshButtonsAndPhoto()
                    myUserInfoViewModel.setText(currentPicURL)
                    uploadViewModel.hideLoading()
                }

                LOADING -> {
                    Timber.d("mUploadViewModel.getDeletePicFromServer()?.observe / status== RxCombinedStatus.LOADING")
                }

                else -> {
                    Timber.d("mUploadViewModel.getDeletePicFromServer()?.observe / status== else" + "mCombinedApiResponse.error.toString()=" + mCombinedApiResponse.error)
                    val toast = Toast.makeText(this, "${mCombinedApiResponse.error}", Toast.LENGTH_SHORT)
                    toast.show()
                    uploadViewModel.hideLoading()
                }
            }
        })
    }

    /**
     * Opens the picker for a single image, with folders and the camera allowed and video excluded;
     * the choice comes back through onActivityResult.
     */
    private fun selectImageFromGallery() {
        ImagePicker
        .create(this)
            .folderMode(true)
            .includeVideo(false)
            .single()
            .showCamera(true)
            .enableLog(false)
            .start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only picker results are handled here; every result still reaches super.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            val image:Image = ImagePicker.getFirstImageOrNull(data)
            Timber.d("requestCode=$requestCode")
            Timber.d("resultCode=$resultCode")
            Timber.d("data=$data")
            Timber.d("image=$image")
            Timber.d("image.path=${image.path}")
            Timber.d("image.id=${image.id}")
            Timber.d("image.name=${image.name}")

            // Starts the upload chain by asking for a signed URL for the signed-in account's
            // username; the chosen path is kept in filepath for the signed-URL observer.
            uploadViewModel.showLoading()
            uploadViewModel.requestSignedUrl(SignedUrlRequestData(AWSMobileClient.getInstance().username))
            filepath = image.path
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {

        // Back presses are ignored while uploadViewModel.loading is true, so the popup cannot be
        // closed in the middle of a request; every error branch calls hideLoading() to release
        // this.
        if (uploadViewModel.loading.get() == true) {
           Timber.d("Still loading...")
        } else {
            super.onBackPressed();
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photoview)

        // Binds the layout to uploadViewModel with this activity as lifecycle owner, so LiveData
        // bound in the layout updates with the activity's lifecycle.
        val binding: PhotoViewBindingBase = DataBindingUtil.setContentView(this, R.layout.activity_photoview)
        binding.setLifecycleOwner(LifecycleOwner { lifecycle })

        binding.viewModel = uploadViewModel



        val callType:String? = intent.getStringExtra("type")

        // Combines the class name and the type, for example "PopupPhotoViewActivity /
        // profilepicture".
        val screenName = PopupPhotoViewActivity::class.java.simpleName + " / $callType"

        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        firebaseAnalytics.setCurrentScreen(this, screenName, null)

        // Any other or missing type shows an error toast and wires no listeners, so the popup has
        // no working buttons.
        when (callType) {
            "profilepicture" -> { loadPictureFromIntent() }

            "profilepicturesetting" -> {

                val intent: Intent = intent

                val bundle = intent.extras

                currentPicURL = bundle.getString("picurl","")


                // Unlike the display-only path, this sets button visibility from currentPicURL and
                // then wires all listeners and observers.
                refreshButtonsAndPhoto()
                observeViewModels()
            }

            else ->  { Toast.makeText(this,"TYPE ERROR!!", Toast.LENGTH_SHORT).show() }
        }
    }
}
