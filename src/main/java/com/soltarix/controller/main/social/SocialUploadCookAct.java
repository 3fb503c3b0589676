/*
 * Runs the screen for writing a new recipe or editing an existing one: cover image or video, name,
 * feature text, cook time, tips, taste and craft chips, tags, main and auxiliary ingredient rows,
 * and ordered cook steps with pictures. initView reads cookbookId from the intent; a nonzero id
 * loads the saved recipe, otherwise the taste list is fetched and one blank row goes into each
 * ingredient list. Server replies come back through the onEventMainThread overloads, which fill
 * the fields and adapters. Pictures come from addPic (request code 188), onActivityResult sends
 * them for upload, and the shared mode field tells both onActivityResult and the SocialUploadFiles
 * handler whether a reply belongs to the step batch, the cover or one step. upload(1) checks and
 * submits the recipe; upload(2), reached from the back button, offers to save it instead.
 */
package com.soltarix.controller.main.social;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.n2.Config;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.ClipDemoActivity;
import com.soltarix.http.PublicHttpClient;
import com.soltarix.http.SocialHttpClient;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.Const;
import com.soltarix.model.PublicGetQiniuToken;
import com.soltarix.model.SocialGetCookbookModifyInfo;
import com.soltarix.model.SocialGetUnitList;
import com.soltarix.model.SocialSubmitCookbook;
import com.soltarix.model.SocialUploadFiles;
import com.soltarix.model.UserGetTasteCraftTypeListV2;
import com.soltarix.util.FileUtils;
import com.soltarix.util.PermissionUtil;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.AutoGridView;
import com.soltarix.view.FlowLayout;
import com.soltarix.view.recyclerview.FullyLinearLayoutManager;
import com.soltarix.view.wheel.widget.OnWheelChangedListener;
import com.soltarix.view.wheel.widget.OnWheelClickedListener;
import com.soltarix.view.wheel.widget.WheelView;
import com.soltarix.view.wheel.widget.adapters.ArrayWheelAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SocialUploadCookAct extends BaseEventActivity implements View.OnClickListener{
    @ViewInject(R.id.act_socialuploadcook_btnCancel)
    private Button btnCancel;
    @ViewInject(R.id.act_socialuploadcook_btnUpload)
    private Button btnUpload;
    @ViewInject(R.id.act_socialuploadcook_layoutMain_btnAdd)
    private Button btnMainAdd;
    @ViewInject(R.id.act_socialuploadcook_layoutMain_btnEdit)
    private Button btnMainEdit;
    @ViewInject(R.id.act_socialuploadcook_layoutAncillary_btnAdd)
    private Button btnAncillaryAdd;
    @ViewInject(R.id.act_socialuploadcook_layoutAncillary_btnEdit)
    private Button btnAncillaryEdit;
    @ViewInject(R.id.act_socialuploadcook_layoutCook_btnAdd)
    private Button btnCookAdd;
    @ViewInject(R.id.act_socialuploadcook_layoutCook_btnEdit)
    private Button btnCookEdit;
    @ViewInject(R.id.act_socialuploadcook_btnUploadCook)
    private Button btnUploadCook;
    @ViewInject(R.id.act_socialuploadcook_gvTaste)
    private AutoGridView gvTaste;
    @ViewInject(R.id.act_socialuploadcook_layoutTime_etTime)
    private EditText etCookTime;
    @ViewInject(R.id.act_socialuploadcook_layoutTag_tvTag)
    private TextView tvTag;
    @ViewInject(R.id.act_socialuploadcook_layoutTag_flowIcon)
    private FlowLayout flowIcon;
    @ViewInject(R.id.act_socialuploadcook_linearMain)
    private LinearLayout linearMain;
    @ViewInject(R.id.act_socialuploadcook_linearAncillary)
    private LinearLayout linearAncillary;
    @ViewInject(R.id.act_socialuploadcook_lvCook)
    private RecyclerView lvCook;
    @ViewInject(R.id.act_socialuploadcook_cardview)
    private CardView cardView;
    @ViewInject(R.id.act_socialuploadcook_ivCover)
    private ImageView ivCover;
    @ViewInject(R.id.act_socialuploadcook_ibCut)
    private ImageButton ibCut;
    @ViewInject(R.id.act_socialuploadcook_tablayout_tvName)
    private TextView tvTitle;
    @ViewInject(R.id.act_socialuploadcook_etCkName)
    private EditText etCkName;
    @ViewInject(R.id.act_socialuploadcook_etCkContent)
    private EditText etCkContent;
    @ViewInject(R.id.act_socialuploadcook_etTips)
    private EditText etTips;
    @ViewInject(R.id.act_socialuploadcook_layoutTag)
    private RelativeLayout layoutTag;
    @ViewInject(R.id.act_socialuploadcook_video)
    private VideoView mVideo;
    @ViewInject(R.id.act_socialuploadcook_control)
    private FrameLayout mControl;
    @ViewInject(R.id.act_socialuploadcook_player)
    private ImageButton mPlayer;
    /**
     * Written into the saved-state bundle under SEEK_POSITION_KEY and read back in
     * onRestoreInstanceState.
     */
    private int mSeekPosition;

    //记录上次的视频播放位置
    private static final String SEEK_POSITION_KEY="SEEK_POSITION_KEY";
    /**
     * Playback states kept in state; the play button compares against COMPLETE to choose between
     * resume() and start().
     */
    private final int PLAY=0;
    private final int PAUSE=1;
    private final int COMPLETE=2;
    private int state;//视频播放状态
    /**
     * While true, the next tap on the play button loads the video through initVideo instead of
     * toggling playback; onResume and a new video pick set it back to true.
     */
    private boolean isFirst=true;
    /**
     * Replaced by a new adapter each time a taste list arrives; it is null until then, so the grid
     * click handler depends on a taste event having come in first.
     */
    private TasteCraftAdapter adapter;
    /**
     * Edit-mode toggles: the first two show the delete buttons on the main and auxiliary
     * ingredient rows, and tipsOpearate makes RecyclerAdapter show the delete button on each step.
     */
    private boolean mainOperate;
    private boolean ancillaryOpearte;
    private boolean tipsOpearate;
    /**
     * Twelve chip colours; insertColor and insertColor2 pick from them by list position.
     */
    private String[] colors={"#0084FF","#3479D8","#7d6ad3","#bb6ad1","#ff6aa2","#ff7561","#ffaa18","#fcd021","#ffe400","#9fed23","#2abbd1","#27ccf0"};
    /**
     * Upload token from the PublicGetQiniuToken event; the video upload in onActivityResult passes
     * it as is, so it is null until that event has arrived.
     */
    private String qiniuToken;
    /**
     * Backing list of TasteCraftAdapter; each entry's isSelect (1 or 0) decides whether its chip
     * is drawn checked.
     */
    private List<Common.UserTasteCraft> userTasteCraftList=new ArrayList<>();
    /**
     * Taste id to checked flag, filled as a side effect of TasteCraftAdapter.getView and read by
     * travelMapTaste when the recipe is sent.
     */
    private HashMap<Integer, Boolean> mapTaste = new HashMap<>();
    /**
     * Unit names from the SocialGetUnitList event; the unit wheel in PopupWindowsUnit lists them
     * and writes the chosen name into a row's unit button.
     */
    private List<Common.WeightUnit> unitList=new ArrayList<>();
    /**
     * Steps shared with RecyclerAdapter. stepImage is what the row shows (a local path or a loaded
     * URL), imageUrl is the server path sent on submit, and sourcePath is the uncropped local file
     * handed to the cropper.
     */
    private List<Common.CookStep> cookSteps=new ArrayList<>();
    private RecyclerAdapter cookAdapter;
    private static final int MODE_PIC1=1;
    private static final int MODE_PIC2=2;
    private static final int MODE_PIC3=3;
    private int mode;//1 上传菜谱步骤图  2 上传封面  3 单个步骤图
    /**
     * Index of the step that a single-picture pick, crop or upload reply in MODE_PIC3 applies to.
     */
    private int operateId;
    private static final int REQUEST_PICYURE_CUT=1111;
    /**
     * Request codes for the cropper and the tag screen; the picker itself answers with 188.
     */
    private static final int REQUEST_LABEL_CODE=4;
    /**
     * Local compressed path of the last picked cover image, handed to the cropper when the cover
     * cut button is tapped.
     */
    private String ckImageSource;
    private boolean multipleUpload;//代表多图上传
    private List<LocalMedia> selectList=new ArrayList<>();
    /**
     * Cover video address; empty means no video. Set from the upload completion handler or from
     * the loaded recipe, and cleared when an image becomes the cover.
     */
    private String videoPath = "";
    /**
     * Server path of the cover image, set from the SocialUploadFiles reply in MODE_PIC2 or from
     * the loaded recipe.
     */
    private String ckImage="";
    /**
     * Zero for a new recipe; both submit calls pass it so an edit goes to the existing recipe.
     */
    private int cookbookId;
    /**
     * Comma-joined tag names, sent to the tag screen and back to the server unchanged.
     */
    private String tagSerialize="";
    /**
     * From the intent; the value 2 changes the wording of the save dialog shown on leaving.
     */
    private int flagFrom;
    /**
     * Upload settings used only by the video upload in onActivityResult: 512 KiB chunks, chunked
     * upload for files above 1 MiB, 10 s connect and 60 s response timeouts.
     */
    Configuration config = new Configuration.Builder()
            .chunkSize(512 * 1024)  // 分片上传时，每片的大小
            .putThreshhold(1024 * 1024)  // 启用分片上传阀值
            .connectTimeout(10) // 链接超时，秒
            .useHttps(true)  // 是否使用https上传域名
            .responseTimeout(60) // 服务器响应超时，秒
            .recorder(null)  // recorder分片上传时，已上传片记录器
            .zone(Config.getQiniuZone(FixedZone.zone0)) // 设置区域，指定不同区域的上传域名、备用域名、备用IP。
            .build();
    /**
     * While true, addView leaves focus alone for blank rows, so rows added during setup do not
     * pull focus or the keyboard.
     */
    private boolean isInit=true;
    private View FinalView;
    private boolean isPermisionVedio=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_socialuploadcook);
        x.view().inject(this);
        initView();
    }



    /**
     * Hooks up listeners, decides between new and edit mode from the intent, and starts the unit
     * list and upload token requests whose replies arrive as events.
     */
    private void initView(){
        flowIcon.setHorizontalSpacing(12F);
        flowIcon.setVerticalSpacing(12F);
        btnCancel.setOnClickListener(this);
        btnUpload.setOnClickListener(this);
        btnMainAdd.setOnClickListener(this);
        btnMainEdit.setOnClickListener(this);
        btnAncillaryAdd.setOnClickListener(this);
        btnAncillaryEdit.setOnClickListener(this);
        btnCookAdd.setOnClickListener(this);
        btnCookEdit.setOnClickListener(this);
        btnUploadCook.setOnClickListener(this);
        ibCut.setOnClickListener(this);
        //获取焦点
        ivCover.setFocusable(true);
        ivCover.setFocusableInTouchMode(true);
        ivCover.requestFocus();
        // A nonzero cookbookId loads the saved recipe, whose event handler builds the taste grid
        // and ingredient rows; otherwise the full taste list is fetched and one blank row is added
        // to each ingredient list.
        if (getIntent()!=null){
            cookbookId=getIntent().getIntExtra("cookbookId",0);
            flagFrom=getIntent().getIntExtra("flagFrom",0);
            if (cookbookId!=0){
                SocialHttpClient.getCookbookModifyInfo(this,cookbookId,UserPrefrences.getToken(this));
            }else {
                //拉取口味工艺
                UserHttpClient.getTasteCraftTypeV2(this);
                // isInit is still true here, so these blank rows do not take focus.
                addView(linearMain,null);
                addView(linearAncillary,null);
            }
        }
        // From here on, rows added by the add buttons focus their name field.
        isInit=false;
        SocialHttpClient.getUnitList(this);
        PublicHttpClient.getQiniuToken(this, UserPrefrences.getToken(this));
        FullyLinearLayoutManager manager=new FullyLinearLayoutManager(this, RecyclerView.VERTICAL,false);
        lvCook.setLayoutManager(manager);
        // The adapter constructor adds a blank step when the list is empty, so at least one step
        // is on screen from the start.
        cookAdapter=new RecyclerAdapter();
        lvCook.setAdapter(cookAdapter);
        lvCook.setNestedScrollingEnabled(false);
        // Builds a fresh view for the tapped position, which shows the current isSelect, and flips
        // its checkbox to get the new value. For an unselected chip: new view unchecked, toggle
        // gives checked, isSelect becomes 1. notifyDataSetChanged then redraws the grid, and
        // getView records the new state in mapTaste.
        gvTaste.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CheckBox cb=((CheckBox)adapter.getView(i,null,null).findViewById(R.id.activity_centerdna_next_item_cb));
                cb.toggle();
                Log.e("dd","onItemClick:           ");
                if(cb.isChecked()) {
                    Common.UserTasteCraft taste=userTasteCraftList.get(i);
                    taste.setIsSelect(1);
                    userTasteCraftList.set(i,taste);

                } else {
                    Log.e("dd","onItemClick:       false"+userTasteCraftList.get(i).getTasteCraftTypeId());
                    Common.UserTasteCraft taste=userTasteCraftList.get(i);
                    taste.setIsSelect(0);
                    userTasteCraftList.set(i,taste);
                }
                adapter.notifyDataSetChanged();
            }
        });
        // Picks the cover in MODE_PIC2: ofAll lets either a picture or a video be chosen, one item
        // at most.
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mode=MODE_PIC2;
                PermissionUtil.requestPermission(SocialUploadCookAct.this, Const.permissions2, Const.permissionNames2, new PermissionUtil.PermissionResultListener() {
                    @Override
                    public void permissionResult(boolean flag) {
                        if (flag){
                            PermissionUtil.requestPermission(SocialUploadCookAct.this, Const.permissions2, Const.permissionNames2, new PermissionUtil.PermissionResultListener() {
                                @Override
                                public void permissionResult(boolean flag) {
                                    if (flag){
                                        addPic(PictureMimeType.ofAll(),R.style.picture_Sina_style,1,true);
                                    }
                                }
                            });
                        }
                    }
                });

            }
        });

        // Hands the current tags to the tag screen; the edited list comes back with
        // REQUEST_LABEL_CODE.
        layoutTag.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(SocialUploadCookAct.this,CookTagAct.class).putExtra("tags",tagSerialize).putExtra("type",1), REQUEST_LABEL_CODE);
            }
        });

    }

    /**
     * For a picked video, takes a frame with MediaMetadataRetriever, shows it as the cover and
     * uploads it as the cover image in MODE_PIC2, so the SocialUploadFiles reply sets ckImage
     * while the video file itself is uploaded separately.
     */
    private void initImage(String mPlayerPath){
        mVideo.setVisibility(View.GONE);
        ivCover.setVisibility(View.VISIBLE);
        ibCut.setVisibility(View.GONE);
        mControl.setVisibility(View.VISIBLE);
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(mPlayerPath);
        Bitmap  bitmap = mmr.getFrameAtTime();
        ivCover.setImageBitmap(bitmap);
        // A fixed file name, so each video pick overwrites the previous frame file.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "chefappImage" + File.separator + "head2.jpg";
        FileUtils.saveBitmapToFile(this,path,bitmap);
        mode=MODE_PIC2;
        File[] files={new File(path)};
        SocialHttpClient.uploadImageToManage(this, UserPrefrences.getToken(this),files);
        // release() declares IOException from API 29 on.
        try { mmr.release(); } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Play button state machine: the first tap loads and starts the video; after that, a tap
     * pauses when playing, resumes after completion, and otherwise starts.
     */
    private void initListener(final String mPlayerPath){
        mPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFirst is cleared here so later taps only toggle playback until onResume or a
                // new pick sets it again.
                if (isFirst){
                    initVideo(mPlayerPath);
                    isFirst=false;
                }else {
                    if (mVideo.isPlaying()){
                        mVideo.pause();
                        state=PAUSE;
                        mControl.setBackgroundColor(0x20000000);
                        mPlayer.setImageResource(R.mipmap.home_vidio3);
                    }else {
                        if (state==COMPLETE){
                            mVideo.resume();
                            state=PLAY;
                            mControl.setBackgroundColor(0x20000000);
                            mPlayer.setImageResource(R.mipmap.home_vidio2);
                        }else {
                            mVideo.start();
                            state=PLAY;
                            mControl.setBackgroundColor(0x20000000);
                            mPlayer.setImageResource(R.mipmap.home_vidio2);
                        }
                    }
                }
            }
        });
    }

    /**
     * Keeps mSeekPosition across recreation of the activity.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SEEK_POSITION_KEY,mSeekPosition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mSeekPosition=savedInstanceState.getInt(SEEK_POSITION_KEY);
        Log.d("dd","onRestoreInstanceState Position="+mSeekPosition);
    }

    /**
     * Pauses the video and puts the cover frame back in view; together with onResume setting
     * isFirst, the next play tap reloads the video from its path.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mVideo!=null){
            if (mVideo.isPlaying()){
                mVideo.pause();
            }
        }
        mPlayer.setImageResource(R.mipmap.home_vidio3);
        ivCover.setVisibility(View.VISIBLE);
        mVideo.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isFirst=true;
    }

    /**
     * Shows the video view and sets its path; playback starts only in onPrepared, once the player
     * is ready.
     */
    private void initVideo(final  String mPlayerPath){
        mVideo.setVisibility(View.VISIBLE);
        ivCover.setVisibility(View.GONE);
        ibCut.setVisibility(View.GONE);
        mPlayer.setVisibility(View.VISIBLE);
        mVideo.setVideoPath(mPlayerPath);
        mVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.e("dd","..........onPrepared:............... ");
                mVideo.setVisibility(View.VISIBLE);
                ivCover.setVisibility(View.GONE);
                ibCut.setVisibility(View.GONE);
                mVideo.start();
                state=PLAY;
                mControl.setBackgroundColor(0x20000000);
                mPlayer.setImageResource(R.mipmap.home_vidio2);
            }
        });
        // Marks COMPLETE so the next play tap calls resume() and puts the play icon back.
        mVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                state=COMPLETE;
                mControl.setBackgroundColor(0x20000000);
                mPlayer.setImageResource(R.mipmap.home_vidio3);
            }
        });

    }

    //设置Tag
    private String setTag(List<Common.Tag> tagList) {
        // Fills the tag flow with one "#name" chip per tag and returns the names joined by commas.
        // For tags a and b it returns "a,b"; a null or empty list clears the chips and returns "".
        flowIcon.removeAllViews();
        String s="";
        StringBuilder sb=new StringBuilder();
        if (tagList!=null&&tagList.size()>0){
            for (Common.Tag tag: tagList){
                TextView tv=(TextView) LayoutInflater.from(this).inflate(R.layout.layout_uploadcook_tag,flowIcon,false);
                tv.setText("#"+tag.getName());
                sb.append(tag.getName()+",");
                flowIcon.addView(tv);
            }
            if (sb.length()>0){
                s=sb.toString().substring(0,sb.toString().length()-1);
            }
        }
        return s;
    }
    //设置Tag
    private String setTag2(String tagSerialize) {
        // Same as setTag but starts from the comma-joined string: "a,b" gives chips "#a" and "#b"
        // and returns "a,b". An empty string clears the chips and returns "".
        flowIcon.removeAllViews();
        String s="";
        if (!TextUtils.isEmpty(tagSerialize)){
            // String.split drops trailing empty parts, so "a,b," still gives two chips.
            String[] tags=tagSerialize.split(",");
            StringBuilder sb=new StringBuilder();
            if (tags!=null&&tags.length>0){
                for (String tag: tags){
                    TextView tv=(TextView) LayoutInflater.from(this).inflate(R.layout.layout_uploadcook_tag,flowIcon,false);
                    tv.setText("#"+tag.toString());
                    sb.append(tag.toString()+",");
                    flowIcon.addView(tv);
                }
                if (sb.length()>0){
                    s=sb.toString().substring(0,sb.toString().length()-1);
                }
            }
        }
        return s;
    }

    /**
     * Gathers the ingredient rows and, for mOrder 1, checks and submits the recipe; for mOrder 2
     * it either leaves or asks whether to save a draft. Rows from linearMain get isMain 1 and rows
     * from linearAncillary get 0.
     */
    private void upload(int mOrder){
        List<Common.IngredientStep> ingredientStepList = new ArrayList<>();
        for (int i=0;i<linearMain.getChildCount();i++){
            EditText etName = (EditText)linearMain.getChildAt(i).findViewById(R.id.act_socialuploadcook_item_food_etName);
            EditText etWeight = (EditText)linearMain.getChildAt(i).findViewById(R.id.act_socialuploadcook_item_food_etWeight);
            Button btnUnit = (Button) linearMain.getChildAt(i).findViewById(R.id.act_socialuploadcook_item_food_btnUnit);
            // A row with an empty name is skipped even when weight or unit are filled in.
            if (!TextUtils.isEmpty(etName.getText().toString())){
                Common.IngredientStep ingredientStep = new Common.IngredientStep();
                ingredientStep.setIngredientName(etName.getText().toString());
                ingredientStep.setWeight(etWeight.getText().toString());
                ingredientStep.setUnitName(btnUnit.getText().toString());
                ingredientStep.setIsMain(1);
                ingredientStepList.add(ingredientStep);
            }
        }
        for (int i=0;i<linearAncillary.getChildCount();i++){
            EditText etName = (EditText)linearAncillary.getChildAt(i).findViewById(R.id.act_socialuploadcook_item_food_etName);
            EditText etWeight = (EditText)linearAncillary.getChildAt(i).findViewById(R.id.act_socialuploadcook_item_food_etWeight);
            Button btnUnit = (Button) linearAncillary.getChildAt(i).findViewById(R.id.act_socialuploadcook_item_food_btnUnit);
            if (!TextUtils.isEmpty(etName.getText().toString())){
                Common.IngredientStep ingredientStep = new Common.IngredientStep();
                ingredientStep.setIngredientName(etName.getText().toString());
                ingredientStep.setWeight(etWeight.getText().toString());
                ingredientStep.setUnitName(btnUnit.getText().toString());
                ingredientStep.setIsMain(0);
                ingredientStepList.add(ingredientStep);
            }
        }
        Log.e("dd","...............upload: .........ckImage:"+ckImage+"...ckVideo:"+videoPath);
        Log.e("dd","...............upload: .........tag:"+tagSerialize);
        Log.e("dd","...............upload: .........taste:"+travelMapTaste(mapTaste));
        // The checks run in this order and stop at the first failure: cover, name, feature, time,
        // taste, any ingredient, a main ingredient, an auxiliary ingredient, then steps.
        if (mOrder==1){
            String ingredients=toArrayIngredient(ingredientStepList);
            Log.e("dd","...............upload: ........."+ingredients);
            // Either a video or an uploaded cover image is enough.
            if (TextUtils.isEmpty(videoPath) && TextUtils.isEmpty(ckImage)){
                ToastUtils.show(this,"请先上传封面图片");
            }else if (TextUtils.isEmpty(etCkName.getText().toString())){
                ToastUtils.show(this,"请先输入菜谱名称");
            }else if (TextUtils.isEmpty(etCkContent.getText().toString())){
                ToastUtils.show(this,"请先输入菜谱特色");
            }else if (TextUtils.isEmpty(etCookTime.getText().toString())){
                ToastUtils.show(this,"请先输入菜谱时长");
            }else if (TextUtils.isEmpty(travelMapTaste(mapTaste))){
                ToastUtils.show(this,"请选择菜谱口味工艺");
            }else if (ingredients.equals("[]")){
                ToastUtils.show(this,"食材不能为空");
            }else if (!hasNecessaryElement(ingredientStepList,1)){
                ToastUtils.show(this,"食材主料不能为空");
            }else if (!hasNecessaryElement(ingredientStepList,0)) {
                ToastUtils.show(this, "食材辅料不能为空");
            }else {
                // toArrayCook returns "" after showing its own message when any step has no
                // description, and the isEmpty check below then skips the submit; "[]" means the
                // list has no steps.
                String cookSteps=toArrayCook(this.cookSteps);
                Log.e("dd","...............upload: ........."+cookSteps);
                if (cookSteps.equals("[]")){
                    ToastUtils.show(this,"菜谱步骤不能为空");
                }else if (!TextUtils.isEmpty(cookSteps)) {
                    // The reply arrives as a SocialSubmitCookbook event, which closes the screen
                    // on success.
                    SocialHttpClient.submitCookbook(this, UserPrefrences.getToken(this), cookbookId, ckImage, videoPath
                            , etCkName.getText().toString(), etCkContent.getText().toString(), etCookTime.getText().toString()
                            , etTips.getText().toString(), travelMapTaste(mapTaste)
                            , tagSerialize, ingredients, cookSteps);
                }
            }
        }else if (mOrder==2){
            // Drafts use toArrayCook2, which does not require step descriptions.
            String ingredients=toArrayIngredient(ingredientStepList);
            String cookSteps=toArrayCook2(this.cookSteps);
            Log.e("dd","...............upload2: ........."+ingredients);
            Log.e("dd","...............upload2: ........."+cookSteps);
            // Leaves without asking only when there is no cover, no ingredients and every step
            // is blank.
            if (TextUtils.isEmpty(videoPath) && TextUtils.isEmpty(ckImage) && isCookStepsBlank(this.cookSteps) && ingredients.equals("[]")) {
                finish();
            } else {
                // Showing a dialog on an activity that is already finishing would fail, so the
                // back press is dropped then.
                if (isFinishing())return;
                AlertDialog.Builder builder = new AlertDialog.Builder(this, 3);
                // flagFrom 2 asks about saving to the draft box; any other value asks plainly
                // whether to save.
                if(flagFrom==2){
                    builder.setMessage("是否保存到草稿箱？");
                }else{
                    builder.setMessage("是否保存？");
                }
                builder.setNegativeButton("不保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setPositiveButton("保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sends the values read when the dialog opened; ingredients and cookSteps
                        // are the strings built above.
                        SocialHttpClient.submitCookbookDraft(SocialUploadCookAct.this, UserPrefrences.getToken(SocialUploadCookAct.this), cookbookId, ckImage, videoPath
                                , etCkName.getText().toString(), etCkContent.getText().toString(), etCookTime.getText().toString()
                                , etTips.getText().toString(), travelMapTaste(mapTaste)
                                , tagSerialize, ingredients, cookSteps);
                    }
                }).create().show();

            }
        }
    }

        /**
         * Dispatches the header buttons, the ingredient and step add and edit buttons, and the
         * cover cut button.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.act_socialuploadcook_btnCancel:
                    // Moving focus to the title makes a focused step editor lose focus, and its
                    // focus listener then writes the typed text into cookSteps before the data is
                    // read.
                    getFocus();
                    onBackPressed();
                    break;
                case R.id.act_socialuploadcook_btnUpload:
                    //获取焦点
                    getFocus();
                    // getFocus runs first for the same reason: step text is stored only when its
                    // editor loses focus.
                    upload(1);
                    break;
                // Crops the picked cover image; the result comes back with REQUEST_PICYURE_CUT and
                // mode MODE_PIC2 sends it to the cover.
                case R.id.act_socialuploadcook_ibCut:
                    mode=MODE_PIC2;
                    startActivityForResult(new Intent(this,ClipDemoActivity.class)
                            .putExtra("path",ckImageSource).putExtra("flagfrom","1").putExtra("flag",2), REQUEST_PICYURE_CUT);

                    break;
                case R.id.act_socialuploadcook_layoutMain_btnAdd:
                    addView(linearMain,null);
                    break;
                // Edit mode hides the add button and shows the delete button on each existing main
                // row; a second tap reverses both.
                case R.id.act_socialuploadcook_layoutMain_btnEdit:
                    mainOperate=!mainOperate;
                    if (mainOperate){
                        btnMainEdit.setText("调整完成");
                        btnMainAdd.setVisibility(View.INVISIBLE);
                        btnMainAdd.setClickable(false);
                    }else {
                        btnMainEdit.setText("食材调整");
                        btnMainAdd.setVisibility(View.VISIBLE);
                        btnMainAdd.setClickable(true);
                    }
                    for (int i=0;i<linearMain.getChildCount();i++){
                        Button btnDelete=(Button)linearMain.getChildAt(i).findViewById(R.id.act_socialuploadcook_item_food_btnDelete);
                        if (mainOperate){
                            btnDelete.setVisibility(View.VISIBLE);
                        }else {
                            btnDelete.setVisibility(View.GONE);
                        }
                    }
                    break;
                case R.id.act_socialuploadcook_layoutAncillary_btnAdd:
                    addView(linearAncillary,null);
                    break;
                case R.id.act_socialuploadcook_layoutAncillary_btnEdit:
                    ancillaryOpearte=!ancillaryOpearte;
                    if (ancillaryOpearte){
                        btnAncillaryEdit.setText("调整完成");
                        btnAncillaryAdd.setVisibility(View.INVISIBLE);
                        btnAncillaryAdd.setClickable(false);
                    }else {
                        btnAncillaryEdit.setText("食材调整");
                        btnAncillaryAdd.setVisibility(View.VISIBLE);
                        btnAncillaryAdd.setClickable(true);
                    }
                    for (int i=0;i<linearAncillary.getChildCount();i++){
                        Button btnDelete=(Button)linearAncillary.getChildAt(i).findViewById(R.id.act_socialuploadcook_item_food_btnDelete);
                        if (ancillaryOpearte){
                            btnDelete.setVisibility(View.VISIBLE);
                        }else {
                            btnDelete.setVisibility(View.GONE);
                        }
                    }
                    break;
                // Picks up to nine step pictures at once in MODE_PIC1; they become new steps at
                // the end of the list.
                case R.id.act_socialuploadcook_btnUploadCook:
                    multipleUpload=true;
                    mode=MODE_PIC1;
                    addPic(PictureMimeType.ofImage(),R.style.picture_QQ_style,9,false);
                    break;
                // Adds one blank step at the end.
                case R.id.act_socialuploadcook_layoutCook_btnAdd:
                    multipleUpload=false;
                    Common.CookStep cookStep=new Common.CookStep();
                    cookSteps.add(cookStep);
                    cookAdapter.setList(cookSteps);
                    cookAdapter.notifyDataSetChanged();
                    break;
                // Only flips the flag and redraws; onBindViewHolder reads tipsOpearate to show or
                // hide each step's delete button.
                case R.id.act_socialuploadcook_layoutCook_btnEdit:
                    tipsOpearate=!tipsOpearate;
                    if (tipsOpearate){
                        btnCookEdit.setText("调整完成");
                        btnCookAdd.setVisibility(View.INVISIBLE);
                        btnCookAdd.setClickable(false);
                    }else {
                        btnCookEdit.setText("步骤调整");
                        btnCookAdd.setVisibility(View.VISIBLE);
                        btnCookAdd.setClickable(true);
                    }
                    cookAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }

        /**
         * Handles picker results (188), the tag screen and the cropper; each request code is
         * checked on its own.
         */
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // 188 matches forResult(188) in addPic. files is sized to the whole selection, though
            // the cover and single-step branches fill only its first slot.
            if(requestCode==188 && resultCode == RESULT_OK){
                selectList = PictureSelector.obtainMultipleResult(data);
                File[] files=new File[selectList.size()];
                switch (mode){
                    case MODE_PIC1:
                        // Drops trailing steps that have no picture and no description before the new batch is
                        // appended, so picked images fill the blank steps at the end instead of
                        // coming after them. For steps [A with image, B empty, C empty] and two
                        // picks, the list becomes [A, pick1, pick2]. An empty step that sits in
                        // front of a step with an image is kept.
                        int index=cookSteps.size()-1;
                        // A step counts as blank only when both its image and its description are
                        // empty.
                        while (index>=0&&TextUtils.isEmpty(cookSteps.get(index).getStepImage())&&TextUtils.isEmpty(cookSteps.get(index).getStepInfo())){
                            cookSteps.remove(index);
                            index--;
                        }
                        // Each picked image becomes a new step with its compressed path as both
                        // the shown and the source image; imageUrl is filled in later by the
                        // upload reply.
                        for (int i=0;i<selectList.size();i++){
                            LocalMedia media=selectList.get(i);
                            Log.e("dd", "图片---11--》" + media.getCompressPath());
                            Common.CookStep cookstep=new Common.CookStep();
                            cookstep.setStepImage(media.getCompressPath());
                            cookstep.setSourcePath(media.getCompressPath());
                            cookSteps.add(cookstep);
                            files[i] = new File(media.getCompressPath());
                        }
                        cookAdapter.setList(cookSteps);
                        cookAdapter.notifyDataSetChanged();
                        // mode stays MODE_PIC1, so the SocialUploadFiles reply matches the
                        // returned paths to these steps.
                        SocialHttpClient.uploadImageToManage(this, UserPrefrences.getToken(this),files);
                        break;
                    // Only the first selected item is used for the cover.
                    case MODE_PIC2:
                        if (selectList.size()>0){
                            Log.e("dd","onActivityResult:......... "+selectList.get(0).getPath());
                            // Only paths ending in .mp4 or .3gp take the video branch; anything
                            // else is treated as an image.
                            if (selectList.get(0).getPath().endsWith(".mp4")||selectList.get(0).getPath().endsWith(".3gp")){
                                // Makes the next play tap load this new video.
                                isFirst=true;
                                initImage(selectList.get(0).getPath());
                                initListener(selectList.get(0).getPath());
                                // The video goes straight to Qiniu under a key built from the
                                // current time; UpCompletionHandler sets videoPath when the upload
                                // succeeds, while initImage above uploads a frame as the cover
                                // image.
                                UploadManager uploadManager = new UploadManager(config);
                                uploadManager.put(selectList.get(0).getPath(), "CHEFAPP"+System.currentTimeMillis(), qiniuToken, new UpCompletionHandler(),
                                        new UploadOptions(null, null, false, new UpProgressHandler(), new UpCancellationSignal(){
                                            @Override
                                            public boolean isCancelled() {
                                                return false;
                                            }

                                        }));
                                Log.e("dd",".......onActivityResult:........ "+selectList.get(0).getCompressPath());
                            }
                            else {
                                mVideo.setVisibility(View.GONE);
                                ivCover.setVisibility(View.VISIBLE);
                                mControl.setVisibility(View.GONE);
                                videoPath = "";
                                RequestOptions options = new RequestOptions()
                                        .centerCrop()
                                        .placeholder(R.color.color_f6)
                                        .error(R.mipmap.pic_none)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                                Glide.with(this).load(selectList.get(0).getCompressPath()).apply(options).into(ivCover);
                                // Kept so the cover cut button can crop from the uncompressed
                                // pick.
                                ckImageSource = selectList.get(0).getCompressPath();
                                files[0]=new File(selectList.get(0).getCompressPath());
                                SocialHttpClient.uploadImageToManage(this, UserPrefrences.getToken(this),files);
                            }
                        }
                        break;
                    // Replaces one step's picture; the bounds check skips the result if that step
                    // no longer exists.
                    case MODE_PIC3:
                        if (selectList.size()>0&&operateId<cookSteps.size()){
                            Common.CookStep cook=cookSteps.get(operateId);
                            cook.setStepImage(selectList.get(0).getCompressPath());
                            cook.setSourcePath(selectList.get(0).getCompressPath());
                            cookSteps.set(operateId,cook);
                            cookAdapter.notifyItemChanged(operateId);
                            files[0]=new File(selectList.get(0).getCompressPath());
                            SocialHttpClient.uploadImageToManage(this, UserPrefrences.getToken(this),files);
                        }
                        break;
                    default:
                        break;
                }
            }
            // An empty tag string brings back the placeholder text and hides the chips.
            if (requestCode==REQUEST_LABEL_CODE && resultCode==RESULT_OK){
                tagSerialize=data.getStringExtra("tagSerialize");
                if (!TextUtils.isEmpty(tagSerialize)){
                    tvTag.setVisibility(View.GONE);
                    flowIcon.setVisibility(View.VISIBLE);
                    setTag2(tagSerialize);
                }else {
                    tvTag.setVisibility(View.VISIBLE);
                    flowIcon.setVisibility(View.GONE);
                }
            }
            // The cropper returns a file path in the "data" extra; mode decides whether it goes to
            // step operateId or to the cover, and the upload reply sets imageUrl or ckImage in the
            // same way.
            if(requestCode==REQUEST_PICYURE_CUT && resultCode==RESULT_OK){
                if ( null != data   ) {
                    Bundle extras = data.getExtras();
                    if ( null != extras  ) {
                        String filename = extras.getString("data");
                        if (!TextUtils.isEmpty(filename)){
                            // Only stepImage changes, so sourcePath still points at the uncropped
                            // original and a later crop starts from that file.
                            if (mode== MODE_PIC3){
                                Common.CookStep cook=cookSteps.get(operateId);
                                cook.setStepImage(filename);
                                cookSteps.set(operateId,cook);
                                cookAdapter.notifyDataSetChanged();
                            }else if(mode==MODE_PIC2){
                                // A cropped image cover replaces any video.
                                videoPath = "";
                                RequestOptions options = new RequestOptions()
                                        .centerCrop()
                                        .placeholder(R.color.color_f6)
                                        .error(R.mipmap.pic_none)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                                Glide.with(this).load(filename).apply(options).into(ivCover);
                            }
                            File[] files={new File(filename)};
                            SocialHttpClient.uploadImageToManage(this, UserPrefrences.getToken(this),files);
                        }
                    }
                }
            }
            // Second call to the parent with the same arguments.
            super.onActivityResult(requestCode, resultCode, data);
        }

    /**
     * 添加食谱食材
     *
     */
    private void addView(final LinearLayout layout, final Common.IngredientStep ingredientStep){
        // Inflates one ingredient row into layout and fills it from ingredientStep when given; a
        // blank row takes focus unless isInit is set.
        final View view= LayoutInflater.from(this).inflate(R.layout.act_socialuploadcook_item_food,null);
        layout.addView(view);
        final EditText etName = (EditText)view.findViewById(R.id.act_socialuploadcook_item_food_etName);
        final EditText etWeight = (EditText)view.findViewById(R.id.act_socialuploadcook_item_food_etWeight);
        final Button btnUnit = (Button)view.findViewById(R.id.act_socialuploadcook_item_food_btnUnit);
        final ImageButton ibUnit = (ImageButton)view.findViewById(R.id.act_socialuploadcook_item_food_ibUnit);
        Button btnDelete = (Button)view.findViewById(R.id.act_socialuploadcook_item_food_btnDelete);
        if (ingredientStep!=null){
            etName.setText(ingredientStep.getIngredientName());
            etWeight.setText(ingredientStep.getWeight());
            btnUnit.setText(ingredientStep.getUnitName());
        }else {
            if (!isInit){
                etName.requestFocus();
            }
        }
        // The arrow and the unit button both open the same unit wheel.
        ibUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard so it does not cover the wheel popup.
                closeInputMethod();
                ibUnit.setImageResource(R.mipmap.cp_show_down);
                // PopupWindowsUnit shows itself in its constructor and writes the chosen unit
                // straight into btnUnit, which upload later reads.
                new PopupWindowsUnit(SocialUploadCookAct.this,btnUnit,ibUnit);
            }
        });
        btnUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeInputMethod();
                ibUnit.setImageResource(R.mipmap.cp_show_down);
                new PopupWindowsUnit(SocialUploadCookAct.this,btnUnit,ibUnit);
            }
        });
        // A list keeps at least one row: the last row is cleared and its unit set back to the
        // default instead of being removed.
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layout.getChildCount()>1){
                    layout.removeView(view);
                }else{
                    etName.setText("");
                    etWeight.setText("");
                    btnUnit.setText("个");
                }
            }
        });
    }

    /**
     * Fills the screen from a saved recipe. A video cover loads its picture through Glide from
     * videoPath; tags, taste chips, ingredient rows and steps are rebuilt from the reply.
     */
    public void onEventMainThread(SocialGetCookbookModifyInfo event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: SocialGetCookbookModifyInfo");
            if (event.code == 0) {
                videoPath=event.getData().getCkVideo();
                ckImage=event.getData().getCkImage();
                etCkName.setText(event.getData().getCkName());
                etCkContent.setText(event.getData().getCkFeature());
                etCookTime.setText(event.getData().getCkTime());
                etTips.setText(event.getData().getTips());
                if (!TextUtils.isEmpty(videoPath)){
                    mControl.setVisibility(View.VISIBLE);
                    initListener(videoPath);
                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .placeholder(R.color.color_f6)
                            .error(R.mipmap.pic_none)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    Glide.with(this).load(videoPath).apply(options).into(ivCover);
                }else {
                    Glide.with(this).load(ckImage).into(ivCover);
                }
                StringBuilder sbTag=new StringBuilder();
                // Tag names are joined with a trailing comma, then cut back one character, so
                // names a and b give "a,b".
                for (Common.OpusTag tag: event.getData().getTagList()){
                    sbTag.append(tag.getTagName()+",");
                }
                if (sbTag!=null&&!TextUtils.isEmpty(sbTag.toString())){
                    tagSerialize=sbTag.toString().substring(0,sbTag.toString().length()-1);
                    tvTag.setVisibility(View.GONE);
                    flowIcon.setVisibility(View.VISIBLE);
                    setTag2(tagSerialize);
                }
                // insertColor2 keeps the server's isSelect, so the recipe's earlier tastes show as
                // checked.
                userTasteCraftList=event.getData().getTasteCraftType();
                userTasteCraftList=insertColor2(userTasteCraftList);
                Log.e("dd","onEventMainThread:              cookSteps"+userTasteCraftList.size());
                adapter=new TasteCraftAdapter();
                gvTaste.setAdapter(adapter);
                // isMain 1 goes to the main list and any other value to the auxiliary list.
                for (Common.IngredientStep ingredientStep: event.getData().getIngredientList()){
                    if (ingredientStep.getIsMain()==1){
                        addView(linearMain,ingredientStep);
                    }else {
                        addView(linearAncillary,ingredientStep);
                    }
                }
                // isInit is set around the fallback blank rows so they do not take focus, then
                // cleared again for rows the user adds.
                isInit=true;
                if (linearMain.getChildCount()==0){
                    addView(linearMain,null);
                }
                if (linearAncillary.getChildCount()==0){
                    addView(linearAncillary,null);
                }
                isInit=false;
                cookSteps=event.getData().getReadStep();
                Log.e("dd","onEventMainThread:              cookSteps"+cookSteps.size());
                // Steps from the server are already uploaded, so their image address is copied
                // into imageUrl, which is the field toArrayCook sends.
                for (int i=0;i<cookSteps.size();i++){
                    Common.CookStep cook=cookSteps.get(i);
                    cook.setImageUrl(cook.getStepImage());
                    cookSteps.set(i,cook);
                }
                // A new adapter picks up the replaced cookSteps list and adds a blank step if the
                // recipe had none.
                cookAdapter=new RecyclerAdapter();
                lvCook.setAdapter(cookAdapter);
            } else {
                ToastUtils.show(this, "" + event.message);
            }
        }
    }
    /**
     * New-recipe taste list; insertColor gives every chip a colour and marks it unselected.
     */
    public void onEventMainThread(UserGetTasteCraftTypeListV2 event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: UserGetTasteCraftTypeListV2");
            if (event.code==0){
                userTasteCraftList=event.getData().getNodes();
                userTasteCraftList=insertColor(userTasteCraftList);
                adapter=new TasteCraftAdapter();
                gvTaste.setAdapter(adapter);
            }else {
                ToastUtils.show(this,""+event.message);
            }
        }
    }

    /**
     * Applies an upload reply according to mode as it stands when the reply arrives: one step's
     * imageUrl in MODE_PIC3, ckImage in MODE_PIC2, or a batch in MODE_PIC1.
     */
    public void onEventMainThread(SocialUploadFiles event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: SocialUploadFiles");
            if (event.code==0){
                if (mode== MODE_PIC3&&event.getData().getNodes().size()>0&&operateId<cookSteps.size()){
                    Common.CookStep cookStep=cookSteps.get(operateId);
                    cookStep.setImageUrl(event.getData().getNodes().get(0).getImagePath());
                    cookSteps.set(operateId,cookStep);
                }else if (mode== MODE_PIC2&&event.getData().getNodes().size()>0){
                    ckImage=event.getData().getNodes().get(0).getImagePath();
                    Log.e("dd", "onEventMainThread: ..ckImage:"+ckImage);
                }else if (mode==MODE_PIC1){
                    List<Common.Pic> pics=event.getData().getNodes();
                    Log.e("dd","...onEventMainThread: .....cookSteps.size()..."+cookSteps.size());
                    // Pairs returned paths with steps from the end of both lists: with 5 steps and
                    // 2 paths, i=1 gives step 4 path 1 and i=2 gives step 3 path 0, which lines up
                    // with the batch appended at the end in onActivityResult.
                    for (int i=1;i<=pics.size();i++){
                        if (cookSteps.size()-i>=0&&pics.size()-i>=0){
                            Common.CookStep cookStep=cookSteps.get(cookSteps.size()-i);
                            cookStep.setImageUrl(pics.get(pics.size()-i).getImagePath());
                            cookSteps.set(cookSteps.size()-i,cookStep);
                        }
                    }
                }
            }
        }
    }
    /**
     * Stores the token needed by the video upload.
     */
    public void onEventMainThread(PublicGetQiniuToken event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: PublicGetQiniuToken");
            if (event.code==0){
                qiniuToken=event.getData().getQiniuToken();
            }else {
                ToastUtils.show(this,""+event.message);
            }
        }
    }
    /**
     * Replaces the unit list the ingredient wheels read from.
     */
    public void onEventMainThread(SocialGetUnitList event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: UserGetTasteCraftTypeListV2");
            if (event.code==0){
                unitList=event.getData().getNodes();
            }else {
                ToastUtils.show(this,""+event.message);
            }
        }
    }

    /**
     * On success, returns RESULT_OK with isOperateDraft true to the caller and closes; otherwise
     * it shows the server message and stays.
     */
    public void onEventMainThread(SocialSubmitCookbook event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: SocialSubmitCookbook");
            if (event.code==0){
                ToastUtils.show(this,""+event.message);
                Intent intent=new Intent();
                intent.putExtra("isOperateDraft",true);
                setResult(RESULT_OK,intent);
                finish();
            }else {
                ToastUtils.show(this,""+event.message);
            }
        }
    }
    /**
     * Does not call the parent, so the back button never closes the screen directly; leaving goes
     * through upload(2).
     */
    @Override
    public void onBackPressed() {
        upload(2);
    }
    /**
     * Grid adapter for taste chips over userTasteCraftList.
     */
    private class TasteCraftAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return userTasteCraftList.size();
        }

        @Override
        public Object getItem(int position) {
            return userTasteCraftList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            TasteViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(SocialUploadCookAct.this).inflate(R.layout.activity_centerdna_next_item, null);
                holder = new TasteViewHolder();
                holder.cbTaste = (CheckBox) convertView.findViewById(R.id.activity_centerdna_next_item_cb);
                convertView.setTag(holder);
            } else {
                holder = (TasteViewHolder) convertView.getTag();
            }
            holder.cbTaste .setText(userTasteCraftList.get(position).getName());
            GradientDrawable p= (GradientDrawable) holder.cbTaste.getBackground();
            if (userTasteCraftList.get(position).getIsSelect()==1){
                holder.cbTaste.setTextColor(Color.WHITE);
                p.setColor(Color.parseColor(userTasteCraftList.get(position).getColor()));
                // 设置描边
                p.setStroke(3, Color.parseColor(userTasteCraftList.get(position).getColor()));
                holder.cbTaste.setChecked(true);
            }else {
                p.setColor(Color.WHITE);
                holder.cbTaste.setTextColor(Color.parseColor(userTasteCraftList.get(position).getColor()));
                p.setStroke(3, Color.parseColor(userTasteCraftList.get(position).getColor()));
                holder.cbTaste.setChecked(false);
            }
            // mapTaste only gains entries for positions that have been drawn, keyed by taste id,
            // with the chip's current checked state.
            mapTaste.put(userTasteCraftList.get(position).getTasteCraftTypeId(),holder.cbTaste.isChecked());
            return convertView;
        }

        class TasteViewHolder {
            CheckBox cbTaste;
        }
    }
    /**
     * Builds the submit JSON as [{"stepImage": imageUrl, "stepInfo": text}, ...], sending the
     * uploaded path and not the local one. A step with no description stops the build with a
     * message naming it: an empty step 2 shows step 2 and returns "".
     */
    private String toArrayCook(List<Common.CookStep> _list){
        JSONArray array = new JSONArray();
        for(int i = 0; i<_list.size(); i++){
            JSONObject object = new JSONObject();
            try {
                object.put("stepImage",_list.get(i).getImageUrl());
                if(TextUtils.isEmpty(_list.get(i).getStepInfo())){
                    ToastUtils.show(this,"步骤"+(i+1)+"描述语为空");
                    return "";
                }
                object.put("stepInfo",_list.get(i).getStepInfo());
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array.toString();
    }

    /**
     * Draft version of toArrayCook: same JSON shape, but empty descriptions are allowed.
     */
    private String toArrayCook2(List<Common.CookStep> _list){
        JSONArray array = new JSONArray();
        for(int i = 0; i<_list.size(); i++){
            JSONObject object = new JSONObject();
            try {
                object.put("stepImage",_list.get(i).getImageUrl());

                object.put("stepInfo",_list.get(i).getStepInfo());
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array.toString();
    }

    /**
     * True when no step has a shown image or a description; an empty list also counts as blank.
     */
    private boolean isCookStepsBlank(List<Common.CookStep> _list){
        for (Common.CookStep step: _list){
            if (!TextUtils.isEmpty(step.getStepImage())||!TextUtils.isEmpty(step.getStepInfo())){
                return false;
            }
        }
        return true;
    }

    /**
     * Builds [{"ingredientName", "weight", "unitName", "isMain"}, ...] from the collected rows; an
     * empty list gives "[]".
     */
    private String toArrayIngredient(List<Common.IngredientStep> _list){
        JSONArray array = new JSONArray();
        for(int i = 0; i<_list.size(); i++){
            JSONObject object = new JSONObject();
            try {
                object.put("ingredientName",_list.get(i).getIngredientName());
                object.put("weight",_list.get(i).getWeight());
                object.put("unitName",_list.get(i).getUnitName());
                object.put("isMain",_list.get(i).getIsMain());
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array.toString();
    }

    //是否含有指定类型的食材：1 主料，0 辅料
    private boolean hasNecessaryElement(List<Common.IngredientStep> list, int flag){
        // Returns at the first ingredient whose isMain equals flag; an empty list gives false.
        for (Common.IngredientStep ingredientStep: list){
            if (ingredientStep.getIsMain()==flag){
                return true;
            }
        }
        return false;
    }

    /**
     * Works on the activity's cookSteps field directly, so changes made through the adapter and
     * through the activity affect the same list.
     */
    public class RecyclerAdapter extends RecyclerView.Adapter<MyViewHolder>{

        /**
         * Adds a blank step when the list is empty, so a newly created adapter always has a row to
         * show.
         */
        RecyclerAdapter() {
            if (cookSteps.size()==0){
                Common.CookStep cookStep=new Common.CookStep();
                cookSteps.add(cookStep);
            }
        }

        /**
         * Only swaps the field reference; callers still have to call notifyDataSetChanged.
         */
        public void setList(List<Common.CookStep> list) {
            cookSteps = list;
        }

        @Override
        public MyViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
            MyViewHolder holder=new MyViewHolder(LayoutInflater.from(SocialUploadCookAct.this).inflate(R.layout.act_socialuploadcook_item_cook,null));
            return holder;
        }

        /**
         * The listeners below capture position i as it was when the row was bound, so rows after a
         * removal must be bound again before their buttons act on the right step.
         */
        @Override
        public void onBindViewHolder(final MyViewHolder myViewHolder, final int i) {
            myViewHolder.tvTip.setText("步骤"+(i+1));
            if (tipsOpearate){
                myViewHolder.btnDelete.setVisibility(View.VISIBLE);
            }else {
                myViewHolder.btnDelete.setVisibility(View.GONE);
            }
            // The remove-picture and crop buttons appear only when the step has an image.
            if (!TextUtils.isEmpty(cookSteps.get(i).getStepImage())){
                myViewHolder.ibDelete.setVisibility(View.VISIBLE);
                myViewHolder.ibCut.setVisibility(View.VISIBLE);
            }else{
                myViewHolder.ibDelete.setVisibility(View.GONE);
                myViewHolder.ibCut.setVisibility(View.GONE);
            }
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.color_f6)
                    .error(R.mipmap.buz_pic)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(SocialUploadCookAct.this).load(cookSteps.get(i).getStepImage()).apply(options).into(myViewHolder.ivPic);
            myViewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(SocialUploadCookAct.this, 3)
                            .setMessage("是否删除菜谱步骤？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The last remaining step is cleared instead of removed,
                                    // keeping at least one step.
                                    if (cookSteps.size()>1){
                                        cookSteps.remove(i);
                                        notifyItemRemoved(i);
                                        // Rebinds the rows after the removed one so their step
                                        // numbers and captured indexes move down by one.
                                        notifyItemRangeChanged(i, cookSteps.size());
                                    }else {
                                        Common.CookStep cook=cookSteps.get(0);
                                        cook.setStepImage("");
                                        cook.setStepInfo("");
                                        cookSteps.set(0,cook);
                                        notifyDataSetChanged();
                                    }
                                }
                            }).create().show();

                }
            });
            myViewHolder.ibDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(SocialUploadCookAct.this, 3)
                            .setMessage("是否删除图片？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Clears both the shown image and imageUrl, so the picture is
                                    // neither displayed nor sent.
                                    Common.CookStep cook=cookSteps.get(i);
                                    cook.setStepImage("");
                                    cook.setImageUrl("");
                                    cookSteps.set(i,cook);
                                    notifyDataSetChanged();
                                }
                            }).create().show();

                }
            });
            // Crops this step's picture in MODE_PIC3. Steps loaded from the server have no
            // sourcePath, so their image is first fetched into Glide's cache by
            // getImageCacheAsyncTask, which then opens the cropper.
            myViewHolder.ibCut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mode=MODE_PIC3;
                    operateId=i;
                    String path=cookSteps.get(i).getSourcePath();
                    if (TextUtils.isEmpty(path)){
                        new getImageCacheAsyncTask(SocialUploadCookAct.this).execute(cookSteps.get(i).getStepImage());
                        return;
                    }
                    startActivityForResult(new Intent(SocialUploadCookAct.this,ClipDemoActivity.class)
                            .putExtra("path",path).putExtra("flagfrom","1").putExtra("flag",2), REQUEST_PICYURE_CUT);
                }
            });
            myViewHolder.etContent.setText(cookSteps.get(i).getStepInfo());
            // The step text reaches cookSteps only when the editor loses focus; getFocus relies on
            // this before saving.
            myViewHolder.etContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus){
                        Log.e("dd",".........onFocusChange:....... "+i);
                        Common.CookStep cookStep=cookSteps.get(i);
                        cookStep.setStepInfo(myViewHolder.etContent.getText().toString());
                        cookSteps.set(i,cookStep);
                    }
                }
            });
            // Replaces this step's picture with a single image pick in MODE_PIC3.
            myViewHolder.ivPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mode=MODE_PIC3;
                    operateId=i;
                    PermissionUtil.requestPermission(SocialUploadCookAct.this, Const.permissions2, Const.permissionNames2, new PermissionUtil.PermissionResultListener() {
                        @Override
                        public void permissionResult(boolean flag) {
                            if (flag){
                                PermissionUtil.requestPermission(SocialUploadCookAct.this, Const.permissions2, Const.permissionNames2, new PermissionUtil.PermissionResultListener() {
                                    @Override
                                    public void permissionResult(boolean flag) {
                                        if (flag){
                                            addPic(PictureMimeType.ofImage(),R.style.picture_Sina_style,1,true);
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
            return cookSteps.size();
        }
    }

    /**
     * Holds the views of one step row, looked up once when the holder is created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTip;
        ImageView ivPic;
        EditText etContent;
        Button btnDelete;
        ImageButton ibDelete;
        ImageButton ibCut;
        public MyViewHolder(View itemView) {
            super(itemView);
            tvTip=(TextView)itemView.findViewById(R.id.act_socialuploadcook_item_cook_tvTips);
            ivPic=(ImageView)itemView.findViewById(R.id.act_socialuploadcook_item_cook_ivPic);
            etContent=(EditText)itemView.findViewById(R.id.act_socialuploadcook_item_cook_etContent);
            btnDelete=(Button)itemView.findViewById(R.id.act_socialuploadcook_item_cook_btnDelete);
            ibDelete=(ImageButton)itemView.findViewById(R.id.act_socialuploadcook_item_cook_ibDelete);
            ibCut=(ImageButton)itemView.findViewById(R.id.act_socialuploadcook_item_cook_ibCut);
        }
    }

    /**
     * Gives each taste chip a colour from colors and clears its selection, for a new recipe.
     */
    private List<Common.UserTasteCraft> insertColor(List<Common.UserTasteCraft> _list){
        if (_list!=null&&_list.size()>0){
            for (int i=0;i<_list.size();i++){
                Common.UserTasteCraft taste=_list.get(i);

                // The colour index is i/4 + i%4, so i=5 gives 1+1=2 and i=11 gives 2+3=5. From
                // position 39 on it wraps around the 12 colours.
                int x=i/4;
                int y=i%4;
                taste.setColor(colors[(x+y)%colors.length]);
                taste.setIsSelect(0);
                _list.set(i,taste);
            }
        }else {
            // An empty or missing list comes back as an empty list.
            _list=new ArrayList<>();
        }
        return  _list;
    }

    /**
     * Same colouring as insertColor, but isSelect is left as the server sent it, so a loaded
     * recipe's tastes stay checked.
     */
    private List<Common.UserTasteCraft> insertColor2(List<Common.UserTasteCraft> _list){
        if (_list!=null&&_list.size()>0){
            for (int i=0;i<_list.size();i++){
                Common.UserTasteCraft taste=_list.get(i);

                int x=i/4;
                int y=i%4;
                taste.setColor(colors[(x+y)%colors.length]);
                _list.set(i,taste);
            }
        }else {
            _list=new ArrayList<>();
        }
        return  _list;
    }

    /**
     * Returns the index of the last unit whose name equals currentStr, or 0 when none does. For
     * names [A, B, A] and "A" it returns 2.
     */
    private int getSelectItem(List<Common.WeightUnit> _list, String currentStr){
        int pos=0;
        for (int i=0;i<_list.size();i++){
            if (_list.get(i).getUnitName().equals(currentStr)){
                pos=i;
            }
        }
        return pos;
    }
    /**
     * Copies the unit names into an array in list order for the wheel adapter.
     */
    private String[] arrayToString(List<Common.WeightUnit> _list){
        String[] strs=new String[_list.size()];
        for (int i=0;i< _list.size();i++){
            strs[i]=_list.get(i).getUnitName();
        }
        return strs;
    }

    /**
     * Unit chooser shown under an ingredient's unit button as soon as it is built.
     */
    public class PopupWindowsUnit extends PopupWindow {
        public PopupWindowsUnit(final Context mContext , final Button tv, final ImageButton ibUnit){
            // The wheel's item indexes match unitList positions because its adapter is built from
            // arrayToString(unitList).
            View view=View.inflate(mContext, R.layout.layout_pop_unit,null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            // 设置弹出窗体的宽
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置弹出窗体的高
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setFocusable(true);
            setOutsideTouchable(true);
            // A background drawable is set so that touches outside the popup dismiss it.
            setBackgroundDrawable(new ColorDrawable(0x00000000));
            setContentView(view);
            // Offset 50 pixels up and left from the unit button.
            showAsDropDown(tv,-50,-50);
            update();
            // Puts the arrow icon back whenever the popup closes.
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    ibUnit.setImageResource(R.mipmap.cp_show_up);
                }
            });
            final WheelView wheelView=(WheelView)view.findViewById(R.id.layout_pop_unit_wheelview);
            wheelView.setVisibleItems(5);
            wheelView.setViewAdapter(new ArrayWheelAdapter<String>(mContext, arrayToString(unitList)));
            wheelView.setCurrentItem(getSelectItem(unitList,tv.getText().toString()));
            // Scrolling updates the button text as the wheel moves; tapping an item sets it and
            // closes the popup.
            wheelView.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    tv.setText(unitList.get(newValue).getUnitName());
                }
            });
            wheelView.addClickingListener(new OnWheelClickedListener() {
                @Override
                public void onItemClicked(WheelView wheel, int itemIndex) {
                    tv.setText(unitList.get(itemIndex).getUnitName());
                    dismiss();
                }
            });
        }


    }

    /**
     * Joins the ids whose flag is true with commas: {3: true, 5: false, 8: true} gives "3,8". The
     * order follows HashMap iteration, which is not defined; no true entry gives "".
     */
    private String travelMapTaste(HashMap<Integer, Boolean> map){
        StringBuilder sb = new StringBuilder();
        Iterator iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Boolean val = (Boolean) entry.getValue();
            if(val) {
                sb.append(entry.getKey() + ",");
            }
        }
        if (TextUtils.isEmpty(sb.toString())) {
            return "";
        }else {
            return sb.toString().substring(0, sb.toString().length() - 1);
        }

    }

    /**
     * Opens PictureSelector with show as the media filter, type as the theme and picNum as the
     * maximum; pic true means single choice, false multiple. Compressed copies go under getPath(),
     * and the result comes back to onActivityResult with code 188.
     */
    private void addPic(int show, int type, int picNum, boolean pic){
        // 进入相册
        PictureSelector.create(this)
                .openGallery(show)
                .theme(type)//主题样式
                .maxSelectNum(picNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(pic? 1 : 2 )// 单选 or 多选
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .compressSavePath(getPath())//压缩图片保存地址
                .glideOverride(800, 400)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(16, 9)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(false)// 是否隐藏uCrop工具栏
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .cropCompressQuality(90)// 裁剪压缩质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(188);//结果回调onActivityResult code
    }

    /**
     * Handles the end of the video upload.
     */
    private class UpCompletionHandler implements com.qiniu.android.storage.UpCompletionHandler {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            //res包含hash、key等信息，具体字段取决于上传策略的设置。
            if(info.isOK()) {
                Log.e("dd", "Upload Success");
                // On success videoPath becomes a fixed host followed by the key from the response;
                // on failure videoPath keeps its previous value.
                try {
                    videoPath = "http://media.cdn.example/"+response.getString("key");
                    Log.e("dd", "Upload Success.............."+videoPath);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("dd", "Upload Fail");
            }
            Log.e("dd", key + ",\r\n " + info + ",\r\n " + response);
        }
    }

    private class UpProgressHandler implements com.qiniu.android.storage.UpProgressHandler {
        @Override
        public void progress(String key, double percent) {
        }
    }

    /**
     * Moves focus to the title so that any focused step editor loses focus and saves its text.
     */
    private void getFocus() {
        //获取焦点
        tvTitle.setFocusable(true);
        tvTitle.setFocusableInTouchMode(true);
        tvTitle.requestFocus();
    }

    /**
     * The hide flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
     */
    private void closeInputMethod(){
        boolean isOpen=((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).isActive();//isOpen若返回true，则表示输入法打开
        if(isOpen) {
            ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 2);
        }
    }

    /**
     * Creates the compressed-image folder if needed; mkdirs returns false when it already exists,
     * and the same path is returned either way.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/ChefApp/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    /**
     * Fetches a step image into Glide's disk cache off the main thread and opens the cropper on
     * the cached file.
     */
    private class getImageCacheAsyncTask extends AsyncTask<String, Void, File> {
        private final Context context;

        public getImageCacheAsyncTask(Context context) {
            this.context = context;
        }

        /**
         * future.get() blocks, which is why this runs in the background; any failure leaves the
         * result null.
         */
        @Override
        protected File doInBackground(String... params) {
            String imgUrl = params[0];
            File cacheFile = null;
            try {
                FutureTarget<File> future = Glide.with(context)
                        .load(imgUrl)
                        .downloadOnly(800, 400);
                cacheFile = future.get();
            } catch (Exception e) {
            }
            return cacheFile;
        }

        /**
         * A null result opens nothing. mode is still MODE_PIC3 from the crop tap, so the cropped
         * file goes to step operateId.
         */
        @Override
        protected void onPostExecute(File result) {
            if (result != null){
                String path = result.getPath();
                Log.e("dd", path);
                startActivityForResult(new Intent(SocialUploadCookAct.this,ClipDemoActivity.class).putExtra("path",path).putExtra("flagfrom","1").putExtra("flag",2), REQUEST_PICYURE_CUT);
            }
        }
    }


}
