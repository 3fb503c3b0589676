/*
 * Composes a work for publishing: text, up to MAX_PHOTO pictures, an optional linked cookbook and
 * comma-joined tags, sent by SocialHttpClient either as a publish or as a draft. The images list
 * keeps a placeholder item with url "moren" at its end, which the horizontal list shows as the add
 * button. Each new picture goes through camera or gallery, then ClipDemoActivity (request 1111),
 * then an upload whose UserUploadHead event inserts or replaces a list entry. Server replies
 * arrive as onEventMainThread overloads. Until isCommited is set, the list is saved to
 * SharedPreferences as JSON on every pause, so it can be restored next time.
 */
package com.soltarix.controller.main.social;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.BitmapUtils;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.ClipDemoActivity;
import com.soltarix.http.SocialHttpClient;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.Const;
import com.soltarix.model.SocialGetCurrentTime;
import com.soltarix.model.SocialGetOpusInfo;
import com.soltarix.model.SocialPublishWork;
import com.soltarix.model.UserUploadHead;
import com.soltarix.multiphotopicker.model.ImageItem;
import com.soltarix.util.FileUtils;
import com.soltarix.util.PermissionUtil;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.scrollView.HorizontalListView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @Title: PublicActivity.java
 * @Package com.soltarix.controller.main.social
 * @Description: 作品发布界面
 */
public class PublicActivity extends BaseEventActivity implements View.OnClickListener {
    /**
     * Request codes for onActivityResult; TAKE_PICTURE and SELECT_PICTURE are also what the
     * popup's camera and gallery buttons start with.
     */
    public final static int SELECT_PICTURE = 2;//相册
    public final static int TAKE_PICTURE = 1;//相机
    public final static int CROP_PICTURE = 3;//剪切

    @ViewInject(R.id.act_public_etInput)
    private EditText etInput;//输入框
    private LinearLayout layoutAddphoto;//添加照片layout
    @ViewInject(R.id.act_public_layoutAddCook)
    private RelativeLayout layoutAddCook;//关联菜谱layout
    @ViewInject(R.id.act_public_layoutAddIcon)
    private RelativeLayout layoutAddIcon;//添加话题标签layout
    @ViewInject(R.id.act_public_layoutBind)
    private RelativeLayout layoutBind;//绑定layout，带菜谱id进入时隐藏

    @ViewInject(R.id.act_public_listview)
    private HorizontalListView listView;//用于显示图片的listview
    @ViewInject(R.id.act_public_layoutAddCook_tv)
    private TextView tvAddCook;//关联菜谱名
    @ViewInject(R.id.act_public_layoutAddIcon_tv)
    private TextView tvAddIcon;//#标签#

    @ViewInject(R.id.act_public_tabLayout_btnCancle)
    private Button btnCancle;//返回键
    @ViewInject(R.id.act_public_btnApply)
    private Button btnApply;//发布

    private MyLvAdapter lvAdapter;
    /**
     * Set by the cut and delete buttons inside a row; the next list item click only clears it and
     * does nothing else.
     */
    private boolean isSelected;//标志位，标记选择图片
    /**
     * Real pictures followed by one placeholder item whose imageUrl is "moren"; new uploads are
     * inserted just before that placeholder.
     */
    private List<ImageItem> images = new ArrayList<ImageItem>();//选择的图片列表
    /**
     * Index of the row being re-cropped; the upload reply replaces that entry and resets this to
     * -1, while -1 means the reply inserts a new entry instead.
     */
    private int selectedCut = -1;//剪切指定图片位置
    /**
     * Local path of the picture being cropped and uploaded; the upload reply stores it as the new
     * item's sourcePath.
     */
    private String fileName;//文件名
    private String cookbookName;//菜名
    private int cookbookId;//菜谱id
    private String imagesSerialize;//用于序列化images
    private String tagSerialize;
    /**
     * Read from the intent and passed unchanged to both the publish and the draft request.
     */
    private int specialId;


