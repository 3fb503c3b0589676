package com.soltarix.anim;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * An image that flies in an arc from a tapped item to a target, like an item dropped into a
 * shopping cart. It is drawn in root, a layer laid over the whole activity for the flight.
 */
public class ShoppingCartAnim {

    private static final int SIZE_DP = 50;

    public ViewGroup root;
    private ImageView buyImg;
    private ViewGroup decor;

    public ShoppingCartAnim(Activity activity) {
        decor = (ViewGroup) activity.getWindow().getDecorView();
        root = new FrameLayout(activity);
        int size = (int) (SIZE_DP * activity.getResources().getDisplayMetrics().density);
        buyImg = new ImageView(activity);
        buyImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(buyImg, new FrameLayout.LayoutParams(size, size));
    }

    /**
     * The flying image; the caller loads the item's picture into it.
     */
    public ImageView getBuyImg() {
        return buyImg;
    }

    /**
     * Flies the image from start to end (to the top of the screen above start when end is null):
     * across at even speed while it falls or rises faster and faster. The flight takes up to
     * 500 ms, in proportion to the height it covers out of maxHeight.
     */
    public void startAnim(View start, View end, int maxHeight) {
        int[] from = new int[2];
        int[] to = new int[2];
        start.getLocationOnScreen(from);
        if (end != null) {
            end.getLocationOnScreen(to);
        } else {
            to[0] = from[0];
        }
        if (root.getParent() == null) {
            decor.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        int[] origin = new int[2];
        decor.getLocationOnScreen(origin);
        buyImg.setTranslationX(from[0] - origin[0]);
        buyImg.setTranslationY(from[1] - origin[1]);
        buyImg.setVisibility(View.VISIBLE);

        TranslateAnimation moveX = new TranslateAnimation(0, to[0] - from[0], 0, 0);
        moveX.setInterpolator(new LinearInterpolator());
        TranslateAnimation moveY = new TranslateAnimation(0, 0, 0, to[1] - from[1]);
        moveY.setInterpolator(new AccelerateInterpolator());
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(moveX);
        set.addAnimation(moveY);
        set.setDuration(Math.max(200, 500L * Math.abs(to[1] - from[1]) / Math.max(1, maxHeight)));
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                buyImg.setVisibility(View.GONE);
                root.post(new Runnable() {
                    @Override
                    public void run() {
                        decor.removeView(root);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        buyImg.startAnimation(set);
    }
}
