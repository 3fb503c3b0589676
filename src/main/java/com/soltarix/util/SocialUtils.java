/*
 * Opens share flows for WEIXIN, WEIXIN_CIRCLE, QQ and SINA through the share library. Each
 * setShare overload shows a share board limited to those four platforms, with title, indicator and
 * cancel button hidden. Each setOwnShare overload skips the board and shares straight to one given
 * SHARE_MEDIA. Every share method first calls setParams, so the share config is in place before
 * the ShareAction is built, and then wraps an image or web link in UMImage or UMWeb. Every
 * listener shows a toast on start, result, error and cancel, and the overloads taking an int type
 * also hand a platform name, a link string and that type to UserHttpClient.submitShare.
 */
package com.soltarix.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.http.UserHttpClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

/**
 * Only static methods and no fields; each call builds its own config, media and listener.
 */
public class SocialUtils {

    /**
     * Builds a fresh UMShareConfig and installs it on the UMShareAPI for this activity. It
     * requires auth before fetching user info, enables the share edit screen, and passes the
     * numeric Sina auth type and LinkedIn scope as given. Every share method calls this first.
     */
    public static void setParams(Activity activity){
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        config.isOpenShareEditActivity(true);
        config.setSinaAuthType(1);
        config.setShareToLinkedInFriendScope(0);
        UMShareAPI.get(activity).setShareConfig(config);
    }