    /**
     * Also sent with publish and draft requests; zero is sent for a new work.
     */
    private int opusId;//非0是编辑作品界面

    /**
     * Once true, onPause and onSaveInstanceState stop writing the list to preferences, so a temp
     * list that was just removed is not written back.
     */
    private boolean isCommited;//已提交或已处理草稿，不再保存临时图片
    private boolean isOperateDraft;//操作过草稿箱
    private boolean isOperatePublish;
    private ProgressDialog progressDialog;
    /**
     * The list therefore holds at most MAX_PHOTO + 1 entries, counting the placeholder.
     */
    private final static int MAX_PHOTO = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_public);
        x.view().inject(this);
        initView();

    }

    private void initView() {
        Log.e("dd", "initView: ...........................");
        // Runs before the intent is read, so a list left from an earlier session is restored
        // first. Server images for an edited work then replace it.
        getTempFromPref();
        btnCancle.setOnClickListener(this);
        btnApply.setOnClickListener(this);
        layoutAddCook.setOnClickListener(this);
        layoutAddIcon.setOnClickListener(this);

        // Editing loads content, cookbook, images and tags from the server; a new work instead
        // asks for the current-time tag, which onEventMainThread(SocialGetCurrentTime) merges into
        // tagSerialize.
        if (getIntent() != null) {
            opusId = getIntent().getIntExtra("opusId", 0);
            specialId = getIntent().getIntExtra("specialId", 0);//专题id
            Log.e("dd", "initView: .........opusId.........." + opusId);
            if(opusId!=0){
                SocialHttpClient.getOpusInfo(this, UserPrefrences.getToken(this), opusId);
            }else{
                //新作品
                SocialHttpClient.getCurrentTime(this);
            }
            cookbookId = getIntent().getIntExtra("cookbookId", 0);
            tagSerialize = getIntent().getStringExtra("tagSerialize");//传入的话题标签
            Log.e("dd", "initView: ............cookbookId.." + cookbookId);
            // A cookbook passed in by the caller is fixed, so the row for choosing one is hidden.
            if (cookbookId != 0) {
                layoutBind.setVisibility(View.GONE);
            }
        }

        lvAdapter = new MyLvAdapter();
        listView.setAdapter(lvAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hides the soft keyboard before any popup or screen opens over the list.
                View v = getWindow().peekDecorView();
                if (v != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

                if (isSelected) {
                    isSelected = false;
                } else {
                    // The last position is always the placeholder. When it is tapped with 4 real
                    // pictures (size 5), only a toast is shown; otherwise the picture source popup
                    // opens once the permissions are granted.
                    if (position == images.size() - 1) {
                        if (images.size() == MAX_PHOTO + 1) {
                            ToastUtils.show(PublicActivity.this, "不能选择更多的图片");
                        } else {
                            PermissionUtil.requestPermission(PublicActivity.this, Const.permissions2, Const.permissionNames2, new PermissionUtil.PermissionResultListener() {
                                @Override
                                public void permissionResult(boolean result) {
                                    if (result) {
                                        new PopupWindows(PublicActivity.this, listView);
                                    }
                                }
                            });
                        }
                    } else {
                        // A tap on a real picture opens the large view with the whole list,
                        // placeholder included, and the tapped index.
                        startActivity(new Intent(PublicActivity.this, TolargeActivity.class)
                                .putExtra("imageItems", (Serializable) images)
                                .putExtra("position", position));
                    }
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (progressDialog != null&&progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Saving on every pause keeps the picked pictures across a process restart until they are
        // published, saved as a draft or discarded.
        if (!isCommited) {
            saveTempToPref();
            isCommited = false;
        }

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!isCommited) {
            saveTempToPref();
            isCommited = false;
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    //序列化
    private void saveTempToPref() {
        SharedPreferences sp = getSharedPreferences("myApp", MODE_PRIVATE);
        // The JSON includes the placeholder item, so a restored list already ends with it.
        String prefStr = JSON.toJSONString(images);
        Log.e("dd", "prefStr值:" + prefStr);
        sp.edit().putString("pref_temp_images", prefStr).commit();
    }

    //反序列化
    private void getTempFromPref() {
        String prefStr = getSharedPreferences("myApp", MODE_PRIVATE).getString(
                "pref_temp_images", null);
        // With nothing stored, the list gets only the placeholder; otherwise the parsed list
        // replaces the field as it was saved.
        if (!TextUtils.isEmpty(prefStr)) {
            List<ImageItem> tempImages = JSON.parseArray(prefStr, ImageItem.class);
            images = tempImages;
        } else {
            ImageItem imageItem = new ImageItem();
            imageItem.imageUrl = "moren";
            images.add(imageItem);
        }

    }

    private void removeTempFromPref() {
        SharedPreferences sp = getSharedPreferences("myApp", MODE_PRIVATE);
        // The temp list is dropped after publishing, after saving a draft and after discarding, so
        // the next compose screen starts empty.
        sp.edit().remove("pref_temp_images").commit();
        Log.e("dd", "removeTempFromPref:                     over");
    }

    /**
     * 按返回键作用
     */
    @Override
    public void onBackPressed() {
        // Only the pictures decide here: with no real picture the screen closes without a prompt,
        // even if text was typed.
        if (TextUtils.isEmpty(imagesSerialize(images))) {
            removeTempFromPref();
            super.onBackPressed();
        } else {
            if (!PublicActivity.this.isFinishing()) {
                new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                        .setMessage("是否保存草稿")
                        .setNegativeButton("不保存",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Discarding sets isCommited before finish, so the onPause
                                        // that follows does not save the list again.
                                        removeTempFromPref();
                                        isCommited = true;
                                        finish();
                                    }
                                })
                        .setPositiveButton("保存",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        Log.e("zxf", "onClick:                content:" + etInput.getText().toString() + "      cookbookId:" + cookbookId + "       imagesSerialize:" + imagesSerialize(images) + "     tagSerialize:" + tagSerialize);
                                        // The draft keeps the text, cookbook, joined image urls,
                                        // tags, opusId and specialId; the caller learns through
                                        // the isOperateDraft result extra that the draft box
                                        // changed.
                                        SocialHttpClient.submitOpusDraft(PublicActivity.this, UserPrefrences.getToken(PublicActivity.this), etInput.getText().toString(), cookbookId, imagesSerialize(images), tagSerialize, opusId, specialId);
                                        isOperateDraft = true;//操作了草稿箱
                                        removeTempFromPref();
                                        isCommited = true;
                                        Intent intent = new Intent();
                                        intent.putExtra("isOperateDraft", isOperateDraft);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                }).create().show();

            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.act_public_tabLayout_btnCancle:
                onBackPressed();
                break;
            case R.id.act_public_layoutAddCook:
                //关联菜谱
                startActivityForResult(new Intent(PublicActivity.this, AssociatedCookActivity.class), 2001);
                break;
            case R.id.act_public_layoutAddIcon:
                startActivityForResult(new Intent(this, LabelActivity.class).putExtra("tags", tagSerialize).putExtra("type", 2), 2002);
                break;
            case R.id.act_public_btnApply:
                Log.e("zxf", "onClick: ............." + imagesSerialize(images));
                // Publishes whatever is currently set; the outcome arrives in
                // onEventMainThread(SocialPublishWork).
                SocialHttpClient.publishWork(PublicActivity.this, UserPrefrences.getToken(PublicActivity.this), etInput.getText().toString(), cookbookId, imagesSerialize(images), tagSerialize, opusId, specialId);
                break;
            default:
                break;
        }
    }

    /**
     * 将图片路径对象 转储成string集合
     */
    private String imagesSerialize(List<ImageItem> _list) {
        StringBuilder sb = new StringBuilder();

        if (_list != null && _list.size() > 0) {
            for (ImageItem image : _list) {
                // Empty urls and the "moren" placeholder are skipped, so only uploaded pictures
                // are sent.
                if (!TextUtils.isEmpty(image.imageUrl) && !image.imageUrl.equals("moren"))
                    sb.append(image.imageUrl).append(",");
            }
        }

        // Drops the trailing comma, e.g. entries "a.jpg", "b.jpg", "moren" give "a.jpg,b.jpg";
        // with no real picture the result is "".
        return sb.length() > 0 ? sb.toString().substring(0, sb.toString().length() - 1) : "";

    }

    /**
     * 时间标签接口
     */
    public void onEventMainThread(SocialGetCurrentTime event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: SocialGetCurrentTime");
            // A nonzero code shows the server message and leaves the tags unchanged.
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                if (!TextUtils.isEmpty(tagSerialize)) {
                    // The server tag is appended only if the joined string does not already
                    // contain it, e.g. "lunch" plus tag "spring" becomes "lunch,spring"; the check
                    // is a substring match on the whole joined string.
                    if (!tagSerialize.contains(event.getCurrentTimeData().getTag())) {
                        tagSerialize += "," + event.getCurrentTimeData().getTag();
                    }

                } else {
                    tagSerialize = event.getCurrentTimeData().getTag();
                }
                // The label shows only this tag, even when tagSerialize holds tags passed in as
                // well.
                tvAddIcon.setText("#" + event.getCurrentTimeData().getTag());
            }
        }

    }

    /**
     * 编辑状态下显示的网络数据
     */
    public void onEventMainThread(SocialGetOpusInfo event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: SocialGetOpusInfo");
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                etInput.setText(event.getOpusInfoData().getContent());
                // The loaded cookbookId replaces any value from the intent and is what later
                // publish and draft requests send.
                cookbookId = event.getOpusInfoData().getCookbookId();
                if (!TextUtils.isEmpty(event.getOpusInfoData().getCookbookName())) {
                    tvAddCook.setText("#" + event.getOpusInfoData().getCookbookName());
                }

                // The server images replace the list, in server order, ahead of the placeholder.
                toArray(event.getOpusInfoData().getOpusImages());
                lvAdapter.notifyDataSetChanged();
                // setTag appends the loaded tag names to tagSerialize and does not clear it first.
                setTag(event.getOpusInfoData().getTagList());
            }
        }
    }

    private void toArray(List<Common.OpusImage> _list) {
        images.clear();
        ImageItem placeholder = new ImageItem();
        placeholder.imageUrl = "moren";
        images.add(placeholder);
        for (Common.OpusImage opusImage : _list) {
            ImageItem imageItem = new ImageItem();
            imageItem.imageUrl = opusImage.getOpusImage();
            // Inserting at size - 1 always places the new item just before the placeholder, so
            // server order is kept: [moren] becomes [i1, moren], then [i1, i2, moren].
            images.add(images.size() - 1, imageItem);
        }
    }

    /**
     * Counts comma-separated parts, with 0 for null or empty; e.g. "a,b" gives 2. String.split
     * drops trailing empty parts, so "a," gives 1.
     */
    private int countTag(String tags) {
        int length = 0;
        if (!TextUtils.isEmpty(tags)) {
            String strs[] = tags.split(",");
            length = strs.length;
        }
        return length;
    }

    private void setTag(List<Common.OpusTag> _list) {
        if (_list != null && _list.size() > 0) {
            for (int i = 0; i < _list.size(); i++) {
                // The label is set again on every pass with the same result: "N个标签" for more than
                // one tag, otherwise "#" plus the single name.
                if (_list.size() > 1) { //多个标签
                    tvAddIcon.setText(_list.size() + "个标签");
                } else {
                    tvAddIcon.setText("#" + _list.get(0).getTagName());
                }
                // Each name is comma-appended to whatever tagSerialize already holds; with
                // tagSerialize "x" and names "a", "b" the result is "x,a,b".
                if (!TextUtils.isEmpty(tagSerialize)) {
                    tagSerialize += "," + _list.get(i).getTagName();
                } else {
                    tagSerialize = _list.get(i).getTagName();
                }
            }
        }
    }

    //发布作品接口
    public void onEventMainThread(SocialPublishWork event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: SocialPublishWork");
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                // Only result 1 counts as success; other results leave the screen open with
                // nothing shown.
                if (event.getPublishWorkData().getResult() == 1) { //操作成功
                    isOperatePublish = true;
                    // Clearing the temp list and setting isCommited before opening the next screen
                    // stops the following onPause from saving the published pictures again.
                    removeTempFromPref();
                    isCommited = true;
                    if (cookbookId != 0) { //关联了菜谱

                        // Both finish screens get the share link and images.get(0).imageUrl, which
                        // is the placeholder url when no picture was added. Their return (request
                        // 3333) closes this screen.
                        startActivityForResult(new Intent(PublicActivity.this, PublishOverAct.class).
                                putExtra("cookbookId", cookbookId).
                                putExtra("linkUrl", event.getPublishWorkData().getLinkUrl()).
                                putExtra("shareImage", images.get(0).imageUrl), 3333);
                    } else {
                        startActivityForResult(new Intent(PublicActivity.this, publicFinishAct.class).
                                putExtra("linkUrl", event.getPublishWorkData().getLinkUrl()).
                                putExtra("shareImage", images.get(0).imageUrl), 3333);
                    }

                }
            }
        }
    }

    /**
     * 图片上传返回
     */
    public void onEventMainThread(UserUploadHead event) {
        // The progress dialog is closed first, so it also closes when the upload failed.
        if (progressDialog != null&&progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (event != null) {
            Log.e("dd", "onEventMainThread: UserUploadHead");
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                // A null image path adds nothing, and selectedCut keeps its value.
                if (event.getUploadHeadData().getImagePath() != null) {
                    Log.e("dd", "onEventMainThread:    " + event.getUploadHeadData().getImagePath());
                    ImageItem imagaItem = new ImageItem();
                    imagaItem.imageUrl = event.getUploadHeadData().getImagePath();
                    imagaItem.sourcePath = fileName;

                    if (selectedCut != -1) {
                        images.set(selectedCut, imagaItem);
                        selectedCut = -1;
                    } else {
                        // Inserting at size - 1 keeps the placeholder last, e.g. [a, moren]
                        // becomes [a, new, moren].
                        images.add(images.size() - 1, imagaItem); //+号一直在最后
                    }
                    Log.e("dd", "onEventMainThread: 13..............." + images.size());
                    lvAdapter.notifyDataSetChanged();
                    // Scrolls to the end so the newest picture and the add button stay in view.
                    listView.setSelection(images.size() - 1);
                }
            }
        }
    }

    /**
     * 页面返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                if (resultCode == RESULT_OK) {
                    // The camera wrote to this fixed file on external storage, the same file the
                    // popup passed as EXTRA_OUTPUT.
                    fileName = Environment.getExternalStorageDirectory() + "/devswitchimage.jpg";
                    startActivityForResult(new Intent(this, ClipDemoActivity.class).putExtra("flagfrom", "2").putExtra("path", fileName), 1111);
                }
                break;
            case SELECT_PICTURE:
                // When the picker is cancelled, data is null and data.getData() throws, so the
                // caught NullPointerException skips cropping.
                try {
                    Intent intent = new Intent(PublicActivity.this, ClipDemoActivity.class);
                    fileName = FileUtils.getRealFilePath(this, data.getData());
                    Log.e("dd", "onItemClick: ..................." + FileUtils.getRealFilePath(this, data.getData()));
                    intent.putExtra("path", FileUtils.getRealFilePath(this, data.getData()));
                    startActivityForResult(intent, 1111);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case 1111:
                // A cancelled crop returns no data; resetting selectedCut makes the next upload
                // insert a new entry instead of replacing.
                if (data != null) {
                    setPicToView(data);
                } else {
                    selectedCut = -1;
                }
                break;
            case 2001:
                if (data != null) {
                    // A picker result with no id sets cookbookId to 0, and the label still shows
                    // "#" plus the name extra.
                    cookbookId = data.getIntExtra("cookbookId", 0);
                    cookbookName = data.getStringExtra("cookbookName");
                    tvAddCook.setText("#" + cookbookName);
                }
                break;
            case 2002:
                if (data != null) {
                    String timeTag = data.getStringExtra("timeTag");
                    // The label picker returns the whole tag string, which replaces the current
                    // one; one tag or none shows "#" plus the timeTag extra.
                    tagSerialize = data.getStringExtra("tagSerialize");
                    if (countTag(tagSerialize) > 1) { //多个标签
                        tvAddIcon.setText(countTag(tagSerialize) + "个标签");
                    } else {
                        tvAddIcon.setText("#" + timeTag);
                    }

                }
                break;
            // A return from either finish screen passes isOperatePublish back to the caller and
            // closes, whatever the result code.
            case 3333:
                Intent intent = new Intent();
                intent.putExtra("isOperatePublish", isOperatePublish);
                setResult(RESULT_OK, intent);
                this.finish();
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    private void setPicToView(Intent picdata) {
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            // The crop screen returns the cropped file's path in the "data" extra; this local
            // shadows the fileName field, which keeps the original path.
            String fileName = extras.getString("data");
            if (!TextUtils.isEmpty(fileName)) {
                File file = new File(fileName);

                Log.e("dd", "setPicToView: 2..............." + file.length());
                progressDialog = new ProgressDialog(this, AlertDialog.THEME_HOLO_LIGHT);
                progressDialog.setMessage("正在上传图片...");
                progressDialog.show();
                // The reply arrives in onEventMainThread(UserUploadHead), which closes this
                // dialog.
                UserHttpClient.uploadHead(PublicActivity.this, UserPrefrences.getToken(PublicActivity.this), file);

                Log.e("dd", "setPicToView: 3..............." + file.length());

            } else {
                ToastUtils.show(this, "图片上传失败");
            }
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param context
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    @Override
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Sets the whole window's alpha; the popup uses 0.5 while open and 1 when dismissed.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * 适配器
     */
    public class MyLvAdapter extends BaseAdapter {

        /**
         * Looked up by position in getView; a null result makes getView inflate a new row.
         */
        private HashMap<Integer, View> map = new HashMap<>();
        /**
         * Loads picture urls into the row image views and supplies the disk-cache lookup used to
         * fill sourcePath.
         */
        private BitmapUtils bitmapUtils = new BitmapUtils(PublicActivity.this);

        public MyLvAdapter() {
            super();
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each position maps straight to images, so the last row is always the placeholder.
            Log.e("dd", "getView: .................." + position + ",,,," + images.get(position).imageUrl);
            View view = map.get(position);
            ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(PublicActivity.this).inflate(R.layout.act_public_item, null);
                holder = new ViewHolder();
                holder.layout = (RelativeLayout) view.findViewById(R.id.act_public_item_layout);
                holder.ibCut = (ImageButton) view.findViewById(R.id.act_public_item_ibCut);
                holder.ibDelete = (ImageButton) view.findViewById(R.id.act_public_item_ibDelete);
                holder.iv = (ImageView) view.findViewById(R.id.act_public_item_iv);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // The image view's tag holds the url last bound to it; binding and button listeners
            // are set only when that url differs from the item's.
            if (holder.iv.getTag() == null || !holder.iv.getTag().equals(images.get(position).imageUrl)) {


                final ImageItem imageItem = images.get(position);
                holder.iv.setTag(images.get(position).imageUrl);
                if (images.get(position).imageUrl.equals("moren")) {
                    holder.ibCut.setVisibility(View.GONE);
                    holder.ibDelete.setVisibility(View.GONE);
                    holder.iv.setImageResource(R.mipmap.shaizuopin_camer);
                    // With 4 real pictures the list has 5 entries, and the whole placeholder row
                    // is hidden so no add slot shows.
                    if (images.size() == MAX_PHOTO+1) {
                        holder.layout.setVisibility(View.GONE);
                    } else {
                        holder.layout.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.ibCut.setVisibility(View.VISIBLE);
                    holder.ibDelete.setVisibility(View.VISIBLE);
                    bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_01);
                    bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_01);
                    // When the url's bitmap is in the disk cache, its file path is stored as
                    // sourcePath, so the cut button can reopen a local file for cropping.
                    if (bitmapUtils.getBitmapFileFromDiskCache(images.get(position).imageUrl) != null) {
                        imageItem.sourcePath = bitmapUtils.getBitmapFileFromDiskCache(images.get(position).imageUrl).getAbsolutePath();
                        images.set(position, imageItem);
                    }
                    bitmapUtils.display(holder.iv, images.get(position).imageUrl);
                }

                holder.ibCut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The crop result (request 1111) leads to an upload that replaces this
                        // position instead of inserting a new entry.
                        selectedCut = position;
                        fileName = images.get(position).sourcePath;
                        isSelected = true;
                        startActivityForResult(new Intent(PublicActivity.this, ClipDemoActivity.class)
                                        .putExtra("flagfrom", "2")
                                        .putExtra("path", images.get(position).sourcePath)
                                        .putExtra("flag", 2)
                                , 1111);
                    }
                });
                holder.ibDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isSelected = true;
                        if (!PublicActivity.this.isFinishing()) {
                            new AlertDialog.Builder(PublicActivity.this, AlertDialog.THEME_HOLO_LIGHT).setMessage("是否删除图片？").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // position is the index captured when the row was bound.
                                    images.remove(position);
                                    notifyDataSetChanged();
                                }
                            }).create().show();
                        }
                    }
                });
            }
            return view;
        }

        class ViewHolder {
            RelativeLayout layout;
            ImageButton ibCut;
            ImageButton ibDelete;
            ImageView iv;
        }
    }


    /**
     * popupWindow
     */
    public class PopupWindows extends PopupWindow {

        /**
         * A full-screen popup at the bottom of the list with camera, gallery and cancel buttons;
         * the window is dimmed while it shows.
         */
        public PopupWindows(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.item_popupwindow, null);
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            // A background drawable is set so that touches outside the content dismiss the popup.
            setBackgroundDrawable(new ColorDrawable(0));
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            backgroundAlpha(PublicActivity.this, (float) 0.5);
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(PublicActivity.this, (float) 1);
                }
            });
            update();
            Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
            bt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // From API 23 the camera gets a content Uri from the FileProvider with
                    // authority package name + ".provider"; older versions get a plain file Uri to
                    // the same file.
                    if (Build.VERSION.SDK_INT >= 23) { //6.0及以上通过FileProvider把文件地址转化为Uri
                        takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(PublicActivity.this,
                                getApplicationContext().getPackageName() + ".provider", new File(Environment.getExternalStorageDirectory(), "devswitchimage.jpg")));
                    } else {
                        takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "devswitchimage.jpg")));
                    }
                    takeIntent.putExtra("orientation", 0);
                    startActivityForResult(takeIntent, TAKE_PICTURE);
                    dismiss();

                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picked image comes back as SELECT_PICTURE, and onActivityResult turns
                    // its Uri into a file path for cropping.
                    Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
                    pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(pickIntent, SELECT_PICTURE);
                    dismiss();
                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        }

    }
}
