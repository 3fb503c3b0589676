/*
 * Runs one spoken search. On creation it asks for permissions, sets up a SpeechRecognizer for
 * Mandarin dictation and starts listening at once while ivAnim1 plays a frame animation. The
 * RecognizerListener then drives the screen: onEndOfSpeech swaps to a spinning ivAnim2, onResult
 * gathers text pieces through printResult into the shared field result, and two delayed tasks show
 * that text and hand it on. The intent extra flag picks the hand-off: 1 opens SearchFiltAct with
 * the text, and any other value returns it to the caller. After an error the mic button reappears,
 * and a tap restarts listening.
 */
package com.soltarix.controller.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.cloud.LexiconListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.soltarix.App.R;
import com.soltarix.model.Const;
import com.soltarix.util.FucUtil;
import com.soltarix.util.JsonParser;
import com.soltarix.util.PermissionUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class VoiceSearchActivity extends BaseEventActivity implements View.OnClickListener {


    @ViewInject(R.id.activity_voicesearch_tablayout_back)
    private ImageButton ibBack;
    @ViewInject(R.id.activity_voicesearch_ibMic)
    private ImageButton ibMic;
    @ViewInject(R.id.activity_voicesearch_ivAnim1)
    private ImageView ivAnim1;
    @ViewInject(R.id.activity_voicesearch_ivAnim2)
    private ImageView ivAnim2;
    @ViewInject(R.id.activity_voicesearch_tvResult)
    private TextView mResultText;
    @ViewInject(R.id.activity_voicesearch_tvSearching)
    private TextView tvSearching;

    /**
     * Created in init and used by every listener callback; onDestroy cancels and destroys it,
     * which works because onCreate always runs init first.
     */
    private SpeechRecognizer mIat;
    /**
     * Frame animation taken from ivAnim1's background after anim_voice is set there; started
     * whenever listening starts and stopped when speech ends.
     */
    private AnimationDrawable anim;
    /**
     * Spins around the view's own centre at 500 ms per turn, repeated 100 more times after the
     * first, so about 50 s unless the final-result task or onError cancels it sooner.
     */
    private RotateAnimation animation;
    /**
     * Keyed by each piece's "sn" value. The LinkedHashMap keeps insertion order, so joining its
     * values in printResult rebuilds the sentence in arrival order, and a piece with a repeated sn
     * replaces the earlier text in the same slot.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    /**
     * Read from the launching intent, default 0; only the value 1 sends the text on to
     * SearchFiltAct, and any other value returns it to the caller.
     */
    private int flag;
    /**
     * Last joined text built by printResult, with one trailing 。 removed; null until the first
     * piece arrives.
     */
    private String result;
    private int type;//0表示食材，1表示菜谱

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voicesearch);
        x.view().inject(this);
        init();
    }

    @Override
    protected void onDestroy() {
        mIat.cancel();
        mIat.destroy();
        super.onDestroy();
    }

    /**
     * The permission answer arrives through the callback while the rest of init goes on to start
     * listening; on refusal the callback backs out of the screen.
     */
    private void init() {
        PermissionUtil.requestPermission(this, Const.permissions5,Const.permissionNames5,
                new PermissionUtil.PermissionResultListener() {
                    @Override
                    public void permissionResult(boolean isPermission) {
                        if (!isPermission)
                            onBackPressed();
                    }
                });
        // Both extras default to 0 when absent, which means return-to-caller mode and the
        // ingredient prompt.
        if(getIntent() != null){
            flag = getIntent().getIntExtra("flag",0);
            type = getIntent().getIntExtra("type",0);
        }
        ibBack.setOnClickListener(this);
        ibMic.setOnClickListener(this);
        ivAnim1.setBackgroundResource(R.drawable.anim_voice);
        anim = (AnimationDrawable) ivAnim1.getBackground();
        animation = new RotateAnimation(
                0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setRepeatCount(100);
        // setParam has to run before startListening so the first session already uses the
        // dictation domain, language and accent.
        mIat = SpeechRecognizer.createRecognizer(this, null);
        setParam();
        mIat.startListening(mRecoListener);
        ivAnim1.setVisibility(View.VISIBLE);
        anim.start();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_voicesearch_tablayout_back:
                finish();
                break;
            // Repeats the start sequence from init. onEndOfSpeech hides this button and only
            // onError shows it again, so a tap normally follows a failed attempt.
            case R.id.activity_voicesearch_ibMic:
                mIat.startListening(mRecoListener);
                ivAnim1.setVisibility(View.VISIBLE);
                anim.start();
                break;

        }
    }

    private RecognizerListener mRecoListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
        }

        @Override
        public void onBeginOfSpeech() {
            Log.e("dd", "onBeginOfSpeech: ....................");
            // The prompt follows type: 1 asks for a recipe, and any other value asks for an
            // ingredient.
            if(type == 1)
                mResultText.setText("说出您心仪的菜谱");
            else
                mResultText.setText("说出您心仪的食材");

        }

        @Override
        public void onEndOfSpeech() {
            Log.e("dd", "onEndOfSpeech: ....................");
            // Stops capture so the recognizer can finish its results; the screen switches from the
            // listening frame animation to the spinning ivAnim2 while it waits.
            mIat.stopListening();
            ibMic.setVisibility(View.GONE);
            ivAnim1.setVisibility(View.GONE);
            anim.stop();
            mResultText.setText( "正在识别您说的话");
            ivAnim2.setVisibility(View.VISIBLE);
            ivAnim2.setAnimation(animation);
            animation.start();

        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            Log.e("dd", "onResult:     " + results.getResultString());
            // The two delays must keep this order. This task fills result through printResult at
            // 1.5 s, and the task below reads result at 2.0 s. Both tasks are posted only for
            // the last result; earlier pieces are stored at once.
            if (!isLast) {
                printResult(results);
                return;
            }
            // 1.5 s after the last piece, this task stops the spinner, joins the full text and
            // shows it in tvSearching after a fixed prefix.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    animation.cancel();
                    ivAnim2.setVisibility(View.GONE);
                    printResult(results);
                    mResultText.setTextColor(Color.parseColor("#FE4C15"));
                    tvSearching.setText("正在为您搜索：\n" + result);
                }
            },1500);

            // With flag 1 the text goes forward as the "search" extra to SearchFiltAct. Otherwise
            // it is put in a RESULT_OK intent for the caller's onActivityResult. Both branches
            // finish this activity.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(flag == 1){
                        startActivity(new Intent(VoiceSearchActivity.this,SearchFiltAct.class)
                                .putExtra("search",result));
                        finish();
                    }else {
                        Intent intent = new Intent();
                        intent.putExtra("search", result);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            },2000);
        }

        @Override
        public void onError(SpeechError speechError) {
            // The spinner stops, ivAnim2 is hidden and the mic button is shown again, so the user
            // can tap it to try again.
            speechError.getPlainDescription(true);
            animation.cancel();
            ivAnim2.setVisibility(View.GONE);
            mResultText.setText("未识别出您说的话，\n请点击话筒重说");
            ibMic.setVisibility(View.VISIBLE);
            Log.e("dd", "onError:             " + speechError.toString());

        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
            Log.e("dd", "onEvent: ....................");
        }
    };


    /**
     * Parses one piece's text with JsonParser, stores it under that piece's "sn" value, then
     * rebuilds the full text from every stored piece. For example, "tomato " with sn 1 and "eggs。"
     * with sn 2 join to "tomato eggs。", which is shown and stored as "tomato eggs". If the JSON
     * fails to parse, sn stays null and the piece goes under the null key, which HashMap accepts.
     */
    private void printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());
        String sn = null;
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // optString gives the same fallback for every piece without "sn", so such pieces share
            // one key and each one replaces the previous one.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mIatResults.put(sn, text);
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        // Only a single trailing 。 is cut; punctuation elsewhere in the text stays.
        if(resultBuffer.toString().endsWith("。")){
            mResultText.setText(resultBuffer.toString().substring(0,resultBuffer.toString().length()-1));
            result = resultBuffer.toString().substring(0,resultBuffer.toString().length()-1);
        }
        else{
            mResultText.setText(resultBuffer.toString());
            result = resultBuffer.toString();
        }

    }

    /**
     * Logs the outcome of the lexicon upload that updateWords starts.
     */
    private LexiconListener lexiconListener = new LexiconListener() {

        @Override
        public void onLexiconUpdated(String lexiconId, SpeechError error) {
            if (error != null) {
                Log.e("dd", "onLexiconUpdated: " + error.toString());
            } else {
                Log.e("dd", "上传成功！");
            }
        }
    };

    /**
     * Reads the "userwords" file through FucUtil and uploads it as the lexicon "userword" with
     * UTF-8 text on the cloud engine. A nonzero return code means the upload did not start, and it
     * is only logged.
     */
    private void updateWords() {
        Log.e("dd", "updateWords: .........");
        String contents = FucUtil.readFile(this, "userwords", "utf-8");
        mIat.setParameter(SpeechConstant.TEXT_ENCODING, "utf-8");
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, "cloud");
        int ret = mIat.updateLexicon("userword", contents, lexiconListener);
        if (ret != 0) {
            Log.e("dd", "上传用户词表失败   " + ret);
        }
    }

    /**
     * Dictation domain, Simplified Chinese and Mandarin accent; init calls this once, before the
     * first startListening.
     */
    private void setParam() {
        mIat.setParameter(SpeechConstant.DOMAIN, "iat");
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin");
    }
}
