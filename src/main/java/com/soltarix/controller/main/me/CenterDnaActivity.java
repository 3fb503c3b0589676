/*
 * Shows the user's taste and tool profile: a rounded head picture, the name, and comma-style lists
 * of tastes and crafts. The picture and name are read from stored preferences, and the taste and
 * craft lists are requested from the server with the stored token. The result handler rebuilds
 * both lists and joins their names with "、". The analysis layout and the more button both open
 * CenterDnaSelectActivity with the current strings under request code 1. A RESULT_OK reply to that
 * request triggers the same fetch again, so the lists are redrawn.
 */
package com.soltarix.controller.main.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.UserGetUserTasteCraft;
import com.soltarix.util.ImageUtils;
import com.soltarix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CenterDnaActivity  extends BaseEventActivity implements View.OnClickListener{

    @ViewInject(R.id.activity_centerDNA_back)
    private ImageButton ibBack;//返回

    @ViewInject(R.id.activity_centerDNA_ivPic)
    private ImageView ivPic;//头像

    private BitmapUtils bitmapUtils;//将网络图片处理

    @ViewInject(R.id.activity_centerDNA_tvName)
    private TextView tvName;//名字

    @ViewInject(R.id.activity_centerDNA_tvTool)
    private TextView tvCraft;//工具

    @ViewInject(R.id.activity_centerDNA_tvTaste)
    private TextView tvTaste;//口味

    /**
     * Each successful response replaces both lists wholesale; the empty lists only exist until
     * then.
     */
    private List<Common.UserTaste> userTasteList=new ArrayList<Common.UserTaste>();//口味集合
    private List<Common.UserCraft> userCraftList=new ArrayList<Common.UserCraft>();//工具集合

    @ViewInject(R.id.activity_centerDNA_layoutAnalyza)
    private RelativeLayout layout;//分析/更新

    /**
     * Both builders are recreated for each response so a refresh does not append onto old names;
     * the traverse methods write into them and need them created first.
     */
    private StringBuilder sbTaste;
    private StringBuilder sbCraft;

    @ViewInject(R.id.activity_centerDNA_btnMore)
    private ImageButton btnMore;//自由订制已选好的

    /**
     * Both stay null until the first successful response, and are then sent as the "taste" and
     * "craft" extras.
     */
    private String strTaste,strCraft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_centerdn);
        x.view().inject(this);
        initView();


    }

    public void initView() {
        ibBack.setOnClickListener(this);
        btnMore.setOnClickListener(this);
        layout.setOnClickListener(this);
        bitmapUtils = new BitmapUtils(this);

        // The picture is only loaded when a non-empty address is stored; otherwise ivPic keeps its
        // layout image.
        if (UserPrefrences.getHeadPic(this) != null
                && !TextUtils.isEmpty(UserPrefrences.getHeadPic(this))) {
            // 设置默认加载中显示的图片
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.defaultpic);
            bitmapUtils.configDefaultLoadingImage(R.mipmap.defaultpic);
            bitmapUtils.display(ivPic, UserPrefrences.getHeadPic(this),
                    new BitmapLoadCallBack<ImageView>() {

                        @Override
                        public void onLoadFailed(ImageView container, String uri,
                                                 Drawable drawable) {

                        }

                        @Override
                        public void onLoadCompleted(ImageView container,
                                                    String uri, Bitmap bitmap,
                                                    BitmapDisplayConfig config,
                                                    BitmapLoadFrom from) {
                            // The completed bitmap is rounded before it is shown, replacing the
                            // placeholder.
                            container.setImageBitmap(ImageUtils
                                    .toRoundBitmap(bitmap));
                        }

                    });
        }


        // The name is only shown when stored and non-empty; otherwise the layout text stays.
        if (UserPrefrences.getUserName(this) != null
                && !TextUtils.isEmpty(UserPrefrences.getUserName(this))) {
            tvName.setText(UserPrefrences.getUserName(this));
        }
        //请求饮食
        UserHttpClient.getUserTasteCraft(this,UserPrefrences.getToken(this));
    }

    public void onEventMainThread(UserGetUserTasteCraft event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: ");
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                userTasteList= event.getUserTasteCraftData().getUserTasteList();
                userCraftList=event.getUserTasteCraftData().getUserCraftList();
                sbTaste=new StringBuilder();
                sbCraft=new StringBuilder();

                traverseTaste(userTasteList);
                traverseCraft(userCraftList);
                // drop the trailing separator
                strTaste = sbTaste.length() > 0 ? sbTaste.toString().substring(0, sbTaste.toString().length() - 1) : "";
                tvTaste.setText(strTaste);
                strCraft = sbCraft.length() > 0 ? sbCraft.toString().substring(0, sbCraft.toString().length() - 1) : "";
                tvCraft.setText(strCraft);
            }
        }
    }

    /**
     * Appends every taste name plus the separator into sbTaste, which must already exist.
     */
    public void traverseTaste(List<Common.UserTaste> userTastes){
         for (Common.UserTaste userTaste:userTastes){
             Log.e("dd", "traverseTaste: "+userTaste.getName());
             sbTaste.append(userTaste.getName() + "、");
         }
    }
    /**
     * The same as traverseTaste, but for craft names into sbCraft.
     */
    public void traverseCraft(List<Common.UserCraft> userCrafts){
        for (Common.UserCraft userCraft:userCrafts){
            Log.e("dd", "traverseTaste: "+userCraft.getName());
            sbCraft.append(userCraft.getName() + "、");

    }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_centerDNA_back:
                finish();
                break;
            case R.id.activity_centerDNA_layoutAnalyza:
                // This branch and the more button send identical extras with request code 1, which
                // is the code onActivityResult checks.
                startActivityForResult(new Intent(CenterDnaActivity.this, CenterDnaSelectActivity.class)
                        .putExtra("taste",strTaste).putExtra("craft",strCraft).putExtra("flag",true),1);

                break;
            case R.id.activity_centerDNA_btnMore:
                startActivityForResult(new Intent(CenterDnaActivity.this, CenterDnaSelectActivity.class)
                        .putExtra("taste",strTaste).putExtra("craft",strCraft).putExtra("flag",true),1);
                break;
                default:
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed return leaves the shown lists unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                  refresh();
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Repeats the initial request; the result handler rebuilds both strings from scratch.
     */
    public void refresh(){
        UserHttpClient.getUserTasteCraft(this,UserPrefrences.getToken(this));
    }
}
