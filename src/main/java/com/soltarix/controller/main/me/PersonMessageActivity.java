/*
 * Edits the user's display name, sex and avatar, starting from values passed in the launching
 * intent and sending changes to the server through UserHttpClient. To change the avatar, the user
 * takes a camera shot or picks from the gallery, and that image path goes to ClipDemoActivity
 * under request code 1111. The file the crop screen returns is uploaded, and
 * onEventMainThread(UserUploadHead) stores the uploaded path in imageUrl on success. Save sends
 * the token, imageUrl, the current name and sexFlag. On a verify result of 0,
 * onEventMainThread(UserModifyUserInfo) writes name and sex to UserPrefrences and finishes with
 * RESULT_OK.
 */
package com.soltarix.controller.main.me;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.ClipDemoActivity;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.UserModifyUserInfo;
import com.soltarix.model.UserUploadHead;
import com.soltarix.util.FileUtils;
import com.soltarix.util.ImageUtils;
import com.soltarix.util.ToastUtils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 编辑个人资料
 * 
 */
public class PersonMessageActivity extends BaseEventActivity implements View.OnClickListener {
	@ViewInject(R.id.activity_personmessage_rgSex_rbMan)
	private RadioButton rbMan;
	@ViewInject(R.id.activity_personmessage_rgSex_rbWoman)
	private RadioButton rbWoman;
	@ViewInject(R.id.activity_personmessage_back)
	private ImageButton ibBack;
	@ViewInject(R.id.activity_personmessage_btnSave)
	private Button btnSave;
	@ViewInject(R.id.activity_personmessage_rgSex)
	private RadioGroup radioGroup;
	@ViewInject(R.id.activity_personmessage_ivHeadPic)
	private ImageView myImageView;
	@ViewInject(R.id.activity_personmessage_ivEmpty)
	private ImageView ivEmpty;
	@ViewInject(R.id.activity_personmessage_etName)
	private EditText etName;
	private String imageHead;
	/**
	 * Sex code sent on save: 1 goes with "男" and 2 with "女"; every place that sets sexFlag also
	 * sets sex to the matching text.
	 */
	private int sexFlag = 1;

	private BitmapUtils bitmapUtils;
	private String name, time, sex;
	private ArrayAdapter arrayAdapter;

