/*
 * Lets the user rate a cooked recipe with stars, tick evaluation tags, write text and attach up to
 * four photos, then publishes the photos as a work and sends the evaluation. On start it loads a
 * saved draft photo list from SharedPreferences, asks the server for the rating tiers and a tag
 * string, and wires up the rating bar and the photo strip. Server replies arrive through the
 * onEventMainThread overloads and fill the shared fields. A photo goes from the popup (camera or
 * gallery) through onActivityResult to a crop screen, then to an upload, and the upload reply puts
 * the remote URL into images ahead of a trailing placeholder. The images list is shared by the
 * adapter, the draft store and the publish calls, and it is saved on pause unless isCommited has
 * been set.
 */
package com.soltarix.controller.main.cooker;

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
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.BitmapUtils;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.ClipDemoActivity;
import com.soltarix.controller.main.social.TolargeActivity;
import com.soltarix.controller.main.social.publicFinishAct;
import com.soltarix.http.CookHttpClient;
import com.soltarix.http.SocialHttpClient;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.Const;
import com.soltarix.model.CookGetCookbookGuidanceEvaluation;
import com.soltarix.model.SocialGetCurrentTime;
import com.soltarix.model.SocialPublishWork;
import com.soltarix.model.UserUploadHead;
import com.soltarix.multiphotopicker.model.ImageItem;
import com.soltarix.util.FileUtils;
import com.soltarix.util.PermissionUtil;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.FlowLayout;
import com.soltarix.view.scrollView.HorizontalListView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能：烹饪评价页
 */
public class EvaluateAct extends BaseEventActivity implements View.OnClickListener {
    @ViewInject(R.id.act_evaluate_back)
    private ImageButton ibBack;
    @ViewInject(R.id.act_evaluate_btnFinish)
    private Button btnFinish;
    @ViewInject(R.id.act_evaluate_ratingBar)
    private RatingBar ratingBar;
    @ViewInject(R.id.act_evaluate_tvDescribe)
    private TextView tvDescibe;
    @ViewInject(R.id.act_evaluate_tvSaid)
    private TextView tvSaid;
    @ViewInject(R.id.act_evaluate_viewTag)
    private View viewTag;
    @ViewInject(R.id.act_evaluate_flowlayout)
    private FlowLayout flowTag;
    @ViewInject(R.id.act_evaluate_etContent)
    private EditText etContent;
    @ViewInject(R.id.act_evaluate_etElseContent)
    private EditText etElseContent;
    @ViewInject(R.id.act_evaluate_listview)
    private HorizontalListView horizontalListView;

    /**
     * The cut and delete buttons in a row set isSelected, and the next strip item click only
     * clears it instead of acting. isCommited stops onPause and onSaveInstanceState from saving
     * the draft again after the photos are published or discarded.
     */
    private boolean isSelected,isCommited;

    private MyLvAdapter lvAdapter;
    /**
     * Photos shown in the strip. The last entry is the placeholder whose imageUrl is "moren" and
     * which acts as the add button. New uploads are inserted before it, and its delete button is
     * hidden.
     */
    private List<ImageItem> images = new ArrayList<ImageItem>();
    /**
     * Index of the photo being re-cropped, or -1 when the next upload should be added as a new
     * photo.
     */
    private int selectedCut = -1;

    /**
     * describe and score come from the rating tier last hit. score stays 0 until a rating falls
     * inside a tier.
     */
    private String describe;
    private int score;
    /**
     * tagSerialize comes from the current-time reply and is sent with both publish and draft.
     * fileName holds the local path of the last cropped image until its upload reply arrives.
     */
    private String tagSerialize,fileName;
    private int cookbookId,cookingRecordId,opusId,specialId;
    private ProgressDialog progressDialog;

