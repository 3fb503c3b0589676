package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.core.BitmapSize;

import java.io.File;
import java.security.MessageDigest;

// Stand-in for xUtils 2's BitmapUtils: hands each display on to Glide 4.8 and reports the result to
// the caller's BitmapLoadCallBack; without one the bitmap goes into the ImageView (or background).
public class BitmapUtils {
    private final Context context;
    private BitmapDisplayConfig defaultDisplayConfig = new BitmapDisplayConfig();

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public void configDefaultLoadingImage(int resId) {
        defaultDisplayConfig.setLoadingDrawable(context.getResources().getDrawable(resId));
    }

    public void configDefaultLoadFailedImage(int resId) {
        defaultDisplayConfig.setLoadFailedDrawable(context.getResources().getDrawable(resId));
    }

    public void configDefaultBitmapMaxSize(BitmapSize maxSize) {
        defaultDisplayConfig.setBitmapMaxSize(maxSize);
    }

    public void configDefaultShowOriginal(boolean showOriginal) {
        defaultDisplayConfig.setShowOriginal(showOriginal);
    }

    public void configDefaultDisplayConfig(BitmapDisplayConfig displayConfig) {
        defaultDisplayConfig = displayConfig;
    }

    public <T extends View> void display(T container, String uri) {
        display(container, uri, null);
    }

    public <T extends View> void display(T container, String uri, BitmapLoadCallBack<T> callBack) {
        BitmapDisplayConfig config = defaultDisplayConfig;
        RequestOptions options = new RequestOptions()
                .placeholder(config.getLoadingDrawable())
                .error(config.getLoadFailedDrawable())
                .downsample(DownsampleStrategy.CENTER_INSIDE)
                .format(config.getBitmapConfig() == Bitmap.Config.RGB_565 ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888);
        BitmapSize maxSize = config.getBitmapMaxSize();
        if (config.isShowOriginal()) {
            options = options.override(Target.SIZE_ORIGINAL);
        } else if (maxSize != null) {
            options = options.override(maxSize.getWidth(), maxSize.getHeight());
        }
        DisplayTarget<T> target = new DisplayTarget<>(container, uri, config, callBack);
        Glide.with(context).asBitmap().load(uri).apply(options).listener(target).into(target);
    }

    /**
     * The cached file of uri's image, or null when the disk cache does not hold it. Glide answers a
     * cache lookup on the main thread only, so a wait for it there never ends; the file is named here
     * as Glide's default disk cache names an image's data: SHA-256 of the url, entry 0.
     */
    public File getBitmapFileFromDiskCache(String uri) {
        try {
            StringBuilder name = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(uri.getBytes(Key.CHARSET))) {
                name.append(String.format("%02x", b));
            }
            File file = new File(new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR), name + ".0");
            return file.isFile() ? file : null;
        } catch (Exception e) {
            return null;
        }
    }

    public void clearCache() {
        Glide.get(context).clearMemory();
    }

    public void clearDiskCache() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    private static class DisplayTarget<T extends View> extends CustomViewTarget<T, Bitmap> implements RequestListener<Bitmap> {
        private final String uri;
        private final BitmapDisplayConfig config;
        private final BitmapLoadCallBack<T> callBack;
        private BitmapLoadFrom from = BitmapLoadFrom.URI;

        DisplayTarget(T view, String uri, BitmapDisplayConfig config, BitmapLoadCallBack<T> callBack) {
            super(view);
            this.uri = uri;
            this.config = config;
            this.callBack = callBack;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            if (dataSource == DataSource.MEMORY_CACHE) {
                from = BitmapLoadFrom.MEMORY_CACHE;
            } else if (dataSource == DataSource.DATA_DISK_CACHE || dataSource == DataSource.RESOURCE_DISK_CACHE) {
                from = BitmapLoadFrom.DISK_CACHE;
            }
            return false;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
            if (callBack != null) {
                callBack.onLoadCompleted(view, uri, bitmap, config, from);
            } else {
                show(new BitmapDrawable(view.getResources(), bitmap));
            }
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            if (callBack != null) {
                callBack.onLoadFailed(view, uri, errorDrawable);
            } else {
                show(errorDrawable);
            }
        }

        @Override
        protected void onResourceLoading(Drawable placeholder) {
            show(placeholder);
        }

        @Override
        protected void onResourceCleared(Drawable placeholder) {
            show(placeholder);
        }

        private void show(Drawable drawable) {
            if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(drawable);
            } else if (drawable != null) {
                view.setBackground(drawable);
            }
        }
    }
}
