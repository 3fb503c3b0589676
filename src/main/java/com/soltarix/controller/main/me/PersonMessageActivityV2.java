/*
 * Edits the signed-in user's profile. On creation it requests the current profile, and the
 * matching onEventMainThread handler fills the form and the fields that hold the chosen IDs. The
 * avatar flow runs camera or gallery, then the crop activity, then an upload; the upload handler
 * swaps in the new imageUrl. Birthday, profession, hometown and residence are picked in a date
 * dialog, a separate activity and a province/city wheel popup, and locateFlag tells that popup
 * which pair of IDs to overwrite. Save sends every field in one request, and the screen closes
 * only when the response reports verifyResult 0.
 */
package com.soltarix.controller.main.me;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.Const;
import com.soltarix.model.UserGetRegion;
import com.soltarix.model.UserGetUserModifyInfo;
import com.soltarix.model.UserModifyUserInfo;
import com.soltarix.model.UserModifyUserInfoV2;
import com.soltarix.model.UserUploadHead;
import com.soltarix.util.FileUtils;
import com.soltarix.util.PermissionUtil;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.wheel.widget.OnWheelChangedListener;
import com.soltarix.view.wheel.widget.WheelView;
import com.soltarix.view.wheel.widget.adapters.ArrayWheelAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Acts as the click listener for its own views and as the sex radio group's listener, so all form
 * input funnels through onClick and onCheckedChanged into the fields below.
 */
