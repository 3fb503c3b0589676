/*
 * Shows the recipes for one ingredient in a list loaded 20 at a time, plus a menu that opens three
 * articles about that ingredient. initView reads name, ingredientId and image from the launching
 * Intent and requests page 1 from HomeHttpClient. Replies arrive as HomeGetFoodCombine events, and
 * the adapter either replaces the list (page 1) or appends to it. The pull-to-refresh and
 * load-more listeners, isLastPage and the event handler all share currentPage, loadedPage and
 * totalPage, and a failed reply rolls currentPage back to loadedPage. Each menu tap first runs
 * initWindow, which builds the popup view and requests the function list that the popup's three
 * buttons read later.
 */
package com.soltarix.controller.main.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.soltarix.App.R;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.DetailPageActivity;
import com.soltarix.controller.main.SearchAct;
import com.soltarix.http.HomeHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.HomeGetFoodCombine;
import com.soltarix.model.HomeGetIngredientFunction;
import com.soltarix.util.ImageUtils;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 优质食材三级  即 分类详情页
 */
public class FoodClassifyDetailActivity extends BaseEventActivity {

    @ViewInject(R.id.activity_cookbookclassifydetail_back)//返回按钮
    private ImageButton btnBack;

    @ViewInject(R.id.activity_cookbookclassifydetail_tvTitle)//分类名称
    private TextView tvTitle;

    @ViewInject(R.id.activity_cookbookclassifydetail_ibSearch)//搜索按钮
    private ImageButton ibSearch;

    @ViewInject(R.id.activity_cookbookclassifydetail_btnMenu)//MENU
    private ImageButton btnMenu;

    @ViewInject(R.id.activity_cookbookclassifydetail_listview)
    private XListView xListView;

    @ViewInject(R.id.layoutEmpty)
    private RelativeLayout layoutEmpty;


    private PopupWindow popupWindow;
    /**
     * Backing list the adapter reads. A page-1 reply clears it and later pages append to it, and
     * setList swaps in a different list object altogether.
     */
    private List<Common.FoodBook> cookBookClassifyDetailList = new ArrayList<>();
    /**
     * Filled by the HomeGetIngredientFunction reply. The popup buttons read entries 0, 1 and 2,
     * and each does nothing beyond dismissing when the list is too short.
     */
    private List<Common.FoodFunction> foodFunctionList = new ArrayList<>();
    private MyAdapter adapter;

