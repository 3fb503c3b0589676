/*
 * Shows the preparation pages for one recipe before cooking starts, and hands the chosen recipe
 * and device on to CookerActivity. initView checks for BLE support and a Bluetooth adapter, reads
 * the device address, cookbook id and name from the launching Intent, and requests the recipe's
 * preparation data. When a HomeGetCookReady result reaches onEventMainThread, it builds an
 * ingredient page plus one page per step into the shared pages list. CookPagerAdapter and the
 * digit indicator then display that list. scanLeDevice, scanCallback and DeviceAdapter form a
 * timed BLE scan that keeps only devices whose name starts with a fixed prefix.
 */
package com.soltarix.controller.main;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.soltarix.App.R;
import com.soltarix.controller.main.cooker.CookerActivity;
import com.soltarix.http.HomeHttpClient;
import com.soltarix.util.ToastUtils;
import com.soltarix.model.Common;
import com.soltarix.model.HomeGetCookReady;
import com.soltarix.view.viewpagerindicator.DigitsPagerIndicator;
import com.soltarix.view.xlistview.MyListViewInScro;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 描述：开始制作菜谱
 * </p>
 */
public class StartCookActivity extends BaseEventActivity {
    /**
     * Filled by the xutils injection in onCreate and null until then, like the other annotated
     * views below.
     */
    @org.xutils.view.annotation.ViewInject(R.id.activity_startcook_viewPager)
    private ViewPager viewPager;
    @org.xutils.view.annotation.ViewInject(R.id.activity_startcook_indicator)
    private DigitsPagerIndicator indicator;
    @org.xutils.view.annotation.ViewInject(R.id.activity_startcook_btnStart)
    private Button startButton;
    @org.xutils.view.annotation.ViewInject(R.id.activity_startcook_back)
    private ImageButton backButton;  //返回按钮
    private MyListViewInScro tipListView;
    /**
     * Page 0 is the ingredient list and pages 1..n are the step pages; CookPagerAdapter reads this
     * list directly.
     */
    private List<View> pages = new ArrayList<>();
    /**
     * Backing data for FoodAdapter, which reads this outer field on every call, so replacing it
     * changes what the list shows.
     */
    private List<Common.CookReadyFood> foods = new ArrayList<>();
    private List<Common.CookReadyStep> steps = new ArrayList<>();
    private CookPagerAdapter pagerAdapter = new CookPagerAdapter();
    private FoodAdapter foodAdapter;
    private static final int INITIAL_INDEX = 1;

    private String deviceAddress;
    private BitmapUtils imageLoader;
    private int cookbookId;
    private String cookName;


