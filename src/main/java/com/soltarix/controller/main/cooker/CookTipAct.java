/*
 * Lets the user annotate each step of a cooking temperature curve with a photo, a text description
 * and a time, then submits the result. The activity requests the curve by the id from the intent
 * and keeps only nodes that have both a temperature and a time in tempDiagramInfos; the
 * RecyclerAdapter renders and edits that same list in place. Picking or cropping an image first
 * records the row in operateId and mode, which onActivityResult and the upload reply read back to
 * know which step to update. Times are chosen in PopupWindowsTimer, bounded by the neighbouring
 * steps, and the step temperature is looked up in curvePoints by the chosen second. Submitting
 * serializes the list to JSON; if the server refuses it, the user may cache it in UserPrefrences
 * instead.
 */
package com.soltarix.controller.main.cooker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.ClipDemoActivity;
import com.soltarix.controller.main.me.CollectActivity;
import com.soltarix.controller.main.me.UserSmartCookAct;
import com.soltarix.http.CookHttpClient;
import com.soltarix.http.SocialHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.Const;
import com.soltarix.model.CookGetTempDiagramInfo;
import com.soltarix.model.CookSubmitCollection;
import com.soltarix.model.SocialUploadFiles;
import com.soltarix.util.PermissionUtil;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.recyclerview.FullyLinearLayoutManager;
import com.soltarix.view.wheel.widget.OnWheelChangedListener;
import com.soltarix.view.wheel.widget.WheelView;
import com.soltarix.view.wheel.widget.adapters.NumericWheelAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @function: 上传菜谱说明
 */
public class CookTipAct extends BaseEventActivity implements View.OnClickListener {
    @ViewInject(R.id.act_cooktip_btnOpearate)
    private Button btnOpearate;
    @ViewInject(R.id.act_cooktip_btnSubmit)
    private Button btnSubmit;
    @ViewInject(R.id.act_cooktip_ibBack)
    private ImageButton ibBack;
    @ViewInject(R.id.act_cooktip_lv)
    private RecyclerView mRecyclerView;
    private RecyclerAdapter mRecyclerAdapter;
    /**
     * When true, each row shows its delete-step button; btnOpearate toggles it.
     */
    private boolean tipsOpearate;//步骤调整

    /**
     * Request code for ClipDemoActivity; the crop button and getImageCacheAsyncTask both use it,
     * so their results share one branch of onActivityResult.
     */
    private final static int REQUEST_PICYURE_CUT = 1111;
    /**
     * The only image mode this screen sets; onActivityResult and the upload handler apply a picked
     * or cropped image to a row only while mode equals it.
     */
    private final static int MODE_PIC3 = 3;
    /**
     * Shared with RecyclerAdapter, which reads and edits this list directly; setList replaces the
     * reference, so code must read the field each time rather than keep an older list.
     */
    private List<Common.TempDiagramInfo2> tempDiagramInfos = new ArrayList<>();

    /**
     * Id of the curve fetched in initView; 0 when the intent lacks it.
     */
    private int tempDiagramId;//菜谱id
    /**
     * Sent with the submission and cached on failure; 0 when the intent lacks it.
     */
    private int cookbookId;//菜谱id
    private int mode;
    /**
     * Row index of the step whose image is being picked or cropped, captured at click time and
     * read again when the result returns.
     */
    private int operateId;//操作的item
    @ViewInject(R.id.act_cooktip_tvTitle)
    private TextView tvTitle;
    /**
     * Raw comma-separated curve string from the server, sent unchanged with the submission and
     * cached if it fails.
     */
    private String points;
    /**
     * Curve values indexed by elapsed seconds: the timer popup looks up a step's temperature at
     * index stepTime, so a curve of 601 values allows times 0 to 600.
     */
    private String[] curvePoints;

    private String cookName;
    /**
     * JSON of the list as last submitted, kept so the failure dialog can cache exactly what the
     * server refused.
     */
    private String mUploads;





