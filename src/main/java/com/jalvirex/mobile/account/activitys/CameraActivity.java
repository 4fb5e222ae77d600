/*
 * Obtains one photo for an upload, either from the in-app camera screen or from the system image
 * picker, as the CAMERA_TYPE extra selects in onCreate. Before starting that screen, onCreate
 * copies the launching intent's extras into a Parameter and derives the target file name from
 * user_id and img_type. onActivityResult handles the outcome: request 1 reads image bytes from the
 * shared State and request 2 resolves the picked URI. Either path then shrinks the image, stores
 * it as a data-URI string in the static base64Str, writes a JPEG under PATH and posts
 * builderRootPanel to show the preview. A cancelled result deletes that JPEG and finishes the
 * activity.
 */
package com.jalvirex.mobile.account.activitys;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.jalvirex.adf.activitys.BasicActivity;
import com.jalvirex.adf.core.CallBack.SchedulerCallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.adf.ui.DialogFrame;
import com.jalvirex.mobile.account.R$id;
import com.jalvirex.mobile.account.R$layout;
import com.jalvirex.mobile.account.base.State;
import com.jalvirex.mobile.account.tools.ImageUtil;
import com.jalvirex.mobile.account.tools.PictureUtils;
import com.jalvirex.mobile.account.tools.PortableView;
import com.jalvirex.mobile.account.video.listeners.CameraListenerController;
import com.jalvirex.mobile.account.video.listeners.UploadSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import org.apache.http.entity.mime.content.FileBody;
import org.apache.cordova.CordovaWebView;

/**
 * 拍照界面
 */
public class CameraActivity extends BasicActivity implements UploadSource {
    /**
     * Message codes for mHandler; handleMessage only logs them, so they report failures without
     * changing any state.
     */
    private static final int MSG_SELECT_FAILED = 0x01;
    private static final int MSG_TAKE_FAILED = 0x02;
    private LinearLayout displayPanel;
    /**
     * Fixed ids that builderRootPanel assigns to the card's views; the title and the delete icon
     * both receive BACK_BUTTON_ID.
     */
    public static final int OK_BUTTON_ID = 135004163;
    public static final int BACK_BUTTON_ID = 135004162;
    private boolean isBig = false;

    /**
     * Caption from the PHOTO_TYPE extra, shown as the card title.
     */
    private String name;
    /**
     * Set once in onCreate to "<user_id>_<img_type>.jpg"; imageFile resolves it under PATH.
     */
    private String filename;
    private TextView tvbut_ok = null;
    /**
     * Plain string concatenation with no separator added, so the configured value supplies its own
     * leading one, e.g. "/storage/emulated/0" + "/app/img" gives "/storage/emulated/0/app/img".
     */
    private static final String PATH = Environment
            .getExternalStorageDirectory()
            + ConfigStore.getConfigValue("business", "VIDEO_SAVE_PATH");
    /**
     * Built in onActivityResult from imageFile() and returned by getFileBody.
     */
    private FileBody fileBody = null;
    private Parameter param = null;
    /**
     * Assigned at the end of onCreate; it carries the failure codes and runs posted UI work on the
     * thread that created it.
     */
    Handler mHandler;
    byte[] byteImage;

    /**
     * Static, so it holds the most recent processed image as "data:image/jpg;base64,..." and each
     * new image overwrites it.
     */
    public static String base64Str = null;

    private PortableView portableView = null;

    /**
     * 生成水印
     * @param source 原图像
     */
    private Bitmap addWaterMark(Bitmap source){
        // Draws a text block (a fixed label plus the current date and time) onto the source bitmap
        // via ImageUtil.doodle.
        return ImageUtil.doodle(source, ImageUtil.makeWaterMark("示例软件\n" + Utilities.parseDateTimeToString(new Date(), true)));
    }
    
    @Override
    protected void findViews() {
        //不需要

    }