    /**
     * Shows the share board for a web link card: title and content become the card text, image
     * becomes the thumbnail and url the target, with fallbacks for an empty image or url.
     */
    public static void setShare(Activity activity, String title, String content, String image, String url){
        setParams(activity);
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setTitleVisibility(false);
        config.setIndicatorVisibility(false);
        config.setCancelButtonVisibility(false);
        // A null or empty image falls back to the fixed logo URL, so the card always has a
        // thumbnail source.
        String imageUrl="https://img.kitchenapp.example/images/logo.png";
        if(!TextUtils.isEmpty(image))imageUrl=image;
        UMImage umImage = new UMImage(activity,imageUrl);
        umImage.compressStyle= UMImage.CompressStyle.SCALE;
        umImage.compressFormat = Bitmap.CompressFormat.PNG;
        // Link rule: an empty url gives the fixed site root, and a url containing the domain
        // checked below gets "/down/1" appended, so one ending in "/item/7" ends in
        // "/item/7/down/1". Any other url is used unchanged.
        String uurl="https://www.kitchenapp.example/";
        if(!TextUtils.isEmpty(url)) {
            if(url.contains("kitchenapp.example")){
                uurl=url+"/down/1";
            } else {
                uurl=url;
            }
        }
        UMWeb web = new UMWeb(uurl);
        web.setTitle(title);
        web.setDescription(content);
        web.setThumb(umImage);

        // Restricts the board to the four platforms and attaches the toast listener; open(config)
        // shows the board styled above, and the platform the user picks is then shared.
        new ShareAction(activity).withMedia(web).setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ,SHARE_MEDIA.SINA).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                ToastUtils.show(activity, "开始分享");
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtils.show(activity, "分享成功");

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtils.show(activity, "分享失败");


            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtils.show(activity, "取消分享");
            }
        }).open(config);
    }

    /**
     * Same web-link board as the five-argument setShare, except that image gets no logo fallback
     * and the chosen platform is forwarded together with type once the share starts.
     */
    public static void setShare(Activity activity, String title, String content, String image, String url, int type){
        setParams(activity);
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setTitleVisibility(false);
        config.setIndicatorVisibility(false);
        config.setCancelButtonVisibility(false);
        // Unlike the five-argument overload, the image string goes to UMImage as given, even when
        // empty.
        UMImage umImage = new UMImage(activity,image);
        umImage.compressStyle= UMImage.CompressStyle.SCALE;
        umImage.compressFormat = Bitmap.CompressFormat.PNG;
        String uurl="https://www.kitchenapp.example/";
        if(!TextUtils.isEmpty(url)) {
            if(url.contains("kitchenapp.example")){
                uurl=url+"/down/1";
            } else {
                uurl=url;
            }
        }
        UMWeb web = new UMWeb(uurl);
        web.setTitle(title);
        web.setDescription(content);
        web.setThumb(umImage);

        new ShareAction(activity).withMedia(web).setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ,SHARE_MEDIA.SINA).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                ToastUtils.show(activity, "开始分享");
                // Maps the chosen platform to a name string; a platform outside these four cases
                // leaves it empty.
                String types="";
                switch (share_media){
                    case WEIXIN:
                        types="weixin";
                        break;
                    case WEIXIN_CIRCLE:
                        types="weixin_circle";
                        break;
                    case QQ:
                        types="qq";
                        break;
                    case SINA:
                        types="weibo";
                        break;
                }
                // This runs in onStart, so it happens before the outcome is known, even if the
                // share later fails or is cancelled. It passes the caller's original url, not the
                // rewritten uurl.
                UserHttpClient.submitShare(activity, UserPrefrences.getToken(activity),types,url,type);
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtils.show(activity, "分享成功");

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtils.show(activity, "分享失败");


            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtils.show(activity, "取消分享");
            }
        }).open(config);
    }

    /**
     * Shares a bitmap image with title as accompanying text through the same four-platform board.
     * A null bitmap is replaced by the R.mipmap.pic_01 resource, rendered through
     * drawableToBitmap.
     */
    public static void setShare(Activity activity, String title, Bitmap bitmap){
        setParams(activity);
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setTitleVisibility(false);
        config.setIndicatorVisibility(false);
        config.setCancelButtonVisibility(false);

        Bitmap image=bitmap;
        if(bitmap==null)image=drawableToBitmap(activity.getResources().getDrawable(R.mipmap.pic_01));
        UMImage umImage = new UMImage(activity, image);
        umImage.compressStyle= UMImage.CompressStyle.SCALE;
        umImage.compressFormat = Bitmap.CompressFormat.PNG;

        new ShareAction(activity).withMedia(umImage).withText(title).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                ToastUtils.show(activity, "开始分享");
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtils.show(activity, "分享成功");

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                // The error message is also written to the log under tag "dd" before the toast is
                // shown.
                Log.e("dd", "onError:...... "+throwable.getMessage() );
                ToastUtils.show(activity, "分享失败");


            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtils.show(activity, "取消分享");
            }
        }).open(config);
    }

    /**
     * Board share of an image loaded from imageUrl, with title as text; imageUrl is used as given,
     * with no fallback and no submitShare call.
     */
    public static void setShare(Activity activity, String title, String imageUrl){
        setParams(activity);
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setTitleVisibility(false);
        config.setIndicatorVisibility(false);
        config.setCancelButtonVisibility(false);
        UMImage umImage = new UMImage(activity, imageUrl);
        umImage.compressStyle= UMImage.CompressStyle.SCALE;
        umImage.compressFormat = Bitmap.CompressFormat.PNG;

        new ShareAction(activity).withMedia(umImage).withText(title).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                ToastUtils.show(activity, "开始分享");
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtils.show(activity, "分享成功");

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Log.e("dd", "onError:...... "+throwable.getMessage() );
                ToastUtils.show(activity, "分享失败");


            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtils.show(activity, "取消分享");
            }
        }).open(config);
    }

    /**
     * Image board share like the three-string overload, but an empty imageUrl falls back to the
     * fixed logo URL and a successful share is forwarded with type.
     */
    public static void setShare(Activity activity, String title, String imageUrl, int type){
        setParams(activity);
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setTitleVisibility(false);
        config.setIndicatorVisibility(false);
        config.setCancelButtonVisibility(false);
        String iimageUrl="https://img.kitchenapp.example/images/logo.png";
        if(!TextUtils.isEmpty(imageUrl))iimageUrl=imageUrl;
        UMImage umImage = new UMImage(activity, iimageUrl);
        umImage.compressStyle= UMImage.CompressStyle.SCALE;
        umImage.compressFormat = Bitmap.CompressFormat.PNG;

        new ShareAction(activity).withMedia(umImage).withText(title).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                ToastUtils.show(activity, "开始分享");
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtils.show(activity, "分享成功");
                String types="";
                switch (share_media){
                    case WEIXIN:
                        types="weixin";
                        break;
                    case WEIXIN_CIRCLE:
                        types="weixin_circle";
                        break;
                    case QQ:
                        types="qq";
                        break;
                    case SINA:
                        types="weibo";
                        break;
                }
                // Only this overload forwards from onResult rather than onStart, so submitShare is
                // reached only after the share succeeds. An empty string stands where the other
                // overloads pass a link.
                UserHttpClient.submitShare(activity, UserPrefrences.getToken(activity),types,"",type);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Log.e("dd", "onError:...... "+throwable.getMessage() );
                ToastUtils.show(activity, "分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtils.show(activity, "取消分享");
            }
        }).open(config);
    }

    /**
     * Shares a web link card straight to share_media without the board; share() is called instead
     * of open().
     */
    public static void setOwnShare(Activity activity, SHARE_MEDIA share_media,String title, String content, String image, String url){
        setParams(activity);
        UMImage umImage = new UMImage(activity,image);
        umImage.compressStyle= UMImage.CompressStyle.SCALE;
        umImage.compressFormat = Bitmap.CompressFormat.PNG;

        // Here url and image go through as given: there is no site-root or logo fallback and no
        // domain rewrite, unlike the board overload with the same text arguments.
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(content);
        web.setThumb(umImage);
        new ShareAction(activity).setPlatform(share_media).withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                ToastUtils.show(activity, "开始分享");
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtils.show(activity, "分享成功");

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Log.e("dd", "onError:...... "+throwable.getMessage() );
                ToastUtils.show(activity, "分享失败");


            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtils.show(activity, "取消分享");
            }
        }).share();
    }

    /**
     * Direct share of a bitmap to share_media; the bitmap is used as given, with no pic_01
     * fallback when it is null.
     */
    public static void setOwnShare(Activity activity, SHARE_MEDIA share_media,Bitmap image){
        setParams(activity);
        UMImage umImage = new UMImage(activity,image);
        umImage.compressStyle= UMImage.CompressStyle.SCALE;
        umImage.compressFormat = Bitmap.CompressFormat.PNG;

        new ShareAction(activity).setPlatform(share_media).withMedia(umImage).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                ToastUtils.show(activity, "开始分享");
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtils.show(activity, "分享成功");

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Log.e("dd", "onError:...... "+throwable.getMessage() );
                ToastUtils.show(activity, "分享失败");


            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtils.show(activity, "取消分享");
            }
        }).share();
    }

    /**
     * Direct share of an image loaded from imageUrl to share_media, with no fallback and no
     * submitShare call.
     */
    public static void setOwnShare(Activity activity, SHARE_MEDIA share_media,String imageUrl){
        setParams(activity);
        UMImage umImage = new UMImage(activity,imageUrl);
        umImage.compressStyle= UMImage.CompressStyle.SCALE;
        umImage.compressFormat = Bitmap.CompressFormat.PNG;
        new ShareAction(activity).setPlatform(share_media).withMedia(umImage).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                ToastUtils.show(activity, "开始分享");
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtils.show(activity, "分享成功");

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Log.e("dd", "onError:...... "+throwable.getMessage() );
                ToastUtils.show(activity, "分享失败");


            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtils.show(activity, "取消分享");
            }
        }).share();
    }

    /**
     * Direct web-link share that applies the same logo fallback and link rule as the five-argument
     * setShare. It then forwards the platform, the caller's original url and type from onStart.
     */
    public static void setOwnShare(Activity activity, SHARE_MEDIA share_media,String title, String content, String image, String url, int type){
        setParams(activity);
        String imageUrl="https://img.kitchenapp.example/images/logo.png";
        if(!TextUtils.isEmpty(image))imageUrl=image;
        UMImage umImage = new UMImage(activity, imageUrl);
        umImage.compressStyle= UMImage.CompressStyle.SCALE;
        umImage.compressFormat = Bitmap.CompressFormat.PNG;
        String uurl="https://www.kitchenapp.example/";
        if(!TextUtils.isEmpty(url)) {
            if(url.contains("kitchenapp.example")){
                uurl=url+"/down/1";
            } else {
                uurl=url;
            }
        }
        UMWeb web = new UMWeb(uurl);
        web.setTitle(title);
        web.setDescription(content);
        web.setThumb(umImage);
        new ShareAction(activity).setPlatform(share_media).withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                ToastUtils.show(activity, "开始分享");
                String types="";
                switch (share_media){
                    case WEIXIN:
                        types="weixin";
                        break;
                    case WEIXIN_CIRCLE:
                        types="weixin_circle";
                        break;
                    case QQ:
                        types="qq";
                        break;
                    case SINA:
                        types="weibo";
                        break;
                }
                UserHttpClient.submitShare(activity, UserPrefrences.getToken(activity),types,url,type);
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtils.show(activity, "分享成功");

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Log.e("dd", "onError:...... "+throwable.getMessage() );
                ToastUtils.show(activity, "分享失败");


            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtils.show(activity, "取消分享");
            }
        }).share();
    }

    /**
     * Direct share of a bitmap, with null replaced by pic_01, that forwards platform, url and type
     * on start. The url is only forwarded and is never part of the shared media.
     */
    public static void setOwnShare(Activity activity, SHARE_MEDIA share_media,Bitmap bitmap,String url, int type){
        setParams(activity);
        Bitmap image=bitmap;
        if(bitmap==null)image=drawableToBitmap(activity.getResources().getDrawable(R.mipmap.pic_01));
        // This overload sets no compressStyle or compressFormat, leaving whatever values UMImage
        // starts with.
        UMImage umImage = new UMImage(activity,image);

        new ShareAction(activity).setPlatform(share_media).withMedia(umImage).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                ToastUtils.show(activity, "开始分享");
                String types="";
                switch (share_media){
                    case WEIXIN:
                        types="weixin";
                        break;
                    case WEIXIN_CIRCLE:
                        types="weixin_circle";
                        break;
                    case QQ:
                        types="qq";
                        break;
                    case SINA:
                        types="weibo";
                        break;
                }
                UserHttpClient.submitShare(activity, UserPrefrences.getToken(activity),types,url,type);
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtils.show(activity, "分享成功");

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Log.e("dd", "onError:...... "+throwable.getMessage() );
                ToastUtils.show(activity, "分享失败");


            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtils.show(activity, "取消分享");
            }
        }).share();
    }

    /**
     * Direct share of an image loaded from the image string that forwards platform, url and type
     * on start; as in the bitmap variant, url is forwarded but not shared.
     */
    public static void setOwnShare(Activity activity, SHARE_MEDIA share_media,String image,String url, int type){
        setParams(activity);
        UMImage umImage = new UMImage(activity,image);
        umImage.compressStyle= UMImage.CompressStyle.SCALE;
        umImage.compressFormat = Bitmap.CompressFormat.PNG;

        new ShareAction(activity).setPlatform(share_media).withMedia(umImage).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                ToastUtils.show(activity, "开始分享");

                String types="";
                switch (share_media){
                    case WEIXIN:
                        types="weixin";
                        break;
                    case WEIXIN_CIRCLE:
                        types="weixin_circle";
                        break;
                    case QQ:
                        types="qq";
                        break;
                    case SINA:
                        types="weibo";
                        break;
                }
                UserHttpClient.submitShare(activity, UserPrefrences.getToken(activity),types,url,type);
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtils.show(activity, "分享成功");

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Log.e("dd", "onError:...... "+throwable.getMessage() );
                ToastUtils.show(activity, "分享失败");


            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtils.show(activity, "取消分享");
            }
        }).share();
    }

    /**
     * 把一个Drawable对象转化为一个Bitmap
     *
     * @param drawable
     *            Drawable对象
     * @return Bitmap对象
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // 取得drawable的长宽
        int width = drawable.getIntrinsicWidth();
        // Both sizes must be positive, because Bitmap.createBitmap throws for zero or negative
        // sizes, and drawables with no intrinsic size, such as a plain color, report -1. Any
        // opacity other than OPAQUE keeps an alpha channel through ARGB_8888 at 4 bytes per pixel,
        // while opaque uses RGB_565 at 2 bytes. A 100x100 opaque drawable therefore costs 20,000
        // bytes instead of 40,000.
        int height = drawable.getIntrinsicHeight();
        // 取得drawable的颜色格式
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        // 建立对应bitmap
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        // 建立对应bitmap的画布
        Canvas canvas = new Canvas(bitmap);
        // Drawing uses the drawable's bounds, so they are set to cover the whole bitmap; with
        // empty bounds nothing would be drawn.
        drawable.setBounds(0, 0, width, height);
        // 把drawable内容画到画布中
        drawable.draw(canvas);
        // Returns a new mutable bitmap for the caller; the drawable keeps the bounds set above.
        return bitmap;
    }


}
