/*
 * Lets the user crop a picture named by the path extra at 4:3, 3:4 or 1:1, or pick one of five
 * colour presets, then compresses the crop, writes it as a JPEG on external storage and returns
 * that path to the caller. Both radio groups share onCheckedChanged: the clip tab shows the ratio
 * buttons, and the filter tab builds the preset list once from the current crop and shows it.
 * Picking a preset swaps the crop view's bitmap and remembers it, so going back to the clip tab
 * keeps it. Saving runs on a worker thread and reports back through handler, which sets the result
 * and closes the screen.
 */
package com.soltarix.controller.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.soltarix.App.R;
import com.soltarix.model.Common;
import com.soltarix.util.FileUtils;
import com.soltarix.util.GPUImageUtils;
import com.soltarix.util.ToastUtils;
import com.soltarix.util.ZoomUtils;
import com.soltarix.view.cameraview.SeniorCropImageView;
import com.soltarix.view.scrollView.HorizontalListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClipDemoActivity extends BaseEventActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	@ViewInject(R.id.scroll_mirror)
	private HorizontalListView mHorizontalScrollView;
	@ViewInject(R.id.rg_cutSelect)
	private RadioGroup rgCutSelector;
	@ViewInject(R.id.rg_filterSelect)
	private RadioGroup rgFilterSelector;

	@ViewInject(R.id.btnCancle)
	private Button btnCancle;
	@ViewInject(R.id.btnFinish)
	private Button btnFinish;
	/**
	 * Number of entries addMirrors builds: index 0 is unfiltered, and indexes 1 to 4 hold one
	 * preset each.
	 */
	private static final int MAXTYPE_MIRROR = 5;
	private String path;
	private String flagFrom;

	@ViewInject(R.id.iv)
	private SeniorCropImageView mSeniorImageView;

	private MyMirrorAdapter mMirrorAdapter;

	/**
	 * Holds the chosen crop ratio as a double (1.33, 0.75 or 1); it starts at 1.33 to match the
	 * ratio set in onCreate.
	 */
	private double matrix = 1.33;

	/**
	 * Last bitmap returned by saveCrop; it is the upload source in onClick and the preview input
	 * in addMirrors.
	 */
	private Bitmap imageViewBitmap = null;
	/**
	 * Full-size bitmap of the chosen preset; the rb_clip case puts it back into the crop view, and
	 * it stays null until a preset is picked.
	 */
	private Bitmap imageSelectBitmap;
	/**
	 * Uncropped original, fetched only while null, on the first addMirrors; each preset's
	 * full-size version is filtered from it.
	 */
	private Bitmap imageSourceBitmap;

	/**
	 * Save spinner; while it shows, a second tap on finish does nothing, so only one save thread
	 * runs at a time.
	 */
	private ProgressDialog dialog;
	private List<Common.Mirror> mMirrors = new ArrayList<Common.Mirror>();

	@Override
	protected void onPause() {
		super.onPause();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCancle:
			// -1 is Activity.RESULT_OK, the same code a save returns; only the save path attaches
			// the data extra.
			setResult(-1);
			finish();
			break;
		case R.id.btnFinish:
			if (dialog != null && dialog.isShowing()) {
				break;
			}
			try {
				// When saveCrop throws OutOfMemoryError, no dialog has been shown yet and the
				// toast in the catch is all the user sees.
				imageViewBitmap = mSeniorImageView.saveCrop();
				dialog = new ProgressDialog(this, 3);
				dialog.setMessage("正在处理图片中...");
				dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				dialog.show();
				// Final local so the worker thread holds this exact bitmap even if imageViewBitmap
				// is reassigned later on the UI thread.
				final Bitmap bitmap = imageViewBitmap;
				if (bitmap!=null) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							// Compression and the file write run off the UI thread; only the
							// message below comes back to it.
							Bitmap bit = ZoomUtils.comp(bitmap);
							// The path is the external storage root, an aichenImage folder, then
							// the current millisecond count directly followed by upload.jpg, so
							// each save gets a fresh name.
							String filePath = Environment
									.getExternalStorageDirectory()
									.getAbsolutePath()
									+ File.separator
									+ "aichenImage"
									+ File.separator
									+ System.currentTimeMillis()
									+ "upload.jpg";
							FileUtils.saveBitmapToFile(ClipDemoActivity.this,
									filePath, bit);

							Log.e("dd",
									"run: ..............."
											+ FileUtils
													.getTargetPathSize(filePath));
							// what = 1 is the only case handleMessage acts on; obj carries the
							// saved file path.
							Message message = Message.obtain();
							message.what = 1;
							message.obj = filePath;
							handler.sendMessage(message);
						}
					}).start();

				} else {
					// With no crop to save, the spinner closes at once and the screen stays open.
					dialog.dismiss();
				}

			} catch (OutOfMemoryError e) {
				ToastUtils.show(this, "OutOfMemoryError");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Created together with the activity on the main thread, so it is bound to the main looper and
	 * handleMessage runs where views and setResult may be touched.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				Intent intent = new Intent();
				intent.putExtra("data", (String) msg.obj);
				ClipDemoActivity.this.setResult(-1, intent);
				finish();
				dialog.dismiss();
				break;
			}
		};
	};

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// One listener serves both radio groups, so ratio ids and tab ids share this switch.
		switch (checkedId) {
		case R.id.rb_clip43:
			Log.e("dd", "onCheckedChanged: rb_clip43");
			// 1.3333334f is the float nearest 4/3; zero padding is reapplied with every ratio
			// change.
			mSeniorImageView.setCropRatio(1.3333334f);
			mSeniorImageView.setCropRectPadding(0f);
			matrix = 1.33;
			break;
		case R.id.rb_clip34:
			Log.e("dd", "onCheckedChanged: rb_clip34");
			mSeniorImageView.setCropRatio(0.75f);
			mSeniorImageView.setCropRectPadding(0f);
			matrix = 0.75;
			break;
		case R.id.rb_clip11:
			Log.e("dd", "onCheckedChanged: rb_clip11");
			mSeniorImageView.setCropRatio(1f);
			mSeniorImageView.setCropRectPadding(0f);
			matrix = 1;
			break;
		case R.id.rb_clip:
			// Restores the preset chosen on the filter tab; without one, the crop view keeps its
			// current bitmap.
			if (imageSelectBitmap != null) {
				mSeniorImageView.setImageBitmap(imageSelectBitmap);
			}
			rgCutSelector.setVisibility(View.VISIBLE);
			mHorizontalScrollView.setVisibility(View.GONE);
			break;
		case R.id.rb_filter:
			rgCutSelector.setVisibility(View.GONE);
			mHorizontalScrollView.setVisibility(View.VISIBLE);
			// Presets are built only on the first visit, from the crop at that moment, so later
			// crop changes do not refresh them; the adapter is recreated on every visit.
			if (mMirrors.size()==0) {
				addMirrors();
			}
			mMirrorAdapter = new MyMirrorAdapter();
			mHorizontalScrollView.setAdapter(mMirrorAdapter);
			break;
		}
	}

	private void addMirrors() {
		// The current crop feeds the small previews, while the uncropped original feeds the
		// full-size versions shown when a preset is picked.
		imageViewBitmap = mSeniorImageView.saveCrop();
		if (imageSourceBitmap==null) {
			imageSourceBitmap = mSeniorImageView.getOriginBitmap();
		}
		for (int i = 0; i < MAXTYPE_MIRROR; i++) {
			Common.Mirror mirror = new Common.Mirror();
			if (i == 0) {
				mirror.setBitmap(imageViewBitmap);//显示的图片
				
				mirror.setSourceBitmap(imageSourceBitmap);//原图
				mirror.setName("原画");
				mirror.setSelect(true);
			}
			if (i == 1) {
				// Entries 1 to 4 pass the same GPUImageUtils arguments to both the preview and the
				// original so the two match; entry 4 then adds a white-balance pass at 8000.
				Bitmap bitmap = GPUImageUtils.setGPUImageGroup(this,
						imageViewBitmap, 1.6f, 1.0f, 0.1f);
				mirror.setBitmap(bitmap);
				Bitmap bitmapSource = GPUImageUtils.setGPUImageGroup(this,
						imageSourceBitmap, 1.6f, 1.0f, 0.1f);
				mirror.setSourceBitmap(bitmapSource);
				mirror.setName("醇香摩卡");
				mirror.setSelect(false);
			}
			if (i == 2) {
				Bitmap bitmap = GPUImageUtils.setGPUImageGroup(this,
						imageViewBitmap, 1.2f, 1.4f, 0.1f);
				mirror.setBitmap(bitmap);
				Bitmap bitmapSource = GPUImageUtils.setGPUImageGroup(this,
						imageSourceBitmap, 1.2f, 1.4f, 0.1f);
				mirror.setSourceBitmap(bitmapSource);
				mirror.setName("光影西柚");
				mirror.setSelect(false);
			}
			if (i == 3) {
				Bitmap bitmap = GPUImageUtils.setGPUImageGroup(this,
						imageViewBitmap, 1.6f, 1.2f, 0.2f);
				mirror.setBitmap(bitmap);
				Bitmap bitmapSource = GPUImageUtils.setGPUImageGroup(this,
						imageSourceBitmap, 1.6f, 1.2f, 0.2f);
				mirror.setSourceBitmap(bitmapSource);
				mirror.setName("浪漫菲林");
				mirror.setSelect(false);
			}
			if (i == 4) {
				Bitmap bitmap = GPUImageUtils.setGPUImageGroup(this,
						imageViewBitmap, 1.0f, 1.1f, 0.2f);
				Bitmap bitmapS = GPUImageUtils.setGPUImageWhiteBalance(this,
						bitmap, 8000.0f);
				mirror.setBitmap(bitmapS);
				Bitmap bitmapSource = GPUImageUtils.setGPUImageGroup(this,
						imageSourceBitmap, 1.0f, 1.1f, 0.2f);
				Bitmap bitmapSouceS = GPUImageUtils.setGPUImageWhiteBalance(
						this, bitmapSource, 8000.0f);
				mirror.setSourceBitmap(bitmapSouceS);
				mirror.setName("慵懒焦糖");
				mirror.setSelect(false);
			}
			// Inserting at i into an empty list appends in order, so indexes 0 to 4 match adapter
			// positions.
			mMirrors.add(i, mirror);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_clipdemo);
		x.view().inject(this);
		if (getIntent() != null) {
			path = getIntent().getStringExtra("path");
			flagFrom = getIntent().getStringExtra("flagfrom");
		}
		// A local dialog, separate from the dialog field, so onPause does not close this loading
		// spinner.
		final ProgressDialog dialog = new ProgressDialog(this, 3);
		mSeniorImageView
				.setBitmapLoadingListener(new SeniorCropImageView.onBitmapLoadListener() {
					@Override
					public void onLoadPrepare() {
						dialog.setMessage("正在加载图片...");
						dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						dialog.show();
					}

					@Override
					public void onLoadFinish() {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				});

		// The listener is set first so a load started here can report to it; the initial ratio
		// matches matrix's starting value of 1.33.
		mSeniorImageView.setImagePath(path);
		mSeniorImageView.setCropRatio(1.3333334f);// 设置裁剪比例
		mSeniorImageView.setCropRectPadding(0f);// 设置padding
		rgCutSelector.setOnCheckedChangeListener(this);
		rgFilterSelector.setOnCheckedChangeListener(this);
		btnCancle.setOnClickListener(this);
		btnFinish.setOnClickListener(this);
		mHorizontalScrollView
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Clears every flag and then marks only the chosen entry;
						// notifyDataSetChanged redraws the names in the highlight or grey colour.
						for (Common.Mirror mirror : mMirrors) {
							mirror.setSelect(false);
						}
						Common.Mirror mirror = mMirrors.get(position);
						imageSelectBitmap = mirror.getSourceBitmap();
						mirror.setSelect(true);
						mMirrorAdapter.notifyDataSetChanged();
						mSeniorImageView.setImageBitmap(mirror
								.getSourceBitmap());
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		// A flagfrom of 1 hides the clip tab and the ratio buttons and shows the preset strip from
		// the start.
		if (flagFrom!=null && flagFrom.equals("1")) {
			RadioButton rb4 = (RadioButton) findViewById(R.id.rb_clip);
			rb4.setVisibility(View.GONE);
			rgCutSelector.setVisibility(View.GONE);
			mHorizontalScrollView.setVisibility(View.VISIBLE);
		}
	}

	private class MyMirrorAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mMirrors.size();
		}

		@Override
		public Object getItem(int position) {
			return mMirrors.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				// Inflated without a parent; the holder kept in the tag saves repeated
				// findViewById calls on recycled rows.
				convertView = LayoutInflater.from(ClipDemoActivity.this)
						.inflate(R.layout.activity_collect_item2, null);
				holder = new ViewHolder();
				holder.tvName = (TextView) convertView
						.findViewById(R.id.activity_collect_item_tvName);
				holder.ivPic = (ImageView) convertView
						.findViewById(R.id.activity_collect_item_ivPic);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tvName.setText(mMirrors.get(position).getName());
			holder.ivPic.setImageBitmap(mMirrors.get(position).getBitmap());
			if (mMirrors.get(position).isSelect()) {
				holder.tvName.setTextColor(Color.parseColor("#ff4c15"));
			} else {
				holder.tvName.setTextColor(Color.parseColor("#666666"));
			}

			return convertView;
		}

		class ViewHolder {
			TextView tvName;
			ImageView ivPic;
		}
	}
}
