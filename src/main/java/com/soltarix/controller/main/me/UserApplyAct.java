/*
 * Lets a user apply for a certification by uploading three sample images, choosing an applicant
 * type and entering an email. On creation it wires the listeners, requests the application article
 * and sets up a WebView. The article event fills in the tips and the email and loads the article
 * page. Tapping an image slot sets flag, checks permissions and then runs the camera or gallery
 * followed by the system crop, which writes to imageUri. The cropped file is uploaded, and the
 * UserUploadHead event stores the returned path in the slot named by flag. Submitting sends the
 * email, type and three paths, and the UsersubmitApplyMedal event closes the screen on success.
 */
package com.soltarix.controller.main.me;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.DetailPageActivity;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.Const;
import com.soltarix.model.UserGetApplyArticle;
import com.soltarix.model.UserUploadHead;
import com.soltarix.model.UsersubmitApplyMedal;
import com.soltarix.util.FileUtils;
import com.soltarix.util.PermissionUtil;
import com.soltarix.util.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URI;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 当前类注释:申请认证
 */
public class UserApplyAct extends BaseEventActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    @ViewInject(R.id.act_userapply_tablayout_back)
    private ImageButton ibBack;
    @ViewInject(R.id.act_userapply_iv1)
    private ImageView iv1;
    @ViewInject(R.id.act_userapply_iv2)
    private ImageView iv2;
    @ViewInject(R.id.act_userapply_iv3)
    private ImageView iv3;
    @ViewInject(R.id.act_userapply_etEmail)
    private EditText etEmail;
    @ViewInject(R.id.act_userapply_btnFinish)
    private Button btnFinish;
    @ViewInject(R.id.act_userapply_btnEdit)
    private Button btnEdit;
    @ViewInject(R.id.act_userapply_webview)
    private WebView webView;
    @ViewInject(R.id.act_userapply_rg)
    private RadioGroup rg;
    @ViewInject(R.id.act_userapply_rbDr)
    private RadioButton rbDr;
    @ViewInject(R.id.act_userapply_rbCook)
    private RadioButton rbCook;
    @ViewInject(R.id.act_userapply_btnApply)
    private Button btnApply;
    @ViewInject(R.id.act_userapply_tvApplyDescribe)
    private TextView tvApplyDescribe;


    /**
     * Server paths returned by the upload event for slots 1 to 3. They are filled in order, so a
     * non-empty imageUrl3 implies the other two were set first.
     */
    private String imageUrl1, imageUrl2, imageUrl3;

    /**
     * Both are copied from the article event; the email also pre-fills etEmail.
     */
    private String email, linkUrl;
    private BitmapUtils bitmapUtils;
    /**
     * Its two rows are the picker choices: index 0 is the camera and index 1 is the gallery,
     * matching the switch in selectPic.
     */
    private ArrayAdapter arrayAdapter;
    public static final int TAKE_PICTURE = 1;
    public static final int SELECT_PICTURE = 2;
    public static final int CROP_PICTURE = 3;
    /**
     * 2 or 3, set only by onCheckedChanged and sent as-is with the application.
     */
    private int type;//申请类型
    /**
     * Slot (1 to 3) that the next upload result is written to. It is set before selectPic and read
     * when the UserUploadHead event arrives, so a second pick started before the first upload
     * returns redirects that result.
     */
    private int flag;//当前上传的认证图序号

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        this.setContentView(R.layout.act_userapply);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        ibBack.setOnClickListener(this);
        iv1.setOnClickListener(this);
        iv2.setOnClickListener(this);
        iv3.setOnClickListener(this);
        btnEdit.setOnClickListener(this);
        btnFinish.setOnClickListener(this);
        btnApply.setOnClickListener(this);
        // The listener must be registered before rbDr is checked on the next lines; otherwise the
        // initial check would not reach onCheckedChanged and type would stay 0.
        rg.setOnCheckedChangeListener(this);
        bitmapUtils = new BitmapUtils(this);
        rbDr.setChecked(true);
        UserHttpClient.getApplyArticle(this, UserPrefrences.getToken(this));

        webView.getSettings().setJavaScriptEnabled(true); //支持javascript脚本
        webView.getSettings().setSupportZoom(true);  //支持缩放
        webView.getSettings().setBuiltInZoomControls(true);  //支持内置缩放控件
        webView.getSettings().setUseWideViewPort(true);//设置此属性，可任意比例缩放。

        // Every link followed inside the article opens DetailPageActivity with the URL under
        // "linkUrl". Returning true keeps this WebView on the article itself.
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("dd", "shouldOverrideUrlLoading:           " + url);
                startActivity( new Intent(UserApplyAct.this,
                        DetailPageActivity.class).putExtra("linkUrl",url).
                        putExtra("image","https://img.cooker.example/images/logo.png"));
                return true;
            }
        };
        webView.setWebViewClient(webViewClient);


        String[] strs = {"拍照", "从相册中选择"};
        arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_expandable_list_item_1, strs);

    }

    /**
     * Crop output target, later read back as the file to upload. Static fields are initialized
     * before any instance, so IMAGE_FILE_LOCATION is already set here even though it is declared
     * below.
     */
    private Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);
    private static final String IMAGE_FILE_LOCATION = "file:///" + Environment.getExternalStorageDirectory().getPath() + "/temp2.jpg";//temp2.jpg为保存的文件名


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_userapply_tablayout_back:
                finish();
                break;
            case R.id.act_userapply_iv1://上传认证图1
                flag = 1;
                selectPic();
                break;
            case R.id.act_userapply_iv2://上传认证图2
                flag = 2;
                // A slot can only be filled once the slots before it are filled. Tapping iv2 while
                // slot 1 is empty redirects the pick to slot 1.
                if(android.text.TextUtils.isEmpty(imageUrl1)){//imageUrl1为空
                    flag = 1;
                }
                selectPic();
                break;
            case R.id.act_userapply_iv3: //上传认证图3
                flag = 3;
                // For example, if only imageUrl1 is set, tapping iv3 targets slot 2, so images
                // always land in the first empty slot up to the tapped one.
                if(android.text.TextUtils.isEmpty(imageUrl1)){//imageUrl1为空
                    flag = 1;
                }else if(android.text.TextUtils.isEmpty(imageUrl2)){//imageUrl2为空
                    flag = 2;
                }

                selectPic();
                break;
            case R.id.act_userapply_btnEdit:
                // Edit and Finish toggle each other: Edit makes the email field editable with a
                // bordered background, and Finish locks it on a white background. The field's text
                // is what gets submitted, whichever state it is in.
                etEmail.setBackground(getResources().getDrawable(R.drawable.shape_addlabel));
                etEmail.setEnabled(true);
                btnFinish.setVisibility(View.VISIBLE);
                btnEdit.setVisibility(View.GONE);
                break;
            case R.id.act_userapply_btnFinish:
                etEmail.setBackgroundColor(Color.parseColor("#ffffff"));
                etEmail.setEnabled(false);
                btnFinish.setVisibility(View.GONE);
                btnEdit.setVisibility(View.VISIBLE);
                break;
            case R.id.act_userapply_btnApply:

                // Only slot 3 is checked because the fill order in the image cases guarantees
                // slots 1 and 2 are set whenever slot 3 is.
                if(android.text.TextUtils.isEmpty(imageUrl3)){//imageUrl3为空
                    ToastUtils.show(this,"请您上传三张认证代表作");
                    return;
                }
                if(android.text.TextUtils.isEmpty(etEmail.getText().toString())){//etEmail为空
                    ToastUtils.show(this,"请填写您的邮箱");
                    return;
                }
                Log.e("dd", "onClick: ..."+type);
                // The email is taken from the field, not from the email field copied from the
                // article.
                UserHttpClient.submitMedalApply(this, UserPrefrences.getToken(this),etEmail.getText().toString(),"",type,imageUrl1,imageUrl2,imageUrl3);

                break;
        }
    }

    // =========================获取申请说明
    public void onEventMainThread(UserGetApplyArticle event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: UserGetApplyArticle");
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                // On code 0, the article's link is loaded into the WebView, its tips are shown,
                // and its email pre-fills the editable field. Any other code only shows the
                // message.
                linkUrl = event.getData().getLinkUrl();
                email = event.getData().getEmail();
                tvApplyDescribe.setText(event.getData().getTips());
                etEmail.setText(event.getData().getEmail());
                webView.loadUrl(event.getData().getLinkUrl());
            }
        }
    }

    // =========================上传头像
    public void onEventMainThread(UserUploadHead event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: UserUploadHead");
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {

                if (event.getUploadHeadData().getImagePath() != null) {
                    Log.e("dd", "onEventMainThread: "+event.getUploadHeadData().getImagePath());
                    // The returned path goes into the slot chosen when the pick started. A flag
                    // outside 1 to 3 drops the result, and a null path leaves every slot
                    // unchanged.
                    if(flag == 1){
                        imageUrl1 = event.getUploadHeadData().getImagePath();
                        bitmapUtils.display(iv1, imageUrl1);

                    }else if(flag == 2){
                        imageUrl2 = event.getUploadHeadData().getImagePath();
                        bitmapUtils.display(iv2, imageUrl2);
                    }else if(flag == 3){
                        imageUrl3 = event.getUploadHeadData().getImagePath();
                        bitmapUtils.display(iv3, imageUrl3);

                    }

                }
            }
        }
    }

    // =========================提交申请
    public void onEventMainThread(UsersubmitApplyMedal event) {
        Log.e("dd", "onEventMainThread: UsersubmitApplyMedal");
        if (event != null) {
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                // Only a result of 1 counts as success and closes the screen. Any other result
                // with code 0 shows nothing and keeps the screen open.
                if(event.getData().getResult()==1){
                    ToastUtils.show(this, "提交申请成功");
                    finish();
                }
            }
        }
    }


    private void selectPic() {
        String permissions[] = Const.permissions2;
        String[] permissionNames2 = Const.permissionNames2;
        // The chooser dialog is shown only after the permissions in Const.permissions2 are
        // granted. If they are refused, nothing further happens.
        PermissionUtil.requestPermission(UserApplyAct.this, permissions, permissionNames2, new PermissionUtil.PermissionResultListener() {
            @Override
            public void permissionResult(boolean hasPermission) {
                if (hasPermission) {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(UserApplyAct.this, android.app.AlertDialog.THEME_HOLO_LIGHT);
                    builder.setAdapter(arrayAdapter,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    switch (which) {
                                        case 0:
                                            // 照相
                                            // 系统照相的action
                                            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                            // 指定照片存储路径
                                            if (Build.VERSION.SDK_INT >= 23) {
                                                //如果在Android6.0以上,使用FileProvider获取Uri
                                                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(UserApplyAct.this, getApplicationContext().getPackageName() + ".provider", new File(Environment.getExternalStorageDirectory(), "devswitchimage.jpg")));
                                            } else {
                                                // Both branches point at the same
                                                // devswitchimage.jpg, which onActivityResult
                                                // rebuilds with the same expression to feed the
                                                // crop. The two paths must stay identical.
                                                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "devswitchimage.jpg")));
                                            }
                                            intentFromCapture.putExtra("orientation", 0);
                                            startActivityForResult(intentFromCapture, TAKE_PICTURE);
                                            break;
                                        case 1:
                                            // 系统相冊
                                            Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
                                            // The gallery result comes back as a content Uri in
                                            // the returned Intent's data, which onActivityResult
                                            // hands straight to the crop.
                                            intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                            startActivityForResult(intentFromGallery, SELECT_PICTURE);
                                    }
                                    dialog.dismiss();
                                }
                            }
                    ).setNegativeButton("取消", null).create().show();
                }
            }
        });
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                if (resultCode == RESULT_OK) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        // Rebuilds the Uri of the photo the camera just wrote, using the same
                        // FileProvider authority (package name plus ".provider") or file Uri as
                        // when the capture was launched.
                        startPhotoZoom(FileProvider.getUriForFile(UserApplyAct.this, getApplicationContext().getPackageName() + ".provider", new File(Environment.getExternalStorageDirectory(), "devswitchimage.jpg")));
                    } else {
                        startPhotoZoom(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "devswitchimage.jpg")));
                    }
                }
                break;
            case SELECT_PICTURE:
                try {
                    // resultCode is not checked here. When the picker returns no Intent, data is
                    // null, the NullPointerException is caught, and no crop starts.
                    startPhotoZoom(data.getData());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case CROP_PICTURE:
                if (resultCode == RESULT_OK) {
                    // The crop writes to imageUri instead of returning data, so the returned
                    // Intent is ignored and the file at imageUri is uploaded.
                    setPicToView(imageUri);
                }
                break;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Launches the system crop on the given image with a 1:1 aspect ratio and a 300 by 300 output.
     * The read grant lets the crop app open FileProvider content Uris.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // With return-data false the cropped image is saved to EXTRA_OUTPUT (imageUri) rather than
        // returned as a bitmap extra. This is why CROP_PICTURE reads imageUri.
        intent.putExtra("return-data", false);

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, CROP_PICTURE);
    }


    /**
     * Reads a bitmap under the "data" extra, saves it as img/head1.jpg on external storage and
     * uploads that file. Nothing is done when the Intent has no extras.
     */
    private void setPicToView(Intent picdata) {
        Bundle bundle = picdata.getExtras();
        if (bundle != null) {
            Bitmap photo = bundle.getParcelable("data"); // 这个参数是确定返回数据类型的。
            String file = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "img" + File.separator + "head1.jpg";
            File fileImg = new File(file);
            FileUtils.saveBitmapToFile(this,file, photo);
            Log.e("dd", "setPicToView: " + fileImg.length());
            UserHttpClient.uploadHead(UserApplyAct.this,  UserPrefrences.getToken(UserApplyAct.this), fileImg);
        }
    }

    private void setPicToView(Uri uri) {
        Log.e("dd", "setPicToView: ...................");
        if (uri != null) {
            try {
                URI uriFile =new URI(uri.toString());
                File file = new File(uriFile);
                UserHttpClient.uploadHead(UserApplyAct.this,  UserPrefrences.getToken(UserApplyAct.this),  file);
            } catch (Exception e) {
                Log.e("dd", "setPicToView: "+e.getMessage() );
            }
        }
    }


    /**
     * 压缩图片 并获取byte[] 数据，这里是从尺寸上进行压缩
     *
     * @return byte[]  不是图片文件流
     */
    public static byte[] getSmallBitmapToBaos(String filePath) {

        // Downscales the image file so it decodes to roughly 1080 by 1920 or less, rotates it
        // upright per its EXIF orientation and returns JPEG bytes at quality 90. It returns null
        // when the file cannot be decoded.
        Bitmap bm = null;
        // 解析文件大小
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 只解析图片边沿，获取宽高
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call returns no bitmap and only fills outWidth and
        // outHeight, which calculateInSampleSize reads.
        BitmapFactory.decodeFile(filePath, options);
        // 计算缩放比
        options.inSampleSize = calculateInSampleSize(options, 1080, 1920);

        // 完整解析图片返回bitmap,不设置为false的话，打开的图片只有边框没有内容
        options.inJustDecodeBounds = false;
        bm = BitmapFactory.decodeFile(filePath, options);
        if (bm == null) {
            return null;
        }

        int degree = readPictureDegree(filePath);
        // The EXIF rotation is applied after sampling, so the rotation works on the smaller
        // bitmap.
        bm = rotateBitmap(bm, degree);
        //设置压缩质量，最低0，最高100
        int quality = 90;

        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            byte[] buffer = baos.toByteArray();
            return buffer;
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Returns 1 when the image fits both bounds; otherwise it returns the larger of the rounded
     * width and height ratios. For example, 4000 wide by 3000 high against 1080 by 1920 gives
     * widthRatio round(3.70)=4 and heightRatio round(1.56)=2, so the result is 4, decoding about
     * 1000 by 750. BitmapFactory rounds non-power-of-two values down to a power of two.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        // 原图片宽高
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            // 计算出实际的宽高和目标宽高的比例
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 取较大的比例
            inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
        }
        return inSampleSize;
    }

    /**
     * Maps the EXIF orientation tag to 90, 180 or 270 degrees. Normal, missing, mirrored and
     * transposed orientations, and an IOException while reading, all give 0.
     */
    private static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // 读取图片中相机方向信息
            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    private static Bitmap rotateBitmap(Bitmap bitmap, int rotate) {
        if (bitmap == null)
            return null;

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        // 按给定角度旋转
        Matrix mtx = new Matrix();
        mtx.postRotate(rotate);
        // Builds a rotated copy of the whole bitmap. The true flag enables filtering so rotated
        // pixels are smoothed.
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int which) {
        // Other ids leave type unchanged.
        switch (which) {
            case R.id.act_userapply_rbDr:
                type = 2;
                break;
            case R.id.act_userapply_rbCook:
                type = 3;
                break;
        }
    }
}
