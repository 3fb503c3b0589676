/*
 * Shows the cooking-preparation screen for one cookbook and then finds a nearby BLE cooker before
 * opening CookerActivity. onCreate injects the views and runs initView, which checks BLE support,
 * reads the intent extras, requests the cook-ready data through HomeHttpClient and wires the start
 * and back buttons. onEventMainThread receives the HomeGetCookReady result and builds the pager:
 * one ingredient-list page followed by one page per step, shown through TipPagerAdapter and the
 * digit indicator. Pressing start either asks the system to enable Bluetooth, continuing in
 * onActivityResult, or scans for SCAN_TIMEOUT_MS while DeviceListAdapter collects matching
 * devices. When the timeout ends, zero, one or several devices lead to a not-found dialog, a
 * direct launch or a picker dialog.
 */
package com.soltarix.controller.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothAdapter.LeScanCallback;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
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

import com.soltarix.App.R;
import com.soltarix.http.HomeHttpClient;
import com.soltarix.controller.main.cooker.CookerActivity;
import com.soltarix.model.Common;
import com.soltarix.model.HomeGetCookReady;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.viewpagerindicator.DigitsPagerIndicator;
import com.soltarix.view.xlistview.MyListViewInScro;

import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class StartCookActivity2 extends BaseEventActivity {
    /**
     * Passed to startActivityForResult for the enable-Bluetooth prompt, so onActivityResult can
     * tell that result apart from others.
     */
    private static final int REQUEST_CODE_ENABLE_BT = 1;
    // Stops scanning after 8 seconds.
    private static final long SCAN_TIMEOUT_MS = 8 * 1000;
    /**
     * Filled by the xutils injection in onCreate, so it is null until that call has run.
     */
    @ViewInject(R.id.activity_startcook_viewPager)
    private ViewPager viewPager;
    /**
     * Reads the pages field on every call, so pages added before setAdapter all show up.
     */
    private TipPagerAdapter pagerAdapter = new TipPagerAdapter();
    /**
     * Page 0 is the ingredient list; each later page shows one step, in the order of the step
     * list.
     */
    private List<View> pages = new ArrayList<>();
    @ViewInject(R.id.activity_startcook_indicator)
    private DigitsPagerIndicator indicator;

    /**
     * Lives inside the first pager page and is created only when a successful response arrives.
     */
    private MyListViewInScro listView;
    /**
     * Created in onEventMainThread after foods has been replaced, and it reads that field
     * directly.
     */
    private CookReadyFoodAdapter foodAdapter;//list每一项适配器

    /**
     * Replaced by the response's ingredient list. Until then it is empty, so the food adapter
     * reports zero rows.
     */
    private List<Common.CookReadyFood> foods = new ArrayList<>();

    @ViewInject(R.id.activity_startcook_btnStart)
    private Button btnStart;
    @ViewInject(R.id.activity_startcook_back)
    private ImageButton btnBack;
    /**
     * Each entry becomes one pager page after the ingredient page.
     */
    private List<Common.CookReadyStep> steps = new ArrayList<>();//步骤实体类集合

    /**
     * Read from the "cookbookId" extra, defaulting to 0 when absent. It is sent with the data
     * request and forwarded to CookerActivity.
     */
    private int cookbookId;
    private String cookName;

    /**
     * Loads each step's image into its page's ImageView.
     */
    private com.lidroid.xutils.BitmapUtils bitmapUtils;
    /**
     * Created in initView before any scan can start; scanLeDevice uses it to schedule the scan
     * stop.
     */
    private Handler handler;

    /**
     * Hidden until a scan starts and hidden again when the timeout runnable runs.
     */
    private ImageView searchAnimView;
    private AnimationDrawable searchAnimation;


    private String deviceAddress;
    /**
     * Scan results arrive off the UI thread. Each one is passed to the UI thread before it touches
     * deviceAdapter, because the adapter also backs a dialog list.
     */
    private LeScanCallback leScanCallback = new LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi,
                             final byte[] scanRecord) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Devices with no name are skipped, as are names without this prefix. A device
                    // that advertises repeatedly is added once, because addDevice checks for
                    // duplicates.
                    if (device.getName() != null && device.getName().startsWith("AS_POT")) {
                        deviceAdapter.addDevice(device);
                        deviceAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    };
    //初始化ble变量
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Set while a scan runs. The launch paths check it so they stop an active scan before leaving
     * this screen.
     */
    private boolean scanning;
    /**
     * A new instance is created in every onResume, so devices found before a pause are not kept.
     */
    private DeviceListAdapter deviceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startcook);
        // The injection must follow setContentView because it looks up the annotated views in the
        // inflated layout.
        org.xutils.x.view().inject(this);
        initView();

    }

    /**
     * Exits the activity when BLE or a Bluetooth adapter is missing; otherwise it prepares the
     * data request, the scan animation and the button handlers.
     */
    public void initView() {

        // Must exist before any scan, because scanLeDevice posts its stop through it.
        handler = new Handler();

        // Use this check to determine whether BLE is supported on the device. Then you can
        // selectively disable BLE-related features.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            finish();
            // Returning here skips the Bluetooth lookup and the view setup on devices without BLE.
            return;
        }
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // getAdapter returns null when the device has no Bluetooth, which the next check handles.
        bluetoothAdapter = bluetoothManager.getAdapter();
        Log.e("dd", "initView: " + "initBLE");
        // Checks if Bluetooth is supported on the device.
        if (bluetoothAdapter == null) {
            Toast.makeText(this, R.string.error_bluetooth_not_supported, Toast.LENGTH_SHORT).show();
            // The else branch holds all remaining setup, so finishing here skips it without a
            // return.
            finish();
        } else {


            bitmapUtils = new com.lidroid.xutils.BitmapUtils(this);

            Intent intent = getIntent();
            if (intent != null) {
                // When an extra is missing, cookName stays null and cookbookId falls back to 0.
                deviceAddress = intent.getStringExtra("DEVICE_ADDRESS");
                cookbookId = intent.getIntExtra("cookbookId", 0);
                cookName = intent.getStringExtra("cookName");
            }
            //向接口发送数据
            HomeHttpClient.getCookReady(this, cookbookId);

            searchAnimView = (ImageView) findViewById(R.id.activity_startcook_ivAnim);
            // The background is set before getBackground so the cast yields the frame animation
            // defined by that resource.
            searchAnimView.setBackgroundResource(R.drawable.animation_search);
            searchAnimView.setVisibility(View.INVISIBLE);
            searchAnimation = (AnimationDrawable) searchAnimView.getBackground();
            // With Bluetooth off, this asks the system to enable it and goes no further. With it
            // on, it scans and checks the result after the timeout.
            btnStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                            // 检查系统蓝牙是否开启
                            if (!bluetoothAdapter.isEnabled()) {
                                if (!bluetoothAdapter.isEnabled()) {
                                    //弹出对话框提示用户是后打开
                                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                    // The user's answer comes back in onActivityResult. A refusal
                                    // closes the screen; an acceptance starts the scan from there.
                                    startActivityForResult(enableBtIntent, REQUEST_CODE_ENABLE_BT);

                                }
                            } else if (bluetoothAdapter.isEnabled()) {

                                scanLeDevice(true);
                                searchAnimView.setVisibility(View.VISIBLE);
                                searchAnimation.start();
                                // Runs on the main thread after SCAN_TIMEOUT_MS and branches on
                                // how many devices were collected. For example, two found devices
                                // open the picker dialog.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        searchAnimView.setVisibility(View.INVISIBLE);
                                        searchAnimation.stop();
                                        if (deviceAdapter.getCount() == 0) {
                                            // Skips showing a dialog when the activity is already
                                            // closing, for example after the back button was
                                            // pressed during the scan.
                                            if (!isFinishing()) {
                                                AlertDialog dialog = new AlertDialog.Builder(StartCookActivity2.this, AlertDialog.THEME_HOLO_LIGHT)
                                                        .setView(LayoutInflater.from(StartCookActivity2.this).inflate(R.layout.layout_nosearch, null)).create();
                                                dialog.show();
                                            }
                                        } else if (deviceAdapter.getCount() == 1) {
                                            // With exactly one match, it launches without asking
                                            // the user to choose.
                                            BluetoothDevice device = deviceAdapter.getDevice(0);
                                            if (device != null) {
                                                final Intent intent = new Intent(StartCookActivity2.this, CookerActivity.class);
                                                intent.putExtra("DEVICE_NAME", device.getName());
                                                intent.putExtra("DEVICE_ADDRESS", device.getAddress());
                                                intent.putExtra("cookbookId", cookbookId);
                                                intent.putExtra("cookName", cookName);

                                                // Stops an active scan before leaving so the
                                                // callback stops feeding the adapter.
                                                if (scanning) {
                                                    bluetoothAdapter.stopLeScan(leScanCallback);
                                                    scanning = false;
                                                }
                                                startActivity(intent);

                                            }
                                        } else if (deviceAdapter.getCount() > 1) {
                                            if (!isFinishing()) {
                                                // The picker lists deviceAdapter's rows through
                                                // DeviceListAdapter.getView. A cancel button closes
                                                // it without connecting.
                                                AlertDialog dialog = new AlertDialog.Builder(StartCookActivity2.this, AlertDialog.THEME_HOLO_LIGHT)
                                                        .setTitle("可连接设备")
                                                        .setAdapter(deviceAdapter, new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                // which is the tapped row's position, which is also
                                                                // the index into the adapter's device list.
                                                                BluetoothDevice device = deviceAdapter.getDevice(which);
                                                                if (device != null) {
                                                                    final Intent intent = new Intent(StartCookActivity2.this, CookerActivity.class);
                                                                    intent.putExtra("DEVICE_NAME", device.getName());
                                                                    intent.putExtra("DEVICE_ADDRESS", device.getAddress());
                                                                    intent.putExtra("cookName", cookName);
                                                                    intent.putExtra("cookbookId", cookbookId);


                                                                    if (scanning) {
                                                                        bluetoothAdapter.stopLeScan(leScanCallback);
                                                                        scanning = false;
                                                                    }
                                                                    startActivity(intent);
                                                                    // Dismissing after startActivity keeps the dialog
                                                                    // from remaining on screen when the user returns.
                                                                    dialog.dismiss();
                                                                }
                                                            }
                                                        }).setNegativeButton("取消", null).create();
                                                dialog.show();
                                            }

                                        }

                                    }
                                }, SCAN_TIMEOUT_MS);
                            }
                        }

            });
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back only closes this screen. Any pending scan stop is still handled through
                    // onPause.
                    finish();
                }
            });

        }
    }



    //烹饪详细信息中，食材数据处理
    public void onEventMainThread(HomeGetCookReady event) {
        // A null event is ignored. A non-zero code shows the server message; zero builds the
        // pages.
        if (event != null) {
            Log.e("dd", "onEventMainThread: ");
            if (event.code != 0) {
                // Concatenating with "" turns a null message into the text "null" instead of
                // passing null to the toast.
                ToastUtils.show(this, event.message + "");
            } else {
                //第一页视图
                foods = event.getCookReadyData().getIngredientNodes();
                View view = LayoutInflater.from(this).inflate(R.layout.fragment_startcooktipfirst, null);
                listView = (MyListViewInScro) view.findViewById(R.id.fragment_startcooktipfirst_listview);
                foodAdapter = new CookReadyFoodAdapter();
                listView.setAdapter(foodAdapter);
                // The ingredient page is added first, so it becomes page 0.
                pages.add(view);
                //数据列表绑定完毕，下面开始给ViewPager绑定adapter
                //烹饪第一步之后的视图

                steps = event.getCookReadyData().getStepNodes();


                // Adds one page per step after the ingredient page. For example, three steps give
                // a pages size of 4.
                for (int i = 0; i < steps.size(); i++) {
                    view = LayoutInflater.from(this).inflate(R.layout.fragment_startcooktipnext, null);
                    TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);
                    ImageView tvTipIv = (ImageView) view.findViewById(R.id.iv_tip);
                    TextView tvInfo = (TextView) view.findViewById(R.id.tv_info);
                    // A step value of 2 is shown as "- 步骤2 -".
                    tvTip.setText("- 步骤" + steps.get(i).getStep() + " -");
                    tvInfo.setText(steps.get(i).getInfo());
                    // Loads the step's image URL into that page's ImageView.
                    bitmapUtils.display(tvTipIv, steps.get(i).getImage());
                    pages.add(view);
                }

                // Set only after all pages are in the list, so getCount already reflects the full
                // page set.
                viewPager.setAdapter(pagerAdapter);
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // Passes the fractional scroll offset so the indicator can move between
                        // digits while the user drags.
                        indicator.setPageOffset(positionOffset);
                        indicator.setCurrentPage(position);
                    }

                    @Override
                    public void onPageSelected(int position) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
                // Must equal pages.size(). With three steps it is 4, and the indicator needs this
                // count.
                indicator.setPageCount(pages.size()); // 必须设置
                indicator.setCurrentPage(0);
                // The colours are ARGB ints; the 0xff prefix makes them fully opaque.
                indicator.setColors(0xffff4b15, 0xffffffff, 0xffff4b15);
                indicator.setRadius(10);

            }
        }

    }



    /**
     * Backs the ingredient list on the first page, one row per food. It shares the outer foods
     * field instead of keeping its own copy.
     */
    public class CookReadyFoodAdapter extends BaseAdapter {

        public void setFoods(List<Common.CookReadyFood> foods) {
            // Replaces the shared field, so the activity and this adapter keep seeing the same
            // list.
            StartCookActivity2.this.foods = foods;
            notifyDataSetChanged();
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
            CookFoodViewHolder holder = null;
            // Inflates a row and its holder only when there is no recycled view. A recycled view
            // reuses the holder stored in its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(StartCookActivity2.this).inflate(R.layout.fragment_cookready_tipfirst_listview, null);
                holder = new CookFoodViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.fragment_cookready_tipfirst_listview_tvName);
                holder.weightView = (TextView) convertView.findViewById(R.id.fragment_cookready_tipfirst_listview_tvWeight);
                convertView.setTag(holder);
            } else {
                holder = (CookFoodViewHolder) convertView.getTag();
            }
            holder.nameView.setText(foods.get(position).getName());
            holder.weightView.setText(foods.get(position).getWeight());
            return convertView;
        }

        class CookFoodViewHolder {
            TextView nameView;
            TextView weightView;
        }
    }

    /**
     * Serves the prebuilt views in pages. Each view is both the page shown and the key the
     * ViewPager tracks.
     */
    public class TipPagerAdapter extends PagerAdapter {
        public void setPages(List<View> pages) {
            StartCookActivity2.this.pages = pages;
            // refresh the pager
            notifyDataSetChanged();
        }

        // page count
        @Override
        public int getCount() {
            return pages.size();
        }

        // whether the page view belongs to the given key object
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key returned by instantiateItem is the view itself, so identity comparison is
            // enough.
            return view == object;
        }

        // adds the page to the container and returns it as its key
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view is added to the container before it is returned, as ViewPager requires for
            // a page it will show.
            container.addView(pages.get(position));
            return pages.get(position);
        }

        // removes the page from the container
        @Override
        public void destroyItem(ViewGroup container, int position,
                      Object object) {
            // The view is looked up by position in pages, which stays valid because the list does
            // not change after setAdapter.
            container.removeView(pages.get(position));

        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Must run before any scan callback or timeout check uses deviceAdapter; it replaces the
        // earlier list with an empty one.
        deviceAdapter = new DeviceListAdapter();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any active scan when the screen leaves the foreground.
        scanLeDevice(false);

        // Clears the devices now, even though onResume creates a new adapter anyway.
        deviceAdapter.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A refusal to enable Bluetooth closes the screen. Acceptance scans just as the start
        // button does when Bluetooth is on.
        if (requestCode == REQUEST_CODE_ENABLE_BT && resultCode == Activity.RESULT_CANCELED) {
            Log.e("dd", "onActivityResult: " + ".........RESULT_CANCELED");
            finish();
            return;
        } else if (requestCode == REQUEST_CODE_ENABLE_BT && resultCode == Activity.RESULT_OK) {
            //成功打开后直接进行扫描

            scanLeDevice(true);
            // Scanning has just started above; the animation shows its progress until the timeout
            // runnable hides it.
            searchAnimView.setVisibility(View.VISIBLE);
            searchAnimation.start();
            // Same decision as the start button after SCAN_TIMEOUT_MS, except that the
            // single-device path also shows a toast before launching.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    searchAnimView.setVisibility(View.INVISIBLE);
                    searchAnimation.stop();
                    if (deviceAdapter.getCount() == 0) {
                        if (!isFinishing()) {
                            AlertDialog dialog = new AlertDialog.Builder(StartCookActivity2.this, AlertDialog.THEME_HOLO_LIGHT)
                                    .setView(LayoutInflater.from(StartCookActivity2.this).inflate(R.layout.layout_nosearch, null)).create();
                            dialog.show();
                        }
                    } else if (deviceAdapter.getCount() == 1) {
                        BluetoothDevice device = deviceAdapter.getDevice(0);
                        if (device != null) {
                            final Intent intent = new Intent(StartCookActivity2.this, CookerActivity.class);
                            intent.putExtra("DEVICE_NAME", device.getName());
                            intent.putExtra("DEVICE_ADDRESS", device.getAddress());
                            intent.putExtra("cookbookId", cookbookId);
                            intent.putExtra("cookName", cookName);

                            if (scanning) {
                                bluetoothAdapter.stopLeScan(leScanCallback);
                                scanning = false;
                            }
                            // Shown just before CookerActivity starts, in the single-device case
                            // only.
                            ToastUtils.show(StartCookActivity2.this, "设备已连接");
                            startActivity(intent);

                        }
                    } else if (deviceAdapter.getCount() > 1) {
                        if (!isFinishing()) {
                            AlertDialog dialog = new AlertDialog.Builder(StartCookActivity2.this, AlertDialog.THEME_HOLO_LIGHT)
                                    .setTitle("可连接设备")
                                    .setAdapter(deviceAdapter, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            BluetoothDevice device = deviceAdapter.getDevice(which);
                                            if (device != null) {
                                                final Intent intent = new Intent(StartCookActivity2.this, CookerActivity.class);
                                                intent.putExtra("DEVICE_NAME", device.getName());
                                                intent.putExtra("DEVICE_ADDRESS", device.getAddress());
                                                intent.putExtra("cookName", cookName);
                                                intent.putExtra("cookbookId", cookbookId);

                                                if (scanning) {
                                                    bluetoothAdapter.stopLeScan(leScanCallback);
                                                    scanning = false;
                                                }
                                                startActivity(intent);
                                                dialog.dismiss();
                                            }
                                        }
                                    }).setNegativeButton("取消", null).create();
                            dialog.show();
                        }

                    }

                }
            }, SCAN_TIMEOUT_MS);
        }

        // Called for every result, including results this method handled above, except the cancel
        // branch, which returns first.
        super.onActivityResult(requestCode, resultCode, data);

    }

    //进行设备扫描
    //  Activity若没有打开系统蓝牙或是打开了没有进行扫描,需要主动对Activity进行设备扫描
    private void scanLeDevice(final boolean enable) {
        // true starts a scan and schedules its stop after SCAN_TIMEOUT_MS; false stops it at once.
        // Each start posts its own stop, so two quick starts post two stops.
        if (enable) {
            // Stops scanning after a pre-defined scan period.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Clears the flag so the launch paths do not stop the scan a second time.
                    scanning = false;
                    bluetoothAdapter.stopLeScan(leScanCallback);
                }

            }, SCAN_TIMEOUT_MS);

            // The flag is set before startLeScan so that any code reading it sees the scan as
            // active.
            scanning = true;
            bluetoothAdapter.startLeScan(leScanCallback);
        } else {
            // Stopping is done even when no scan is active, as onPause calls this without checking
            // the flag.
            scanning = false;
            bluetoothAdapter.stopLeScan(leScanCallback);
        }

    }

    // 进行设备连接列表提供
    private class DeviceListAdapter extends BaseAdapter {
        /**
         * Keeps devices in discovery order, and positions in this list are the dialog row indices.
         */
        private ArrayList<BluetoothDevice> devices;
        private LayoutInflater inflater;

        public DeviceListAdapter() {
            super();
            devices = new ArrayList<BluetoothDevice>();
            inflater = StartCookActivity2.this.getLayoutInflater();
        }

        public void addDevice(BluetoothDevice device) {
            // BluetoothDevice equality compares addresses, so repeated advertisements from one
            // device add a single entry.
            if (!devices.contains(device)) {
                devices.add(device);
            }
        }

        public BluetoothDevice getDevice(int position) {
            // Throws for positions outside the list; callers only pass 0 when the count is 1, or a
            // tapped row's index.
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
                // Inflated only when no recycled row is passed in; recycled rows reuse their
                // stored holder.
                view = inflater.inflate(R.layout.listitem_device, null);
                viewHolder = new DeviceViewHolder();
                viewHolder.deviceAddress = (TextView) view.findViewById(R.id.device_address);
                viewHolder.deviceName = (TextView) view.findViewById(R.id.device_name);
                view.setTag(viewHolder);
            } else {
                viewHolder = (DeviceViewHolder) view.getTag();
            }

            BluetoothDevice device = devices.get(i);
            final String deviceName = device.getName();
            // A null or empty name shows the unknown-device label, while the address is always
            // shown.
            if (deviceName != null && deviceName.length() > 0)
                viewHolder.deviceName.setText(deviceName);
            else
                viewHolder.deviceName.setText(R.string.unknown_device);
            viewHolder.deviceAddress.setText(device.getAddress());
            return view;
        }
    }

    /**
     * Static so it holds no reference to the activity; it caches the two TextViews of one device
     * row.
     */
    static class DeviceViewHolder {
        TextView deviceName;
        TextView deviceAddress;
    }
}
