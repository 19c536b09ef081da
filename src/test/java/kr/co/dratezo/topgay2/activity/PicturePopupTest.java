/*
 * Exercises PopupPhotoViewActivity in the two modes chosen by its "type" extra. In
 * "profilepicture" mode it shows the picture at the "picurl" extra. In "profilepicturesetting"
 * mode the signed-in user can pick, upload and delete their own picture. png() produces real image
 * bytes so an upload can be compared byte for byte. Picking is simulated by answering the
 * activity's GET_CONTENT request with a file URI in the cache directory. The tests then wait on
 * the BackendStub account and on the Koin MyFriendViewModel.
 */
package kr.co.dratezo.topgay2.activity;

import static kr.co.dratezo.topgay2.TestSupport.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import app.friends.viewmodel.MyFriendViewModel;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import kr.co.dratezo.topgay2.R;
import kr.co.dratezo.topgay2.TestSupport;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.BackendStub;

/** The picture popup: viewing a picture, and the own-picture settings against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class PicturePopupTest {
  private final Application application = (Application) RuntimeEnvironment.getApplication();
  private BackendStub backend;

  @Before
  public void signedIn() {
    backend = TestSupport.startBackend(new BackendStub());
    TestSupport.signIn(application, "alice", "password1");
  }

  @After
  public void stop() {
    TestSupport.stop(backend);
  }

  /**
   * Encodes a blank ARGB bitmap of the given size as PNG, where the quality argument has no
   * effect. Only the dimensions matter to the tests; for example, 7 x 5 gives a picture wider than
   * it is tall.
   */
  private static byte[] png(int width, int height) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    return out.toByteArray();
  }

  private PopupPhotoViewActivity popup(String type, String url) {
    Intent intent = new Intent(application, PopupPhotoViewActivity.class).putExtra("type", type).putExtra("picurl", url);
    return Robolectric.buildActivity(PopupPhotoViewActivity.class, intent).setup().get();
  }

  @Test
  public void aPictureShowsAndCloses() throws Exception {
    // A picture is uploaded first so that the viewer has a real backend URL to load.
    File picked = new File(application.getCacheDir(), "seven.png");
    Files.write(picked.toPath(), png(7, 5));
    PopupPhotoViewActivity settings = popup("profilepicturesetting", "");
    settings.findViewById(R.id.imgUploadToServer).performClick();
    // The upload button starts a picker for a result. Answering it with RESULT_OK and the file URI
    // follows the same path as a user's pick.
    Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
    shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    until(() -> !backend.account("alice").getProfilepicture().isEmpty());

    PopupPhotoViewActivity view = popup("profilepicture", backend.account("alice").getProfilepicture());
    ImageView photo = view.findViewById(R.id.photo_view);
    until(() -> {
      Drawable shown = photo.getDrawable();
      // the 7 x 5 picture, scaled to the view, in place of the square placeholder
      return shown != null && shown.getIntrinsicWidth() > shown.getIntrinsicHeight();
    });
    view.findViewById(R.id.imgClosePopup).performClick();
    // The close button finishes the popup.
    assertTrue(view.isFinishing());
  }

  @Test
  public void ownPictureUploadsThenDeletes() throws Exception {
    byte[] bytes = png(3, 3);
    File picked = new File(application.getCacheDir(), "picked.png");
    Files.write(picked.toPath(), bytes);
    PopupPhotoViewActivity activity = popup("profilepicturesetting", "");
    // With an empty picurl there is no picture yet, so delete is hidden.
    assertEquals(View.GONE, activity.findViewById(R.id.imgDeleteFromServer).getVisibility());

    activity.findViewById(R.id.imgUploadToServer).performClick();
    Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
    shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    // Back does not finish the settings popup.
    activity.onBackPressed();
    assertFalse(activity.isFinishing());

    // The screen updates this same Koin-provided view model. Its text LiveData must therefore end
    // up holding the backend's new picture URL.
    MyFriendViewModel user = TestSupport.koin(MyFriendViewModel.class);
    until(() -> !backend.account("alice").getProfilepicture().isEmpty()
        && backend.account("alice").getProfilepicture().equals(user.getTextLiveData().getValue()));
    // Opening the stored URL must yield exactly the bytes that were written to the picked file.
    try (InputStream in = new URL(backend.account("alice").getProfilepicture()).openStream()) {
      assertArrayEquals(bytes, in.readAllBytes());
    }
    // Once a picture exists, delete is shown.
    assertEquals(View.VISIBLE, activity.findViewById(R.id.imgDeleteFromServer).getVisibility());

    activity.findViewById(R.id.imgDeleteFromServer).performClick();
    // Deleting empties both the backend picture and the view model's text, and upload is shown
    // again.
    until(() -> backend.account("alice").getProfilepicture().isEmpty() && "".equals(user.getTextLiveData().getValue()));
    assertEquals(View.VISIBLE, activity.findViewById(R.id.imgUploadToServer).getVisibility());
  }
}
