/*
 * Builds a title bar from one inflated layout that holds a title, a left slot, a right slot and a
 * bottom line, and lets callers put one Action in each slot. setLeftAction and setRightAction
 * empty the slot and turn the Action into a text or image item through inflateAction. The item is
 * tagged with its Action, and its clicks go to the bar's own onClick, which calls performAction on
 * that Action. AbstractAction, BackAction and IntentAction are ready-made Actions that carry
 * either a text or a drawable id.
 */
package com.soltarix.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltarix.App.R;

public class TitleBar extends RelativeLayout implements View.OnClickListener {
    /**
     * Position codes for setVisibility(int, int). Any value other than LEFT or RIGHT, ALL
     * included, changes the visibility of the whole bar.
     */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int ALL = 2;

    LinearLayout mLeftLayout;
    LinearLayout mRightLayout;
    TextView mTitleView;
    LayoutInflater mInflater;
    View mBottomLineView;

    public TitleBar(Context context) {
        super(context);
        initTitleBar(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTitleBar(context);
        // Index 0 of the TitleBar styleable is taken as the title. A missing attribute gives null,
        // and then the layout's own title text is left alone. initTitleBar has run first, so
        // mTitleView already exists here.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        CharSequence title = a.getString(0);
        if (title != null) {
            setTitle(title);
        }
        // Returns the TypedArray to the framework's pool. It must not be read after this call.
        a.recycle();
    }

    /**
     * Inflates the layout with no parent and then adds it as a child of this bar. It caches the
     * four inner views that every other method uses. Both constructors call it before anything
     * else.
     */
    public void initTitleBar(Context context) {
        mInflater = LayoutInflater.from(context);

        View mView = mInflater.inflate(R.layout.titlebar, null);

        mBottomLineView = mView.findViewById(R.id.titlebar_line);
        mTitleView = (TextView) mView.findViewById(R.id.titlebar_title);
        mLeftLayout = (LinearLayout) mView.findViewById(R.id.titlebar_left_layout);
        mRightLayout = (LinearLayout) mView.findViewById(R.id.titlebar_right_layout);

        addView(mView);
    }

    public void setTitle(int resId) {
        // Ids of zero or below are ignored and the current title stays.
        if (resId > 0) {
            setTitle(getResources().getString(resId));
        }
    }

    public void setTitle(CharSequence title) {
        // A null or empty title is ignored, so setTitle cannot clear the title text.
        if (!TextUtils.isEmpty(title) && null != mTitleView) {
            mTitleView.setText(title);
        }
    }
    public void setTitleGravity(int gravity){
        if(null != mTitleView)
            mTitleView.setGravity(gravity);
    }

    public void setVisibility(int position, int visibility){
        if(LEFT == position){
            mLeftLayout.setVisibility(visibility);
        }else if(RIGHT == position){
            mRightLayout.setVisibility(visibility);
        }else{
            super.setVisibility(visibility);
        }
    }

    public void setLineVisibility(int visibility) {
        mBottomLineView.setVisibility(visibility);
    }

    /**
     * Only one action per side: any earlier item is removed first. The new item is returned so the
     * caller can adjust it.
     */
    public View setLeftAction(Action action) {
        mLeftLayout.removeAllViews();
        View v = inflateAction(action);
        mLeftLayout.addView(v);
        mLeftLayout.setVisibility(View.VISIBLE);
        return v;
    }

    public View setRightAction(Action action) {
        mRightLayout.removeAllViews();
        View v = inflateAction(action);
        mRightLayout.addView(v);
        mRightLayout.setVisibility(View.VISIBLE);
        return v;
    }

    /**
     * Only acts while the right slot is visible and has an item. The first child is cast straight
     * to TextView, so the right slot must hold an item whose root view is a TextView.
     */
    public void setRightItemText(String rightBtnText) {
        if (mRightLayout != null && mRightLayout.getVisibility() == View.VISIBLE) {
            View child = mRightLayout.getChildAt(0);
            if (null != child) {
                TextView textView = (TextView) child;
                textView.setText(rightBtnText);
            }
        }
    }

    /**
     * Picks the item type from the text. For example, an Action built with text "Save" gets the
     * text layout; its drawable is -1, so the > 0 check skips the background. BackAction has no
     * text, so it gets the image layout with its back icon.
     */
    private View inflateAction(Action action) {
        View view;
        if (!TextUtils.isEmpty(action.getText())) {
            view = mInflater.inflate(R.layout.titlebar_item_textview, null);
            TextView tv = (TextView) view.findViewById(R.id.titlebar_item);
            tv.setText(action.getText() + "");
            if (action.getDrawable() > 0) {
                tv.setBackgroundResource(action.getDrawable());
            }
        } else {
            view = mInflater.inflate(R.layout.titlebar_item_imageview, null);
            ImageView iv = (ImageView) view.findViewById(R.id.titlebar_item);
            iv.setImageResource(action.getDrawable());
        }

        // The tag lets the single shared onClick find the Action for whichever item was tapped.
        view.setTag(action);
        view.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        // Views without an Action tag are ignored.
        if (tag instanceof Action) {
            final Action action = (Action) tag;
            action.performAction(view);
        }
    }

    public static interface Action {
        public int getDrawable();

        public String getText();

        public void performAction(View view);
    }

    /**
     * Each constructor sets exactly one of text and drawable. The text constructor stores -1 as
     * the drawable, so inflateAction adds no background.
     */
    public abstract static class AbstractAction implements Action {
        private final String mText;
        private final int mDrawable;

        public AbstractAction(int drawable) {
            mDrawable = drawable;
            mText = null;
        }

        public AbstractAction(String text) {
            mText = text;
            mDrawable = -1;
        }

        @Override
        public int getDrawable() {
            return mDrawable;
        }

        @Override
        public String getText() {
            return mText;
        }
    }

    /**
     * Shows the return_back image. Its getText returns null, which forces the image branch, and a
     * tap calls onBackPressed on the stored activity when it is not null.
     */
    public static class BackAction extends AbstractAction {
        Activity mActivity;

        public BackAction(Activity activity) {
            super(R.mipmap.return_back);
            mActivity = activity;
        }

        @Override
        public void performAction(View view) {
            if(mActivity != null) mActivity.onBackPressed();
        }

        @Override
        public String getText() {
            return null;
        }
    }


    /**
     * A tap starts the stored Intent with the stored Context. If no activity handles the Intent,
     * the ActivityNotFoundException is caught and the tap does nothing.
     */
    public static class IntentAction extends AbstractAction {
        private final Intent mIntent;
        private final Context mContext;

        public IntentAction(Context context, Intent intent, int drawable) {
            super(drawable);
            mContext = context;
            mIntent = intent;
        }

        public IntentAction(Context context, Intent intent, String text) {
            super(text);
            mContext = context;
            mIntent = intent;
        }

        @Override
        public void performAction(View view) {
            try {
                mContext.startActivity(mIntent);
            } catch (ActivityNotFoundException e) {
            }
        }
    }

}
