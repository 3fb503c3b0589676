/*
 * Settings screen for the signed-in user: it binds rows to navigation, cache clearing, a version
 * check and logout. The version check and logout send requests through UserHttpClient. Their
 * results come back as UserGetLastVersion and UserLogout2 events, handled in the onEventMainThread
 * methods. A newer server version code leads through showUpdateDialog, then downFile (a background
 * thread that writes the package to external storage), then down and update, which checks the
 * package and installs it. The pBar progress dialog and the main-thread handler are shared between
 * the download thread and the UI callbacks, so pBar must exist before downFile runs.
 */
package com.soltarix.controller.main.me;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.DetailPageActivity;
import com.soltarix.controller.main.HomeActivity;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.UserGetLastVersion;
import com.soltarix.model.UserLogout2;
import com.soltarix.util.PackageManagerUtils;
import com.soltarix.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 个人中心设置
 * 
 */
public class CenterSettingActivity extends BaseEventActivity implements View.OnClickListener {
	private ImageButton ibBack;// 顶部返回
	private RelativeLayout layoutChangePwd;// 修改密码
	private RelativeLayout layoutInvite;// 我的邀请
	private TextView tvInvite;//邀请人
	private RelativeLayout layoutOpinion;// 我的意见箱
	private RelativeLayout layoutVersion;// 版本检测
	private TextView tvVersion;//当前版本显示
	private RelativeLayout layoutClear;// 清除缓存
	private RelativeLayout layoutAboutme;// 关于
	private RelativeLayout layoutBind;// 绑定
	private Button btnExit;// 退出登录
    /**
     * Created in the update dialog's confirm handler just before downFile, which shows it and
     * updates it from callbacks; null until the user first confirms an update.
     */
    private ProgressDialog pBar;//下载进度条
    /**
     * Built during field initialization on the main thread, so Runnables that down and downFailed
     * post from the download thread run on the UI thread, where dialogs and toasts may be touched.
     */
    private Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_centersetting);
		
		ibBack = (ImageButton)findViewById(R.id.activity_centersetting_back);
		layoutChangePwd = (RelativeLayout) findViewById(R.id.activity_centersetting_layout_changePwd);
		layoutInvite = (RelativeLayout) findViewById(R.id.activity_centersetting_layout_invite);
		tvInvite = (TextView) findViewById(R.id.activity_centersetting_layout_invite_tv);
		layoutOpinion = (RelativeLayout) findViewById(R.id.activity_centersetting_layout_opinion);
		layoutVersion = (RelativeLayout) findViewById(R.id.activity_centersetting_layout_version);
		tvVersion = (TextView) findViewById(R.id.activity_centersetting_layout_version_tv);
        layoutClear = (RelativeLayout) findViewById(R.id.activity_centersetting_layout_clear);
        layoutAboutme = (RelativeLayout) findViewById(R.id.activity_centersetting_layout_aboutMe);
        layoutBind = (RelativeLayout) findViewById(R.id.activity_centersetting_layout_bind);
		btnExit = (Button) findViewById(R.id.activity_centersetting_btnExit);

		ibBack.setOnClickListener(this);
		layoutChangePwd.setOnClickListener(this);
		layoutVersion.setOnClickListener(this);
		layoutClear.setOnClickListener(this);
        layoutAboutme.setOnClickListener(this);
        layoutBind.setOnClickListener(this);
		btnExit.setOnClickListener(this);
		
		// Runs after all findViewById calls because it writes into tvVersion and tvInvite.
		initView();
	}

	public void initView() {
		// Shows the installed versionName string; the update check in onEventMainThread compares
		// the integer versionCode instead.
		tvVersion.setText(PackageManagerUtils.getPackageInfo(this).versionName);

		// When no referrer is stored, the invite label keeps its layout text.
		if(!TextUtils.isEmpty(UserPrefrences.getReferrals(CenterSettingActivity.this))) {
			tvInvite.setText("邀请人：" + UserPrefrences.getReferrals(CenterSettingActivity.this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.activity_centersetting_back:
			finish();
			break;
		// 绑定
		case R.id.activity_centersetting_layout_bind:
			startActivity(new Intent(CenterSettingActivity.this, BindListActivity.class));
			break;
		// 修改密码
		case R.id.activity_centersetting_layout_changePwd:
			startActivity(new Intent(CenterSettingActivity.this, ChangePwdActivity.class));
			break;
		// 我的邀请
		case R.id.activity_centersetting_layout_invite:
			// Acts only when no referrer is stored: it sets the invitation flag to 1 and returns
			// to HomeActivity with isInvite=true; with a referrer stored, the tap does nothing.
			if (TextUtils.isEmpty(UserPrefrences.getReferrals(CenterSettingActivity.this))) {
				//进入首页
				UserPrefrences.setIsInvitation(CenterSettingActivity.this, 1);

				// CLEAR_TOP with SINGLE_TOP finishes the activities above an existing HomeActivity
				// and hands this intent to that instance instead of creating a new one.
				startActivity(new Intent(CenterSettingActivity.this, HomeActivity.class)
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
						.putExtra("isInvite", true));
			}
			break;
		// 意见箱
		case R.id.activity_centersetting_layout_opinion:
			startActivity(new Intent(CenterSettingActivity.this, AdviceBackActivity.class));
			break;
		// 版本检测
		case R.id.activity_centersetting_layout_version:
			// Only sends the request; the answer arrives as a UserGetLastVersion event handled
			// below.
			UserHttpClient.getLastVersion(CenterSettingActivity.this, 2);
			break;
		// 清除缓存
		case R.id.activity_centersetting_layout_clear:
			new AlertDialog.Builder(CenterSettingActivity.this,3).setMessage("确定清除缓存吗？").setNegativeButton("取消", null)
			.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Clears both the in-memory and the on-disk image caches kept by BitmapUtils
					// for this context.
					BitmapUtils bitmapUtils = new BitmapUtils(CenterSettingActivity.this);
                    bitmapUtils.clearCache();
                    bitmapUtils.clearDiskCache();
					dialog.dismiss();
				}
			}).create().show();
			break;
		// 关于我们
		case R.id.activity_centersetting_layout_aboutMe:
			// Opens the contact page in DetailPageActivity, passing the title, page address, share
			// text and logo image as extras.
			String linkUrl = "https://wap.vendor.example/BaseData/contactUs";
			startActivity(new Intent(CenterSettingActivity.this, DetailPageActivity.class)
					.putExtra("title", "关于我们")
					.putExtra("linkUrl", linkUrl)
					.putExtra("share", "关于我们")
					.putExtra("image", "http://wap.vendor.example/Public/Home/Static/Images/logo.png"));
			break;
		// 退出登录
		case R.id.activity_centersetting_btnExit:
			// Sends the stored token; local credentials are cleared only when the UserLogout2
			// event arrives.
			UserHttpClient.logout2(CenterSettingActivity.this, UserPrefrences.getToken(CenterSettingActivity.this));
			break;

		}
	}
	/**
	 * Handles the result of getLastVersion. When code is 0, it compares the installed versionCode
	 * with the server's versionCode parsed from a string: local 12 against "13" opens the update
	 * dialog, while "12" or "11" shows the already-latest toast. Non-zero codes produce no
	 * feedback.
	 */
	public void onEventMainThread(UserGetLastVersion event){
		if(event != null){
			Log.e("dd", "onEventMainThread: ");
			if(event.code == 0){
				Log.e("dd", "onEventMainThread: "+event.getLastVersionData().getVersionNo());
				String versionNo = event.getLastVersionData().getVersionNo();
				String versionUrl = event.getLastVersionData().getVersionUrl();
				int local = PackageManagerUtils.getPackageInfo(this).versionCode;
				if(local < Integer.parseInt(event.getLastVersionData().getVersionCode())){
					showUpdateDialog(versionNo, event.getLastVersionData().getVersionContent(), versionUrl);
				}else{
					ToastUtils.show(CenterSettingActivity.this, "当前是最新版本");
				}
			}
		}
	}
	
	/**
	 * 比较版本号的大小
	 * 
	 * @param old
	 * @param news
	 * @return 如果版本号相同此处返回false
	 */
	public boolean compeleteVersion(String[] old,String[] news){
		if(Integer.parseInt(news[0]) > Integer.parseInt(old[0]))
			return true;
		if(Integer.parseInt(news[1]) > Integer.parseInt(old[1]))
			return true;
		if(Integer.parseInt(news[2]) > Integer.parseInt(old[2]))
			return true;
		return false;
	}
	
	/**
	 * Handles the logout result. A non-zero code clears the token, phone and password. A zero code
	 * with verifyResult 0 clears the user name, third-party login ids, app type and head picture.
	 * Both paths return to HomeActivity with logout=true, record the logout flag and finish this
	 * screen. A zero code with any other verifyResult changes nothing.
	 */
	public void onEventMainThread(UserLogout2 event) {
		if (event != null) {
			Log.e("dd", "onEventMainThread:          UserLogout2");
			if (event.code != 0) {
				UserPrefrences.setToken(CenterSettingActivity.this, "");
				UserPrefrences.setCellPhone(CenterSettingActivity.this, "");
				UserPrefrences.setPassword(CenterSettingActivity.this, "");

				startActivity(new Intent(CenterSettingActivity.this, HomeActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra("logout", true));
				UserPrefrences.setLogout(this,true);
				finish();
			} else {
				if (event.getLogout2Data().getVerifyResult() == 0) {
					ToastUtils.show(CenterSettingActivity.this, "退出登录");
					UserPrefrences.setUserName(CenterSettingActivity.this, "");
					UserPrefrences.setOpenid(CenterSettingActivity.this, "");
					UserPrefrences.setAppId(CenterSettingActivity.this, "");
					UserPrefrences.setUnionId(CenterSettingActivity.this, "");
					UserPrefrences.setAppType(CenterSettingActivity.this, "");
					UserPrefrences.setHeadPic(CenterSettingActivity.this, "");
					UserPrefrences.setUserName(CenterSettingActivity.this, "");

					startActivity(new Intent(CenterSettingActivity.this, HomeActivity.class)
							.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
							.putExtra("logout", true));
					UserPrefrences.setLogout(this,true);
					finish();
				}
			}
		}
	}

    /**
     * Builds a non-cancelable dialog whose message is the new versionNo followed by the release
     * notes. Confirming creates pBar as a horizontal progress dialog and starts the download;
     * cancelling only closes the dialog.
     */
    private void showUpdateDialog(final String versionNo, String versionContent, final String versionUrl) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this,3);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("发现新版本：").append(versionNo);
        dialog.setTitle("更新").setMessage(stringBuilder.toString() + "\n" + versionContent)
        .setNegativeButton("取消", null)
        .setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pBar = new ProgressDialog(CenterSettingActivity.this,5);
                pBar.setTitle("正在下载");
                pBar.setMessage("请稍候...");
                pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                downFile(versionUrl);
            }
        }).setCancelable(false);
        Dialog d = dialog.create();
        d.show();
    }

    /**
     * Must run on the main thread after pBar is set. It shows pBar and creates hand, whose Handler
     * binds to the calling thread's looper, so progress updates run on the UI thread.
     */
    void downFile(final String url) {
        pBar.show();
        final Handler hand = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                pBar.setProgress(message.arg1);
                return true;
            }
        });
        // Network and file I/O run on a plain background thread, which ends by posting either down
        // or downFailed through handler.
        new Thread() {
            public void run() {
                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet(url);
                HttpResponse response;
                InputStream is = null;
                FileOutputStream fileOutputStream = null;
                try {
                    response = client.execute(get);
                    HttpEntity entity = response.getEntity();
                    long length = entity.getContentLength();
                    is = entity.getContent();
                    if (is != null) {
                        // Overwrites the same file in the external storage root each time; update
                        // reads from the same path.
                        File file = new File(Environment.getExternalStorageDirectory(), "soltarix.apk");
                        fileOutputStream = new FileOutputStream(file);
                        byte[] buf = new byte[1024];
                        int ch = -1;
                        int count = 0;
                        while ((ch = is.read(buf)) != -1) {
                            fileOutputStream.write(buf, 0, ch);
                             count += ch;
                             Message mess = Message.obtain();
                             // Percentage of bytes received against the declared Content-Length:
                             // 524288 of 2097152 bytes gives 25.
                             mess.arg1 = (int) (((float) count / length) * 100);
                             hand.sendMessage(mess);
                         }
                    }
                    // Flushed and closed before down() so the installer sees the complete file;
                    // the finally block closes it again, which closeQuietly tolerates.
                    if (fileOutputStream != null) {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    }
                    // Reached only when execute and the read loop finish without throwing.
                    down();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    downFailed();
                } catch (IOException e) {
                    e.printStackTrace();
                    downFailed();
                } finally {
                    closeQuietly(is);
                    closeQuietly(fileOutputStream);
                }
            }
        }.start();
    }

    /**
     * Closes a stream and swallows any IOException, so cleanup in finally cannot replace the
     * outcome already reported; null is skipped.
     */
    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Posts to the main thread to close the progress dialog and show a download-failed toast.
     */
    private void downFailed() {
        handler.post(new Runnable() {
            public void run() {
                pBar.cancel();
                ToastUtils.show(CenterSettingActivity.this, "下载失败");
            }
        });
    }

    /**
     * Posts to the main thread because update starts an activity and shows toasts.
     */
    void down() {
        handler.post(new Runnable() {
             public void run() {
                 pBar.cancel();
                 update();
             }
        });
    }

    /**
     * Installs the file that downFile wrote. A package that fails HomeActivity's signature check is
     * deleted and never handed to the installer.
     */
    void update() {
        // Same path that downFile wrote to.
        File apkFile = new File(Environment.getExternalStorageDirectory(), "soltarix.apk");
        if (!HomeActivity.isSignedLikeInstalled(this, apkFile)) {
            apkFile.delete();
            ToastUtils.show(this, "安装包校验失败");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(this, "com.soltarix.App.provider", apkFile);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            // Older versions accept a plain file URI; setFlags overwrites rather than adds, so
            // only NEW_TASK is set on this path.
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
    }
}