    /**
     * Views are injected before initView wires their listeners; the annotated fields stay null
     * until injection runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_cooktip);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        ibBack.setOnClickListener(this);
        btnOpearate.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        // Missing extras leave both ids at 0 and cookName null.
        if (getIntent()!=null){
            tempDiagramId=getIntent().getIntExtra("tempDiagramId",0);
            cookbookId=getIntent().getIntExtra("cookbookId",0);
            cookName=getIntent().getStringExtra("cookName");
        }

        // The reply is handled in onEventMainThread(CookGetTempDiagramInfo), which fills the list
        // through setList.
        CookHttpClient.getTempDiagramInfo(this, tempDiagramId);

        FullyLinearLayoutManager PagerLayoutManager2 = new FullyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(PagerLayoutManager2);
        mRecyclerAdapter = new RecyclerAdapter();
        mRecyclerView.setAdapter(mRecyclerAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Stores the curve both raw and split, drops nodes lacking a temperature or time, and copies
     * each node's server image path into stepImage, the field rows display. A non-zero code is
     * ignored, so the list stays as it was.
     */
    public void onEventMainThread(CookGetTempDiagramInfo event) {
        Log.e("dd", "onEventMainThread:          CookGetTempDiagramInfo");
        if (event.code == 0) {
            points=event.getData().commonPoint;
            curvePoints =event.getData().commonPoint.split(",");
            tempDiagramInfos = filt(event.getData().getNodes());
            for (int i=0;i<tempDiagramInfos.size();i++){
                Common.TempDiagramInfo2 tempDiagramInfo2=tempDiagramInfos.get(i);
                // stepImage is what rows load and what onActivityResult overwrites with local
                // files, while image holds the server path set after uploads.
                tempDiagramInfo2.setStepImage(tempDiagramInfo2.getImage());
                tempDiagramInfos.set(i,tempDiagramInfo2);
            }
            mRecyclerAdapter.setList(tempDiagramInfos);

        }
    }

