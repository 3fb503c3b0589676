/*
 * Edits or creates a delivery address. When started with a nonzero addressId it fetches that
 * address and fills the form, and a tap on the area row fetches the full region tree and opens a
 * three-wheel province/city/district picker. Requests go out through UserHttpClient, and their
 * results come back through the overloaded onEventMainThread methods, one per result type. The
 * picker writes its choice into the activity's region ids and names, and the save button later
 * sends those together with the text typed into the form. A successful save returns RESULT_OK to
 * the caller and closes the screen.
 */
package com.soltarix.controller.main.me;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.UserGetAddressInfo;
import com.soltarix.model.UserGetRegion;
import com.soltarix.model.UserSubmitAddress;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.wheel.widget.OnWheelChangedListener;
import com.soltarix.view.wheel.widget.WheelView;
import com.soltarix.view.wheel.widget.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AddressBuildAct extends BaseEventActivity implements View.OnClickListener {
    @ViewInject(R.id.act_addressbuild_tablayout_back)
    private ImageButton ibBack;
    @ViewInject(R.id.act_addressbuild_btnSave)
    private Button btnSave;
    @ViewInject(R.id.act_addressbuild_etName)
    private EditText etName;
    @ViewInject(R.id.act_addressbuild_etTel)
    private EditText etTel;
    @ViewInject(R.id.act_addressbuild_etArea)
    private TextView tvArea;
    @ViewInject(R.id.act_addressbuild_layoutArea_btn)
    private ImageButton ibAddress;
    @ViewInject(R.id.act_addressbuild_etAreaDetail)
    private EditText etAreaDetail;
    @ViewInject(R.id.act_addressbuild_layoutArea)
    private RelativeLayout layoutArea;
    @ViewInject(R.id.act_addressbuild_tablayout_tvName)
    private TextView tvTitle;

    /**
     * Region tree used by the picker. Each successful region fetch replaces it, and it must be
     * filled before a PopupWindowsArea is built, because the constructor indexes into it directly.
     */
    private List<Common.Province> provinceList = new ArrayList<Common.Province>();

    /**
     * Values 1, 2 and 3 pick the title and save-button text in initView. Any other value,
     * including the default 0 when the extra is absent, leaves the layout's own text.
     */
    private int flag;// 标识开始activity标识
    private int addressId;

    /**
     * Form state, filled either from a fetched address or by the picker and read back when saving.
     * The three region ids stay 0 until one of those two sources sets them.
     */
    private String consignee;
    private String mobile;
    private int provinceId;
    private int cityId;
    private int districtId;
    private String provinceStr;
    private String cityStr;
    private String districtStr;
    private String address;
    private int isDefault;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_addressbuild);
        x.view().inject(this);
        initView();
    }

    /**
     * Wires the clicks, reads the launch extras and, for an existing address, starts the fetch
     * whose result arrives in onEventMainThread(UserGetAddressInfo). With addressId 0 no fetch is
     * made and the form starts empty.
     */
    private void initView() {
        ibBack.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        layoutArea.setOnClickListener(this);

        if (getIntent() != null) {
            addressId = getIntent().getIntExtra("addressId", 0);
            flag = getIntent().getIntExtra("flag", 0);
        }
        if (flag == 1) {
            tvTitle.setText("积分兑换");
            btnSave.setText("保存并使用");
        } else if (flag == 2) {
            tvTitle.setText("新增地址");
            btnSave.setText("保存");
        } else if (flag == 3) {
            tvTitle.setText("编辑地址");
            btnSave.setText("保存");
        }

        if (addressId != 0) {
            Log.e("dd", "initView:................. " + addressId);
            UserHttpClient.getAddressinfo(this, UserPrefrences.getToken(AddressBuildAct.this), addressId);
        }
    }

    // 获取地址管理信息
    public void onEventMainThread(final UserGetAddressInfo event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: UserGetAddressInfo");
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                // The ids are kept alongside the names so that saving without opening the picker
                // sends the address's current region unchanged.
                consignee = event.getData().getConsignee();
                mobile = event.getData().getMobile();
                provinceId = event.getData().getProvinceId();
                cityId = event.getData().getCityId();
                districtId = event.getData().getDistrictId();
                provinceStr = event.getData().getProvinceStr();
                cityStr = event.getData().getCityStr();
                districtStr = event.getData().getDistrictStr();
                address = event.getData().getAddress();
                isDefault = event.getData().getIsDefault();

                etName.setText(consignee);
                etTel.setText(mobile);
                // The area line is the three names joined with no separator, built the same way
                // the picker's confirm button builds it.
                tvArea.setText(provinceStr + cityStr + districtStr);
                etAreaDetail.setText(address);

            }
        }
    }

    // 保存地址
    public void onEventMainThread(final UserSubmitAddress event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: UserSubmitAddress");
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                // Only a zero code closes the screen. On failure the message is shown and the form
                // stays open for another try.
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    // 获取行政地区信息
    public void onEventMainThread(final UserGetRegion event) {
        // 隐藏键盘
        View view = getWindow().peekDecorView();
        // The keyboard is hidden before the result is checked, so it closes even when the region
        // fetch fails. peekDecorView can return null before the window has a decor view, hence the
        // check.
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        if (event != null) {
            Log.e("dd", "onEventMainThread:       UserGetRegion");
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                // Each successful fetch replaces the whole tree and opens a new picker anchored at
                // the area row. The picker reads provinceList and the current ids while it is
                // being built.
                provinceList = event.getData().getNodes();
                new PopupWindowsArea(this, layoutArea);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_addressbuild_tablayout_back:
                finish();
                break;
            // The picker is not opened here; it opens only when the region result arrives.
            case R.id.act_addressbuild_layoutArea:
                // 获取所有行政地区信息
                UserHttpClient.getRegion(this);
                break;
            case R.id.act_addressbuild_btnSave:
                // 获取表单输入值
                consignee = etName.getText().toString();
                mobile = etTel.getText().toString();
                address = etAreaDetail.getText().toString();

                // Sends addressId as it came in, which is 0 when the screen was started without
                // one. The region ids come from the fetched address or from the last confirmed
                // picker choice, and the result arrives in onEventMainThread(UserSubmitAddress).
                UserHttpClient.submitAddress(this, UserPrefrences.getToken(AddressBuildAct.this), addressId, consignee, mobile,
                        provinceId, cityId, districtId, address);

                break;

            default:
                break;
        }
    }

    // 自定义地址PopupWindow
    public class PopupWindowsArea extends PopupWindow implements OnWheelChangedListener {
        // 选中的序号
        int pCurrent;
        /**
         * Positions of the province and city wheels as last read by updateCities and
         * updateDistricts. onChanged uses cCurrent to find the district list of the selected city.
         */
        int cCurrent;

        /**
         * Current selection as names and ids. They change on every wheel move, not only on
         * confirm, and they are the values the confirm button copies to the activity.
         */
        String mCurrentProviceName; // 当前省的名称
        String mCurrentCityName; // 当前市的名称
        String mCurrentDistrictName; // 当前地区的名称

        int mCurrentProviceId; // 当前省的id
        int mCurrentCityId; // 当前市的id
        int mCurrentDistrictId; // 当前地区的id

        WheelView wheelViewProvince;
        WheelView wheelViewCity;
        WheelView wheelViewDistrict;

        /**
         * Sub-lists of the selected province and city, swapped in whenever the province or city
         * wheel moves.
         */
        List<Common.City> cityList = new ArrayList<Common.City>();
        List<Common.District> districtList = new ArrayList<Common.District>();

        /**
         * Shows the popup at the bottom of the parent first, then binds the wheels. Preconditions:
         * provinceList is not empty, each province has at least one city and each city has at
         * least one district, because the setup reads element 0 and the located positions
         * directly.
         */
        @SuppressWarnings("deprecation")
        public PopupWindowsArea(Context mContext, View parent) {
            // 实例化PopupWindow
            View view = View.inflate(mContext, R.layout.layout_user_locate, null);
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.layout_user_locate_linear);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setOutsideTouchable(true);
            setBackgroundDrawable(new ColorDrawable(0));
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            // 设置各个控件的点击事件
            Button bt1 = (Button) view.findViewById(R.id.layout_user_locate_btnCancle);
            Button bt2 = (Button) view.findViewById(R.id.layout_user_locate_btnSure);
            bt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            bt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm copies the picker's current selection into the activity's form
                    // state. Cancel only dismisses, so the previous region stays in effect.
                    provinceStr = mCurrentProviceName;
                    cityStr = mCurrentCityName;
                    districtStr = mCurrentDistrictName;
                    provinceId = mCurrentProviceId;
                    cityId = mCurrentCityId;
                    districtId = mCurrentDistrictId;

                    tvArea.setText(provinceStr + cityStr + districtStr);
                    dismiss();
                }
            });

            wheelViewProvince = (WheelView) view.findViewById(R.id.id_province);
            wheelViewCity = (WheelView) view.findViewById(R.id.id_city);
            wheelViewDistrict = (WheelView) view.findViewById(R.id.id_district);
            wheelViewDistrict.setVisibility(View.VISIBLE);

            wheelViewProvince.addChangingListener(this);
            wheelViewCity.addChangingListener(this);
            wheelViewDistrict.addChangingListener(this);

            // Wheel position i shows element i of its list. This is why the lookups below and in
            // onChanged can use wheel positions as list indices.
            wheelViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(AddressBuildAct.this, arrayToString1(provinceList)));
            wheelViewProvince.setVisibleItems(5);
            wheelViewCity.setVisibleItems(5);
            wheelViewDistrict.setVisibleItems(5);
            // Filling the city and district wheels from position 0 first gives the name and id
            // fields valid values before any wheel is moved.
            updateCities();
            updateDistricts();

            // Moves the wheels to the address being edited. Example: provinces with ids 11, 12 and
            // 13 and provinceId 12 give position 1; the city and district are then searched inside
            // that province's lists.
            int currentLoacteP = locateProvince(provinceList, provinceId);
            wheelViewProvince.setCurrentItem(currentLoacteP);

            int currentLoacteC = locateCity(provinceList.get(currentLoacteP).getSubList(), cityId);
            wheelViewCity.setCurrentItem(currentLoacteC);

            int currentLoacteD = locateDistrict(provinceList.get(currentLoacteP).getSubList().get(currentLoacteC).getThreeList(), districtId);
            wheelViewDistrict.setCurrentItem(currentLoacteD);

        }

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // A province change resets the city wheel to 0 and refills the districts from that
            // city. A city change refills only the districts. A district change reads its entry
            // from the selected city's district list at the new position.
            if (wheel == wheelViewProvince) {
                updateCities();
                updateDistricts();
            } else if (wheel == wheelViewCity) {
                updateDistricts();
            } else if (wheel == wheelViewDistrict) {
                mCurrentDistrictName = cityList.get(cCurrent).getThreeList().get(newValue).getName();
                mCurrentDistrictId = cityList.get(cCurrent).getThreeList().get(newValue).getRegionId();
            }

        }

        /**
         * Reads the province wheel position and stores that province's name and id. It takes the
         * province's first city as the default city and refills the city wheel with its cities,
         * starting at position 0.
         */
        private void updateCities() {
            pCurrent = wheelViewProvince.getCurrentItem();
            mCurrentProviceName = provinceList.get(pCurrent).getName();
            mCurrentProviceId = provinceList.get(pCurrent).getRegionId();

            mCurrentCityName = provinceList.get(pCurrent).getSubList().get(0).getName();
            mCurrentCityId = provinceList.get(pCurrent).getSubList().get(0).getRegionId();

            cityList = provinceList.get(pCurrent).getSubList();
            wheelViewCity.setViewAdapter(new ArrayWheelAdapter<String>(AddressBuildAct.this, arrayToString2(cityList)));
            wheelViewCity.setCurrentItem(0);
        }

        /**
         * Works like updateCities one level down: it reads the selected city from cityList, takes
         * its first district as the default and refills the district wheel at position 0. It must
         * run after updateCities when the province changes, because it reads the new cityList.
         */
        private void updateDistricts() {
            cCurrent = wheelViewCity.getCurrentItem();
            mCurrentCityName = cityList.get(cCurrent).getName();
            mCurrentCityId = cityList.get(cCurrent).getRegionId();

            mCurrentDistrictName = cityList.get(cCurrent).getThreeList().get(0).getName();
            mCurrentDistrictId = cityList.get(cCurrent).getThreeList().get(0).getRegionId();

            districtList = cityList.get(cCurrent).getThreeList();
            wheelViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(AddressBuildAct.this, arrayToString3(districtList)));
            wheelViewDistrict.setCurrentItem(0);
        }

    }

    // 将获取的数据转换成数组
    private String[] arrayToString1(List<Common.Province> _list) {
        // Names are kept in list order, so the wheel position equals the list index. An empty list
        // gives an empty array.
        String[] strs = new String[_list.size()];
        for (int i = 0; i < _list.size(); i++) {
            strs[i] = _list.get(i).getName();
        }
        return strs;
    }

    /**
     * Same conversion for the cities of one province.
     */
    private String[] arrayToString2(List<Common.City> _list) {
        String[] strs = new String[_list.size()];
        for (int i = 0; i < _list.size(); i++) {
            strs[i] = _list.get(i).getName();
        }
        return strs;
    }

    /**
     * Same conversion for the districts of one city.
     */
    private String[] arrayToString3(List<Common.District> _list) {
        String[] strs = new String[_list.size()];
        for (int i = 0; i < _list.size(); i++) {
            strs[i] = _list.get(i).getName();
        }
        return strs;
    }

    /**
     * Returns the index of the entry with the given region id, or the last such index if several
     * share it. It returns 0 when none matches or the list is null or empty. Example: ids 11, 12
     * and 13 with id 99 give 0, so the first province is selected.
     */
    private int locateProvince(List<Common.Province> _list, int provinceId) {
        int loacte = 0;
        if (_list != null && _list.size() > 0) {
            for (int i = 0; i < _list.size(); i++) {
                if (_list.get(i).getRegionId() == provinceId) {
                    loacte = i;
                }
            }
        }
        return loacte;

    }

    /**
     * Same search over cities. A result of 0 also selects the first city when cityId was never set
     * and no city has id 0.
     */
    private int locateCity(List<Common.City> _list, int cityId) {
        int loacte = 0;
        if (_list != null && _list.size() > 0) {
            for (int i = 0; i < _list.size(); i++) {
                if (_list.get(i).getRegionId() == cityId) {
                    loacte = i;
                }
            }
        }
        return loacte;
    }

    /**
     * Same search over districts, with the same fallback to position 0.
     */
    private int locateDistrict(List<Common.District> _list, int districtId) {
        int loacte = 0;
        if (_list != null && _list.size() > 0) {
            for (int i = 0; i < _list.size(); i++) {
                if (_list.get(i).getRegionId() == districtId) {
                    loacte = i;
                }
            }
        }
        return loacte;

    }
}
