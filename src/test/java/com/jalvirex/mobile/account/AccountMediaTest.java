/*
 * Drives the account module's media plugins from HomeActivity. This covers photos from the gallery
 * or the in-app camera through CameraActivity's preview and upload, failed uploads, a download
 * that opens a package, sharing, and location. Each test starts a plugin with exec and then plays
 * the other screens itself. It builds them from the intents HomeActivity or CameraActivity started
 * and hands their results back with receiveResult. Background work is awaited with waitFor, which
 * polls while idling the main looper, and answers to the page are read from the scripts the web
 * view was sent.
 */
package com.jalvirex.mobile.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.k;
import com.ez08.hongmajia.R;
import com.jalvirex.mobile.account.activitys.CameraActivity;
import com.jalvirex.mobile.account.activitys.HomeActivity;
import com.jalvirex.mobile.account.activitys.PhotographActivity;
import com.jalvirex.mobile.account.activitys.ShareActivity;
import com.jalvirex.mobile.account.activitys.WXEntryActivity;
import com.jalvirex.mobile.account.base.State;
import com.jalvirex.mobile.account.tools.EditPhotoView;

import org.apache.cordova.api.PluginResult;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpServer;

import standin.WebServer;

/** The module's photo, share, location and download jobs, as the account page calls them through the Cordova host. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountMediaTest.PhotoCamera.class)
public class AccountMediaTest {
	/**
	 * The upload address for the passing cases; the tests expect it to answer with JSON carrying
	 * errorNo 0 and a filepath.
	 */
	private static final String UPLOAD = "http://www.stocks.example/account/upload";
	private HomeActivity home;
	/**
	 * A running count used by exec to give each call its own callback id within a test.
	 */
	private int calls;

	/** The device camera: its shutter gives a real JPEG (Robolectric's own camera gives an empty one). */
	@Implements(Camera.class)
	public static class PhotoCamera extends ShadowCamera {
		@RealObject
		Camera real;

		/**
		 * Reports a successful focus at once, so code waiting for focus goes straight on.
		 */
		@Implementation
		protected void autoFocus(Camera.AutoFocusCallback cb) {
			cb.onAutoFocus(true, real);
		}

		@Implementation
		protected void takePicture(Camera.ShutterCallback s, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			// Only the JPEG callback is called, with a black 640 by 480 picture; the shutter and
			// raw callbacks receive nothing.
			jpeg.onPictureTaken(jpeg(640, 480), null);
		}
	}

	/**
	 * Encodes an all-black RGB image of w by h pixels as JPEG, so each test can pick its own
	 * picture size, such as 800 by 600 or 300 by 200.
	 */
	static byte[] jpeg(int w, int h) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "jpg", out);
			return out.toByteArray();
		} catch (Exception e) {
			// The exception is wrapped as unchecked so the helper can be called from the camera
			// shadow and from lambdas that declare no throws.
			throw new IllegalStateException(e);
		}
	}

	@Before
	public void openHome() {
		// Started before every test and ahead of the activity, because the upload and download
		// tests go to the network.
		WebServer.start();
		// Reports external storage as mounted, since the download test writes under
		// getExternalStorageDirectory().
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	private PluginResult exec(String service, String args) {
		// The action is always run, and the callback id is the service name plus a count, e.g.
		// CarmeraPlugin1. The result is taken right after exec, and only then does the posted
		// main-thread work run.
		PluginResult r = home.appView.pluginManager.exec(service, "run", service + (++calls), args).getResult();
		shadowOf(Looper.getMainLooper()).idle();
		return r;
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 500 rounds of 20 ms, so about ten seconds of sleeping. Each round idles the main
		// looper so callbacks posted from background threads get to run.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Fails the test if the condition never became true in time.
		assertTrue(done.getAsBoolean());
	}

	private String pageGot(String prefix) {
		// Scripts are searched in the order they were sent, so the earliest match wins; null means
		// none was sent.
		for (String s : home.appView.getSentJavascript())
			if (s.startsWith(prefix))
				return s;
		return null;
	}

	/** The page asks for a photo; CameraActivity starts and hands off to the camera or the gallery. */
	private CameraActivity takePhoto(String source, String url) {
		// The action value picks the source: phone leads to a gallery pick and pai leads to
		// PhotographActivity. phototype comes back as the preview card's back-button label, and
		// img_type comes back as the first argument of imgState.
		assertEquals(PluginResult.Status.OK, exec("CarmeraPlugin", "[{\"phototype\":\"身份证正面\",\"action\":\"" + source
				+ "\",\"user_id\":\"1001\",\"r\":\"12\",\"key\":\"k\",\"img_type\":\"4\",\"url\":\"" + url
				+ "\",\"jsessionid\":\"S1\",\"client_name\":\"zhang\"}]").getStatus());
		// HomeActivity's started intent, which carries the page's arguments, becomes
		// CameraActivity's own intent. Because it is consumed, a later takePhoto gets the next
		// intent.
		return Robolectric.buildActivity(CameraActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	/** Waits for the preview card, checks it and taps upload. */
	private void previewAndUpload(CameraActivity camera) throws Exception {
		// The OK button exists only once the preview card is built, which can take several looper
		// rounds.
		waitFor(() -> camera.findViewById(CameraActivity.OK_BUTTON_ID) != null);
		assertEquals("身份证正面", ((TextView) camera.findViewById(CameraActivity.BACK_BUTTON_ID)).getText().toString());
		camera.findViewById(CameraActivity.OK_BUTTON_ID).performClick();
	}

	@Test
	public void galleryPictureIsPreviewedAndUploaded() throws Exception {
		CameraActivity camera = takePhoto("phone", UPLOAD);
		Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.jpg");
		java.nio.file.Files.write(picture.toPath(), jpeg(800, 600));
		// Plays the gallery's answer: the picked file's address comes back as the result data.
		shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		previewAndUpload(camera);
		// Waits for any imgState script first, then extracts the one for image type 4.
		waitFor(() -> pageGot("imgState(") != null);
		// The regex strips the wrapper, so imgState('4','{"errorNo":"0"}') becomes
		// {"errorNo":"0"}, leaving only the JSON answer.
		JSONObject answer = new JSONObject(pageGot("imgState('4','").replaceAll("^imgState\\('4','|'\\)$", ""));
		assertEquals("0", answer.getString("errorNo"));
		assertTrue(answer.getString("filepath").startsWith("http://img.stocks.example/i/"));
		assertTrue(answer.getString("base64").startsWith("data:image/jpg;base64,"));
		// After a good upload the screen closes itself.
		assertTrue(camera.isFinishing());
	}

	/** The custom camera screen: the surface comes up, the shutter is pressed and the shot confirmed. */
	private CameraActivity shoot() {
		CameraActivity camera = takePhoto("pai", UPLOAD);
		Intent shoot = shadowOf(camera).getNextStartedActivityForResult().intent;
		PhotographActivity photo = Robolectric.buildActivity(PhotographActivity.class, shoot).setup().get();
		EditPhotoView view = photo.findViewById(R.id.pv_view);
		// Each callback the view registered is told by hand that its surface exists, so the screen
		// is ready before the shutter is pressed.
		for (SurfaceHolder.Callback cb : ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder().getCallbacks())
			cb.surfaceCreated(view.getHolder());
		photo.findViewById(R.id.btn_get_photo).performClick();
		// The confirm button shows only after PhotoCamera's JPEG has arrived.
		assertEquals(View.VISIBLE, photo.findViewById(R.id.btn_photo_ok).getVisibility());
		photo.findViewById(R.id.btn_photo_ok).performClick();
		assertTrue(photo.isFinishing());
		// The photo screen's result code and data are handed to CameraActivity by hand, since
		// built activities do not pass results to each other here.
		shadowOf(camera).receiveResult(shoot, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
		return camera;
	}

	@Test
	public void cameraPictureIsPreviewedAndUploaded() throws Exception {
		CameraActivity camera = shoot();
		previewAndUpload(camera);
		// The longer prefix also checks that the answer's second argument opens a JSON object.
		waitFor(() -> pageGot("imgState('4','{") != null);
		assertTrue(camera.isFinishing());
	}

	@Test
	public void uploadAnswerHandling() throws Exception {
		// an answer that is no JSON (here the server's 404 page) is an upload failure: the user is asked to retry
		CameraActivity camera = takePhoto("phone", "http://www.stocks.example/no-such-upload");
		Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "g2.jpg");
		java.nio.file.Files.write(picture.toPath(), jpeg(300, 200));
		shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		previewAndUpload(camera);
		// The retry alert is the only sign of failure: the screen stays open and no imgState
		// reaches the page.
		waitFor(() -> "网络连接超时，请重新上传".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		assertFalse(camera.isFinishing());
		assertEquals(null, pageGot("imgState("));
		// so is an error status, even with a JSON body
		HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 1);
		busy.createContext("/", ex -> {
			// The request body is read in full before answering, so the upload finishes sending
			// before it gets the 503.
			ex.getRequestBody().readAllBytes();
			byte[] body = "{\"errorNo\":\"-1\",\"errorInfo\":\"busy\"}".getBytes();
			ex.sendResponseHeaders(503, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		busy.start();
		// The address is built from the port the server was actually given.
		CameraActivity retry = takePhoto("phone", "http://127.0.0.1:" + busy.getAddress().getPort() + "/upload");
		shadowOf(retry).receiveResult(shadowOf(retry).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picture)));
		previewAndUpload(retry);
		// The wait dialog closing marks the end of the upload, and the server is stopped only
		// after that.
		waitEnds();
		busy.stop(0);
		assertFalse(retry.isFinishing());
		assertEquals(null, pageGot("imgState("));
		// backing out of the picker removes the earlier picture and closes the screen
		CameraActivity again = takePhoto("phone", UPLOAD);
		// A cancelled pick carries no data.
		shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertTrue(again.isFinishing());
	}

	/** Waits for the latest wait dialog (a picture's processing or its upload) to close. */
	private static void waitEnds() throws InterruptedException {
		// Whichever dialog was shown last when this is called is the one waited on.
		Dialog wait = ShadowDialog.getLatestDialog();
		waitFor(() -> !wait.isShowing());
	}

	@Test
	public void pictureThatCannotBeReadEndsTheWait() throws Exception {
		// the camera screen stored no picture: the card comes up without one
		State.getState().setByteImage(null);
		CameraActivity camera = takePhoto("pai", UPLOAD);
		// The result carries no data, so State is the only place a picture could come from, and it
		// is null.
		shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
		waitEnds();
		// The wait still ends, and the preview card is built without a picture.
		assertTrue(camera.findViewById(CameraActivity.OK_BUTTON_ID) != null);
		// a picked address with no file behind it
		CameraActivity unknown = takePhoto("phone", UPLOAD);
		shadowOf(unknown).receiveResult(shadowOf(unknown).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media.example/images/7")));
		waitEnds();
	}

	@Test
	public void downloadAnsweredInFullReplacesAnEarlierCopy() throws Exception {
		// The file name matches the last path segment of the download URL, and an earlier copy is
		// put there first.
		File apk = new File(Environment.getExternalStorageDirectory(), "download/update.php");
		apk.getParentFile().mkdirs();
		java.nio.file.Files.write(apk.toPath(), "earlier copy".getBytes());
		exec("StartThirdAppPlugin", "[{package:'com.broker.trade',activity:'.Main',url:'http://app.portal.example/app/update.php'}]");
		// peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
		// still finds it.
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		assertEquals("application/vnd.android.package-archive", shadowOf(home).getNextStartedActivity().getType());
		// The new content, a JSON answer starting with {"date", has replaced the earlier copy
		// rather than being added to it.
		assertTrue(new String(java.nio.file.Files.readAllBytes(apk.toPath())).startsWith("{\"date\""));
	}

	@Test
	public void assistCameraPreviewsTheSystemCameraShot() throws Exception {
		Intent start = new Intent(home, com.jalvirex.mobile.account.activitys.assist.CameraActivity.class)
				.putExtra("PHOTO_TYPE", "头像").putExtra("userid", "1001").putExtra("media_id", "3");
		Activity assist = Robolectric.buildActivity(com.jalvirex.mobile.account.activitys.assist.CameraActivity.class, start).setup().get();
		Intent capture = shadowOf(assist).getNextStartedActivityForResult().intent;
		// The capture intent says where the system camera should write. The test writes the JPEG
		// to that path itself, so the result carries no data.
		Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		java.nio.file.Files.write(new File(out.getPath()).toPath(), jpeg(320, 240));
		shadowOf(assist).receiveResult(capture, Activity.RESULT_OK, null);
		// This screen uses CameraActivity's view ids for its preview card.
		assertEquals("头像", ((TextView) assist.findViewById(CameraActivity.BACK_BUTTON_ID)).getText().toString());
		// the same upload as the page's camera screen; this screen is given no upload address, so the user is asked to retry
		assist.findViewById(CameraActivity.OK_BUTTON_ID).performClick();
		waitFor(() -> "网络连接超时，请重新上传".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
	}

	@Test
	public void shareToTwoPlatformsIsAnswered() throws Exception {
		// The argument is one array of five strings, and the third is left empty.
		exec("SharePlugin", "[[\"开户\",\"三分钟开户\",\"\",\"http://www.share-site.example/\",\"http://www.share-site.example/a.jpg\"]]");
		Intent open = shadowOf(home).getNextStartedActivity();
		// The intent is taken once and reused to build a fresh ShareActivity for each attempt.
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, open).setup().get();
		share.findViewById(R.id.share_xlwb_iv).performClick();
		// A first toast appears at once, before the share work finishes.
		assertEquals("分享组件正在启动，请您稍候...", ShadowToast.getTextOfLatestToast());
		waitFor(() -> "新浪微博分享已启动".equals(ShadowToast.getTextOfLatestToast()));
		ShareActivity again = Robolectric.buildActivity(ShareActivity.class, open).setup().get();
		again.findViewById(R.id.share_wx_iv).performClick();
		// With no WeChat package installed, the share ends in a failure toast.
		waitFor(() -> "微信分享启动失败".equals(ShadowToast.getTextOfLatestToast()));
		// with WeChat installed the share goes through, and WeChat's message comes back to the app
		PackageInfo wx = new PackageInfo();
		wx.packageName = "com.tencent.mm";
		// Installing a package with WeChat's package name is all the share needs to succeed.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
		Robolectric.buildActivity(ShareActivity.class, open).setup().get().findViewById(R.id.share_wx_iv).performClick();
		waitFor(() -> "微信分享已启动".equals(ShadowToast.getTextOfLatestToast()));
		// The wx_ext_info extra is what the entry activity shows as its toast.
		Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("wx_req", "show").putExtra("wx_ext_info", "开户邀请")).setup();
		assertEquals("开户邀请", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void locationIsReportedByBothPlugins() throws Exception {
		LocationManager lm = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.23);
		fix.setLongitude(121.47);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// GPS is enabled and given a last known fix, and GetLocationPlugin returns that fix in its
		// immediate result.
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		JSONObject at = (JSONObject) exec("GetLocationPlugin", "[]").getMessage();
		// Compared with a 1e-9 tolerance because the values pass through doubles.
		assertEquals(31.23, at.getDouble("latitude"), 1e-9);
		assertEquals(121.47, at.getDouble("longitude"), 1e-9);

		// Baidu: no fix yet, so the plugin keeps asking until one with an address comes
		assertEquals(PluginResult.Status.OK, exec("GetLocationInfoPlugin", "[]").getStatus());
		// Three seconds of looper time pass with no fix, so no script has been sent yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(null, pageGot("getLocationInfo("));
		k.setLocation(31.23, 121.47, "上海市", "上海市", "上海市黄浦区南京东路1号");
		// One more second of looper time after k.setLocation is enough for the script to be sent.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The same stripping as for imgState: getLocationInfo('{...}') leaves only the JSON.
		JSONObject info = new JSONObject(pageGot("getLocationInfo('").replaceAll("^getLocationInfo\\('|'\\)$", ""));
		assertEquals("上海市黄浦区南京东路1号", info.getString("adress"));
		assertEquals(121.47, info.getDouble("lontitude"), 1e-9);
	}
}