    /**
     * Holds the total item count from the reply, not a number of pages: isLastPage compares it
     * with currentPage times the page size of 20.
     */
    private int totalPage;
    private String name;
    private int ingredientId;
    /**
     * Passed on to the article pages together with the ingredient name for sharing.
     */
    private String image;
    /**
     * 1-based number of the page most recently requested; addList treats the value 1 as a fresh
     * load.
     */
    private int currentPage = 1;
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage = 1;
    /**
     * Rebuilt by initWindow on every menu tap, before a new PopupWindow wraps it.
     */
    private View popView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cookbookclassifydetail);
        // Fills the @ViewInject fields, so it has to run before initView touches any of them.
        x.view().inject(this);
        initView();
    }

    public void initView() {
        // Load-more stays off until a reply reports more than 20 items.
        xListView.setPullLoadEnable(false);
        Intent intent = getIntent();
        if (intent != null) {
            name = intent.getStringExtra("name");
            // Falls back to 0 when the extra is absent.
            ingredientId = intent.getIntExtra("ingredientId", 0);
            image = intent.getStringExtra("image");
        }

        // Without a name no request is sent, so the list stays empty and pulling down is the only
        // way to load.
        if (name != null) {
            Log.e("dd", "initView: " + name);
            tvTitle.setText(name);
            HomeHttpClient.getFoodCombine(this, 1, 20, ingredientId, "");
        }

        //返回按钮
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //搜索按钮
        ibSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FoodClassifyDetailActivity.this, SearchAct.class)
                        .putExtra("flag", 2)
                        .putExtra("ingredientId", ingredientId)
                );
            }
        });
        //MENU
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // initWindow must run first because it creates popView, which each branch below
                // wraps.
                initWindow();
                WindowManager wm = getWindowManager();
                Display display = wm.getDefaultDisplay();
                int phoneW = display.getWidth();//手机屏幕宽度
                int phoneH = display.getHeight();//手机屏幕高度

                // Popup size is picked from the raw display size. A 480×800 screen gets 200×200,
                // exactly 720×1280 gets 250×330, and 1440×2560 gets 460×600. A 1080×1920 screen is
                // not strictly above 1080×1920, so it falls through to 400×400.
                if (phoneW < 600 && phoneH < 1000) { //适配手机480×800等低分辨率
                    popupWindow = new PopupWindow(popView, 200,
                            200, true);
                } else if (phoneW == 720 && phoneH == 1280) {//适配720x1280的像素密度较低的大屏幕
                    popupWindow = new PopupWindow(popView, 250,
                            330, true);
                } else if (phoneW > 1080 && phoneH > 1920) {//适配2k分辨率以上的手机
                    popupWindow = new PopupWindow(popView, 460,
                            600, true);
                } else {
                    popupWindow = new PopupWindow(popView, 400,
                            400, true);
                }
                popupWindow.setFocusable(true); // 设置PopupWindow可获得焦点
                popupWindow.setOutsideTouchable(true); // 设置PopupWindow弹出窗体可点击
                popupWindow.setBackgroundDrawable(getResources().
                        getDrawable((R.mipmap.popup)));
                popupWindow.showAsDropDown(v, 0, 0);
                // Dims the activity to half opacity while the popup is open; the dismiss listener
                // below restores full opacity.
                backgroundAlpha(FoodClassifyDetailActivity.this, (float) 0.5);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(FoodClassifyDetailActivity.this, (float) 1);
                    }
                });
                popupWindow.update();
            }
        });


        adapter = new MyAdapter();
        xListView.setAdapter(adapter);
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                Log.e("dd", "onRefresh: ");
                // Asks for page 1 and resets currentPage to 1, so addList clears the old rows when
                // this reply is applied.
                HomeHttpClient.getFoodCombine(FoodClassifyDetailActivity.this, 1, 20, ingredientId, "");
                currentPage = 1;
                if (totalPage > 20) {
                    xListView.setPullLoadEnable(true);
                }
            }

            @Override
            public void onLoadMore() {
                Log.e("dd", "onLoadMore: ");
                // Example: with 45 items and currentPage 2, 45 is greater than 40, so currentPage
                // becomes 3 and page 3 is requested. On the next pull, 45 is at most 60, so
                // load-more is switched off instead.
                if (isLastPage(totalPage, 20)) {
                    xListView.setPullLoadEnable(false);
                } else {
                    currentPagePlus();
                    HomeHttpClient.getFoodCombine(FoodClassifyDetailActivity.this, currentPage, 20, ingredientId, "");
                }
            }
        });

        //点击看详情
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Item positions are offset by one against the data list, matching a header row in
                // front of the rows, so position - 1 selects the recipe.
                Log.e("dd", "onItemClick: " + cookBookClassifyDetailList.get(position - 1).getCookbookId());
                startActivity(new Intent(FoodClassifyDetailActivity.this, CookBookDetailAct.class)
                        .putExtra("title", cookBookClassifyDetailList.get(position - 1).getName())
                        .putExtra("cookbookId", cookBookClassifyDetailList.get(position - 1).getCookbookId())
                        .putExtra("cookType",cookBookClassifyDetailList.get(position - 1).getType())
                );
            }
        });
    }

    /**
     * Stops both the refresh and the load-more indicators. It is reached through addList after a
     * successful response, and directly after a non-zero response code.
     */
    private void onLoad() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime("刚刚");
    }

    public class MyAdapter extends BaseAdapter {

        public BitmapUtils bitmapUtils;

        public MyAdapter() {
            bitmapUtils = new BitmapUtils(FoodClassifyDetailActivity.this);
        }

        /**
         * Points the activity's list field at the given object instead of copying into it. Unlike
         * addList, it does not stop the refresh or load-more indicators.
         */
        public void setList(List<Common.FoodBook> _list) {
            cookBookClassifyDetailList = _list;
            notifyDataSetChanged();
        }

        //ListView上拉加载
        public void addList(List<Common.FoodBook> _list) {
            // Whether this is a fresh first page or an appended one is decided by currentPage, so
            // the listeners must set it before the reply is applied.
            if (currentPage == 1) {
                cookBookClassifyDetailList.clear();
            }
            cookBookClassifyDetailList.addAll(_list);
            notifyDataSetChanged();
            onLoad();
        }

        @Override
        public int getCount() {
            return cookBookClassifyDetailList.size();
        }

        @Override
        public Object getItem(int position) {
            return cookBookClassifyDetailList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // On API 21 and above, rows use the item2 layout; older versions use the original
                // layout. Both must contain the same four view ids.
                if (Build.VERSION.SDK_INT >= 21) {
                    convertView = LayoutInflater.from(FoodClassifyDetailActivity.this).inflate(R.layout.activity_cookbookclassifydetail_item2, null);
                } else {
                    convertView = LayoutInflater.from(FoodClassifyDetailActivity.this).inflate(R.layout.activity_cookbookclassifydetail_item, null);
                }

                holder = new ViewHolder();
                holder.ivPic = (ImageView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_ivPic);
                holder.tvName = (TextView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_tvMeans);
                holder.tvContent = (TextView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_tvContent);
                holder.ivNormal = (ImageView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_ibNormal);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            //加载图片并切成圆角
            bitmapUtils.display(holder.ivPic, cookBookClassifyDetailList.get(position).getImage(), new BitmapLoadCallBack<ImageView>() {
                @Override
                public void onLoadCompleted(ImageView imageView, String s, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
                    imageView.setImageBitmap(ImageUtils.toRoundedCornerBitmap(bitmap, 12f));
                }

                @Override
                public void onLoadFailed(ImageView imageView, String s, Drawable drawable) {

                }
            });
            holder.tvName.setText(cookBookClassifyDetailList.get(position).getName());
            holder.tvContent.setText(cookBookClassifyDetailList.get(position).getIntroduction());


            // Type 1 shows the ivNormal marker. The same type value is passed on as cookType when
            // a row is tapped.
            if (cookBookClassifyDetailList.get(position).getType() == 1) {
                holder.ivNormal.setVisibility(View.VISIBLE);
            } else {
                holder.ivNormal.setVisibility(View.GONE);
            }

            return convertView;
        }

        public class ViewHolder {
            ImageView ivPic, ivNormal;
            TextView tvName;
            TextView tvContent;
        }
    }


    public void setCurrentPage(int newPage) {
        this.currentPage = newPage;
    }

    public void currentPagePlus() {
        this.currentPage++;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * An item count that fits in one page is always the last page. Otherwise it is the last page
     * once the pages fetched so far cover it; for example, 41 items at page 2 gives 41 ≤ 40 false,
     * and at page 3 gives 41 ≤ 60 true.
     */
    public boolean isLastPage(int totalnum, int pagenum) {
        if (totalnum <= pagenum) {
            return true;
        } else {
            return totalnum <= currentPage * pagenum;
        }
    }

    //优质食材二级详情--集合列表
    public void onEventMainThread(HomeGetFoodCombine event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: ");
            // Code 1 means no results and shows the empty layout; any other non-zero code is shown
            // as a toast. In both cases currentPage goes back to the last shown page. For example,
            // if a load-more moved it from 2 to 3 and the request failed, it returns to 2, so the
            // next pull asks for page 3 again.
            if (event.code != 0) {
                if (event.code == 1) {
                    layoutEmpty.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.show(this, "" + event.message);
                }
                currentPage = loadedPage;
                onLoad();
            } else {
                layoutEmpty.setVisibility(View.GONE);
                // Recomputed on every successful reply, so a refresh picks up a changed total.
                totalPage = event.getCookBookData().getTotalCount();
                if (totalPage > 20) {
                    xListView.setPullLoadEnable(true);
                }
                adapter.addList(event.getCookBookData().getNodes());
                // Recorded only after the rows are applied, so a later failure rolls back to this
                // page.
                loadedPage = currentPage;
            }
        }
    }

    //获取食材功能列表
    public void onEventMainThread(HomeGetIngredientFunction event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: ");
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                // Replaces the list outright. Popup buttons tapped before this reply arrives see
                // the previous contents, which start empty.
                foodFunctionList = event.getIngredientFunctionData().getNodes();
            }
        }
    }


    /**
     * Inflates a new popup view and sends a new function-list request each time the menu opens.
     * Buttons 1 to 3 map to list entries 0 to 2, each dismissing the popup before starting
     * DetailPageActivity with that entry's title and link.
     */
    public void initWindow() {
        popView = LayoutInflater.from(this).inflate(R.layout.layout_popwindow, null);
        Button btn1 = (Button) popView.findViewById(R.id.layout_popwindow_btn1);
        Button btn2 = (Button) popView.findViewById(R.id.layout_popwindow_btn2);
        Button btn3 = (Button) popView.findViewById(R.id.layout_popwindow_btn3);
        HomeHttpClient.getFoodFunction(FoodClassifyDetailActivity.this, ingredientId);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (foodFunctionList.size() > 0) {
                    startActivity(new Intent(FoodClassifyDetailActivity.this, DetailPageActivity.class)
                            .putExtra("title", foodFunctionList.get(0).getTitle())
                            .putExtra("linkUrl", foodFunctionList.get(0).getLinkUrl())
                            .putExtra("share", name + "—食用宜忌")
                            .putExtra("image", image)
                            .putExtra("introduction", "各种食材的搭配攻略和禁忌清单，让您走出搭配误区，吃得营养更放心。")
                            .putExtra("flag", 2)
                            .putExtra("sourceId", ingredientId)
                    );
                }
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (foodFunctionList.size() > 1) {
                    startActivity(new Intent(FoodClassifyDetailActivity.this, DetailPageActivity.class)
                            .putExtra("title", foodFunctionList.get(1).getTitle())
                            .putExtra("linkUrl", foodFunctionList.get(1).getLinkUrl())
                            .putExtra("share", name + "—营养与功效")
                            .putExtra("image", image)
                            .putExtra("introduction", "各类食材的功效与作用,为您一一罗列，让您秒懂它们的营养价值。")
                            .putExtra("flag", 2)
                            .putExtra("sourceId", ingredientId)
                    );

                }
            }
        });
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (foodFunctionList.size() > 2) {
                    startActivity(new Intent(FoodClassifyDetailActivity.this, DetailPageActivity.class)
                            .putExtra("title", foodFunctionList.get(2).getTitle())
                            .putExtra("linkUrl", foodFunctionList.get(2).getLinkUrl())
                            .putExtra("share", name + "—选购技巧")
                            .putExtra("image", image)
                            .putExtra("introduction", "食材选购技能，帮助您买到健康优质的食材，完美避开食品安全的危害。")
                            .putExtra("flag", 2)
                            .putExtra("sourceId", ingredientId)
                    );

                }
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    @Override
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Applies the alpha to the window attributes together with FLAG_DIM_BEHIND. The menu
        // passes 0.5 while the popup is shown and 1 after it is dismissed.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }
}
