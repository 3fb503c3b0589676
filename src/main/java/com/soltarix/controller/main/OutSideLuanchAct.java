/*
 * Opened from a deep link: the URI path without its leading slash is parsed as an id, and the URI
 * scheme picks the detail screen that receives it under request code 1111. Any failure while
 * parsing or dispatching sends the user to HomeActivity and closes this activity. When a detail
 * screen returns result code 1111, home is opened the same way.
 */
package com.soltarix.controller.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.soltarix.controller.main.home.CookBookDetailAct;
import com.soltarix.controller.main.me.GoodsDetailAct;
import com.soltarix.controller.main.social.OpusDetailAct2;

public class OutSideLuanchAct extends BaseEventActivity{
    private int aId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getData() != null) {
                String path = intent.getData().getPath();
                String scheme = intent.getData().getScheme();
                Log.e("dd", "................initView:.......path... " + path);
                if (!TextUtils.isEmpty(path)) {
                    try {
                        // For example, path "/42" gives aId 42, while "/abc" throws
                        // NumberFormatException and is caught below.
                        aId = Integer.parseInt(path.substring(1, path.length()));
                    if(scheme.equals("aichencookbook")){
                        startActivityForResult(new  Intent(this, CookBookDetailAct.class).putExtra("cookbookId",aId),1111);
                    }else if(scheme.equals("aichenopus")){
                        startActivityForResult(new  Intent(this, OpusDetailAct2.class).putExtra("opusId",aId),1111);
                    }else if(scheme.equals("aichengoods")){
                        // 暂不处理
                    }else if(scheme.equals("aichengift")){
                        startActivityForResult(new Intent(this, GoodsDetailAct.class).putExtra("goodsId", aId),1111);
                    }
                    }catch (Exception e){
                        // A null scheme also throws inside the try and ends up here. SINGLE_TOP
                        // with CLEAR_TOP reuses an existing HomeActivity and removes the
                        // activities above it.
                        startActivity(new Intent(this, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        finish();

                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request and result codes must be 1111; any other result leaves this activity open.
        if(requestCode == 1111 && resultCode == 1111){
            startActivity(new Intent(this, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();

        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