    /**
     * 构造UI
     *
     * @param mBitmap 要显示的图像
     */
    final void builderRootPanel(Bitmap mBitmap) {
        
        // Each call inflates a fresh card and installs it with setContentView, replacing the
        // previous screen content.
        View mView = LayoutInflater.from(this).inflate(R$layout.uploadcard, null);
        TextView tv_upload = (TextView)mView.findViewById(R$id.tv_upload);
        ImageView img_photo = (ImageView)mView.findViewById(R$id.image_photo);
        TextView tv_title = (TextView)mView.findViewById(R$id.tv_title);
        ImageView image_delete = (ImageView)mView.findViewById(R$id.image_delete);
        // The ids are overwritten after lookup, so any code that identifies these views by id sees
        // OK_BUTTON_ID or BACK_BUTTON_ID, not the layout ids.
        tv_upload.setId(OK_BUTTON_ID);
        tv_title.setId(BACK_BUTTON_ID);
        image_delete.setId(BACK_BUTTON_ID);
        tv_title.setText(name);
        // A null bitmap (failed decode) leaves the ImageView with whatever the layout gives it.
        if (mBitmap != null) 
        	img_photo.setImageBitmap(mBitmap);
        // One controller instance is shared by all three views, each registered under the same
        // event code.
        CameraListenerController lc=new CameraListenerController();
        registerListener(7974913, tv_title, lc);
        registerListener(7974913, tv_upload, lc);
        registerListener(7974913, image_delete, lc);
        setContentView(mView);

    }

    @Override
    protected void initViews() {
        //不需要
    }
    
