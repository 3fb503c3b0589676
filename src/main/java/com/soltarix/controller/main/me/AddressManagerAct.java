/*
 * Shows the user's delivery addresses in a list and lets them add, edit, delete, pick one, or mark
 * one as default. Each action goes out as a UserHttpClient request, and the matching
 * onEventMainThread handler reacts to the reply: list replies replace the shared userAddresses
 * list, while delete and add/edit successes trigger a reload. MyAddressAdapter reads userAddresses
 * and, while binding rows, copies the server's default into defaultAddressId. Tapping a row's
 * select area moves the default only in memory; the chosen id is sent to the server when the page
 * is left or a row is picked.
 */
package com.soltarix.controller.main.me;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.UserDeleteAddress;
import com.soltarix.model.UserGetAddressList;
import com.soltarix.model.UserSetDefaultAddress;
import com.soltarix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//管理收货地址
public class AddressManagerAct extends BaseEventActivity implements View.OnClickListener {

    @ViewInject(R.id.act_addressmanager_tablayout_back)
    private ImageButton ibBack;

    @ViewInject(R.id.act_addressmanager_btnSave)
    private Button btnSave;

    @ViewInject(R.id.act_addressmanager_listview)
    private ListView lv;
    //为1时表示返回时正在设置默认地址，设置成功后关闭页面
    private int flag;
    //默认收货地址addressId
    private int defaultAddressId;

    //定义地址集合
    private List<Common.UserAddress> userAddresses = new ArrayList<Common.UserAddress>();