public class PersonMessageActivityV2 extends BaseEventActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    @ViewInject(R.id.activity_personmessage_ivHeadPic)
    private CircleImageView myImageView;
    @ViewInject(R.id.activity_personmessage_etName)
    private EditText etName;
    @ViewInject(R.id.activity_personmessage_layoutSex_rg)
    private RadioGroup rgSex;
    @ViewInject(R.id.activity_personmessage_layoutSex_rbMan)
    private RadioButton rbMan;
    @ViewInject(R.id.activity_personmessage_layoutSex_rbWoman)
    private RadioButton rbWoman;
    @ViewInject(R.id.activity_personmessage_layoutSex_rbElse)
    private RadioButton rbElse;
    @ViewInject(R.id.activity_personmessage_layoutBirthday)
    private RelativeLayout layoutBirthday;
    @ViewInject(R.id.activity_personmessage_layoutBirthday_tv)
    private TextView tvBirthday;
    @ViewInject(R.id.activity_personmessage_layoutJob)
    private RelativeLayout layoutJob;
    @ViewInject(R.id.activity_personmessage_layoutJob_tv)
    private TextView tvJob;
    @ViewInject(R.id.activity_personmessage_layoutHome)
    private RelativeLayout layoutHome;
    @ViewInject(R.id.activity_personmessage_layoutHome_tv)
    private TextView tvHome;
    @ViewInject(R.id.activity_personmessage_layoutLive)
    private RelativeLayout layoutLive;
    @ViewInject(R.id.activity_personmessage_layoutLive_tv)
    private TextView tvLive;
    @ViewInject(R.id.activity_personmessage_layoutEmail)
    private RelativeLayout layoutEmail;
    @ViewInject(R.id.activity_personmessage_layoutEmail_et)
    private EditText etEmail;
    @ViewInject(R.id.activity_personmessage_layoutSex)
    private RelativeLayout layoutSex;
    @ViewInject(R.id.activity_personmessage_btnSave)
    private Button btnSave;
    @ViewInject(R.id.activity_personmessage_back)
    private ImageButton ibBack;

    @ViewInject(R.id.activity_personmessage_etSign)
    private EditText etSign;

    private static final String IMAGE_FILE_LOCATION = "file:///" + Environment.getExternalStorageDirectory().getPath() + "/temp.jpg";

    /**
     * Crop output target and upload source; every crop overwrites this same fixed file before it
     * is uploaded.
     */
    private Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);

    /**
     * Request codes checked in onActivityResult; the profession picker uses the literal 4003
     * instead of a constant here.
     */
    public static final int TAKE_PICTURE = 1;
    public static final int SELECT_PICTURE = 2;
    public static final int CROP_PICTURE = 3;

    //头像地址
    public String imageUrl;

    /**
     * Holds the two avatar-source labels; position 0 is the camera and position 1 the gallery,
     * matching the "which" switch in the avatar dialog.
     */
    private ArrayAdapter arrayAdapter;

    private String sex;
    //用户姓名
    private String name;
    //性别
    private int sexFlag;
    //生日
    private String birthday = "1990-01-01";
    //用户职业名
    private String professionName;
    //用户职业ID
    private int professionId;
    //用户家乡省名
    private String home;
    //用户家乡省ID
    private int homeProvinceId;
    //用户家乡市ID
    private int homeCityId;
    //现居住省名
    private String live;
    //现居住省ID
    private int liveProvinceId;
    //现居住市ID
    private int liveCityId;
    //用户签名
    private String signture;
    //用户邮箱
    private String email;

    /**
     * Replaced on every region response; each province carries its cities through getSubList, and
     * the popup indexes both wheels into this list.
     */
    private List<Common.Province> provinceList = new ArrayList<>();
    //更新省市选择器的标记（flag:1 表示家乡; flag:2 表示现居住地）
    private int locateFlag;

    /**
     * Created in init and reused for the initial avatar and for each uploaded one, so the
     * default-image settings made in the profile handler also apply to later displays.
     */
    private BitmapUtils bitmapUtils;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.act_personmessage);
        // Must run after setContentView and before init, since init registers listeners on the
        // injected views and they would still be null otherwise.
        x.view().inject(this);
        init();
    }

    private void init() {
        //初始化私人信息
        bitmapUtils = new BitmapUtils(this);

        // Listeners are attached before the profile request, so checking a radio button in the
        // response handler also passes through onCheckedChanged.
        ibBack.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        myImageView.setOnClickListener(this);
        layoutBirthday.setOnClickListener(this);
        layoutJob.setOnClickListener(this);
        layoutHome.setOnClickListener(this);
        layoutLive.setOnClickListener(this);
        layoutEmail.setOnClickListener(this);
        rgSex.setOnCheckedChangeListener(this);
        //获取用户信息请求
        UserHttpClient.getUserModifyInfo(this, UserPrefrences.getToken(this));
        // The order of these labels decides which index the dialog passes back: 0 starts the
        // camera intent and 1 the gallery pick.
        String[] strs = new String[]{"拍照", "从相册中选择"};
        arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_expandable_list_item_1, strs);
    }

    /**
     * 获取用户信息回调
     */
    public void onEventMainThread(UserGetUserModifyInfo event) {
        // A null event is ignored; a non-zero code shows the server message and leaves the form
        // with its defaults.
        if (event != null) {
            Log.e("dd", "onEventMainThread: UserGetUserModifyInfo");
            if (event.code != 0) {
                ToastUtils.show(this, event.getMessage());
            } else {
                //显示头像
                sexFlag = event.getData().getSex();
                // Maps 1 to man, 2 to woman and any other value, including 0, to the third button.
                // If that check changes the selection, onCheckedChanged rewrites sexFlag to 3, so
                // a server value of 0 would be saved as 3.
                if (sexFlag == 1) rbMan.setChecked(true);
                else if (sexFlag == 2) rbWoman.setChecked(true);
                else rbElse.setChecked(true);
                // Set before display so both the loading placeholder and a failed load show the
                // default avatar.
                bitmapUtils.configDefaultLoadingImage(R.mipmap.defaultavatar);
                bitmapUtils.configDefaultLoadFailedImage(R.mipmap.defaultavatar);
                bitmapUtils.display(myImageView, event.getData().getImage());
                // Kept so that a save without a new upload sends the existing avatar address
                // unchanged.
                imageUrl = event.getData().getImage();
                //显示用户姓名
                name = event.getData().getNickName();
                etName.setText(name);

                //个性签名
                signture = event.getData().getSignature();
                etSign.setText(signture);


                // Puts the cursor after the loaded name, so typing appends rather than inserting
                // at the start.
                etName.setSelection(etName.getText().toString().length());
                etName.setCursorVisible(true);
                etSign.setCursorVisible(true);
                //显示用户生日
                birthday = event.getData().getBirthday();
                // An empty birthday shows a placeholder, but the field is reset to the default so
                // the date dialog can still parse it.
                if (!TextUtils.isEmpty(birthday)) tvBirthday.setText(birthday);
                else {
                    tvBirthday.setText("请选择");
                    birthday = "1990-01-01";
                }
                //显示用户职业
                professionName = event.getData().getProfessionName();
                professionId = event.getData().getProfessionId();
                if (!TextUtils.isEmpty(professionName)) tvJob.setText(professionName);
                else tvJob.setText("请选择");
                //显示用户家乡
                home = event.getData().getHometownProvinceText() + "," + event.getData().getHometownCityText();
                if (!TextUtils.isEmpty(event.getData().getHometownProvinceText())) tvHome.setText(home);
                else tvHome.setText("请选择");
                //记录用户家乡省ID
                homeProvinceId = event.getData().getHometownProvince();
                //记录用户家乡市ID
                homeCityId = event.getData().getHometownCity();
                //显示用户住地
                live = event.getData().getDomicileProvinceText() + "," + event.getData().getDomicileCityText();
                if (!TextUtils.isEmpty(event.getData().getDomicileProvinceText())) tvLive.setText(live);
                else tvLive.setText("请选择");
                //记录用户现居住地省ID
                liveProvinceId = event.getData().getDomicileProvince();
                //记录用户现居住地市ID
                liveCityId = event.getData().getDomicileCity();
                //显示用户邮箱
                email = event.getData().getEmail();
                // With no stored email the field stays empty and only shows a hint, so a save then
                // sends an empty string.
                if (!TextUtils.isEmpty(email)) etEmail.setText(email);
                else etEmail.setHint("请输入");
            }
        }
    }

    /**
     * On success the server path replaces imageUrl, so the next save sends the new avatar; a null
     * path keeps the previous one.
     */
    public void onEventMainThread(UserUploadHead event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: UserUploadHead");
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                if (event.getUploadHeadData().getImagePath() != null) {
                    Log.e("dd", "onEventMainThread: " + event.getUploadHeadData().getImagePath());
                    imageUrl = event.getUploadHeadData().getImagePath();
                    bitmapUtils.display(myImageView, imageUrl);
                }
            }
        }
    }

    /**
     * Save result for the request sent by the save button. Only verifyResult 0 stores the name
     * locally, sets RESULT_OK for the caller and closes; any other value leaves the screen open
     * without a message.
     */
    public void onEventMainThread(UserModifyUserInfoV2 event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: UserModifyUserInfoV2");
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                Log.e("dd", "onEventMainThread: 111111111111");
                if (event.getData().getVerifyResult() == 0) {
                    // The name is read from the edit text at response time, not from the name
                    // field loaded with the profile.
                    UserPrefrences.setUserName(this, etName.getText().toString());
                    ToastUtils.show(this, "保存成功");
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }
    }

    /**
     * Handles the other save response type the same way, reading the verify result through
     * getModifyUserInfoData instead of getData.
     */
    public void onEventMainThread(UserModifyUserInfo event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: UserModifyUserInfo");
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                Log.e("dd", "onEventMainThread: 111111111111");
                if (event.getModifyUserInfoData().getVerifyResult() == 0) {
                    UserPrefrences.setUserName(this, etName.getText().toString());
                    ToastUtils.show(this, "保存成功");
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }
    }

    /**
     * Each region response replaces the list and opens a new popup; locateFlag was set before the
     * request, so it already says which location the popup edits.
     */
    public void onEventMainThread(UserGetRegion event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread:       UserGetRegion");
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                provinceList = event.getData().getNodes();
                // The constructor shows the popup itself, so nothing keeps a reference to it.
                new PopupWindowsSex(this, myImageView);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_personmessage_back:
                finish();
                break;
            case R.id.activity_personmessage_btnSave:
                //上传头像和修改基本信息
                UserHttpClient.modifyUserInfoV2(this, UserPrefrences.getToken(this), imageUrl, etName.getText().toString(), etSign.getText().toString(), sexFlag, professionId, birthday, homeProvinceId, homeCityId, liveProvinceId, liveCityId, etEmail.getText().toString());
                break;
            case R.id.activity_personmessage_ivHeadPic:
                // The source dialog appears only when the permission listener reports true; a
                // refusal leaves the avatar unchanged.
                PermissionUtil.requestPermission(this, Const.permissions2, Const.permissionNames2, new PermissionUtil.PermissionResultListener() {
                    @Override
                    public void permissionResult(boolean result) {
                        Log.e("dd", "............permissionResult: ............");
                        if (result) {
                            // The builder's onClick receives the created dialog as its own
                            // "dialog" parameter, which shadows this builder variable.
                            final AlertDialog.Builder dialog = new AlertDialog.Builder(PersonMessageActivityV2.this, AlertDialog.THEME_HOLO_LIGHT);
                            dialog.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case 0:
                                            Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                            //判断版本
                                            if (Build.VERSION.SDK_INT >= 23) {
                                                takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(PersonMessageActivityV2.this, getApplicationContext().getPackageName() + ".provider", new File(Environment.getExternalStorageDirectory(), "devswitchimage.jpg")));
                                            } else {
                                                takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "devswitchimage.jpg")));
                                            }
                                            takeIntent.putExtra("orientation", 0);
                                            //开启一个带有返回值的Activity，请求码为TAKE_PICTURE
                                            startActivityForResult(takeIntent, TAKE_PICTURE);
                                            break;
                                        case 1:
                                            Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
                                            //如果限制上传到服务器的图片类型时可以直接写如：image/jpeg 、 image/png等的类型
                                            pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                            startActivityForResult(pickIntent, SELECT_PICTURE);
                                            break;
                                    }
                                    // Closes the chooser after either choice; an index other than
                                    // 0 or 1 just closes it.
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("取消", null).create().show();
                        }
                    }
                });

                break;
            case R.id.activity_personmessage_layoutBirthday:
                //生日布局
                DatePickerDialog dialogDate = new DatePickerDialog(PersonMessageActivityV2.this, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        birthday = String.format("%04d-%02d-%02d", year, month + 1, dayOfMonth);
                        tvBirthday.setText(birthday);
                    }
                }, Integer.parseInt(birthday.substring(0, 4)), Integer.parseInt(birthday.substring(5, 7)) - 1, Integer.parseInt(birthday.substring(8, 10)));
                DatePicker datePicker = dialogDate.getDatePicker();
                // Caps the selectable date at the current moment, so a future birthday cannot be
                // picked.
                datePicker.setMaxDate(System.currentTimeMillis());
                dialogDate.show();
                break;
            case R.id.activity_personmessage_layoutJob:
                //职业布局
                startActivityForResult(new Intent(PersonMessageActivityV2.this, UserProfessionAct.class), 4003);
                break;
            case R.id.activity_personmessage_layoutHome:
                //家乡布局
                locateFlag = 1;
                UserHttpClient.getRegion(this);
                break;
            case R.id.activity_personmessage_layoutLive:
                //现居住布局
                locateFlag = 2;
                UserHttpClient.getRegion(this);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // sexFlag is the value sent on save: 1 for man, 2 for woman, 3 for the third option.
        switch (checkedId) {
            case R.id.activity_personmessage_layoutSex_rbMan:
                sex = "男";
                sexFlag = 1;
                break;
            case R.id.activity_personmessage_layoutSex_rbWoman:
                sex = "女";
                sexFlag = 2;
                break;
            case R.id.activity_personmessage_layoutSex_rbElse:
                sex = "其他";
                sexFlag = 3;
                break;
        }
    }

    /**
     * Full-screen popup with two wheels whose indexes mirror provinceList and the selected
     * province's city list. The fields below track the current selection, and the confirm button
     * copies it into the home or live fields depending on locateFlag.
     */
    public class PopupWindowsSex extends PopupWindow implements OnWheelChangedListener {

        //当前及所在省选择器的标记
        int pCurrent;
        //当前省选择器监听结果
        String mCurrentProviceName;
        //当前市选择器监听结果
        String mCurrentCityName;
        //当前市ID
        int mCurrentCityCode;
        //当前省ID
        int mCurrentProviceId;
        //市区集合
        List<Common.City> cityList = new ArrayList<>();
        WheelView wheelViewProvince;
        WheelView wheelViewCity;

        /**
         * Order matters here: the province adapter must be set before updateCities reads its
         * current item, and the city wheel is positioned only after the province, since
         * updateCities resets the city wheel to 0.
         */
        public PopupWindowsSex(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.layout_user_locate, null);
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.layout_user_locate_linear);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            // A non-null, fully transparent background is what lets outside touches and the back
            // key dismiss the popup on older Android versions.
            this.setBackgroundDrawable(new ColorDrawable(0));
            this.setContentView(view);
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            this.update();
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
                    // With no city name only the province is stored, for example "A" rather than
                    // "A,"; in that case the city ID is 0, as set by updateCities.
                    if (locateFlag == 1) {
                        //确定选择家乡
                        if (!TextUtils.isEmpty(mCurrentCityName))
                            home = mCurrentProviceName + "," + mCurrentCityName;
                        else home = mCurrentProviceName;
                        homeProvinceId = mCurrentProviceId;
                        homeCityId = mCurrentCityCode;
                        tvHome.setText(home);
                    } else if (locateFlag == 2) {
                        //确定选择现居地
                        if (!TextUtils.isEmpty(mCurrentCityName))
                            live = mCurrentProviceName + "," + mCurrentCityName;
                        else live = mCurrentProviceName;
                        liveProvinceId = mCurrentProviceId;
                        liveCityId = mCurrentCityCode;
                        tvLive.setText(live);
                    }
                    dismiss();

                }
            });
            wheelViewProvince = (WheelView) view.findViewById(R.id.id_province);
            wheelViewCity = (WheelView) view.findViewById(R.id.id_city);
            wheelViewProvince.addChangingListener(this);
            wheelViewCity.addChangingListener(this);
            // Labels are produced in list order, so a wheel index is also an index into
            // provinceList.
            wheelViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(PersonMessageActivityV2.this, arrayToString1(provinceList)));
            // 设置可见条目数量
            wheelViewProvince.setVisibleItems(5);
            wheelViewCity.setVisibleItems(5);
            // Seeds the current names and IDs from the first province and its first city, so
            // confirming without scrolling still has values; this needs provinceList to hold at
            // least one province.
            updateCities();
            // Flag 1 preselects the hometown; any other value, in practice 2, preselects the
            // residence.
            if (locateFlag == 1) {
                int currentLoacte = locateProvince(provinceList, homeProvinceId);
                wheelViewProvince.setCurrentItem(currentLoacte);
                // A province or city ID that is not in the list falls back to index 0, so a
                // profile with no region yet opens on the first entry.
                wheelViewCity.setCurrentItem(locateCity(provinceList.get(currentLoacte).getSubList(), homeCityId));
            } else {
                int currentLoacte = locateProvince(provinceList, liveProvinceId);
                wheelViewProvince.setCurrentItem(currentLoacte);
                wheelViewCity.setCurrentItem(locateCity(provinceList.get(currentLoacte).getSubList(), liveCityId));
            }
        }

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // A province change rebuilds the city wheel, while a city change records that city's
            // name and ID by indexing the current province's sublist with newValue.
            if (wheel == wheelViewProvince) {
                updateCities();
            } else if (wheel == wheelViewCity) {
                mCurrentCityName = provinceList.get(pCurrent).getSubList()
                        .get(newValue).getName();
                mCurrentCityCode = provinceList.get(pCurrent).getSubList()
                        .get(newValue).getRegionId();
            }
        }

        /**
         * Reads the province wheel's current item, records its name and ID, defaults the city to
         * the first one, or to "" and 0 when the province has none, and reloads the city wheel
         * with that province's cities.
         */
        private void updateCities() {
            pCurrent = wheelViewProvince.getCurrentItem();
            //记录选中的省名
            mCurrentProviceName = provinceList.get(pCurrent).getName();
            //记录选中的省市ID
            mCurrentProviceId = provinceList.get(pCurrent).getRegionId();
            if (provinceList.get(pCurrent).getSubList().size() > 0) {
                mCurrentCityName = provinceList.get(pCurrent).getSubList()
                        .get(0).getName();
                mCurrentCityCode = provinceList.get(pCurrent).getSubList()
                        .get(0).getRegionId();
            } else {
                mCurrentCityName = "";
                mCurrentCityCode = 0;
            }
            List<Common.City> cityList = provinceList.get(pCurrent).getSubList();
            wheelViewCity.setViewAdapter(new ArrayWheelAdapter<String>(PersonMessageActivityV2.this, arrayToString2(cityList)));
            // Resetting to 0 keeps the city wheel's index in step with the freshly loaded list and
            // with the first-city values recorded above.
            wheelViewCity.setCurrentItem(0);
        }
    }

    /**
     * Copies names in list order; an empty list gives an empty array.
     */
    private String[] arrayToString1(List<Common.Province> _list) {
        String[] strs = new String[_list.size()];
        for (int i = 0; i < _list.size(); i++) strs[i] = _list.get(i).getName();
        return strs;
    }

    private String[] arrayToString2(List<Common.City> _list) {
        String[] strs = new String[_list.size()];
        for (int i = 0; i < _list.size(); i++) strs[i] = _list.get(i).getName();
        return strs;
    }

    /**
     * Linear scan where the last matching index wins and no match returns 0. For example, with IDs
     * 11, 12, 13, asking for 13 gives 2 and asking for 99 gives 0.
     */
    private int locateProvince(List<Common.Province> _list, int provinceId) {
        int loacte = 0;
        if (_list != null && _list.size() > 0) {
            for (int i = 0; i < _list.size(); i++) {
                if (_list.get(i).getRegionId() == provinceId) loacte = i;
            }
        }
        return loacte;
    }

    /**
     * Same scan as locateProvince but over a province's cities; a null or empty list also returns
     * 0.
     */
    private int locateCity(List<Common.City> _list, int cityId) {
        int loacte = 0;
        if (_list != null && _list.size() > 0) {
            for (int i = 0; i < _list.size(); i++) {
                if (_list.get(i).getRegionId() == cityId) loacte = i;
            }
        }
        return loacte;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                Log.e("dd", "..............onActivityResult:............TAKE_PICTURE ");
                if (resultCode == RESULT_OK) {
                    // Rebuilds exactly the URI handed to the camera, with the same authority and
                    // file name, so the crop reads the captured photo.
                    if (Build.VERSION.SDK_INT >= 23) {
                        startPhotoZoom(FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(Environment.getExternalStorageDirectory(), "devswitchimage.jpg")));
                    } else
                        startPhotoZoom(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "devswitchimage.jpg")));
                }
                break;
            case SELECT_PICTURE:
                // A cancelled pick leaves data null; the resulting NullPointerException is caught
                // and printed, so no crop starts.
                try {
                    startPhotoZoom(data.getData());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case CROP_PICTURE:
                Log.e("dd", "..............onActivityResult:............CROP_PICTURE ");
                // The crop activity has written its output to imageUri, so the upload reads that
                // file rather than data from the result intent.
                if (resultCode == RESULT_OK) setPicToView(imageUri);
                break;
            case 4003:
                if (data != null) {
                    // A missing "professionId" extra yields 0, and a cancelled picker returns null
                    // data, which leaves the previous profession in place.
                    professionId = data.getIntExtra("professionId", 0);
                    professionName = data.getStringExtra("professionName");
                    tvJob.setText(professionName);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts a square 1:1 crop scaled to 300 by 300 pixels and saved as JPEG into imageUri.
     * Because "return-data" is false, the image arrives through that file rather than inside the
     * result intent.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 下面这个crop = true是设置在开启的Intent中设置显示的VIEW可裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        // Grants the crop activity read access to the source, which it needs when the camera
        // supplied a FileProvider content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, CROP_PICTURE);
    }

    //将photo转换为bitmap用这个方法
    private void setPicToView(Intent picdata) {
        Log.e("dd", "setPicToView: ...................");
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            String fileName = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + File.separator + "img" + File.separator + "head1.jpg";
            File file = new File(fileName);
            Log.e("dd", "setPicToView: 1" + file.getName());
            FileUtils.saveBitmapToFile(this, fileName, photo);
            Log.e("dd", "setPicToView: 2");
            UserHttpClient.uploadHead(PersonMessageActivityV2.this, UserPrefrences.getToken(PersonMessageActivityV2.this), file);
        }
    }

    private void setPicToView(Uri uri) {
        Log.e("dd", "setPicToView: ...................");
        if (uri != null) {
            try {
                //将Uri转换为绝对路径来获取图片的File文件
                File file = new File(new URI(uri.toString()));
                UserHttpClient.uploadHead(PersonMessageActivityV2.this, UserPrefrences.getToken(PersonMessageActivityV2.this), file);
            } catch (Exception e1) {
                Log.e("dd", "setPicToView: " + e1.getMessage());
            }
        }
    }
}