	/* 请求识别码 */
	public static final int SELECT_PICTURE = 2;
	/**
	 * Request codes matched in onActivityResult; the crop screen's code 1111 is written inline
	 * there rather than named here.
	 */
	public static final int TAKE_PICTURE = 1;
	public static final int CROP_PICTURE = 3;
	private Uri imageUri;// 图像的绝对路径
	/**
	 * Avatar URL sent on save; it starts as the "headPic" extra and is replaced by the path from a
	 * successful upload.
	 */
	public String imageUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personmessage);
		x.view().inject(this);
		// Must exist before init, because initView loads the current avatar through it.
		bitmapUtils = new BitmapUtils(this);
		init();
	}

	public void init() {
		initView();
		// The order matters: the dialog's click handler maps position 0 to the camera and position
		// 1 to the gallery.
		String[] strs = new String[] { "拍照", "从相册中选择" };

		arrayAdapter = new ArrayAdapter(PersonMessageActivity.this, android.R.layout.simple_expandable_list_item_1,
				strs);
		// 返回
		ibBack.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		if (TextUtils.isEmpty(sex)) {
			sex = UserPrefrences.getSex(this);
		}

		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				// Each branch also unchecks the other button and keeps sexFlag and sex in step, so
				// a later save sends the current choice.
				switch (i) {
				case R.id.activity_personmessage_rgSex_rbMan:
					rbWoman.setChecked(false);
					sexFlag = 1;
					sex = "男";
					break;
				case R.id.activity_personmessage_rgSex_rbWoman:
					rbMan.setChecked(false);
					sexFlag = 2;
					sex = "女";
					break;
				}
			}
		});
		// Places the cursor after the name that initView filled in.
		etName.setSelection(etName.getText().toString().length());
		etName.setCursorVisible(true);

		etName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
				if (i == EditorInfo.IME_ACTION_DONE) {
					etName.setCursorVisible(false);
				}
				// Returning false leaves the IME action to default handling; the listener only
				// hides the cursor on Done.
				return false;
			}
		});
		// 头像
		myImageView.setOnClickListener(this);
	}

	public void initView() {
		Intent intent2 = getIntent();
		if (intent2 != null) {
			imageUrl = intent2.getStringExtra("headPic");
			name = intent2.getStringExtra("name");
			time = intent2.getStringExtra("time");
			sex = intent2.getStringExtra("sex");
		}
		// The name is applied only when the extra is non-empty; otherwise the field keeps the
		// layout's text.
		if (!TextUtils.isEmpty(name) && name != null) {
			etName.setText(name);
		}
		// Anything other than exactly "女", including a missing extra, selects male with sexFlag 1.
		if (null != sex && !TextUtils.isEmpty(sex) && sex.equals("女")) {
			sexFlag = 2;
			sex = "女";
			rbWoman.setChecked(true);

		} else {
			sexFlag = 1;
			sex = "男";
			rbMan.setChecked(true);
		}
		Log.e("dd", "initView:     ...............im" + imageUrl);
		// When the URL is empty or equals the fixed base address, no load is attempted and the
		// empty-avatar view is shown instead.
		if (TextUtils.isEmpty(imageUrl) || imageUrl.equals("http://app.cooker.example")) {
			ivEmpty.setVisibility(View.VISIBLE);
		} else {
			// The default image is configured for both the loading and failed states before
			// display is called, so it applies to this load.
			bitmapUtils.configDefaultLoadFailedImage(R.mipmap.defaultpic);
			bitmapUtils.configDefaultLoadingImage(R.mipmap.defaultpic);
			bitmapUtils.display(myImageView, imageUrl, new BitmapLoadCallBack<ImageView>() {
				@Override
				public void onLoadCompleted(ImageView imageView, String s, Bitmap bitmap,
						BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
					// The loaded bitmap is shown as a rounded copy.
					imageView.setImageBitmap(ImageUtils.toRoundBitmap(bitmap));
				}

				@Override
				public void onLoadFailed(ImageView imageView, String s, Drawable drawable) {
					imageView.setImageResource(R.mipmap.defaultpic);
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_personmessage_back: // back 销毁
			finish();
			break;
		case R.id.activity_personmessage_btnSave:// 保存
			// Sends imageUrl as it stands, so a new avatar is included only after its upload has
			// succeeded and set imageUrl; the reply arrives in
			// onEventMainThread(UserModifyUserInfo).
			UserHttpClient.modifyUserInfo(this, UserPrefrences.getToken(this), imageUrl, etName.getText().toString(),
					sexFlag);
			break;
		case R.id.activity_personmessage_ivHeadPic:
			// 选择头像弹出框
			final AlertDialog.Builder dialog = new AlertDialog.Builder(PersonMessageActivity.this, 3);

			dialog.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case 0:
						// 拍照
						Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						// The camera writes to devswitchimage.jpg in the external storage root;
						// onActivityResult rebuilds the same path for TAKE_PICTURE, so the two
						// names must stay equal.
						takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(
								new File(Environment.getExternalStorageDirectory(), "devswitchimage.jpg")));
						takeIntent.putExtra("orientation", 0);
						startActivityForResult(takeIntent, TAKE_PICTURE);

						break;
					case 1:
						// 从相册中选择
						Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, null);

						openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
						startActivityForResult(openAlbumIntent, SELECT_PICTURE);
						break;
					}
					// The chooser closes after either option, without waiting for the started
					// activity to return.
					dialog.dismiss();
				}
			}).setNegativeButton("取消", null).create().show();
			break;

		default:
			break;
		}
	}

	public void onEventMainThread(UserUploadHead result) {
		if (null != result) {
			Log.e("dd", "onEventMainThread: ");
			if (result.code != 0) {
				ToastUtils.show(this, result.message + "");
			} else {
				// A successful upload with a null path changes nothing.
				if (null != result.getUploadHeadData().getImagePath()) {

					ivEmpty.setVisibility(View.INVISIBLE);
					Log.e("dd", "onEventMainThread: " + result.getUploadHeadData().getImagePath());
					// Storing the path here is what makes the next save send the new avatar.
					imageUrl = result.getUploadHeadData().getImagePath();
					bitmapUtils.display(myImageView, imageUrl, new BitmapLoadCallBack<ImageView>() {
						@Override
						public void onLoadCompleted(ImageView imageView, String s, Bitmap bitmap,
								BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
							imageView.setImageBitmap(ImageUtils.toRoundBitmap(bitmap));
						}

						@Override
						public void onLoadFailed(ImageView imageView, String s, Drawable drawable) {
						}
					});
				}

			}
		}

	}

	public void onEventMainThread(UserModifyUserInfo result) {
		if (null != result) {
			Log.e("dd", "onEventMainThread: ");
			if (result.code != 0) {
				ToastUtils.show(this, result.message + "");
			} else {

				Log.e("dd", "onEventMainThread: 111111111111");
				// Only a verify result of 0 saves to preferences and closes; any other value
				// leaves the screen open without a message.
				if (result.getModifyUserInfoData().getVerifyResult() == 0) {
					// The stored name is the field's current text, not a value returned by the
					// server.
					UserPrefrences.setUserName(this, etName.getText().toString());
					UserPrefrences.setSex(this, sex);
					UserPrefrences.setSexFlag(this, sexFlag);
					Log.e("dd", "onEventMainThread: ooooooooooooo");
					ToastUtils.show(this, "保存成功");
					setResult(RESULT_OK);
					finish();
				}

			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case TAKE_PICTURE:
			// A cancelled capture does nothing; on success the fixed output path goes to
			// ClipDemoActivity with flagfrom "2", and its result comes back under 1111.
			if (resultCode == RESULT_OK) {
				new File(Environment.getExternalStorageDirectory() + "/devswitchimage.jpg");

				String imaeExit = Environment.getExternalStorageDirectory() + "/devswitchimage.jpg";
				Intent intentDemo = new Intent(this, ClipDemoActivity.class);
				intentDemo.putExtra("flagfrom", "2").putExtra("path", imaeExit);
				startActivityForResult(intentDemo, 1111);
			}
			break;
		case SELECT_PICTURE:
			try {
				try {
					// resultCode is not checked here; when no data Intent comes back,
					// data.getData() throws NullPointerException, the outer handler catches it,
					// and no crop screen is started.
					Uri picked = data.getData();
					String path = null;
					if (ContentResolver.SCHEME_CONTENT.equals(picked.getScheme())) {
						Cursor cursor = getContentResolver().query(picked,
								new String[] { MediaStore.Images.Media.DATA }, null, null, null);
						if (cursor != null) {
							if (cursor.moveToFirst()) {
								path = cursor.getString(0);
							}
							cursor.close();
						}
					} else {
						path = new URL(picked.toString()).getPath();
					}
					Log.e("dd", "onActivityResult: " + path);
					Intent intentDemo = new Intent(this, ClipDemoActivity.class);
					intentDemo.putExtra("flagfrom", "2").putExtra("path", path);

					startActivityForResult(intentDemo, 1111);

				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			break;
		// Uploads the cropped file whose path the crop screen returns in "data". Its cancel button
		// returns no "data", and then nothing is uploaded.
		case 1111:// 头像编辑返回的数据
			Log.e("dd", "onActivityResult: 1111");
			if (data == null || !data.hasExtra("data")) {
				break;
			}

			String pictureNameRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
					+ "img" + File.separator + "head1.jpg";
			File file = new File(data != null && data.hasExtra("data") ? data.getStringExtra("data") : pictureNameRoot);
			Log.e("dd", "setPicToView: 2        " + file.length());
			// The server's reply to this upload is handled in onEventMainThread(UserUploadHead).
			UserHttpClient.uploadHead(PersonMessageActivity.this, UserPrefrences.getToken(this), file);
			break;
		case CROP_PICTURE:
			if (data != null) {
				// CROP_PICTURE results come from startPhotoZoom; setPicToView reads the cropped
				// bitmap from the extras.
				setPicToView(data);
			}
			break;
		}
		// super is called after the switch for every request code.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 图片裁剪
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		// return-data asks the crop screen to put the bitmap in the result extras under "data",
		// which setPicToView reads; the output is 300x300 at a 1:1 ratio.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, CROP_PICTURE);
	}

	/**
	 * 保存裁剪之后的图片
	 */
	private void setPicToView(Intent picdata) {
		Bundle bundle = picdata.getExtras();
		if (bundle != null) {
			// The bitmap is written to img/head1.jpg under external storage before the upload, so
			// the File built just above names the saved image; a null bundle skips both steps.
			Bitmap photo = bundle.getParcelable("data");
			String pictureNameRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
					+ "img" + File.separator + "head1.jpg";
			File file = new File(pictureNameRoot);
			Log.e("dd", "setPicToView: 1" + file.getName());
			FileUtils.saveBitmapToFile(this, pictureNameRoot, photo);

			Log.e("dd", "setPicToView: 2");
			UserHttpClient.uploadHead(this, UserPrefrences.getToken(this), file);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		if (requestCode == 2) {
			if (permissions[0] == Manifest.permission.CAMERA && permissions[1] == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
			}
		}

	}
}
