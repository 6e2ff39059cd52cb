/*
 * Runs a splash screen that checks a remote update service and then hands off to the game screen,
 * waiting at least SHOW_TICKS after creation before doing so. onCreate resets the stored update
 * fields, starts the HTTP check through HjHttpTask and schedules the loading hint. The JSON reply
 * reaches onHjHttpResponse, which saves backup URL lists into ChanelConfig and keeps the update
 * and notice fields on the instance. A notice dialog comes first, then an update through
 * UpdateClient, and otherwise startGameActivity. Delayed steps go through one Handler keyed by
 * message codes, and a static reference lets other code close this screen or ask whether the app
 * is running.
 */
package com.android.garvivik;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.garvivik.huanliu.R;
import com.garvivik.pay.ChanelConfig;
import com.garvivik.pay.GetClientInfo;
import com.garvivik.pay.HjHttpListener;
import com.garvivik.pay.HjHttpTask;
import com.garvivik.pay.UpdateClient;
import com.garvivik.pay.UpdateClientListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as listener for both the HTTP task and the update client, so each way out of the check
 * ends in one of the callback methods at the bottom of the class.
 */
public class hjsgwelcom extends Activity implements HjHttpListener,UpdateClientListener {


    private static final String TAG = "Hj UpdataCheck";
    /**
     * Minimum time in milliseconds the splash stays up, measured from mStartticks; also the delay
     * before the loading hint becomes visible.
     */
    public static final long SHOW_TICKS = 2000;//停顿时间

    public static final boolean ENABLE_UPDATA_TIP = true;
    public static final boolean ENABLE_GAME_UPDATA = true;


    /**
     * Keys read from the update-check JSON reply; any key missing from the reply is read as an
     * empty string.
     */
    public static final String TAG_UPDATA_FLAG = "updataFlag";//更新标记，1更新
    public static final String TAG_UPDATA_TYPE = "updateType";//更新类型
    public static final String TAG_UPDATA_VER = "updataVer";//更新版本
    public static final String TAG_UPDATA_URL_STR = "updataURLStr";//更新地址，通过此地址进行更新
    public static final String TAG_UPDATA_CONTENT = "updataContent";//更新内容
    public static final String TAG_NOTICE_STR = "noticeStr";//公告内容,没有时为空
    public static final String TAG_UPDATA_CHECKURLLIST = "updateCheckUrlList";//更新检测url,参数为string数组
    public static final String TAG_LOGIN_REQURLLIST = "loginReqUrlList";//登录url,参数为string数组

    public static final String TAG_HJUPDATA_INFO = "HjUpdataInfo";//登录与更新信息



    private TextView mTipText = null;

    /**
     * Wall-clock milliseconds taken in onCreate; startGameActivity subtracts it from the current
     * time.
     */
    private long mStartticks = 0;


    private Handler mHandler = null;
    private ProgressDialog progressDialog;

    /**
     * At most one check is kept here; it is replaced in checkUpdata and cleared on cancel, on
     * response and in stopCheckUpdata.
     */
    private HjHttpTask mHttpTask = null;


    //更新信息
    private String mUpdataFlag = "";
    /**
     * Reset in onCreate and then filled from the reply, so a recreated screen starts with no
     * update or notice pending.
     */
    private String mUpdataType = "";
    private String mUpdataVer = "";
    private String mUpdataUrl = "";
    private String mUpdataContent = "";
    private String mNoticeStr = "";



    /**
     * Only warns with a toast; the update check has already been started and is not stopped.
     */
    public void checkNetWork(){
        if(!NetworkCheck.isOnLine(this)){
            Toast.makeText(this,R.string.network_notonline, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * CLEAR_TOP makes an existing instance in the task come forward with the activities above it
     * closed.
     */
    public static final void show(Activity activity,int showFlag) {
        Intent intent = new Intent(activity, hjsgwelcom.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("OpenFlag", showFlag);
        activity.startActivity(intent);
    }

    /**
     * Returns true when the dialog is shown; the flow then continues only from the OK button,
     * since the dialog cannot be cancelled, going to an update if one is pending or else on to the
     * game.
     */
    public boolean showNoticeIfneed(){
        if(mNoticeStr != null && mNoticeStr.length() > 0){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.notice_title);
            builder.setMessage(mNoticeStr);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.updata_sure,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(!showUpdataIfNeed()){
                                afterGameUpdataStep();
                            }

                        }
                    });
            builder.show();
            return true;
        }

        return false;
    }