    private boolean scanning;
    private Handler handler;
    private BluetoothAdapter bluetoothAdapter;
    private StartCookActivity.DeviceAdapter deviceAdapter;
    /**
     * Eight seconds; scanLeDevice posts a stop after this delay.
     */
    private static final long SCAN_TIMEOUT_MS = 8 * 1000;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startcook);
        // Must run before initView, because initView sets listeners on startButton and backButton,
        // which are null until injected.
        org.xutils.x.view().inject(this);
        initView();
    }

    public void initView() {
        handler = new Handler();


        // The return is needed because finish only schedules the close, and the code below would
        // otherwise still touch Bluetooth and the injected views.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        final BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // getAdapter yields null on hardware without Bluetooth, which the next check turns into a
        // toast and finish.
        bluetoothAdapter = bluetoothManager.getAdapter();
        Log.e("dd", "initView: initBLE");
        // Checks if Bluetooth is supported on the device.
        if (bluetoothAdapter == null) {
            Toast.makeText(this, R.string.error_bluetooth_not_supported, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        imageLoader = new BitmapUtils(this);

        final Intent intent = getIntent();
        if (intent != null) {
            deviceAddress = intent.getStringExtra("DEVICE_ADDRESS");
            // Defaults to 0 when the extra is absent; if the Intent itself is null, cookbookId
            // stays 0 and the request below is still sent with it.
            cookbookId=intent.getIntExtra("cookbookId",0);
            cookName=intent.getStringExtra("cookName");
        }
        // Nothing here waits for the reply; the pages are built later in onEventMainThread from
        // the HomeGetCookReady it receives.
        HomeHttpClient.getCookReady(this,cookbookId);


        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the same three values this screen received, so CookerActivity gets the
                // same device and recipe.
                Intent intent = new Intent(StartCookActivity.this, CookerActivity.class);
                intent.putExtra("DEVICE_ADDRESS", deviceAddress);
                intent.putExtra("cookbookId", cookbookId);
                intent.putExtra("cookName", cookName);
                startActivity(intent);

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * A non-zero code only shows the message; appending "" keeps a null message from failing and
     * displays it as the text null. On success, pages is appended to rather than cleared, and the
     * pager adapter and a new page listener are attached each time this runs.
     */
    public void onEventMainThread(HomeGetCookReady homeGetCookReady) {

        if (homeGetCookReady != null) {
            Log.e("dd", "onEventMainThread: " );
            if (homeGetCookReady.code != 0) {
                ToastUtils.show(this, homeGetCookReady.message + "");
            } else {
                foods = homeGetCookReady.getCookReadyData().getIngredientNodes();
                View tipFirstPage = LayoutInflater.from(this).inflate(R.layout.fragment_startcooktipfirst, null);
                tipListView = (MyListViewInScro) tipFirstPage.findViewById(R.id.fragment_startcooktipfirst_listview);
                foodAdapter = new FoodAdapter();
                tipListView.setAdapter(foodAdapter);
                pages.add(tipFirstPage);
                steps = homeGetCookReady.getCookReadyData().getStepNodes();
                // One page per step after the ingredient page, e.g. 3 steps give pages.size() of 4
                // and an indicator count of 4.
                for (int i = 0; i < steps.size(); i++) {
                    View tipNextPage = LayoutInflater.from(this).inflate(R.layout.fragment_startcooktipnext, null);
                    TextView tvTip = (TextView) tipNextPage.findViewById(R.id.tv_tip);
                    ImageView ivTip = (ImageView) tipNextPage.findViewById(R.id.iv_tip);
                    TextView tvInfo = (TextView) tipNextPage.findViewById(R.id.tv_info);
                    // Shows the step number between dashes, e.g. step 2 reads "- 步骤2 -".
                    tvTip.setText("- 步骤" + steps.get(i).getStep() + " -");
                    tvInfo.setText(steps.get(i).getInfo());
                    // BitmapUtils loads the image from the step's image value into the ImageView.
                    imageLoader.display(ivTip, steps.get(i).getImage());
                    pages.add(tipNextPage);
                }
                // The adapter is attached only after pages is complete, so its first getCount
                // already sees every page.
                viewPager.setAdapter(pagerAdapter);
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // positionOffset runs from 0 to just under 1 while dragging toward the
                        // next page, so the indicator can move between dots instead of jumping.
                        indicator.setPageOffset(positionOffset);
                        indicator.setCurrentPage(position);
                    }

                    @Override
                    public void onPageSelected(int state) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int position) {

                    }
                });
                indicator.setPageCount(pages.size());
                indicator.setCurrentPage(0);
                indicator.setColors(0xFFFF4B15, Color.WHITE, 0xFFFF4B15);
                indicator.setRadius(10);
            }
        }
    }

    /**
     * Reads the activity's foods field on every call, so setFoods swaps that outer list and then
     * notifies the ListView.
     */
    public class FoodAdapter extends BaseAdapter {

        public void setFoods(List<Common.CookReadyFood> foods) {
            StartCookActivity.this.foods = foods;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return foods.size();
        }

        @Override
        public Object getItem(int position) {
            return foods.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The holder is kept in the row's tag, so recycled rows reuse the found TextViews
            // instead of searching the layout again.
            class FoodViewHolder {
                TextView nameView;
                TextView weightView;
            }
            FoodViewHolder foodViewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(StartCookActivity.this).inflate(R.layout.fragment_cookready_tipfirst_listview, null);
                foodViewHolder = new FoodViewHolder();
                foodViewHolder.nameView = (TextView) convertView.findViewById(R.id.fragment_cookready_tipfirst_listview_tvName);
                foodViewHolder.weightView = (TextView) convertView.findViewById(R.id.fragment_cookready_tipfirst_listview_tvWeight);
                convertView.setTag(foodViewHolder);
            } else {
                foodViewHolder = (FoodViewHolder) convertView.getTag();
            }
            foodViewHolder.nameView.setText(foods.get(position).getName());
            foodViewHolder.weightView.setText(foods.get(position).getWeight());
            return convertView;
        }
    }

    /**
     * Serves the already built views in pages: each view is its own key, which is why
     * isViewFromObject compares by identity.
     */
    public class CookPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        /**
         * Replaces the outer pages field and calls notifyDataSetChanged so the ViewPager asks
         * getCount again.
         */
        public void setPages(List<View> pages) {
            StartCookActivity.this.pages = pages;
            this.notifyDataSetChanged();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the prebuilt view itself, so a page keeps its state when it is removed and
            // added back.
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view by position from the same list, which relies on pages not being
            // reordered while the pager is showing it.
            container.removeView(pages.get(position));
        }
    }

    /**
     * With true, a stop is posted first and the scan starts at once, so it ends after
     * SCAN_TIMEOUT_MS; with false, it stops immediately. A stop called early does not cancel the
     * posted runnable, which later calls stopLeScan again. Start and stop pass the same
     * scanCallback instance, because stopLeScan identifies the scan by its callback.
     */
    private void scanLeDevice(final boolean enable) {
        if (enable) {
            // Stops scanning after a pre-defined scan period.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scanning = false;
                    bluetoothAdapter.stopLeScan(scanCallback);
                }
            }, SCAN_TIMEOUT_MS);

            scanning = true;
            bluetoothAdapter.startLeScan(scanCallback);
        } else {
            scanning = false;
            bluetoothAdapter.stopLeScan(scanCallback);
        }
    }

    // Adapter for holding devices found through scanning.
    private class DeviceAdapter extends BaseAdapter {
        /**
         * Found devices in discovery order; addDevice keeps each one once.
         */
        private ArrayList<BluetoothDevice> devices;
        private LayoutInflater inflater;

        public DeviceAdapter() {
            super();
            devices = new ArrayList<BluetoothDevice>();
            inflater = StartCookActivity.this.getLayoutInflater();
        }


        /**
         * BluetoothDevice equality compares the hardware address, so repeated advertisements from
         * one device add a single row.
         */
        public void addDevice(BluetoothDevice device) {
            if (!devices.contains(device)) {
                devices.add(device);
            }
        }

        public BluetoothDevice getDevice(int position) {
            return devices.get(position);
        }

        public void clear() {
            devices.clear();
        }

        @Override
        public int getCount() {
            return devices.size();
        }

        @Override
        public Object getItem(int i) {
            return devices.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            DeviceViewHolder viewHolder;
            // General ListView optimization code.
            if (view == null) {
                view = inflater.inflate(R.layout.listitem_device, null);
                viewHolder = new DeviceViewHolder();
                viewHolder.addressView = (TextView) view.findViewById(R.id.device_address);
                viewHolder.nameView = (TextView) view.findViewById(R.id.device_name);
                view.setTag(viewHolder);
            } else {
                viewHolder = (DeviceViewHolder) view.getTag();
            }

            BluetoothDevice device = devices.get(i);
            final String deviceName = device.getName();
            // A null or empty name falls back to the unknown_device string, so a reused row never
            // keeps the previous device's name.
            if (deviceName != null && deviceName.length() > 0)
                viewHolder.nameView.setText(deviceName);
            else
                viewHolder.nameView.setText(R.string.unknown_device);
            viewHolder.addressView.setText(device.getAddress());

            return view;
        }
    }

    // Device scan callback.
    private BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {

            // The scan callback is not guaranteed to run on the UI thread, so the adapter is
            // updated and notified inside runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Devices without a name, or whose name lacks this prefix, are ignored.
                    if (device.getName() != null && device.getName().startsWith("AS_POT")) {
                        deviceAdapter.addDevice(device);
                        deviceAdapter.notifyDataSetChanged();
                    }

                }
            });
        }
    };

    /**
     * Static because it holds only the two row TextViews and needs no access to the activity.
     */
    static class DeviceViewHolder {
        TextView nameView;
        TextView addressView;
    }
}