    /**
     * Records the server path of an uploaded step image on the row in operateId. Only the first
     * returned node is used, and only while mode is MODE_PIC3 and operateId still indexes the
     * list; the row is not rebound because stepImage already holds the local file.
     */
    public void onEventMainThread(SocialUploadFiles event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: SocialUploadFiles");
            if (event.code == 0) {//上传服务器成功
                if (mode == MODE_PIC3) {
                    if (event.getData().getNodes().size() > 0) {//只上传1张图片
                        if (operateId < tempDiagramInfos.size()) {
                            Common.TempDiagramInfo2 _temp = tempDiagramInfos.get(operateId);
                            _temp.setImage(event.getData().getNodes().get(0).getImagePath());
                            tempDiagramInfos.set(operateId, _temp);;
                        }
                    }
                }
            }
        }
    }

    /**
     * On success it sets UserSmartCookAct.isSumbit, returns RESULT_OK and closes. On failure it
     * shows the server message and, unless the activity is finishing, asks whether to cache:
     * cancelling closes with RESULT_OK, while saving writes the curve string, the JSON, the name
     * and the cookbook id to UserPrefrences, sets CollectActivity.isSumbit and closes without
     * setting a result.
     */
    public void onEventMainThread(CookSubmitCollection event) {
        Log.e("dd", "onEventMainThread:          CookSubmitCollection");
        if (event.code != 0) {
            ToastUtils.show(this,""+event.message);
            if (!isFinishing()) {
                new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                        .setMessage("有未上传成功的数据，是否保存至缓存？？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        })
                        .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CollectActivity.isSumbit = true;
                                Log.e("dd", "onClick:       保存     " + cookbookId);
                                // mUploads is the JSON built in onClick just before submitting, so
                                // the cache holds the same data the server refused.
                                UserPrefrences.setCurvepoints(CookTipAct.this, points);
                                UserPrefrences.setCurvesteps(CookTipAct.this, mUploads);
                                UserPrefrences.setCookName(CookTipAct.this, cookName);
                                UserPrefrences.setCookbookId(CookTipAct.this, cookbookId);
                                finish();
                            }
                        }).create().show();
            }
        } else {
            ToastUtils.show(this,"提交成功");
            UserSmartCookAct.isSumbit=true;
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Returns a new list holding only nodes whose step temperature and step time are both
     * non-empty; null or empty input yields an empty list, never null. For example, three nodes
     * where the second has no time give a two-item list.
     */
    public List<Common.TempDiagramInfo2> filt(List<Common.TempDiagramInfo2> _list) {
        List<Common.TempDiagramInfo2> _temp = new ArrayList<Common.TempDiagramInfo2>();
        if (_list != null && _list.size() > 0) {
            for (Common.TempDiagramInfo2 str : _list) {
                if (!TextUtils.isEmpty(str.getStepTemp()) && !TextUtils.isEmpty(str.getStepTime())) {
                    _temp.add(str);
                }
            }
        }
        return _temp;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_cooktip_ibBack:
                onBackPressed();
                break;
            case R.id.act_cooktip_btnSubmit:
                // Moves focus to the title so a focused description box loses focus and its
                // listener writes its text into the list; without this the last edit would be
                // missing from the JSON.
                getFocus();
                Gson gson=new Gson();
                // The whole list is serialized as it stands, and the JSON is kept in mUploads for
                // the failure cache.
                mUploads=gson.toJson(tempDiagramInfos);
                CookHttpClient.submitCollection(this,UserPrefrences.getToken(this),cookbookId,
                        mUploads,points);
                break;
            case R.id.act_cooktip_btnOpearate:
                // Toggles adjust mode; rebinding every row shows or hides the delete-step buttons.
                tipsOpearate = !tipsOpearate;
                if (tipsOpearate)
                    btnOpearate.setText("调整完成");
                else
                    btnOpearate.setText("步骤调整");
                mRecyclerAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * A gallery pick (CHOOSE_REQUEST) puts the compressed file on the operateId row as both
     * stepImage and sourcePath and uploads it; a crop (REQUEST_PICYURE_CUT) puts the cropped file
     * in stepImage only and uploads it. The upload reply then sets the server path through
     * onEventMainThread(SocialUploadFiles).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File[] filesUpload;
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            selectList = PictureSelector.obtainMultipleResult(data);
            // The array is sized to the selection, but only its first slot is filled, since the
            // picker is opened for a single image.
            filesUpload = new File[selectList.size()];
            switch (mode) {
                case MODE_PIC3:
                    if (selectList.size() > 0) {//只上传1张图片
                        if (operateId < tempDiagramInfos.size()) {
                            Common.TempDiagramInfo2 _temp = tempDiagramInfos.get(operateId);
                            _temp.setStepImage(selectList.get(0).getCompressPath());
                            // sourcePath keeps the picked file, so later crops start from it
                            // rather than from an earlier crop.
                            _temp.setSourcePath(selectList.get(0).getCompressPath());
                            tempDiagramInfos.set(operateId, _temp);
                            mRecyclerAdapter.notifyItemChanged(operateId);
                            filesUpload[0] = new File(selectList.get(0).getCompressPath());
                            SocialHttpClient.uploadImageToManage(CookTipAct.this, UserPrefrences.getToken(CookTipAct.this), filesUpload);
                        }
                    }
                    break;
                default:
                    break;
            }

        }

        if (requestCode == REQUEST_PICYURE_CUT && resultCode == RESULT_OK) {
            Bundle extras = null;
            if (data != null) {
                extras = data.getExtras();
                if (extras != null) {
                    // ClipDemoActivity returns the cropped file's path under the "data" extra; an
                    // empty path skips both the row update and the upload.
                    String path = extras.getString("data");
                    if (!TextUtils.isEmpty(path)) {
                        switch (mode) {
                            case MODE_PIC3:
                                Common.TempDiagramInfo2 _temp = tempDiagramInfos.get(operateId);
                                _temp.setStepImage(path);//剪切成功后的图片
                                tempDiagramInfos.set(operateId, _temp);
                                mRecyclerAdapter.notifyDataSetChanged();
                                break;
                        }
                        // The crop is uploaded whatever mode is, while the row is updated only in
                        // MODE_PIC3.
                        filesUpload = new File[1];
                        filesUpload[0] = new File(path);
                        SocialHttpClient.uploadImageToManage(CookTipAct.this, UserPrefrences.getToken(CookTipAct.this), filesUpload);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }





    /**
     * Last picker selection, replaced on every CHOOSE_REQUEST result.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Opens the PictureSelector gallery; enablePreview chooses single over multiple selection, and
     * the only caller asks for one image in single mode. Cropping is off here, since rows crop
     * separately through ClipDemoActivity; picked images are compressed into getPath and delivered
     * to onActivityResult with CHOOSE_REQUEST.
     */
    private void addPic(int mimeType, int chooseMode, int maxSelectNum, boolean enablePreview) {
        PictureSelector.create(this)
                .openGallery(mimeType)//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(chooseMode)//主题样式设置
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(1)
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(enablePreview ? PictureConfig.SINGLE : PictureConfig.MULTIPLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(false)
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步trueor异步false 压缩
                .compressSavePath(getPath())//压缩图片保存地址
                .glideOverride(800, 400)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(16, 9)// 裁剪比例
                .hideBottomControls(false)// 是否显示uCrop工具栏
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .cropCompressQuality(90)// 裁剪压缩质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * 压缩图片存储路径
     */
    private String getPath() {
        // Tries to create the compressed-image folder under external storage, but ignores the
        // result of mkdirs, so the path is returned whether it existed, was created or could not
        // be made.
        String path = Environment.getExternalStorageDirectory() + "/AiChen/image/";
        File file = new File(path);
        if (file.mkdirs()) {

        } else {

        }
        return path;
    }


    /**
     * Holds the views of one step row: label, image with delete and crop buttons, description box,
     * delete-step button, time button and temperature text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTip;
        ImageView ivPic;
        ImageButton ibDelete;
        ImageButton ibCut;
        EditText etContent;
        Button btnDelete;
        Button btnTime;
        TextView tvTemp;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvTip = itemView.findViewById(R.id.act_cooktip_item_tvTips);
            ivPic = itemView.findViewById(R.id.act_cooktip_item_ivPic);
            etContent = itemView.findViewById(R.id.act_cooktip_item_etContent);
            btnDelete = itemView.findViewById(R.id.act_cooktip_item_btnDelete);
            ibDelete = itemView.findViewById(R.id.act_cooktip_item_ibDelete);
            ibCut = itemView.findViewById(R.id.act_cooktip_item_ibCut);
            btnTime = itemView.findViewById(R.id.act_cooktip_item_btnTime);
            tvTemp = itemView.findViewById(R.id.act_cooktip_item_tvTemp);
        }
    }

    /**
     * Binds rows straight from the activity's tempDiagramInfos, so edits made by rows, the timer
     * popup and onActivityResult all land in the one list that is submitted.
     */
    public class RecyclerAdapter extends RecyclerView.Adapter<MyViewHolder> {
        RecyclerAdapter() {
        }

        /**
         * Replaces the activity's list reference and redraws every row.
         */
        public void setList(List<Common.TempDiagramInfo2> list) {
            tempDiagramInfos = list;
            notifyDataSetChanged();
        }

        /**
         * Inflating with a null root drops the layout attributes of the item's root view; the
         * RecyclerView supplies default layout params instead.
         */
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(CookTipAct.this)
                    .inflate(R.layout.act_cooktip_item, null));
            return holder;
        }

        /**
         * Fills a row and attaches its listeners; every listener captures this bind's position, so
         * rows after a removal must be rebound to act on their new index.
         */
        @Override
        public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {
            // Steps are labelled from 1, so position 0 shows 步骤1.
            myViewHolder.tvTip.setText("步骤" + (position + 1));
            myViewHolder.tvTemp.setText("" +tempDiagramInfos.get(position).getStepTemp());
            try {
                // stepTime holds seconds, so "125" shows 02:05. A non-numeric value is only
                // logged, and the button keeps whatever text the recycled view last had.
                myViewHolder.btnTime.setText("" +CookTipAct.secToTime(Integer.parseInt(tempDiagramInfos.get(position).getStepTime())));
            } catch (NumberFormatException e) {
                Log.e("dd", "onBindViewHolder: ...........NumberFormatException..");
            }

            if (tipsOpearate) {
                myViewHolder.btnDelete.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.btnDelete.setVisibility(View.GONE);
            }
            // The delete-image and crop buttons appear only when the row has an image.
            if (!TextUtils.isEmpty(tempDiagramInfos.get(position).getStepImage())) {
                myViewHolder.ibDelete.setVisibility(View.VISIBLE);
                myViewHolder.ibCut.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.ibDelete.setVisibility(View.GONE);
                myViewHolder.ibCut.setVisibility(View.GONE);
            }
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.color_f6)
                    .error(R.mipmap.buz_pic)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(CookTipAct.this)
                    .load(tempDiagramInfos.get(position).getStepImage())
                    .apply(options)
                    .into(myViewHolder.ivPic);

            // Opens the time picker for this row; the popup writes the chosen time and its
            // temperature back to the list.
            myViewHolder.btnTime.setOnClickListener(new View.OnClickListener() {//弹出时间选择
                @Override
                public void onClick(View view) {
                   new PopupWindowsTimer(CookTipAct.this,myViewHolder.btnTime,myViewHolder.tvTemp,position);
                }
            });
            myViewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(CookTipAct.this, AlertDialog.THEME_HOLO_LIGHT)
                            .setMessage("是否删除菜谱步骤？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // With more than one step, the row is removed and the rows
                                    // after it are rebound so their captured positions shift down;
                                    // the last remaining step is cleared instead, so this button
                                    // never empties the list.
                                    if (tempDiagramInfos.size() > 1) {
                                        tempDiagramInfos.remove(position);
                                        RecyclerAdapter.this.notifyItemRemoved(position);
                                        RecyclerAdapter.this.notifyItemRangeChanged(position, tempDiagramInfos.size());
                                    } else {
                                        Common.TempDiagramInfo2 _temp = tempDiagramInfos.get(0);
                                        _temp.setStepImage("");
                                        _temp.setDescribe("");
                                        _temp.setStepTemp("");
                                        _temp.setStepTime("");
                                        tempDiagramInfos.set(0, _temp);
                                        RecyclerAdapter.this.notifyDataSetChanged();
                                    }
                                }
                            }).create().show();
                }
            });

            myViewHolder.ibDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(CookTipAct.this, AlertDialog.THEME_HOLO_LIGHT)
                            .setMessage("是否删除图片？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Clears both the displayed path and the server path so the
                                    // step carries no image; sourcePath is left as it is.
                                    Common.TempDiagramInfo2 _temp = tempDiagramInfos.get(position);
                                    _temp.setStepImage("");
                                    _temp.setImage("");
                                    tempDiagramInfos.set(position, _temp);
                                    RecyclerAdapter.this.notifyDataSetChanged();

                                }
                            }).create().show();
                }
            });
            myViewHolder.ibCut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mode and operateId must be set before launching, since the crop result is
                    // applied to whichever row they name when it returns.
                    mode = MODE_PIC3;
                    operateId = position;
                    // Crops from the originally picked file kept in sourcePath, not from the
                    // current stepImage.
                    String PicPath = tempDiagramInfos.get(position).getSourcePath();
                    startActivityForResult(new Intent(CookTipAct.this, ClipDemoActivity.class).putExtra("flagfrom", "2").putExtra("path", PicPath).putExtra("flag", 2), REQUEST_PICYURE_CUT);
                }
            });
            myViewHolder.etContent.setText(tempDiagramInfos.get(position).getDescribe());
            // The description is written back only when the box loses focus, which is why onClick
            // moves focus before submitting.
            myViewHolder.etContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        Log.e("dd", ".........onFocusChange:....... " + position);
                        Common.TempDiagramInfo2 _temp = tempDiagramInfos.get(position);
                        _temp.setDescribe(myViewHolder.etContent.getText().toString());
                        tempDiagramInfos.set(position, _temp);
                    }
                }
            });
            myViewHolder.ivPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the target row first; the pick result and the later upload reply
                    // both read it.
                    mode = MODE_PIC3;
                    operateId = position;
                    // Both permission requests must succeed before the single-image picker opens;
                    // a refusal leaves the row unchanged.
                    PermissionUtil.requestPermission(CookTipAct.this, Const.permissions2, Const.permissionNames2, new PermissionUtil.PermissionResultListener() {
                        @Override
                        public void permissionResult(boolean isAllGrantedPermission) {
                            if (isAllGrantedPermission) {
                                PermissionUtil.requestPermission(CookTipAct.this, Const.permissions2, Const.permissionNames2, new PermissionUtil.PermissionResultListener() {
                                    @Override
                                    public void permissionResult(boolean isAllGrantedPermission) {
                                        if (isAllGrantedPermission) {
                                            addPic(PictureMimeType.ofImage(), R.style.picture_Sina_style,1, true);
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            });

        }

        @Override
        public int getItemCount() {
            return tempDiagramInfos.size();
        }
    }

    /**
     * Full-screen popup with minute and second wheels for a step's time. It derives bounds from
     * the neighbouring steps, starts the wheels at the time on the button, and on confirm checks
     * the bounds, then updates the button, the temperature text and the list item together.
     */
    public class PopupWindowsTimer extends PopupWindow {
        private WheelView wheelViewMinute;
        private WheelView wheelViewSecond;
        private int minute;
        private int second;
        private int min;
        private int max;

        public PopupWindowsTimer(final Context mContext, final Button parent, final TextView tv, final int index) {
            View view = View.inflate(mContext, R.layout.layout_pop_curvetime, null);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setOutsideTouchable(true);
            setBackgroundDrawable(new ColorDrawable(0));
            setContentView(view);
            showAtLocation(parent, Gravity.CENTER, 0, 0);
            // The activity window is dimmed to half alpha while the popup shows, and the dismiss
            // listener restores full alpha.
            backgroundAlpha(CookTipAct.this, .5f);
            //添加pop窗口关闭事件
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(CookTipAct.this, 1f);
                }
            });
            update();
            // A middle step is bounded by its neighbours' times. The last step may run up to
            // curvePoints.length - 1, the last valid curve index. The first step keeps min 0 and
            // is bounded above by the next step's time when there is one.
            if (index > 0 && index < tempDiagramInfos.size() - 1) {
                // For a middle step between steps at 120 and 300 seconds, min is 120 and max is
                // 300.
                min = Integer.parseInt(tempDiagramInfos.get(index-1).getStepTime());//取间隔后获取startTime
                max = Integer.parseInt(tempDiagramInfos.get(index + 1).getStepTime());//取间隔后获取endTime
            } else if(index==tempDiagramInfos.size() - 1){
                // A single-step list reaches this branch with index 0, giving min 0 and max
                // curvePoints.length - 1.
                min = index > 0 ? Integer.parseInt(tempDiagramInfos.get(index-1).getStepTime()) : 0;//取间隔后获取startTime
                max = curvePoints.length-1;
            } else if (index == 0) {
                max = Integer.parseInt(tempDiagramInfos.get(index + 1).getStepTime());//取间隔后获取endTime
            }
            Log.e("dd", "onClick: ...min:"+min+"...max:"+max );
            ImageButton ibClose = view.findViewById(R.id.layout_pop_curvetime_ibClose);//关闭
            Button btnStart = view.findViewById(R.id.layout_pop_curvetime_btnStrat);//开始
            wheelViewMinute = view.findViewById(R.id.layout_pop_curvetime_wheelMinute);//分钟
            wheelViewSecond = view.findViewById(R.id.layout_pop_curvetime_wheelSecond);//秒
            wheelViewMinute.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    // The minute wheel starts at min/60, so the offset is added back to the item
                    // index: with min 130 the wheel lists 2 upward and item 0 means minute 2.
                    minute=newValue+(min/60);
                }
            });

            wheelViewSecond.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                   // Seconds always range over 0 to 59; the bounds are enforced only on confirm.
                   second=newValue;
                }
            });
             // Whole minutes from min/60 to max/60 are offered, e.g. min 130 and max 400 give 2 to
             // 6.
             wheelViewMinute.setViewAdapter(new NumericWheelAdapter(CookTipAct.this, min/60, max/60, "%d "));
            wheelViewSecond.setViewAdapter(new NumericWheelAdapter(CookTipAct.this, 0, 59, "%d "));
            wheelViewMinute.setVisibleItems(5);
            wheelViewSecond.setVisibleItems(5);
            // The button text is read with timeToInt, so "02:05" gives minute 2 and second 5 and
            // "01:02:05" gives minute 62 and second 5.
            int startTime = CookTipAct.timeToInt(parent.getText().toString());
            minute=startTime/60;
            second=startTime%60;
            // Wheel positions are item indices, so the offset min/60 is subtracted: a start time
            // of 200 seconds with min 130 selects item 1, minute 3.
            wheelViewMinute.setCurrentItem(minute-(min/60));
            wheelViewSecond.setCurrentItem(second);

            ibClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            btnStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("dd", "onClick: ...minute:"+minute+"...second:"+second);
                    // Accepts totals above min and up to max inclusive: with min 130 and max 400,
                    // 2:10 (130) is refused, 2:11 and 6:40 (400) pass, and 6:41 is refused.
                    if(minute*60+second-1<min){
                        ToastUtils.show(mContext,"选择时间应大于"+CookTipAct.secToTime(min));
                    }else if((minute*60+second)>max){
                        ToastUtils.show(mContext,"选择时间应小于"+CookTipAct.secToTime(max));
                    }else{
                        dismiss();
                        // The button shows mm:ss; minutes of 100 or more print as three digits,
                        // which timeToInt still reads through its colon-split path.
                        parent.setText(CookTipAct.unitFormat(minute) +":"+CookTipAct.unitFormat(second));
                        int pos = CookTipAct.timeToInt(parent.getText().toString());
                        // pos is the chosen time in seconds and indexes curvePoints; only when it
                        // falls inside the curve are the temperature label and the list item
                        // updated, otherwise only the button text changes.
                        if (pos < curvePoints.length) {
                            tv.setText(curvePoints[pos]);
                            Common.TempDiagramInfo2 _data = tempDiagramInfos.get(index);
                            _data.setStepTime(minute*60+second+"");
                            _data.setStepTemp(curvePoints[pos]);
                            tempDiagramInfos.set(index, _data);
                        }

                    }
                }
            });

        }
    }


    /**
     * Downloads an image through Glide off the main thread and opens ClipDemoActivity on the
     * cached file with the crop request code, so the result goes through the crop branch of
     * onActivityResult using the current mode and operateId.
     */
    private class getImageCacheAsyncTask extends AsyncTask<String, Void, File> {
        private final Context context;

        public getImageCacheAsyncTask(Context context) {
            this.context = context;
        }

        /**
         * Blocks on Glide's download at 800 by 400; any exception yields null, which onPostExecute
         * ignores.
         */
        @Override
        protected File doInBackground(String... params) {
            String url = params[0];
            try {
                return Glide
                        .with(context)
                        .load(url)
                        .downloadOnly(800, 400)
                        .get();

            } catch (Exception ex) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(File result) {
            if (result != null) {
                String scanFileName = result.getPath();
                Log.e("dd", scanFileName);
                startActivityForResult(new Intent(CookTipAct.this, ClipDemoActivity.class).putExtra("flagfrom", "2").putExtra("path", scanFileName).putExtra("flag", 2), REQUEST_PICYURE_CUT);
            }
        }

    }

    //强制隐藏软键盘
    private void CloseSoftInputMethod() {
        // Hides the keyboard from the decor view's window only when the input method manager
        // reports itself active.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isOpen = imm.isActive();
        if (isOpen) imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    //使EditText失去焦点
    private void getFocus() {
        // Making the title focusable and giving it focus fires the focus-lost listener of any
        // description box being edited.
        tvTitle.setFocusable(true);
        tvTitle.setFocusableInTouchMode(true);
        tvTitle.requestFocus();
    }


    /**
     * 将秒转换成时分秒
     */
    public static String secToTime(int time) {
        // Formats seconds as mm:ss below one hour and hh:mm:ss from there: 0 or less gives 00:00,
        // 125 gives 02:05, 3725 gives 01:02:05, and anything from 100 hours (360000 seconds) up
        // returns 99:59:59.
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0)
            return "00:00";
        else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * Pads 0 to 9 to two digits, so 7 gives 07; negatives and values of 10 or more come back as
     * plain digits, e.g. 12 or -3.
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10){
            retStr = "0" + Integer.toString(i);
        }else {
            retStr = "" + i;
        }
        return retStr;
    }

    /**
     * Reverses the button formats. Strings longer than five characters are split on colons, three
     * parts read as h:m:s and two as m:s, so 01:02:05 gives 3725 and 100:05 gives 6005. Shorter
     * strings are read at fixed positions, so 02:05 gives 125. A non-numeric part is logged and 0
     * is returned.
     */
    public static int timeToInt(String str) {
        int time = 0;

        try {
            if (str.length() > 5) {
                String[] parts = str.split(":");
                time = parts.length > 2 ? Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Integer.parseInt(parts[2])
                        : Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
            } else {
                time = Integer.parseInt(str.substring(0, 2)) * 60 + Integer.parseInt(str.substring(3, 5));

            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return time;
    }
}
