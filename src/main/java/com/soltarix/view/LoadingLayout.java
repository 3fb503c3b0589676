/*
 * Status overlay that inflates the loading layout once, centers it, and then shows one of three
 * modes: text only, spinner with text, or text that runs a click listener. Each show method makes
 * this view visible, sets the spinner's visibility and returns this for chaining. A null string
 * leaves the current text unchanged, and hide takes the whole overlay out of the layout.
 */
package com.soltarix.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltarix.App.R;

public class LoadingLayout extends RelativeLayout {
	private LayoutInflater mInflater;
	private LinearLayout mLoadingViewLayout;
	private ProgressBar mLoadingProgressbar;
	private TextView mLoadingTextView;

	public LoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInflater = LayoutInflater.from(context);
		// Inflated with no parent; the MATCH_PARENT-wide, centered params are supplied when it is
		// added below.
		mLoadingViewLayout = (LinearLayout) mInflater.inflate(
				R.layout.loading, null);

		// In the layout editor the content is not added, so the progress bar and text view stay
		// null; the null checks in the show methods cover this.
		if (isInEditMode()) {
			return;
		}

		if (mLoadingViewLayout != null) {

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			addView(mLoadingViewLayout, params);

			mLoadingProgressbar = (ProgressBar) mLoadingViewLayout
					.findViewById(R.id.loading_progressbar);
			mLoadingTextView = (TextView) mLoadingViewLayout
					.findViewById(R.id.loading_text);
		}
	}

	public LoadingLayout showText(CharSequence str) {
		setVisibility(VISIBLE);
		if (mLoadingProgressbar != null) {
			mLoadingProgressbar.setVisibility(GONE);
		}

		if (mLoadingTextView != null && str != null) {
			mLoadingTextView.setVisibility(VISIBLE);
			mLoadingTextView.setText(str);
		}
		return this;
	}
	
	public void setTextViewSize(int textSize){
		if (mLoadingTextView != null) {
			// textSize is a dimension resource id. Its pixel value is passed on as a px size.
			mLoadingTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(textSize));
		}
	}

	public LoadingLayout showLoadingText(CharSequence str) {
		setVisibility(VISIBLE);
		if (mLoadingProgressbar != null) {
			mLoadingProgressbar.setVisibility(VISIBLE);
		}

		if (mLoadingTextView != null && str != null) {
			mLoadingTextView.setVisibility(VISIBLE);
			mLoadingTextView.setText(str);
		}
		return this;
	}

	public LoadingLayout showActionText(final CharSequence str,
			final OnClickListener onClickListener) {
		setVisibility(VISIBLE);
		if (mLoadingProgressbar != null) {
			mLoadingProgressbar.setVisibility(GONE);
		}

		if (mLoadingTextView != null && str != null) {
			mLoadingTextView.setVisibility(VISIBLE);
			if (onClickListener != null) {
				// The whole text becomes one clickable span, from 0 to str.length().
				SpannableString spannable = new SpannableString(str);
				spannable.setSpan(new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						if (onClickListener != null) {
							onClickListener.onClick(widget);
						}
					}

				}, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				mLoadingTextView.setText(spannable);
				// LinkMovementMethod lets the TextView pass taps on to the ClickableSpan.
				mLoadingTextView
						.setMovementMethod(LinkMovementMethod.getInstance());
			} else {
				// With no listener the text is plain; a movement method set by an earlier call
				// stays on the view.
				mLoadingTextView.setText(str);
			}
		}
		return this;
	}

	public void hide() {
		// GONE, so the overlay takes no space in its parent.
		setVisibility(GONE);
	}
}
