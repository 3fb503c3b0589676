/*
 * Shows the screen after a work is published, with a back button and four share targets. onCreate
 * inflates the layout, lets xUtils fill the @ViewInject fields, then initView makes this activity
 * the click listener and reads the share image and link from the launching intent. Each share
 * click passes those two strings, with a fixed title and text, to SocialUtils.setOwnShare; the
 * calls differ only in the SHARE_MEDIA target. onActivityResult hands results on to the Umeng
 * share API.
 */
package com.soltarix.controller.main.social;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.soltarix.App.R;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.util.SocialUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//发布作品
public class publicFinishAct  extends BaseEventActivity implements View.OnClickListener {

    /**
     * Filled by x.view().inject in onCreate and null until then, so initView must run after
     * injection.
     */
    @ViewInject(R.id.act_publicfinish_ibBack)
    private ImageButton ibBack;
    @ViewInject(R.id.act_publicfinish_layoutShare_qq)
    private LinearLayout   layoutShareQQ; // QQ
    @ViewInject(R.id.act_publicfinish_layoutShare_weixin)
    private LinearLayout   layoutShareWeixin; // 微信好友
    @ViewInject(R.id.act_publicfinish_layoutShare_wb)
    private LinearLayout   layoutShareWb; // 新浪微博
    @ViewInject(R.id.act_publicfinish_layoutShare_pyq)
    private LinearLayout   layoutSharePyq; // 微信朋友圈

    /**
     * Both come from intent extras in initView and stay null when an extra is missing; they are
     * passed unchanged to every share call.
     */
    private String shareImage;
    private String linkUrl;



    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.act_publicfinish);
        x.view().inject(this);
        initView();
    }

    private void initView() {

        ibBack.setOnClickListener(this);
        layoutShareWeixin.setOnClickListener(this);
        layoutSharePyq.setOnClickListener(this);
        layoutShareQQ.setOnClickListener(this);
        layoutShareWb.setOnClickListener(this);

        if (getIntent() != null) {
            linkUrl = getIntent().getStringExtra("linkUrl");
            shareImage = getIntent().getStringExtra("shareImage");
        }

    }

    @Override
    public void onBackPressed()
    {
        // The back button and the system back key both end here, so the caller gets RESULT_OK
        // without result data either way.
        setResult(RESULT_OK);
        finish();
    }

    @Override

    public void onClick(View v){

        switch (v.getId()){

            case R.id.act_publicfinish_ibBack:
            onBackPressed();
            break;

            case R.id.act_publicfinish_layoutShare_weixin:{
                SocialUtils.setOwnShare(this,SHARE_MEDIA.WEIXIN,"美食创作奇幻之旅","这个作品好极了,一起来做一下吧",shareImage,linkUrl,2);
                break;
            }
            case R.id.act_publicfinish_layoutShare_pyq:{
                SocialUtils.setOwnShare(this,SHARE_MEDIA.WEIXIN_CIRCLE,"美食创作奇幻之旅","这个作品好极了,一起来做一下吧",shareImage,linkUrl,2);
                break;
            }
            case R.id.act_publicfinish_layoutShare_qq:{
                SocialUtils.setOwnShare(this,SHARE_MEDIA.QQ,"美食创作奇幻之旅","这个作品好极了,一起来做一下吧",shareImage,linkUrl,2);
                break;
            }
            case R.id.act_publicfinish_layoutShare_wb:{
                SocialUtils.setOwnShare(this,SHARE_MEDIA.SINA,"美食创作奇幻之旅","这个作品好极了,一起来做一下吧",shareImage,linkUrl,2);
                break;
            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the Umeng share API so that the share flows started in onClick can
        // deliver their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    };

}