    /**
     * Sets the init hint, which afterSdkInitStep at once replaces with the update hint; neither is
     * visible until message 0x1001 arrives.
     */
    private void initSDK(){
        showTipText(2);
        afterSdkInitStep();
    }

    public void initTipText(){
        // The view may be absent, so every method that touches mTipText checks it for null first.
        mTipText = (TextView) findViewById(R.id.loading);
        if(mTipText != null){
            mTipText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Type 1 selects the update hint; any other value selects the init hint.
     */
    public void showTipText(int type){
        if(mTipText != null){
            if(type == 1){
                mTipText.setText(R.string.updatadelay_tip);
            }else {
                mTipText.setText(R.string.initdelay_tip);
            }
        }
    }

    public void hideTipText(){
        if(mTipText != null){
            mTipText.setText("");
        }
    }


    public void initHandler(){
        // Codes: 0x1001 reveals the hint, 0x2000 closes this screen, 0x9000 starts the game after
        // a delay; 0x1000 and 0x3000 do nothing.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case 0x1000:
                        break;
                    case 0x1001:
                        if(mTipText != null){
                            mTipText.setVisibility(View.VISIBLE);
                            mTipText.setFocusable(true);
                        }
                        break;
                    case 0x2000:
                        finish();
                        break;
                    case 0x3000:
                        break;
                    case 0x9000:
                        startGameActivityExt();
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * A delay of zero or less posts at once; if the handler has not been created yet the message
     * is silently dropped.
     */
    public void sendMsg(int what ,int delay){
        Message msg = new Message();
        msg.what = what;
        msg.obj = null;
        if(mHandler != null){
            if(delay > 0){
                mHandler.sendMessageDelayed(msg,delay);
            }else {
                mHandler.sendMessage(msg);
            }
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ctx = this;

        // Set here and cleared in onDestroy, so the static reference follows this instance's
        // lifetime.
        g_hjsgwelcom_activity = this;

        garvivik.getGarvivikActivity();

        GetClientInfo.setContext(this);

        mUpdataFlag = "";
        mUpdataType = "";
        mUpdataVer = "";
        mUpdataUrl = "";
        mUpdataContent = "";
        mNoticeStr = "";

        ChanelConfig.setOpenID("");

        setContentView(R.layout.hjwelcom);

        initTipText();

        // Taken before initSDK because initSDK starts the request whose reply later leads to
        // startGameActivity, which reads this value.
        this.mStartticks = System.currentTimeMillis();

        // Must come before initSDK, since sendMsg drops messages while mHandler is null and the
        // delayed game start depends on it.
        initHandler();

        initSDK();

        checkNetWork();
        // Shows the hint only if the screen is still open after SHOW_TICKS, that is if the check
        // has not finished by then.
        sendMsg(0x1001,(int)SHOW_TICKS);
    }

    private Activity ctx;

    public static Activity g_hjsgwelcom_activity = null;

    public static void closeWelcomActivity(){
        if(g_hjsgwelcom_activity != null){
            g_hjsgwelcom_activity.finish();
        }
    }

    /**
     * Returns 1 while this splash exists, 2 when only the game activity reference is non-null,
     * else 0; for example after the splash closes and the game is open the result is 2.
     */
    public static int getAppIsRunning(){
        int ret = 0;
        if(g_hjsgwelcom_activity != null){
            ret = 1;
        }else if(garvivik.getGarvivikActivity() != null){
            ret = 2;
        }
        return ret;
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        g_hjsgwelcom_activity = null;
    }


    public void afterSdkInitStep(){
        showTipText(1);
        checkUpdata();
    }

    private void checkUpdataBySdk(){
        this.afterSdkUpdataStep();
    }

    public void afterSdkUpdataStep(){
        startGameActivity();
    }

    /**
     * Notice takes priority over update; the update is then offered from the notice's OK button,
     * so both are never shown together.
     */
    public void showNoticeOrUpdata(){
        if(showNoticeIfneed()){
            return ;

        }else if(showUpdataIfNeed()){
            return ;
        }else {
            afterGameUpdataStep();
        }

    }



    /**
     * Backup URLs go first and only when non-empty, then the three primary URLs always, each with
     * the client query string appended; with backups A and C set and B empty the list is bakA,
     * bakC, A, B, C.
     */
    public void checkUpdata(){
        GetClientInfo.setContext(this);

        String reqParam = GetClientInfo.getClientInfoForUpdate();

        String updateUrlA = ChanelConfig.getVerUpdataUrlA();
        String updateUrlB = ChanelConfig.getVerUpdataUrlB();
        String updateUrlC = ChanelConfig.getVerUpdataUrlC();

        String bakUpdateUrlA = ChanelConfig.getVerUpdataBakUrlA(this);
        String bakUpdateUrlB = ChanelConfig.getVerUpdataBakUrlB(this);
        String bakUpdateUrlC = ChanelConfig.getVerUpdataBakUrlC(this);

        ArrayList<String> urlBakList =  new ArrayList<String>();
        if(bakUpdateUrlA.length() > 0){
            urlBakList.add(bakUpdateUrlA+reqParam);
        }
        if(bakUpdateUrlB.length() > 0){
            urlBakList.add(bakUpdateUrlB+reqParam);
        }
        if(bakUpdateUrlC.length() > 0){
            urlBakList.add(bakUpdateUrlC+reqParam);
        }
        urlBakList.add(updateUrlA+reqParam);
        urlBakList.add(updateUrlB+reqParam);
        urlBakList.add(updateUrlC+reqParam);


        // Cancels a check still running so two replies cannot both drive the flow.
        if(this.mHttpTask != null){
            this.mHttpTask.cancel(true);
        }

        this.mHttpTask = new HjHttpTask(this,6,urlBakList);
        this.mHttpTask.setOutTimes(10000,5000);
        this.mHttpTask.doGet(this,updateUrlA);
    }


    /**
     * Called before the game starts so a late reply cannot trigger a second start.
     */
    public void stopCheckUpdata(){
        if(this.mHttpTask != null){
            this.mHttpTask.cancel(true);
            this.mHttpTask = null;
        }
    }

    public void afterGameUpdataStep(){
        startGameActivity();
    }

    /**
     * If the reply comes 500 ms after onCreate, passedTicks is 500 and the start is posted as
     * 0x9000 with a 1500 ms delay; after 2000 ms or more it starts at once.
     */
    public void startGameActivity(){
        long curTicks = System.currentTimeMillis();
        long passedTicks = curTicks - mStartticks;
        if(passedTicks >= SHOW_TICKS){
            Log.d("HJWelcom","Start Game");
            startGameActivityExt();
        }else {
            Log.d("HJWelcom","Start Game delay "+(SHOW_TICKS-passedTicks));
            sendMsg(0x9000,(int)(SHOW_TICKS-passedTicks));
        }
    }

    /**
     * The close is posted as 0x2000 rather than called directly, so it runs on a later pass of the
     * message loop after this method returns.
     */
    public void startGameActivityExt(){
        hideTipText();
        stopCheckUpdata();
        garvivik.show(this,false);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        sendMsg(0x2000,0);
    }



    /**
     * Returns true only when the flag is "1" and the URL is non-empty; type "1" passes true to
     * gotoUpdata, every other type passes false.
     */
    public boolean showUpdataIfNeed() {
        boolean retBool = true;
        if(mUpdataFlag.equals("1") && mUpdataUrl != null && mUpdataUrl.length() != 0){
            if(mUpdataType.equals("1")){
                UpdateClient.gotoUpdata(this,this,mUpdataUrl,true,mUpdataContent,mUpdataVer);
            }else if(mUpdataType.equals("2")){
                UpdateClient.gotoUpdata(this,this,mUpdataUrl,false,mUpdataContent,mUpdataVer);
            }else {
                UpdateClient.gotoUpdata(this,this,mUpdataUrl,false,mUpdataContent,mUpdataVer);
            }
        }else {
            retBool = false;
        }
        return retBool;
    }

    protected void showLoading() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("...正在初始化...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    protected void showLoading(String message) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Clears the field after cancelling, so a second call does nothing.
     */
    protected void hideLoading() {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }



    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
                return true;
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }


    @Override
    public void onHjHttpCancelled() {
        this.mHttpTask = null;
    }



    @Override
    public boolean onHjHttpCheckDataValid(String data) {
        boolean retBool = false;
        Log.d(TAG, "onCheckDataValid =" + data);
        if (data == null) {
            retBool = false;
            Log.d(TAG, "onCheckDataValid null false");
        } else {
            JSONObject json = null;
            try {
                json = new JSONObject(data);
            } catch (JSONException e) {
                retBool = false;
                e.printStackTrace();
                Log.d(TAG, "onCheckDataValid JSONException");
                return retBool;
            }

            Log.d(TAG, "onCheckDataValid true");
            retBool = true;
        }

        return retBool;
    }

    @Override
    public void onHjHttpResponse(String result) {

        if (result == null) {
            Log.d(TAG, "checkUpdate onResponse null");
            afterGameUpdataStep();
        } else {

            Log.d(TAG, "checkUpdate onResponse " + result);
            try {
                JSONObject json = new JSONObject(result);

                String updataFlag = json.has(TAG_UPDATA_FLAG) ? json.getString(TAG_UPDATA_FLAG) : "";
                String updataType = json.has(TAG_UPDATA_TYPE) ? json.getString(TAG_UPDATA_TYPE) : "";
                String updataVer = json.has(TAG_UPDATA_VER) ? json.getString(TAG_UPDATA_VER) : "";
                String updataUrl = json.has(TAG_UPDATA_URL_STR) ? json.getString(TAG_UPDATA_URL_STR) : "";
                String updataContent = json.has(TAG_UPDATA_CONTENT) ? json.getString(TAG_UPDATA_CONTENT) : "";
                String noticeStr = json.has(TAG_NOTICE_STR) ? json.getString(TAG_NOTICE_STR) : "";

                // Slots stay empty strings when the reply lists fewer than three URLs.
                String[] updateCheckUrlList={"","",""};
                String[] loginCheckUrlList={"","",""};
                JSONArray tmpJsonArray = null;

                if(json.has(TAG_UPDATA_CHECKURLLIST)){
                    tmpJsonArray = json.getJSONArray(TAG_UPDATA_CHECKURLLIST);
                    if(tmpJsonArray != null){
                        int nLen = tmpJsonArray.length();
                        // Reads at most the first three entries, so extra URLs in the reply are
                        // ignored.
                        for(int i = 0 ; (i < nLen)&&(i<3); i++){
                            updateCheckUrlList[i] = tmpJsonArray.getString(i);
                        }
                        if(updateCheckUrlList[0] != null && updateCheckUrlList[1] != null && updateCheckUrlList[2] != null){
                            ChanelConfig.setVerUpdataBakUrl(this,updateCheckUrlList[0],updateCheckUrlList[1],updateCheckUrlList[2]);
                        }
                    }
                }


                if(json.has(TAG_LOGIN_REQURLLIST)){
                    tmpJsonArray = json.getJSONArray(TAG_LOGIN_REQURLLIST);
                    if(tmpJsonArray != null){
                        int nLen = tmpJsonArray.length();
                        for(int i = 0 ; (i < nLen)&&(i<3); i++){
                            loginCheckUrlList[i] = tmpJsonArray.getString(i);
                        }
                        if(loginCheckUrlList[0] != null && loginCheckUrlList[1] != null && loginCheckUrlList[2] != null){
                            ChanelConfig.setLoginCheckBakUrl(this,loginCheckUrlList[0],loginCheckUrlList[1],loginCheckUrlList[2]);
                        }
                    }
                }




                // Stored on the instance because showUpdataIfNeed reads them later, possibly from
                // the notice dialog's button.
                if(updataFlag != null){
                    mUpdataFlag = updataFlag;
                }
                if(updataType != null){
                    mUpdataType = updataType;
                }
                if(updataVer != null){
                    mUpdataVer = updataVer;
                }
                if(updataUrl != null){
                    mUpdataUrl = updataUrl;
                }

                if(updataContent != null){
                    mUpdataContent = updataContent;
                }

                if(noticeStr != null){
                    mNoticeStr = noticeStr;
                }

                // Runs only after every field is stored, since both dialogs read the stored
                // values.
                showNoticeOrUpdata();

            } catch (JSONException e) {
                e.printStackTrace();
                afterGameUpdataStep();
                Log.d(TAG, "onResponse JSONException");
            }

        }
        Log.d(TAG, "checkUpdate onResponse Over");
        // Cleared after handling so a later stopCheckUpdata does not cancel a finished task.
        this.mHttpTask = null;
    }

    @Override
    public void onUpdataFinish() {
        finish();
    }

    @Override
    public void onUpdataFailed() {

    }

    @Override
    public void onUpdataCancelled() {
        afterGameUpdataStep();
    }

    @Override
    public void onUpdataRetryCancelled() {
        afterGameUpdataStep();
    }

}