    /**
     * 保存在本地
     */
    public void saveBitmap(Bitmap bitmap){
        // Nothing is written for a null bitmap, so any JPEG from an earlier run stays on disk.
        if (bitmap == null) {
            return;
        }
        try {
            // imageFile throws IOException when the name resolves outside PATH; that is caught
            // below and only logged.
            File mFile = imageFile();
            File parent = mFile.getParentFile();
            // mkdir creates only the last directory level; if an ancestor is missing it fails, and
            // opening the stream then throws FileNotFoundException, which is logged.
            if (!parent.exists()) {
                parent.mkdir();
            }
            if (!mFile.exists()) {
                mFile.createNewFile();
            }
            // Truncates any existing file, then writes a JPEG at quality 85.
            FileOutputStream out = new FileOutputStream(mFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            out.flush();
            out.close();
        }catch(FileNotFoundException e){
            Logger.info(getClass(),"CameraActivity中图片保存文件错误",e);
        }catch(IOException e){
            Logger.info(getClass(),"CameraActivity中图片保存磁盘错误",e);
        }
    }

    @Override
    protected void initData() {
        //不需要
    }

    @Override
    protected void setListeners() {
        //不需要
    }

    /**
     * 获取URL参数实体
     * @return 参数实体
     */
    public Parameter getParameter(){
        return param;
    }
    /**
     * 获取CordovaWebView对象
     * @return 操作对象
     */
    public CordovaWebView getWebView(){
        return this.portableView.getWebView();
    }
    
    /**
     * Converts dp to pixels, adding 0.5 so the int cast rounds to nearest: 3 dp at density 1.5 is
     * 4.5 + 0.5 = 5 px rather than 4.
     */
    private int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics needs onResume and onPause called in pairs to measure the time this
        // screen is shown.
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent){
        // Only RESULT_OK is processed; a cancel also deletes the target file, and any other code
        // just finishes.
        if (resultCode == RESULT_OK) {
            // The wait dialog opens on the main thread before the work is scheduled and is closed
            // from inside the task callback.
            final DialogFrame frame = new DialogFrame(this);
            try {
                frame.waitDialog("请稍等...", "影像正在处理中", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Integer.valueOf throws NumberFormatException if IMG_SIZE is absent or not an
            // integer.
            int width = Integer.valueOf(ConfigStore.getConfigValue("business", "IMG_SIZE")).intValue();
            switch (requestCode) {
            // Request 1 is the PhotographActivity started in onCreate.
            case 1:
                try {
                    // The callback hands preview building to mHandler.post, so builderRootPanel
                    // runs on the handler's thread whatever thread startTask uses.
                    this.startTask(new SchedulerCallBack() {

                                       @Override
                                       public void handler(MessageAction action) {
                                           // The captured bytes come from the shared State holder,
                                           // not from the result intent.
                                           byteImage = State.getState().getByteImage();
                                           Bitmap bitmap = null;
                                           try{
                                               // Requests a collection before decoding to free
                                               // memory for the new bitmap.
                                               System.gc();
                                               if(byteImage == null){
                                                   mHandler.sendEmptyMessage(MSG_TAKE_FAILED);
                                               }
                                               bitmap = PictureUtils.getSmallBitmapView(byteImage, 500, 500);
                                               // The data: prefix turns the base64 text into a data
                                               // URI, which a web page can use directly as an image
                                               // source.
                                               base64Str = ImageUtil.bitmapToBase64(bitmap);
                                               base64Str = "data:image/jpg;base64," + base64Str;
                                           }catch(Exception e){
                                               e.printStackTrace();
                                               mHandler.sendEmptyMessage(MSG_TAKE_FAILED);
                                           }
                                           // saveBitmap ignores null, so a failed decode writes no
                                           // file, while the preview is still built with a null
                                           // image.
                                           saveBitmap(bitmap);
                                           // The anonymous Runnable can only capture a final
                                           // local, so bitmap is copied into one.
                                           final Bitmap toSave = bitmap;
                                           mHandler.post(new Runnable(){
                                               @Override
                                               public void run(){
                                                   builderRootPanel(toSave); 
                                               }
                                           });
                                           // The dialog is closed whether or not decoding
                                           // succeeded.
                                           try {
                                               if (frame != null) {
                                                   frame.unWaitDialog();
                                               }
                                           } catch (Exception e) {
                                               e.printStackTrace();
                                           }
                                       }

                                   });
                    System.gc();
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(MSG_TAKE_FAILED);
                }
                break;
            // Request 2 is the picker started in onCreate through either ACTION_PICK or
            // ACTION_GET_CONTENT; both use this code.
            case 2:
                try {
                    if(intent == null){
                        mHandler.sendEmptyMessage(MSG_SELECT_FAILED);
                    }
                    this.startTask(new SchedulerCallBack() {

                                       @Override
                                       public void handler(MessageAction action) {
                                           try {
                                               Uri vImageFileUri = intent.getData();
                                               String imgPath = null;
                                               Bitmap bitmap = null;
                                               System.gc();
                                               try{
                                                   // Resolves the picked content URI to a file path. On
                                                   // failure it logs, closes the wait dialog and abandons
                                                   // processing.
                                                   imgPath = ImageUtil.uri2FilePath(CameraActivity.this, vImageFileUri);
                                               }catch(Exception e){
                                                   e.printStackTrace();
                                                   mHandler.sendEmptyMessage(MSG_SELECT_FAILED);
                                                   frame.unWaitDialog();
                                                   return;
                                               }
                                               // A decode failure is only printed, leaving bitmap
                                               // null and base64Str unchanged from any earlier
                                               // image.
                                               try{
                                                   System.gc();
                                                   bitmap = PictureUtils.getSmallBitmap(imgPath, 500, 500);
                                                   base64Str = ImageUtil.bitmapToBase64(bitmap);
                                                   base64Str = "data:image/jpg;base64," + base64Str;
                                               }catch(Exception e){
                                                   e.printStackTrace();
                                                   
                                               }
                                               saveBitmap(bitmap);
                                               final Bitmap toSave = bitmap;
                                               mHandler.post(new Runnable(){
                                                   @Override
                                                   public void run(){
                                                       builderRootPanel(toSave);
                                                   }
                                               });
                                               if (frame != null) {
                                                   frame.unWaitDialog();
                                               }
                                           } catch (Exception e) {
                                               // Any other failure in the callback is logged with
                                               // an empty message and reported as a selection
                                               // failure.
                                               Logger.info(getClass(), "");
                                               mHandler.sendEmptyMessage(MSG_SELECT_FAILED);
                                           }
                                       }

                                   });
                    System.gc();
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(MSG_SELECT_FAILED);
                }
                break;
            default:
                break;
            }
            // FileBody only wraps the File; its bytes are read when the body is written out, so
            // the content is whatever is on disk at that moment.
            try {
                fileBody = new FileBody(imageFile());
            } catch (IOException e) {
                Logger.info(getClass(), "CameraActivity中图片文件路径错误", e);
            }
        } else if (resultCode == RESULT_CANCELED) {
            // Removes any JPEG already stored for this user and image type before closing.
            deletePicture();
            this.finish();
        } else {
            this.finish();
        }
        // The superclass hook runs last, after every branch above.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    public FileBody getFileBody() {
        return this.fileBody;
    }

    /**
     * Deletes the target JPEG; if imageFile rejects the path, it logs and returns, and only a
     * regular file is removed.
     */
    public void deletePicture() {
        File f;
        try {
            f = imageFile();
        } catch (IOException e) {
            Logger.info(getClass(), "CameraActivity中图片文件路径错误", e);
            return;
        }
        if (f.isFile()) {
            if (f.exists()) {
                f.delete();
            }
        }
    }

    /**
     * E.g. "1001_3" becomes "1001_3.jpg".
     */
    private String getFileName(String name) {
        return name + ".jpg";
    }

    /**
     * 获取图片文件，文件须位于保存目录之内
     */
    private File imageFile() throws IOException {
        File base = new File(PATH);
        File f = new File(base, this.filename);
        String basePath = base.getCanonicalPath();
        String filePath = f.getCanonicalPath();
        if (!filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator)) {
            throw new IOException("Invalid image file name: " + this.filename);
        }
        return f;
    }

    /**
     * Joins PATH and filename with "/" directly, without the containment check that imageFile
     * applies.
     */
    public String getImageFileName() {
        return PATH + "/" + this.filename;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: param and filename must be set before the sub-activity starts, because
        // onActivityResult and saveBitmap depend on them.
        this.name = getIntent().getStringExtra("PHOTO_TYPE");
        // 8437760：拍照，8437761：从相册选择
        int cameraType = getIntent().getIntExtra("CAMERA_TYPE",
        		8437760);
        // getStringExtra yields null for an absent extra, so missing values are stored as null.
        param = new Parameter();
        param.addParameter("uuid", getIntent().getStringExtra("uuid"));
        param.addParameter("user_id", getIntent().getStringExtra("user_id"));
        // The stored keys differ from the extra names here: "rodam" goes in as "r" and "md5" as
        // "signMsg".
        param.addParameter("r", getIntent().getStringExtra("rodam"));
        param.addParameter("signMsg", getIntent().getStringExtra("md5"));
        param.addParameter("img_type", getIntent().getStringExtra("img_type"));
        param.addParameter("url", getIntent().getStringExtra("url"));
        param.addParameter("clientinfo", getIntent().getStringExtra("clientinfo"));
        param.addParameter("jsessionid", getIntent().getStringExtra("jsessionid"));
        param.addParameter("funcNo", getIntent().getStringExtra("funcNo"));
        // An exception while adding these four is swallowed, keeping only those added before it.
        try{
            param.addParameter("id_no",getIntent().getStringExtra("id_no"));
            param.addParameter("client_name",getIntent().getStringExtra("client_name"));
            param.addParameter("mobile_tel",getIntent().getStringExtra("mobile_tel"));
            param.addParameter("qq",getIntent().getStringExtra("qq"));
        }catch(Exception e){
            
        }
        // E.g. user_id "1001" and img_type "3" give "1001_3.jpg".
        this.filename = getFileName(param.getString("user_id") + "_" + param.getString("img_type"));
        // A CAMERA_TYPE matching neither case starts no sub-activity, so onActivityResult is never
        // reached.
        switch (cameraType) {
        case 8437760:
            // img_type lets PhotographActivity choose the starting camera and button styles.
            Intent pintent = new Intent(this, PhotographActivity.class);
            pintent.putExtra("img_type", param.getString("img_type"));
            startActivityForResult(pintent, 1);
            break;
        case 8437761:
            // Asks for an image from the external media collection; if no app handles ACTION_PICK,
            // ACTION_GET_CONTENT with an image type is tried instead.
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            try {  
                startActivityForResult(intent, 2);  
            } catch (ActivityNotFoundException e) {  
                Intent cintent = new Intent(Intent.ACTION_GET_CONTENT);  
                cintent.setType("image/*");  
                startActivityForResult(cintent, 2);  
            }  
            break;
        }
        
        // Results are delivered only after onCreate returns, so mHandler exists before
        // onActivityResult can use it.
        mHandler = new Handler(){
            
            @Override  
            public void handleMessage(Message msg) {  
              // Inside this anonymous class, this.getClass() is the Handler subclass, so these
              // entries are logged under that class.
              switch(msg.what){  
                case MSG_SELECT_FAILED:
                    Logger.info(this.getClass(), "ThinkLog Error:选择用户图像异常");
                	break;
                case MSG_TAKE_FAILED:
                    Logger.info(this.getClass(), "ThinkLog Error:拍照操作异常");
                    break;
              }  
            } 
        }; 
    }
}
