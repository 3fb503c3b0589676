/*
 * Lists professions fetched through UserHttpClient and returns the tapped one to the calling
 * screen. initView sends the request and sets the click handler. onEventMainThread fills the list
 * when a successful UserGetProfessionList reply arrives. A tap puts the profession's id and name
 * in the result intent with RESULT_OK and then closes the screen.
 */
package com.soltarix.controller.main.me;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.soltarix.App.R;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.UserGetProfessionList;
import com.soltarix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class UserProfessionAct extends BaseEventActivity implements View.OnClickListener
{

    @ViewInject(R.id.act_userprofession_back)
    private ImageButton ibBack;
    @ViewInject(R.id.act_userprofession_lv)
    private ListView lv;

    /**
     * Starts empty and is replaced by the reply's nodes; both the adapter and the click handler
     * read this field.
     */
    private List<Common.Profession> professions = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_userprofession);
        x.view().inject(this);
        initView();
    }

    private void initView()
    {
        ibBack.setOnClickListener(this);
        // The list has no adapter until the reply arrives, so no row can be tapped before then.
        UserHttpClient.getProfessionList(this);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent intent = new Intent();
                // Id and name go back in the result intent under the keys professionId and
                // professionName.
                intent.putExtra("professionId", professions.get(position).getProfessionId());
                intent.putExtra("professionName", professions.get(position).getProfessionName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    public void onEventMainThread(UserGetProfessionList event)
    {
        if (event == null)
            return;
        Log.e("dd", "onEventMainThread: UserGetProfessionList");
        // A failed reply only shows its message; the list stays as it was.
        if (event.code != 0)
        {
            ToastUtils.show(this, "" + event.message);
        }
        else
        {
            this.professions = event.getData().getNodes();
            // A new adapter is set on each successful reply, so the list shows the latest nodes.
            UserAdapter userAdapter = new UserAdapter();
            lv.setAdapter(userAdapter);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.act_userprofession_back:
                finish();
                break;
        }
    }

    class UserAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            return professions.size();
        }

        @Override
        public Object getItem(int position)
        {
            return professions.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {

            // Each call builds a new row from the item layout that holds only the profession name.
            Common.Profession proEntity = professions.get(position);
            View proView = LayoutInflater.from(UserProfessionAct.this).inflate(R.layout.act_userprofession_item, null);
            TextView nameText = (TextView) proView.findViewById(R.id.act_userprofession_item_tv);
            nameText.setText(proEntity.getProfessionName());
            return proView;
        }

    }
}