    /**
     * Rating tiers from the server, replaced when the evaluation reply arrives. The rating handler
     * uses the entries at indexes 0 to 4.
     */
    private List<Common.CookEvaluation> cookEvaluationList = new ArrayList<>();
    private List<Common.Tag> tagList = new ArrayList<>();
    /**
     * Names of the checked tags. The list is cleared each time the rating changes, and its tags
     * are rebuilt.
     */
    private List<String> selectList = new ArrayList<>();
    /**
     * Read from the intent. The value 1 means the user goes to the finish page after publishing.
     * Any other value returns a result to the caller.
     */
    private int flag;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.act_evaluate);
        // Injection runs after setContentView so the annotated ids can be found in the inflated
        // layout.
        x.view().inject(this);
    }

    /**
     * Called from onStart, so it runs each time the activity comes back to the foreground. Each
     * run reloads the draft, re-adds the listeners and sends both server requests again.
     */
    private void initView(){
        // The draft is loaded before the adapter is attached, so the strip first shows the saved
        // photos.
        getTempFromPref();
        ibBack.setOnClickListener(this);
        btnFinish.setOnClickListener(this);
        flowTag.setHorizontalSpacing(12);
        flowTag.setVerticalSpacing(12);
        // Missing extras default to 0.
        if(getIntent() != null){
            cookbookId = getIntent().getIntExtra("cookbookId", 0);
            cookingRecordId = getIntent().getIntExtra("cookingRecordId", 0);
            flag = getIntent().getIntExtra("flag", 0);
        }
        // Both replies come back through the matching onEventMainThread overloads and not as
        // return values.
        CookHttpClient.getCookbookGuidanceEvaluation(this);//评价标签
        SocialHttpClient.getCurrentTime(this);//当前时间接口
        lvAdapter = new MyLvAdapter();
        horizontalListView.setAdapter(lvAdapter);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                tvSaid.setVisibility(View.VISIBLE);
                viewTag.setVisibility(View.VISIBLE);
                // Until the tier reply has given at least five entries, a rating change only shows
                // the hint and the tag area.
                if(cookEvaluationList.size() > 4){
                    // Each star maps to one tier. For example, a rating of 3.0 falls in (2.1,
                    // 3.1), so it picks index 2 and score 3. A rating of 0 matches no branch and
                    // keeps the previous describe and tags.
                    if (rating > 0 && rating < 1.1) {
                        describe = cookEvaluationList.get(0).getDescribe();
                        tagList = cookEvaluationList.get(0).getTagList();
                        score = 1;
                        tvSaid.setText(cookEvaluationList.get(0).getTips());
                    }
                    if (rating > 1.1 && rating < 2.1) {
                        describe = cookEvaluationList.get(1).getDescribe();
                        tagList = cookEvaluationList.get(1).getTagList();
                        score = 2;
                        tvSaid.setText(cookEvaluationList.get(1).getTips());
                    }
                    if (rating > 2.1 && rating < 3.1) {
                        describe = cookEvaluationList.get(2).getDescribe();
                        tagList = cookEvaluationList.get(2).getTagList();
                        score = 3;
                        tvSaid.setText(cookEvaluationList.get(2).getTips());
                    }
                    if (rating > 3.1 && rating < 4.1) {
                        describe = cookEvaluationList.get(3).getDescribe();
                        tagList = cookEvaluationList.get(3).getTagList();
                        score = 4;
                        tvSaid.setText(cookEvaluationList.get(3).getTips());
                    }
                    if (rating > 4.1) {
                        describe = cookEvaluationList.get(4).getDescribe();
                        tagList = cookEvaluationList.get(4).getTagList();
                        score = 5;
                        tvSaid.setText(cookEvaluationList.get(4).getTips());
                    }
                    tvDescibe.setText(describe);
                    // Old chips and selections are dropped so that only tags of the new tier can
                    // be sent.
                    flowTag.removeAllViews();
                    selectList.clear();
                    setTag(tagList);
                }
            }
        });

        horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