    /**
     * initView creates the adapter before the first list request is sent, so every handler that
     * calls notifyDataSetChanged finds it set.
     */
    private MyAddressAdapter addressAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_addressmanager);
        // Injection must follow setContentView so the annotated views can be found in the inflated
        // layout, and must precede initView, which uses them.
        x.view().inject(AddressManagerAct.this);
        initView();
    }

    private void initView() {
        ibBack.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        addressAdapter = new MyAddressAdapter();
        lv.setAdapter(addressAdapter);
        // First load of the list; the reply is handled by onEventMainThread(UserGetAddressList).
        UserHttpClient.getAddressList(AddressManagerAct.this,
                UserPrefrences.getToken(AddressManagerAct.this), 1, 20);
    }

    /**
     * Handles a list reply. Code 0 swaps in the returned nodes, code 1 is treated as an empty list
     * and clears the rows, and any other code only toasts the message and keeps the current rows.
     * Both data paths reset defaultAddressId to 0 so that getView reads the default again from the
     * rows it draws.
     */
    public void onEventMainThread(UserGetAddressList event) {
        if (null != event) {
            //请求到收货地址列表
            Log.e("dd", "onEventMainThread: UserGetAddressList");
            if (event.code != 0) {
                if (event.code == 1) {
                    defaultAddressId = 0;
                    userAddresses.clear();//地址列表为空
                    addressAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(AddressManagerAct.this, "" + event.message);
                }
            } else {
                defaultAddressId = 0;
                // Replacing the reference is enough because the adapter reads the outer field on
                // every call rather than keeping its own list.
                userAddresses = event.getData().getNodes();
                addressAdapter.notifyDataSetChanged();
            }
        }
    }

    // 设置一个收获地址为默认的回调
    public void onEventMainThread(UserSetDefaultAddress event) {
        // Handles a set-default reply. An error code toasts the message. A success with result 1
        // closes the page with RESULT_OK only when flag is 1, which onBackPressed sets; while flag
        // is still 0, a success does nothing here.
        if (event != null) {
            Log.e("dd", "onEventMainThread: UserSetDefaultAddress");
            if (event.code != 0) {
                ToastUtils.show(AddressManagerAct.this, "" + event.message);
            } else {
                if (event.getData().getResult() == 1) {
                    if (flag == 1) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }
        }
    }

    //    删除一个收货地址的回调
    public void onEventMainThread(UserDeleteAddress event) {
        // On success the list is fetched again instead of removing the row locally, so the screen
        // shows what the server now holds.
        if (event != null) {
            Log.e("dd", "onEventMainThread: UserDeleteAddress");
            if (event.code != 0) {
                ToastUtils.show(AddressManagerAct.this, "" + event.message);
            } else {
                //重新获取一次地址列表
                UserHttpClient.getAddressList(AddressManagerAct.this,
                        UserPrefrences.getToken(AddressManagerAct.this), 1, 20);
            }
        }
    }

    @Override
    public void onBackPressed() {
        Log.e("dd", "onBackPressed: ............" + defaultAddressId);
        // Leaving is deferred while a default is known: flag becomes 1, the id is sent, and the
        // page closes only when the set-default handler sees result 1. Example: the default was
        // moved to address 42, so a request with 42 goes out and the page stays open until that
        // reply arrives. With defaultAddressId 0 (an empty list, or no default row drawn yet) it
        // closes at once.
        if (defaultAddressId != 0) {
            flag = 1;
            UserHttpClient.setDefaultAddress(AddressManagerAct.this,
                    UserPrefrences.getToken(AddressManagerAct.this), defaultAddressId);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_addressmanager_tablayout_back:
                // The toolbar button goes through onBackPressed so that it also sends the default
                // before closing.
                onBackPressed();
                break;
            // Opens the address form with flag 2 under request code 2001. Edit uses the same code
            // with flag 3, so onActivityResult reloads after either one.
            case R.id.act_addressmanager_btnSave:
                //新增收获地址
                startActivityForResult(new Intent(AddressManagerAct.this, AddressBuildAct.class)
                        .putExtra("flag", 2), 2001);
                break;
        }
    }

    //    回调新增或编辑地址成功的接口
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //新增或编辑收货地址成功过后重新拉取一次地址
        if (requestCode == 2001 && resultCode == RESULT_OK) {
            // A cancelled form (any result other than RESULT_OK) or another request code leaves
            // the list as it is.
            UserHttpClient.getAddressList(AddressManagerAct.this,
                    UserPrefrences.getToken(AddressManagerAct.this), 1, 20);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //地址管理adapter适配器
    private class MyAddressAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return userAddresses.size();
        }

        @Override
        public Object getItem(int position) {
            return userAddresses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            //自定义adapter
            final MyAddressAdapter.ViewHolder holder;
            // Views are inflated only when no recycled row is offered; the holder stored as the
            // tag spares the findViewById lookups when a row is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(AddressManagerAct.this).inflate(R.layout.act_addressmanager_lv_item, null);
                holder = new MyAddressAdapter.ViewHolder();
                holder.layout = (RelativeLayout) convertView.findViewById(R.id.act_addressmanager_lv_item_layout);
                holder.tvName = (TextView) convertView.findViewById(R.id.act_addressmanager_lv_item_tvName);
                holder.tvTel = (TextView) convertView.findViewById(R.id.act_addressmanager_lv_item_tvTel);
                holder.tvAddress = (TextView) convertView.findViewById(R.id.act_addressmanager_lv_item_tvAddress);
                holder.layoutSelect = (RelativeLayout) convertView.findViewById(R.id.act_addressmanager_lv_item_layoutSelect);
                holder.cbAddress = (CheckBox) convertView.findViewById(R.id.act_addressmanager_lv_item_cbAddress);
                holder.tvIsSelected = (TextView) convertView.findViewById(R.id.act_addressmanager_lv_item_tvIsSelected);
                holder.layoutEdit = (LinearLayout) convertView.findViewById(R.id.act_addressmanager_lv_item_layoutEdit);
                holder.layoutDelete = (LinearLayout) convertView.findViewById(R.id.act_addressmanager_lv_item_layoutDelete);
                convertView.setTag(holder);
            } else {
                holder = (MyAddressAdapter.ViewHolder) convertView.getTag();
            }
            //设置数据
            holder.tvName.setText(userAddresses.get(position).getConsignee());
            holder.tvTel.setText("" + userAddresses.get(position).getMobile());
            holder.tvAddress.setText(userAddresses.get(position).getAddress());
            // Binding is how defaultAddressId learns the server's default: drawing a row with
            // isDefault 1 copies its id. Because rows are recycled, the checkbox and label are set
            // in both branches, so a reused view cannot keep the previous row's state.
            if (userAddresses.get(position).getIsDefault() == 1) {
                defaultAddressId = userAddresses.get(position).getAddressId();
                holder.cbAddress.setChecked(true);
                holder.tvIsSelected.setText("默认地址");
            } else {
                holder.cbAddress.setChecked(false);
                holder.tvIsSelected.setText("设为默认");
            }
            //设置监听
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (defaultAddressId != 0) {
                        UserHttpClient.setDefaultAddress(AddressManagerAct.this,
                                UserPrefrences.getToken(AddressManagerAct.this), defaultAddressId);
                    }
                // 返回 选中的收货地址的id
                    Intent intent = new Intent();
                    intent.putExtra("addressId", userAddresses.get(position).getAddressId());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });

            // Opens the form with flag 3 and this row's addressId under request code 2001, so a
            // saved edit reloads the list.
            holder.layoutEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //编辑指定收货地址
                    startActivityForResult(new Intent(AddressManagerAct.this, AddressBuildAct.class)
                                    .putExtra("flag", 3)
                                    .putExtra("addressId", userAddresses.get(position).getAddressId()),
                            2001);
                }
            });
            holder.layoutDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Deletion asks first. The negative button has no listener and only dismisses
                    // the dialog; the positive one sends this row's addressId. The list is not
                    // changed here but reloaded by the delete handler.
                    new AlertDialog.Builder(AddressManagerAct.this, AlertDialog.THEME_HOLO_LIGHT).setMessage("确定删除收货地址").
                            setNegativeButton("取消", null).
                            setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //删除指定的收货地址
                                    UserHttpClient.deleteAddress(AddressManagerAct.this,
                                            UserPrefrences.getToken(AddressManagerAct.this),
                                            userAddresses.get(position).getAddressId());
                                }
                            }).create().show();
                }
            });
            // If this row is not already the default, every entry's isDefault is set to 0 and this
            // one to 1, then the list is redrawn so that getView checks only this row. Example:
            // the default is at index 0 and index 2 is tapped, so index 0 becomes 0, index 2
            // becomes 1, and defaultAddressId holds index 2's id until it is sent on back or on a
            // row pick.
            holder.layoutSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //设为默认地址
                    if (userAddresses.get(position).getIsDefault() != 1) {//判断是否已经是默认地址
                        defaultAddressId = userAddresses.get(position).getAddressId();
                        // The label is blanked here, then notifyDataSetChanged below rebinds it to
                        // the default text.
                        holder.tvIsSelected.setText("");
                        //遍历list,将所有对象的isdefault属性值改为0
                        for (int pos = 0; pos < userAddresses.size(); pos++) {
                            Common.UserAddress userAddress = userAddresses.get(pos);
                            userAddress.setIsDefault(0);
                            userAddresses.set(pos, userAddress);
                        }
                        //为该条目的isdefault属性值设置为1
                        Common.UserAddress userAddress = userAddresses.get(position);
                        userAddress.setIsDefault(1);
                        userAddresses.set(position, userAddress);
                        addressAdapter.notifyDataSetChanged();
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            RelativeLayout layout;
            TextView tvName;
            TextView tvTel;
            TextView tvAddress;
            RelativeLayout layoutSelect;
            CheckBox cbAddress;
            TextView tvIsSelected;
            LinearLayout layoutEdit;
            LinearLayout layoutDelete;
        }
    }
}
