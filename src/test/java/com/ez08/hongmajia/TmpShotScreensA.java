package com.ez08.hongmajia;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TmpShotScreensA {
  void shot(Class<? extends Activity> c, String name) throws Exception {
    Activity a = Robolectric.buildActivity(c).setup().get();
    ShadowLooper.idleMainLooper();
    View root = a.getWindow().getDecorView();
    root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 480, 800);
    Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(b));
    try (FileOutputStream o = new FileOutputStream("/tmp/sa/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
  }
  @Test public void t() throws Exception {
    standin.AppServer.reset();
    shot(com.ez08.hongmajia.activity.LoginActivity.class, "login");
    shot(com.ez08.hongmajia.activity.RegistActivity.class, "regist");
    com.ez08.hongmajia.activity.MainActivityTest.login();
    shot(com.ez08.hongmajia.activity.PersonalActivity.class, "personal");
  }
}