//                隐藏软键盘
                View v = getWindow().peekDecorView();
                if (null != v) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

                // This click came from a cut or delete button in a row, so it is consumed here.
                if (isSelected) {
                    isSelected = false;
                } else {
                    // The last position is the placeholder. With MAX_PHOTO at 4, a size of 5 means
                    // four real photos are already present.
                    if (position == images.size() - 1) {
                        if (images.size() == MAX_PHOTO + 1) {
                            ToastUtils.show(EvaluateAct.this, "不能选择更多的图片");
                        } else {
                            // Reset so the coming upload is added as a new photo instead of
                            // replacing one.
                            selectedCut = -1;
                            // The popup is shown only after the permissions in Const.permissions2
                            // are granted.
                            PermissionUtil.requestPermission(EvaluateAct.this, Const.permissions2, Const.permissionNames2, new PermissionUtil.PermissionResultListener() {
                                @Override
                                public void permissionResult(boolean isSucess) {
                                    if (isSucess) {
                                        new PopupWindows(EvaluateAct.this, horizontalListView);//选择图片
                                    }
                                }
                            });
                        }

                    } else {
                        // Tapping a real photo opens the full-size viewer with the whole list and
                        // the tapped index.
                        startActivity(new Intent(EvaluateAct.this, TolargeActivity.class).putExtra("imageItems", (Serializable) images).putExtra("position", position));
                    }

                }
            }
        });
    }

    /**
     * Inflates one CheckBox chip per tag into flowTag. Each chip adds or removes its tag name in
     * selectList when toggled.
     */
    private void setTag(final List<Common.Tag> list){
        for(int i=0;i<list.size();i++){
            final Common.Tag t = list.get(i);
            CheckBox tvTag = (CheckBox) LayoutInflater.from(this).inflate(R.layout.layout_tagselect_cook, flowTag, false);
            tvTag.setText(t.getName());
            flowTag.addView(tvTag);
            tvTag.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        selectList.add(t.getName());
                    }else{
                        if(selectList.contains(t.getName())){
                            // remove(Object) drops only the first matching name, so two tags with
                            // the same name share one entry.
                            selectList.remove(t.getName());
                        }
                    }
                }
            });
        }
    }

    /**
     * Joins the names with a trailing comma. For example, ["a","b"] gives "a,b,", and a null or
     * empty list gives "".
     */
    private String arrayToString(List<String> strs){
        String str = "";
        if(strs != null && strs.size() > 0){
            for(String s:strs){
                str += s + ",";
            }
        }
        return str;
    }

    /**
     * 返回当前时间和
     * 标签
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(SocialGetCurrentTime event) {
        if (event != null) {
            Log.e("dd","onEventMainThread: SocialGetCurrentTime");
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                // The tag string is kept as is and passed with publishWork and submitOpusDraft.
                tagSerialize = event.getCurrentTimeData().getTag();
            }
        }
    }

    /**
     * 发表作品接口
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(SocialPublishWork event) {
        if (event != null) {
            Log.e("dd","onEventMainThread: SocialPublishWork");
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                // Only a result of 1 counts as success. Any other result leaves the page open with
                // the draft kept.
                if(event.getPublishWorkData().getResult()== 1){
                    ToastUtils.show(EvaluateAct.this, "上传成功");
                    opusId = event.getPublishWorkData().getOpusId();
                    // The local draft is cleared and isCommited is set before finishing, so
                    // onPause does not save the published photos again.
                    removeTempFromPref();
                    isCommited = true;
                    if(flag == 1){
                        // Index 0 is the first uploaded photo, because uploads are inserted before
                        // the placeholder and publishing needs at least one real photo.
                        startActivity(new Intent(this, publicFinishAct.class).putExtra("linkUrl", event.getPublishWorkData().getLinkUrl()).putExtra("shareImage", images.get(0).imageUrl));
                        this.finish();
                    }else{
                        Intent intent = new Intent();
                        intent.putExtra("shareImage", images.get(0).imageUrl);
                        intent.putExtra("opusId", opusId);
                        this.setResult(RESULT_OK, intent);
                        this.finish();
                    }
                }
            }
        }
    }

    /**
     * 获取烹饪评价列表
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(CookGetCookbookGuidanceEvaluation event) {
        if (event != null) {
            Log.e("dd","onEventMainThread: CookGetCookbookGuidanceEvaluation");
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                // Fills the tier list that the rating listener reads. Ratings made before this
                // reply does nothing beyond showing views.
                cookEvaluationList = event.getData().getNodes();
            }
        }
    }

    /**
     * 上传图片
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(UserUploadHead event) {
        // The progress dialog is dismissed first, whatever the outcome, so a failed upload does
        // not leave it showing.
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        if (event != null) {
            Log.e("dd","onEventMainThread: UserUploadHead");
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {

                if (event.getUploadHeadData().getImagePath() != null) {
                    Log.e("dd", "onEventMainThread:    " + event.getUploadHeadData().getImagePath());
                    ImageItem imagaItem = new ImageItem();
                    imagaItem.imageUrl = event.getUploadHeadData().getImagePath();
                    // The local cropped path is kept so the cut button can re-crop from the file
                    // and not from the URL.
                    imagaItem.sourcePath = fileName;
                    // When a re-crop is pending, the upload replaces that slot. Otherwise it goes
                    // in before the placeholder. For example, [A, moren] becomes [A, B, moren].
                    if (selectedCut != -1) {
                        images.set(selectedCut, imagaItem);
                        selectedCut = -1;
                    } else {
                        images.add(images.size()-1, imagaItem);
                    }
                    Log.e("dd","onEventMainThread: 13..............."+images.size());
                    lvAdapter.notifyDataSetChanged();
                    // Scrolls to the end so the placeholder and the newest photo stay in view.
                    horizontalListView.setSelection(images.size() - 1);

                }
            }
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The views are set up here instead of onCreate, so they are set up again on every start.
        initView();

    }


    @Override
    protected void onPause() {
        super.onPause();
        //关闭执行过程中的窗口
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        //写入暂存到sp
        if (!isCommited) {
            saveTempToPref();
            isCommited = false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //写入暂存到sp
        if (!isCommited) {
            saveTempToPref();
            isCommited = false;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    private void saveTempToPref() {
        SharedPreferences sp = getSharedPreferences("myApp", Context.MODE_PRIVATE);
        // Serializes the whole list, placeholder included, with fastjson. commit writes at once,
        // so the draft is stored before the activity can be killed.
        String prefStr = JSON.toJSONString(images);
        Log.e("dd","prefStr值:"+prefStr);
        sp.edit().putString("pref_temp_images", prefStr).commit();
    }

    private void getTempFromPref() {
        SharedPreferences sp = getSharedPreferences("myApp", Context.MODE_PRIVATE);
        String prefStr = sp.getString("pref_temp_images", null);
        // The restored list already ends with its saved placeholder, so it replaces images as it
        // is and no new placeholder is added.
        if (!TextUtils.isEmpty(prefStr)) {
            List<ImageItem> tempImages = JSON.parseArray(prefStr, ImageItem.class);
            images = tempImages;
        } else {
            // With no draft, a placeholder is appended to the current list so the strip shows the
            // add button.
            ImageItem imageItem = new ImageItem();
            imageItem.imageUrl = "moren";
            images.add(imageItem);
        }
    }

    private void removeTempFromPref() {
        SharedPreferences sp = getSharedPreferences("myApp", Context.MODE_PRIVATE);
        sp.edit().remove("pref_temp_images").commit();
        Log.e("dd", "removeTempFromPref:                     over");
    }

    @Override
    public void onBackPressed() {
        // With no real photos there is nothing to keep, so the draft is dropped and the activity
        // closes normally.
        if (TextUtils.isEmpty(imagesSerialize(images))) {
            removeTempFromPref();
            super.onBackPressed();
        } else {
            if (!isFinishing()) {//判断所在的Activity是否被销毁了
                new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                        .setMessage("是否保存草稿")
                        .setNegativeButton("不保存", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                removeTempFromPref();
                                isCommited = true;
                                finish();//若不移除暂存数据，则下次进入编辑页面，自动显示上次编辑的内容

                            }
                        })
                        .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The draft is sent to the server with the same fields as
                                // publishWork. The local copy is then removed, because the server
                                // now holds it.
                                SocialHttpClient.submitOpusDraft(EvaluateAct.this,
                                        UserPrefrences.getToken(EvaluateAct.this),
                                        etContent.getText().toString(),
                                        cookbookId, imagesSerialize(images), tagSerialize, 0, specialId);//保存作品草稿
                                removeTempFromPref();
                                isCommited = true;
                                finish();//若不移除暂存数据，则下次进入编辑页面，自动显示上次编辑的内容
                            }
                        })
                        .create()
                        .show();
            }

        }
    }

    /**
     * Request codes that route results in onActivityResult. The crop screen uses 1111.
     */
    public static final int TAKE_PICTURE = 1;
    public static final int SELECT_PICTURE = 2;
    public static final int CROP_PICTURE = 3;

    /**
     * Limit of real photos. The list can reach MAX_PHOTO + 1 entries because of the placeholder.
     */
    private static final int MAX_PHOTO = 4;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_evaluate_btnFinish://完成按钮
                // Publishing needs at least one uploaded photo. The publish reply is handled in
                // onEventMainThread(SocialPublishWork).
                if(!TextUtils.isEmpty(imagesSerialize(images))){
                    SocialHttpClient.publishWork(this, UserPrefrences.getToken(this), etContent.getText().toString(), cookbookId, imagesSerialize(images), tagSerialize, 0, specialId);//发表作品
                    // The evaluation is sent alongside with the current score, the checked tags
                    // joined by arrayToString, and the extra text. Its reply is not handled on
                    // this page.
                    SocialHttpClient.submitCookingEvaluate(this, UserPrefrences.getToken(this), cookbookId, score, arrayToString(selectList), etElseContent.getText().toString());
                }else{
                    // "必须晒" has no listener and only closes the dialog. "不晒啦" clears the draft and
                    // returns an empty share image with opusId 0, without sending the evaluation.
                    new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                            .setMessage("咦,是不是忘记晒作品啦?")
                            .setNegativeButton("必须晒",null)
                            .setPositiveButton("不晒啦", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    removeTempFromPref();
                                    isCommited = true;
                                    Intent intent = new Intent();
                                    intent.putExtra("shareImage", "");
                                    intent.putExtra("opusId", 0);
                                    EvaluateAct.this.setResult(RESULT_OK, intent);
                                    EvaluateAct.this.finish();//若不移除暂存数据，则下次进入编辑页面，自动显示上次编辑的内容
                                }
                            })
                            .create()
                            .show();
                }

                break;
            case R.id.act_evaluate_back://返回键
                onBackPressed();
                break;

        }
    }

    /**
     * Joins the remote URLs of real photos with commas, skipping empty ones and the placeholder.
     * For example, [u1, u2, moren] gives "u1,u2", and a list with only the placeholder gives "".
     */
    private String imagesSerialize(List<ImageItem> _list) {
        StringBuilder sb = new StringBuilder();
        if (_list != null && _list.size() > 0) {
            for (ImageItem image : _list) {
                if (!TextUtils.isEmpty(image.imageUrl)
                        && !image.imageUrl.equals("moren")) {
                    sb.append(image.imageUrl + ",");
                }
            }
        }
        return sb.length() > 0 ? sb.toString().substring(0,
                sb.toString().length() - 1) : "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                // -1 is Activity.RESULT_OK. The camera wrote to the same external-storage file
                // that the popup passed as EXTRA_OUTPUT, and that file is sent to the crop screen.
                if (resultCode == -1) {
                    String path = Environment.getExternalStorageDirectory() + "/devswitchimage.jpg";
                    startActivityForResult(new Intent(this, ClipDemoActivity.class).putExtra("flagfrom", "2").putExtra("path", path), 1111);
                }
                break;

            case SELECT_PICTURE:
                // A cancelled gallery pick gives null data. The NullPointerException is caught, so
                // nothing is cropped.
                try {
                    Intent intent2 = new Intent(EvaluateAct.this,ClipDemoActivity.class);
                    Log.e("dd","onItemClick: ..................."+FileUtils.getRealFilePath(this,data.getData()));
                    intent2.putExtra("path", FileUtils.getRealFilePath(this,data.getData()));
                    startActivityForResult(intent2, 1111);

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            // The crop screen returns here for both new photos and re-crops. selectedCut decides
            // which case applies when the upload reply arrives.
            case 1111:
                if (data != null) {
                    setPicToView(data);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setPicToView(Intent picdata) {
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            // 取得图片路径
            fileName = extras.getString("data");
            if (!TextUtils.isEmpty(fileName)) {
                File file = new File(fileName);
                Log.e("dd", "setPicToView: 2..............." + file.length());
                progressDialog = new ProgressDialog(this, AlertDialog.THEME_HOLO_LIGHT);
                progressDialog.setMessage("正在上传图片...");
                progressDialog.show();
                // Reuses the head-upload endpoint for the photo. The reply arrives in
                // onEventMainThread(UserUploadHead), which dismisses this dialog.
                UserHttpClient.uploadHead(this, UserPrefrences.getToken(this), file);
            } else {
                ToastUtils.show(this, "图片上传失败");
            }
        }
    }

    /**
     * Binds images to the strip. Each row shows a photo with cut and delete buttons, or the add
     * placeholder.
     */
    private class MyLvAdapter extends BaseAdapter {

        private HashMap<Integer, View> map = new HashMap<>();
        private BitmapUtils bitmapUtils = new BitmapUtils(EvaluateAct.this);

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

        @SuppressWarnings("ResourceAsColor")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder holder;
            // Inflates a row and builds its holder when the map has no view for this position.
            // Otherwise it reuses the holder stored in the view's tag.
            if (map.get(position) == null) {
                view = LayoutInflater.from(EvaluateAct.this).inflate(R.layout.act_public_item, null);
                holder = new ViewHolder();

                holder.layout = (RelativeLayout) view.findViewById(R.id.act_public_item_layout);
                holder.ibCut = (ImageButton) view.findViewById(R.id.act_public_item_ibCut);
                holder.ibDelete = (ImageButton) view.findViewById(R.id.act_public_item_ibDelete);
                holder.iv = (ImageView) view.findViewById(R.id.act_public_item_iv);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Binding is skipped when the ImageView's tag already holds this URL, which avoids
            // reloading the same image.
            if (holder.iv.getTag() == null || !holder.iv.getTag().equals(images.get(position).imageUrl)) {
                holder.iv.setTag(images.get(position).imageUrl);
                if (images.get(position).imageUrl.equals("moren")) {
                    holder.ibCut.setVisibility(View.GONE);
                    holder.ibDelete.setVisibility(View.GONE);
                    holder.iv.setImageResource(R.mipmap.shaizuopin_camer);
                    // When four real photos are present, the placeholder row is hidden so no more
                    // can be added.
                    if (images.size() == (MAX_PHOTO + 1)) {
                        holder.layout.setVisibility(View.GONE);
                    } else {
                        holder.layout.setVisibility(View.VISIBLE);
                    }
                } else {

                    holder.ibCut.setVisibility(View.VISIBLE);
                    holder.ibDelete.setVisibility(View.VISIBLE);
                    bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_01);
                    bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_01);
                    bitmapUtils.display(holder.iv, images.get(position).imageUrl);

                }
                // Cut stores the position and re-opens the crop screen on the photo's local source
                // file, so the upload result replaces this slot.
                holder.ibCut.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        selectedCut = position;
                        isSelected = true;
                        startActivityForResult(new Intent(EvaluateAct.this, ClipDemoActivity.class).putExtra("flagfrom", "2")
                                .putExtra("path", images.get(position).sourcePath)
                                .putExtra("flag", 2), 1111);
                    }
                });
                // Delete asks for confirmation, then removes this position and refreshes. The
                // draft is saved on the next pause.
                holder.ibDelete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        isSelected = true;
                        if (!isFinishing()) {//判断所在的Activity是否被销毁了
                            new AlertDialog.Builder(EvaluateAct.this, AlertDialog.THEME_HOLO_LIGHT)
                                    .setMessage("是否删除图片？")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            images.remove(position);
                                            notifyDataSetChanged();

                                        }
                                    })
                                    .create()
                                    .show();
                        }


                    }
                });

            }
            return view;
        }


        class ViewHolder {
            RelativeLayout layout;
            ImageView iv;
            ImageButton ibCut;
            ImageButton ibDelete;
        }
    }

    /**
     * Full-screen popup offering camera, gallery or cancel. It is shown at the bottom of the given
     * parent view as soon as it is constructed.
     */
    public class PopupWindows extends PopupWindow {

        @SuppressWarnings("deprecation")
        public PopupWindows(Context mContext, View parent) {

            View view = View.inflate(mContext, R.layout.item_popupwindow, null);
            LinearLayout ll_popup = (LinearLayout) view
                    .findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setOutsideTouchable(true);
            setBackgroundDrawable(new ColorDrawable(0));
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button bt1 = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent takeIntent = new Intent(
                            "android.media.action.IMAGE_CAPTURE");
                    // From API 23 the camera gets a FileProvider URI whose authority is the
                    // package name plus ".provider". Older versions get a plain file URI. Both
                    // point to the file that the TAKE_PICTURE branch reads.
                    if (Build.VERSION.SDK_INT >= 23) {
                        takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(EvaluateAct.this, getApplicationContext().getPackageName() + ".provider", new File(Environment.getExternalStorageDirectory(), "devswitchimage.jpg")));
                    } else {
                        takeIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "devswitchimage.jpg")));
                    }
                    takeIntent.putExtra("orientation", 0);
                    startActivityForResult(takeIntent, TAKE_PICTURE);
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // Picks from the external image store. The returned URI is resolved to a file
                    // path in onActivityResult.
                    Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
                    pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(pickIntent, SELECT_PICTURE);
                    dismiss();
                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

    }



}
