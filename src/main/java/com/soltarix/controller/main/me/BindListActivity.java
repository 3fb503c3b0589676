/*
 * Lists the user's third-party account bindings and binds an unbound one through the Umeng share
 * SDK. The list comes from UserHttpClient.getBindList and reaches
 * onEventMainThread(UserGetBindList), which replaces bindList. Tapping an unbound row records its
 * appType and starts platform authorization; the authorization callback copies the returned
 * profile into fields and sends bindLogin. The bind reply then asks whether to replace an existing
 * binding and resend, shows the error, or reloads the list. onActivityResult forwards results to
 * the SDK so the authorization callback can fire.
 */
package com.soltarix.controller.main.me;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.UserBindLogin;
import com.soltarix.model.UserGetBindList;
import com.soltarix.util.SocialUtils;
import com.soltarix.util.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 *
 * 绑定账号列表
 */
public class BindListActivity extends BaseEventActivity implements View.OnClickListener {

    private BindAdapter adapter;
    private String openid;
    private String unionid;
    private List<Common.Bind> bindList = new ArrayList<>();

    /**
     * appType and the profile fields below are shared by the item click, the authorization
     * callback and the replace-binding dialog, which resends them unchanged.
     */
    private int appType ;//账号类型 1：微信 2：QQ 3：微博
    private String appId ;	//第三方返回的ID
    private String appImage;//头像
    private String appNickname;//昵称

    @ViewInject(R.id.activity_bindlist_tablayout_back)private ImageButton ibBack;
    @ViewInject(R.id.activity_bindlist_tablayout_lv)private ListView listView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindlist);
        x.view().inject(this);
        init();
    }

    private void init() {
        ibBack.setOnClickListener(this);
        adapter = new BindAdapter();
        listView.setAdapter(adapter);
        // Loads the binding list; rows appear once onEventMainThread(UserGetBindList) swaps in the
        // result.
        UserHttpClient.getBindList(this, UserPrefrences.getToken(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Runs before the bound check, so it is called on every tap, including taps on
                // rows that are already bound.
                SocialUtils.setParams(BindListActivity.this);
                // Rows with isBind == 1 do nothing; an appType other than 1, 2 or 3 shows the
                // toast but starts no authorization.
                if (bindList.get(position).getIsBind() != 1){//未绑定
                    Toast.makeText(BindListActivity.this.getApplicationContext(),"开始授权",Toast.LENGTH_SHORT).show();
                    // Stored before authorization starts so onComplete can tell which platform
                    // replied.
                    appType = bindList.get(position).getAppType();
                    if (appType == 1) {//微信
                        UMShareAPI.get(BindListActivity.this).getPlatformInfo(BindListActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
                    } else if (appType == 2) {//QQ
                        UMShareAPI.get(BindListActivity.this).getPlatformInfo(BindListActivity.this, SHARE_MEDIA.QQ, umAuthListener);
                    } else if (appType == 3) {//微博
                        UMShareAPI.get(BindListActivity.this).getPlatformInfo(BindListActivity.this, SHARE_MEDIA.SINA, umAuthListener);
                    }
                }

            }
        });
    }
    //授权回调
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Toast.makeText(BindListActivity.this.getApplicationContext(), "授权成功", Toast.LENGTH_SHORT).show();
            // A null data map skips the bind request entirely, after the success toast has already
            // been shown.
            if (data != null) {
                Log.e("dd", "onComplete: .." + data.keySet());
                // All three branches read the same keys; a key the platform does not return leaves
                // its field null.
                if (appType == 1) {//微信
                    appType = 1;
                    appId = data.get("uid");
                    unionid = data.get("unionid");
                    openid = data.get("openid");
                    appImage =data.get("iconurl");
                    appNickname = data.get("name");
                } else if (appType == 3) {//新浪
                    appType = 3;
                    appId = data.get("uid");
                    unionid = data.get("unionid");
                    openid = data.get("openid");
                    appImage =data.get("iconurl");
                    appNickname = data.get("name");
                } else if (appType == 2) {//QQ
                    appType = 2;
                    appId = data.get("uid");
                    unionid = data.get("unionid");
                    openid = data.get("openid");
                    appImage =data.get("iconurl");
                    appNickname = data.get("name");
                }
                // A missing avatar falls back to the head picture stored in UserPrefrences.
                if (TextUtils.isEmpty(appImage)) {//如果获取为空
                    appImage = UserPrefrences.getHeadPic(BindListActivity.this);
                }
                // The first attempt sends 0 as the eighth argument; the replace dialog resends the
                // same values with 1 in that position.
                UserHttpClient.bindLogin(BindListActivity.this,UserPrefrences.getToken(BindListActivity.this),appType,appId,appNickname,appImage,0,0,openid,unionid);
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(BindListActivity.this.getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(BindListActivity.this.getApplicationContext(), "授权取消", Toast.LENGTH_SHORT).show();
        }
    };

    public void onEventMainThread(UserGetBindList event) {
        if (null != event) {
            Log.e("dd", "onEventMainThread:   UserGetBindList");
            if (event.code == 0) {
                // The adapter reads the bindList field directly, so replacing the reference and
                // notifying is enough to redraw.
                bindList = event.getBindListData().getNodes();
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void onEventMainThread(final UserBindLogin event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread:   绑定");
            if (event.code != 0) {
                // Code 1051 is the one case that asks the user to confirm replacing an existing
                // binding; every other non-zero code just shows the server message.
                if (event.code == 1051) {
                    // Skips the dialog while the activity is finishing, because it could not be
                    // attached to a closing window.
                    if (isFinishing()) {
                        return;
                    }
                    new AlertDialog.Builder(this, 3).setMessage("已绑定其他账号，是否替换原有绑定帐号？").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UserHttpClient.bindLogin(BindListActivity.this, UserPrefrences.getToken(BindListActivity.this), appType, appId, appNickname, appImage, 0, 1, openid, unionid);
                        }
                    }).create().show();
                } else {
                    ToastUtils.show(BindListActivity.this, event.message + "");

                }
            } else {//绑定成功
                Log.e("dd", "onEventMainThread:   绑定成功"  );
                // On success the list is reloaded, so the newly bound row shows as bound.
                UserHttpClient.getBindList(this, UserPrefrences.getToken(this));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_bindlist_tablayout_back:
                finish();
                break;
        }
    }

    public class BindAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return bindList.size();
        }

        @Override
        public Object getItem(int position) {
            return bindList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if(convertView == null){
                convertView = LayoutInflater.from(BindListActivity.this).inflate(R.layout.activity_bindlist_item, null);
                holder = new ViewHolder();
                holder.tvName = (TextView) convertView.findViewById(R.id.activity_bindlist_item_tvName);
                holder.tvBind = (TextView) convertView.findViewById(R.id.activity_bindlist_item_tvBind);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvName.setText(bindList.get(position).getName());
            // Only isBind == 1 counts as bound; any other value is labeled unbound, which matches
            // the test in the click handler.
            if (bindList.get(position).getIsBind() == 1) {
                holder.tvBind.setText("绑定");
            } else {
                holder.tvBind.setText("未绑定");
            }
            return convertView;
        }
        class ViewHolder{
            TextView tvName;
            TextView tvBind;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result to UMShareAPI lets the SDK deliver the authorization outcome to
        // umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
