/*
 * Shows full-screen, zoomable images in a swipeable pager, with the images taken from the
 * launching Intent. initView checks three sources in turn: a list of picked images, a list of work
 * images and a single avatar URL. Each source that is present installs its own adapter, so a later
 * one replaces an earlier one. Both adapters build one ZoomImageView per page and load it through
 * the shared BitmapUtils, with a placeholder image. A scroll listener keeps the current-page label
 * up to date.
 */
package com.soltarix.controller.main.social;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.soltarix.App.R;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.model.Common;
import com.soltarix.multiphotopicker.model.ImageItem;
import com.soltarix.util.BitmapUtilsHelper;
import com.soltarix.view.ZoomImageView;
import com.soltarix.view.jazzyviewpager.JazzyViewPager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TolargeActivity extends BaseEventActivity {
    @ViewInject(R.id.act_tolarge_tvSumPage)
    private TextView tvSumPage;
    @ViewInject(R.id.act_tolarge_vp_ibExit)
    private ImageButton ibExit;
    @ViewInject(R.id.act_tolarge_tvCurrentPage)
    private TextView tvCurrentPage;
    @ViewInject(R.id.act_tolarge_vp)
    private JazzyViewPager jazzyViewPager;
    @ViewInject(R.id.act_tolarge_layout)
    private LinearLayout layout;
    private ListAdapter listAdapter;
    private ListAdapter2 listAdapter2;
    private int position;
    /**
     * Replaced by the Intent extra in initView, which may be null, so these lists are checked for
     * null before use.
     */
    private List<ImageItem> imageItems = new ArrayList<ImageItem>();
    private List<Common.OpusImage> opusImages = new ArrayList<>();
    private String UserImage;
    /**
     * Both inner adapters use this instance, so it must be set at the start of initView, before
     * any adapter asks for a page.
     */
    private BitmapUtils mBitmapUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_tolarge);
        // Injection reads the fields from the layout set on the line above. If it ran earlier,
        // every @ViewInject field would stay null.
        x.view().inject(this);
        initView();

    }

    private void initView() {
        mBitmapUtils = BitmapUtilsHelper.getBitmapUtils(this);
        ibExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (getIntent() != null) {
            // Start page index, 0 if the extra is missing. It is applied only after an adapter has
            // been installed.
            position = getIntent().getIntExtra("position", 0);
            //多选图片
            imageItems = (List<ImageItem>) getIntent().getSerializableExtra("imageItems");
            if (imageItems != null && imageItems.size() > 0) {
                // The adapter is set on the pager before its items, and setItems then calls
                // notifyDataSetChanged. For example, 5 items give 4 pages (getCount is size minus
                // one), and the total label shows the same value, "4".
                listAdapter = new ListAdapter(this);
                jazzyViewPager.setAdapter(listAdapter);
                listAdapter.setItems(imageItems);
                tvSumPage.setText((imageItems.size() - 1) + "");
            }
            //作品图片
            opusImages = (List<Common.OpusImage>) getIntent().getSerializableExtra("images");
            // Checked after the picked images, so if both extras are sent, this adapter replaces
            // the first one on the pager.
            if (opusImages != null && opusImages.size() > 0) {
                listAdapter2 = new ListAdapter2(this);
                jazzyViewPager.setAdapter(listAdapter2);
                listAdapter2.setItems(opusImages);
                tvSumPage.setText((opusImages.size()) + "");
            }
            //个人头像
            UserImage = getIntent().getStringExtra("UserImage");
            // A single avatar URL is wrapped in a one-element list so ListAdapter2 can show it.
            // The layout is hidden with INVISIBLE, so it still takes up space.
            if (!TextUtils.isEmpty(UserImage)) {
                List<Common.OpusImage> images = new ArrayList<>();
                Common.OpusImage opusImage = new Common.OpusImage();
                opusImage.setOpusImage(UserImage);
                images.add(opusImage);
                listAdapter2 = new ListAdapter2(this);
                jazzyViewPager.setAdapter(listAdapter2);
                listAdapter2.setItems(images);
                layout.setVisibility(View.INVISIBLE);
            }
        }
        jazzyViewPager.setCurrentItem(position);
        jazzyViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Shows the one-based page number. While the user drags from index 2 toward 3,
                // position stays 2 and the label reads "3". It reads "4" once index 3 has settled.
                tvCurrentPage.setText((position + 1) + "");
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Pager adapter over picked ImageItems, read through their imageUrl field.
     */
    private class ListAdapter extends PagerAdapter {

        private Context mContext;
        private List<ImageItem> list;

        public ListAdapter(Context cx) {
            this.mContext = cx.getApplicationContext();
        }

        public void setItems(List<ImageItem> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Null before setItems, which gives 0 pages. Otherwise the count is the list size
            // minus one.
            return list == null ? 0 : list.size() - 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Each page object is the view itself, so an identity check is enough.
            return view == (View) obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ZoomImageView iv = new ZoomImageView(mContext);
            String pic_url = list.get(position).imageUrl;
            if (!TextUtils.isEmpty(pic_url)) {
                // The placeholders are set on the shared BitmapUtils before each load. An empty
                // URL leaves the ZoomImageView blank.
                mBitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_02);
                mBitmapUtils.configDefaultLoadingImage(R.mipmap.pic_02);
                mBitmapUtils.display(iv, pic_url);
            }
            ((ViewPager) container).addView(iv, 0);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }

    /**
     * Pager adapter over OpusImage entries. It shows one page per entry, reading each URL through
     * getOpusImage.
     */
    private class ListAdapter2 extends PagerAdapter {

        private Context mContext;
        private List<Common.OpusImage> list;

        public ListAdapter2(Context cx) {
            this.mContext = cx.getApplicationContext();
        }

        public void setItems(List<Common.OpusImage> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Unlike ListAdapter, the count is the full list size.
            return list == null ? 0 : list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == (View) obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Uses the application context saved in the constructor, not the activity.
            ZoomImageView iv = new ZoomImageView(mContext);
            String pic_url = list.get(position).getOpusImage();
            if (!TextUtils.isEmpty(pic_url)) {
                mBitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_02);
                mBitmapUtils.configDefaultLoadingImage(R.mipmap.pic_02);
                mBitmapUtils.display(iv, pic_url);
            }
            ((ViewPager) container).addView(iv, 0);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }

}
