/*
 * Hosts the Cocos2d-x game, whose native library is loaded when the class loads, and links it to
 * the HuanLiu SDK and to the payment, input and web screens. Most static entry points only pack a
 * command code, and sometimes a Bundle or a string, into a Message and post it to one of two
 * static Handlers, which then run the action on the handler's thread. Every action reads the
 * shared static g_Appactivity, which onCreate sets and onDestroy clears, and most skip silently
 * when it is null. Exit starts when back or home is released, goes through a confirm dialog and
 * then onStop, and ends in onDestroy, which kills the process.
 */
package com.android.garvivik;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.garvivik.huanliu.R;
import com.garvivik.pay.ChanelConfig;
import com.garvivik.pay.GetClientInfo;
import com.garvivik.pay.HjHttpTask;
import com.garvivik.pay.PayActivity;
import com.garvivik.pay.hjPay;
import com.garvivik.pay.inputActivity;
import com.garvivik.pay.input_dbg;
import com.garvivik.push.PushActivity;
import com.garvivik.sdk.huanliu.HuanLiu;
import com.garvivik.web.WebBaseActivity;

import org.cocos2dx.lib.Cocos2dxActivity;

public class garvivik extends Cocos2dxActivity
{

    /**
     * Command codes carried in Message.what. The handlers below switch on them, and a code with no
     * case there has no effect.
     */
    public static final int CMD_SHOW_GAMEVIEW=100;
    public static final int CMD_SHOW_INPUT_DBG=3000;
    public static final int CMD_INPUT_DBG_FINISH=3001;
    public static final int CMD_SHOW_INPUT=3002;
    public static final int CMD_SET_LIGHT_ON=5101;
    public static final int CMD_UNSET_LIGHT_ON=5102;
    public static final int CMD_JUMP_URL=6001;
    public static final int CMD_ENTRYGAME_MODE_NOTIRY=6001;		//进入游戏模式通知
    public static final int CMD_EXITYGAME_MODE_NOTIRY=6002;		//退出游戏模式通知
    public static final int CMD_SELECT_SERVER_NOTIRY=7001;		//选择服务器通知
    public static final int CMD_LOGIN_SUCCESS_NOTIRY=7002;		//登录成功通知
    public static final int CMD_PAY_SUCCESS=9000;
    public static final int CMD_PAY_FAIL=4000;
    public static final int CMD_ACCOUNT_MANGER=3100;
    public static final int CMD_SHOW_LUNTAN=3103; 	//显示论坛
    public static final int CMD_SHOW_SHEQU=3102; 	//显示社區
    public static final int CMD_SHOW_LOGIN = 1000;
    public static final int CMD_SHOW_ACCOUNT_SWITCH = 1100;
    public static final int CMD_SHOW_PAY = 1024;
    public static final int CMD_LOGIN_SUCCESS = 1001;
    public static final int CMD_LOGOFF = 2000;

    /**
     * Set to the activity in onCreate. Unlike g_Appactivity, it is not cleared in onDestroy.
     */
    public static  Context context;
    /**
     * The live activity. It is non-null only between onCreate and onDestroy, and the handlers
     * check it before most commands.
     */
    public static garvivik g_Appactivity=null;	
    /**
     * Set when the user confirms exit or logs off. onStop reads it to decide whether to tear down
     * and kill the process.
     */
    public static  boolean isExitApp=false;
    public static  String openId="";
    public  boolean is3KSdkInit=false;


    /**
     * Handles only CMD_SHOW_PAY, which gotoThirdPay posts.
     */
    private static Handler mThirdStartPayHandler;
    /**
     * Receives every other command. Both handlers are created in static blocks, so the no-argument
     * Handler binds to the Looper of the thread that first loads this class.
     */
    private static Handler mStartPayHandler;
    private static HjHttpTask sHjHttpTask;
    /**
     * Written by both pay entry points. payFee is always set to 1.
     */
    private static int payUserId;
    private static int payFee;
    private static int payGold;
    /**
     * At most one loading dialog exists at a time: showLoading replaces it and hideLoading clears
     * it.
     */
    private static ProgressDialog progressDialog;
    
    /**
     * While this is above zero, both show-login entry points post nothing. onCreate resets it to
     * 0.
     */
    public static int isNeedHideLogin=0;
    /**
     * Held while the screen is forced bright. setLight replaces it, and setUnlight and onDestroy
     * release it.
     */
    PowerManager.WakeLock wakeLock;
    
 // load
    static {
    	 // Runs once when the class loads, so the native game library is present before onCreate
    	 // or any native call.
    	 Log.v("TEST_PID","Hjsnguo loadLibrary PPID = "+ Thread.currentThread().getId());
    	System.loadLibrary("game");
    }
    
    protected void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	GetClientInfo.setContext(this);
        Log.v("TEST_PID","Hjsnguo onCreate PPID = "+ Thread.currentThread().getId());
        g_Appactivity=this;
        context=this;
        isExitApp=false;
        isNeedHideLogin=0;
        is3KSdkInit=false;  
   
        // Starts the push service, keeps the screen bright, then initialises the SDK. The resets
        // above come first, so a recreated activity starts with exit and login hiding cleared.
        PushActivity.startPushService(this);	
    	setLight();
    	HuanLiu.hlInit();  	
    }
    
        
    protected void onStart(){
    	super.onStart();
    }
    
    protected void onPause(){
    	HuanLiu.onPause();
    	super.onPause();
    }
    
    protected void onResume(){
        HuanLiu.onResume();
    	super.onResume();
    }
    
    
    @Override  
    protected void onStop() {
    	Log.d("Cocos2dxGLSurfaceView", "onStop");
    	super.onStop();
    	// On the confirmed-exit path, onDestroy is called directly here. It ends by killing the
    	// process, so the flag is cleared first and the SDK onStop below is not expected to run in
    	// that case.
    	if(isExitApp){
    		isExitApp=false;
    		onDestroy();
    	}
    	HuanLiu.onStop();
    }

    @Override
    protected void onDestroy() {
    	// Releases the wake lock and clears g_Appactivity, so most commands still queued on the
    	// handlers find no activity and are skipped. It then closes the welcome screen, cancels
    	// any HTTP task and kills the process.
    	setUnlight();
    	Log.d("Cocos2dxGLSurfaceView", "garvivik onDestroy");
    	super.onDestroy();
    	g_Appactivity=null;
    	resetMainView();
    	hjsgwelcom.closeWelcomActivity();
    	doStopHjHttpTask();
    	
    	Log.d("Cocos2dxGLSurfaceView","kill main process");
    	android.os.Process.killProcess(android.os.Process.myPid());
    }
    
    protected void doStopHjHttpTask(){
    	// Does nothing when no task was ever started.
    	if (sHjHttpTask != null)  sHjHttpTask.cancel(true);
    }
    
    public static Activity getGarvivikActivity(){
      return g_Appactivity;
    }

    // 取出 <tag>...</tag> 之间的文本，找不到时返回 null
    static String getStrFromXml(String xml, String tag){
    	String result = null;
    	String startTag = "<" + tag + ">";
    	String endTag = "</" + tag + ">";
    	int start = xml.indexOf(startTag);
    	if(start >= 0){
    		int begin = start + startTag.length();
    		int end = xml.indexOf(endTag, begin);
    		// Example: xml "<a>x</a>" with tag "a" gives start 0, begin 3, end 4 and result "x".
    		// An empty element gives end equal to begin and so returns null, not an empty string.
    		// Only the first start tag is searched.
    		if(end > begin){
    			result = xml.substring(begin, end);
    		}
    	}
    	return result;
    }

	/**
	 * Posting moves the login report onto the handler's thread. The empty obj is not read.
	 */
	public static void sendLoginMsg(){
		Message message = new Message();
		message.what = CMD_LOGIN_SUCCESS;
		message.obj = "";
		mStartPayHandler.sendMessage(message);
	}
	
    /**
     * The handler passes msg on to hjPay.notifyBugInfo without checking for an activity.
     */
    public static void sendDugMsg(final String msg){
		Message message = new Message();
		message.what = CMD_INPUT_DBG_FINISH;
		message.obj = msg;
		mStartPayHandler.sendMessage(message);
	}
    
	/**
	 * Stores the field settings under fixed keys, which the CMD_SHOW_INPUT case reads back to
	 * build the input dialog.
	 */
	public static void garvivikInput(int id,int type,int limitMax,int maxChar,int isSingle,String dftStr)
	{
		Message message = new Message();
		Bundle extras = new Bundle();
		extras.putInt("id", id);
		extras.putInt("type", type);
		extras.putInt("limitMax", limitMax);
		extras.putInt("maxChar", maxChar);
		extras.putInt("isSingle", isSingle);
		extras.putString("dftStr", dftStr);
		message.setData(extras);
		message.what = CMD_SHOW_INPUT;
		message.obj = "";
		mStartPayHandler.sendMessage(message);
	}
	public static void garvivikInputBug()
	{
		Message message = new Message();
		message.what = CMD_SHOW_INPUT_DBG;
		message.obj = "";
		mStartPayHandler.sendMessage(message);
	}
	/**
	 * The wake lock changes on the handler's thread, and only while an activity exists.
	 * garvivikSetUnLight below works the same way.
	 */
	public static void garvivikSetLight()
	{
		Message message = new Message();
		message.what = CMD_SET_LIGHT_ON;
		message.obj = "";
		mStartPayHandler.sendMessage(message);
	}
	public static void garvivikSetUnLight()
	{
		Message message = new Message();
		message.what = CMD_UNSET_LIGHT_ON;
		message.obj = "";
		mStartPayHandler.sendMessage(message);
	}
	
	/**
	 * Opened by the CMD_SHOW_INPUT_DBG command.
	 */
	public void showDebugView(){
		 Intent intent = new Intent();
	        intent.setClass(garvivik.this,input_dbg.class);
	        startActivity(intent);
	}
	
	/**
	 * Passes the same six values as extras, under the same keys that garvivikInput uses.
	 */
	public void showInputView(int id,int type,int limitMax,int maxChar,int isSingle,String dftStr){
		 Intent intent = new Intent();
		 intent.putExtra("id",id);
		 intent.putExtra("type",type);
		 intent.putExtra("limitMax",limitMax);
		 intent.putExtra("maxChar",maxChar);
		 intent.putExtra("isSingle",isSingle);
		 intent.putExtra("dftStr",dftStr);
	        intent.setClass(garvivik.this,inputActivity.class);
	        startActivity(intent);
	}
	
	
    /**
     * requestWindowFeature only takes effect before content is set, so this must run early in the
     * activity's setup.
     */
    public void setFullscreen() {
                requestWindowFeature(Window.FEATURE_NO_TITLE);         //去掉Activity上面的标题
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN); //去掉信息栏
     }
    
    /**
     * Back and home are consumed on key-down so the default handling does not run. The action
     * happens on key-up.
     */
    public  boolean onKeyDown(int keyCode, KeyEvent event) {
    	switch (keyCode) {
    	case KeyEvent.KEYCODE_BACK:
    	case KeyEvent.KEYCODE_HOME:
			return true;
    	default:             	
    		return	super.onKeyDown(keyCode, event);    	
    	}
    }
    public  boolean onKeyUp(int keyCode, KeyEvent event) {
    	switch (keyCode) {
    	case KeyEvent.KEYCODE_BACK:
    	case KeyEvent.KEYCODE_HOME:
    		 Log.d("Cocos2dxGLSurfaceView", "key up home or back");
    		// Every release of back or home opens the exit dialog.
    		exitConfirm();
			return true;
    	default:            	 
    		return	super.onKeyUp(keyCode, event);    	
    	}
    }
    
    /**
     * Builds the dialog on g_Appactivity, so it needs a live activity. The dialog cannot be
     * dismissed without pressing a button, and the method always returns true.
     */
    public static boolean exitConfirm(){
       	AlertDialog.Builder builder = new AlertDialog.Builder(getGarvivikActivity());
        builder.setMessage(R.string.exittip);
        builder.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    	// The flag is set first, so the onStop that follows finish() destroys the
                    	// activity and kills the process. Only then is the SDK told to exit and
                    	// log out.
                    	isExitApp=true;
                    	getGarvivikActivity().finish();
                    	HuanLiu.exitGame();
                    	HuanLiu.logout();
                    }
                });
        
        builder.setNegativeButton(android.R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                            // Staying in the game reopens the SDK login if the user has not logged
                            // in yet.
                            isExitApp=false;
                            if(!HuanLiu.isHlLoginSuccess)
                            	HuanLiu.hlLogin();
                    }
        });
        builder.setCancelable(false);
        builder.create();
        builder.show();
        return true;
    }
    
    /**
     * Takes the same exit path as the OK button, but without the SDK exit and logout calls.
     */
    public void logoffTo3kw(){
    	isExitApp=true;
    	finish();
    }
    
    ////////////////////////////////////第三方支付接口/////////////////////////////////  
    public static void gotoThirdPay(int userId,int roleId,int gold){
		if(g_Appactivity!=null){
  			payUserId = userId;
  			payFee = 1;
  			payGold = gold;
  			ChanelConfig.setRolerId(payUserId);
   			
			Message message = new Message();
			message.what = CMD_SHOW_PAY;
			message.obj = "";
			mThirdStartPayHandler.sendMessage(message);  
    	}
	}
    
    
    ////////////////////////////////////hjSdk接口/////////////////////////////////
    public static void gotoHjPay(int userId,int roleId,int gold)
    {
    	if(g_Appactivity!=null){
      			payUserId = userId;
      			payFee = 1;
      			payGold = gold;
      			ChanelConfig.setRolerId(payUserId);    			
				Message message = new Message();
				message.what = CMD_SHOW_PAY;
				message.obj = "";				
				mStartPayHandler.sendMessage(message);  
		}
    }

    /**
     * The handler calls HuanLiu.switchAccount when an activity exists.
     */
    public static void showAccoutSwitch(){
    	Message message = new Message();
    	message.what = CMD_SHOW_ACCOUNT_SWITCH;
    	message.obj  = "";
    	mStartPayHandler.sendMessage(message);
    }
    public static void garvivikAccountManger(){
    	Message message = new Message();
    	message.what = CMD_ACCOUNT_MANGER;    
		message.obj  = "";
    	mStartPayHandler.sendMessage(message);
		
	}
    /**
     * The string is the URL. The handler hands it to WebBaseActivity as the "url" extra.
     */
    public static void jumpUrl(String obj){
    	Message message = new Message();
    	message.what = CMD_JUMP_URL;    
		message.obj  = obj;
    	mStartPayHandler.sendMessage(message);
		
	}
    
    private static void jumpAppointUrl(String url){
    	Intent intent = new Intent();
    	intent.putExtra("url", url);
    	intent.setClass(g_Appactivity, WebBaseActivity.class);
    	g_Appactivity.startActivity(intent);
	}
    
    /**
     * Only id 1001 (CMD_LOGIN_SUCCESS) does anything: it shows the game view at once. Every other
     * id is ignored.
     */
    public static void entryGameModeNotify(int id){
    	if(id == CMD_LOGIN_SUCCESS){
    		garvivikShowGameViewDelay(0);	
    	}
    }
    
    /**
     * Maps three ids to commands and sends nothing for any other id. Example: id 0x1001 gives
     * CMD_LOGIN_SUCCESS_NOTIRY (7002), which makes the handler submit extended data to the SDK.
     * obj holds the id with its 32 bits in reverse order, so 0x8 becomes 0x10000000.
     */
    public static void extraEntryById(int id){
    	int cmd = 0;
    	if(id==0x00000008){	
    		cmd = CMD_SHOW_SHEQU;    	   
		}else if(id==0x00000010){
			cmd = CMD_SHOW_LUNTAN;  
		}else if(id==0x00001001){
			cmd = CMD_LOGIN_SUCCESS_NOTIRY;  
		}
    	if(cmd != 0){
    		Message message = new Message();
    		message.what = cmd;    	   
    		message.obj = Integer.reverse(id);
    		mStartPayHandler.sendMessage(message);  
    	}
    	
    }
    
    /**
     * Posts nothing while isNeedHideLogin is positive. Otherwise the handler opens the SDK login.
     */
    public static void garvivikShowLogin(int x,int y,int z){
    	if (isNeedHideLogin <= 0) {
        	Log.v("TEST_PID","Hjsnguo garvivikShowLogin PPID = "+ Thread.currentThread().getId());
        	Message message = new Message();
        	message.what =  CMD_SHOW_LOGIN;
        	message.obj = "";
        	mStartPayHandler.sendMessage(message);  
    	}
    }
	
    public static void garvivikShowLoginAgain(){
    	if (isNeedHideLogin <= 0) {
        	Message message = new Message();
        	message.what = CMD_SHOW_LOGIN;
        	message.obj = "";	
        	mStartPayHandler.sendMessage(message);  
    	}
    }
    
    /**
     * t is a delay in milliseconds. A t of 500 delivers the command half a second later, and zero
     * or a negative value sends it at once.
     */
    public static void garvivikShowGameViewDelay(int t){
    	Message message = new Message();
    	message.what = CMD_SHOW_GAMEVIEW;
    	message.obj = "";	
		if(t > 0){
			mStartPayHandler.sendMessageDelayed(message,t); 
		}else{
	    	mStartPayHandler.sendMessage(message);  
		}
	}
    
    /**
     * Each call first closes the dialog that an earlier call left open, so one hideLoading closes
     * it. The dialog cannot be cancelled by the user, so hideLoading must be called to close it.
     */
    public static void showLoading(){
    	hideLoading();
    	progressDialog = new ProgressDialog(g_Appactivity); 
    	progressDialog.setMessage("...努力处理中...");
    	progressDialog.setIndeterminate(true); 
    	progressDialog.setCancelable(false);
    	progressDialog.show(); 
    }
    
    public static void hjsanguologoff(int err)
    {
    	// Clears the stored open id and role id, so the next login report starts from empty
    	// values.
    	ChanelConfig.setOpenID("");
    	ChanelConfig.setRolerId("");
    }
    
    /**
     * Works like showLoading() but shows the message the caller passes in.
     */
    public static void showLoading(String message){
    	hideLoading();
    	progressDialog = new ProgressDialog(g_Appactivity); 
    	progressDialog.setMessage(message);
    	progressDialog.setIndeterminate(true); 
    	progressDialog.setCancelable(false);
    	progressDialog.show(); 
    }

    /**
     * Nulling the field makes repeat calls do nothing, including the call at the start of
     * showLoading.
     */
    public static void hideLoading(){
    	if(progressDialog != null){
   			progressDialog.cancel();
			progressDialog = null;
    	}
    }
     
    /**
     * Stored under "garvivikData". commit() writes synchronously before returning. Nothing is
     * saved when there is no activity.
     */
    public static void savePushSetData(int warmPushType,int dayLoginPushType){
    	if(g_Appactivity!=null){
        	SharedPreferences settings = g_Appactivity.getSharedPreferences("garvivikData",Context.MODE_PRIVATE); 
        	SharedPreferences.Editor sev=settings.edit();
           	sev.putInt("WARMPUSHTIPSTYPE" , warmPushType);	
           	sev.putInt("DAYLOGINPUSHTIPSTYPE" , dayLoginPushType);	
           	sev.commit();
    	}
    }
    
 
    
    public static final void show(Activity activity, boolean checkUpdate){
        Intent intent = new Intent(activity, garvivik.class);
        intent.putExtra("checkUpdate", checkUpdate);
        activity.startActivity(intent);
    }  
    
    

    static{
    	// Any exception thrown by a command is caught and printed, so one failing command does not
    	// crash the handler thread. Codes with no case here fall through to the base handleMessage
    	// and have no effect.
    	mStartPayHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
				try{
	            	switch (msg.what) {
					case CMD_SHOW_LOGIN:
			        	Log.v("TEST_PID","Hjsnguo CMD_SHOW_LOGIN PPID = "+ Thread.currentThread().getId());
						if(g_Appactivity!=null){
							HuanLiu.hlLogin();
						}
						break;
					case CMD_SHOW_ACCOUNT_SWITCH:
						if(g_Appactivity!=null){
							HuanLiu.switchAccount();
						}
						break;
					case CMD_SHOW_GAMEVIEW:
						if(g_Appactivity!=null){
							g_Appactivity.showGameView();
				   		 }
						break;
					case CMD_LOGIN_SUCCESS:
			        	Log.v("TEST_PID","Hjsnguo CMD_LOGIN_SUCCESS PPID = "+ Thread.currentThread().getId());
						if(g_Appactivity!=null){
							// Reports success as result 0, with the open id and the channel and
							// sub-channel ids from ChanelConfig.
							hjPay.notifyLoginResult(0, ChanelConfig.getOpenID(),
									ChanelConfig.getChanelId(),ChanelConfig.getSubChanelId());
			   		 	}	
						break;
					case CMD_LOGOFF:
						if(g_Appactivity!=null){
							// logoffTo3kw marks the exit and finishes the activity. onDestroy is
							// then called directly and kills the process.
							g_Appactivity.logoffTo3kw();
							g_Appactivity.onDestroy();
						}
						break;
						
					case CMD_SHOW_INPUT_DBG:
						if(g_Appactivity!=null){
							g_Appactivity.showDebugView();
						}
						break;
					case CMD_SHOW_INPUT:
						if(g_Appactivity!=null){
							Bundle bundle = msg.getData();    
				            int id =bundle.getInt("id");
				            int type =bundle.getInt("type");
				            int limitMax =bundle.getInt("limitMax");
				            int maxChar =bundle.getInt("maxChar");
				            int isSingle =bundle.getInt("isSingle");
				            String dftStr =bundle.getString("dftStr");
							// Reads back exactly the keys written by garvivikInput. Missing int
							// keys come back as 0.
							inputActivity acty = new inputActivity(g_Appactivity,id,type,limitMax,maxChar,isSingle,dftStr);
							acty.show();
						}
						break;
					case CMD_INPUT_DBG_FINISH:
						hjPay.notifyBugInfo((String)msg.obj);
						break;
					case CMD_SET_LIGHT_ON:
						if(g_Appactivity!=null){
							g_Appactivity. setLight();
						}
						break;
					 case CMD_UNSET_LIGHT_ON:
                        if (g_Appactivity != null) {
							g_Appactivity. setUnlight();
                        }
                        break;
					case CMD_JUMP_URL:
						jumpAppointUrl((String)msg.obj);
						break;
					case CMD_LOGIN_SUCCESS_NOTIRY:
						if(g_Appactivity != null){
							HuanLiu.submitExtentData();								
						}
						break;
				 	}
            		super.handleMessage(msg);
            	}catch(Exception e){
            		e.printStackTrace();
            		}
            }
        };
    }
    
   private void setLight()
    {
        //keep screen light on
        // The lock that an earlier call acquired is released before it is replaced.
        setUnlight();
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // SCREEN_BRIGHT_WAKE_LOCK holds the screen at full brightness. ON_AFTER_RELEASE resets the
        // user-activity timer on release, so the screen does not go dark at once.
        wakeLock = pm.newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                "com.android.garvivik.garvivik");
        // Because the lock is not reference counted, the single release in setUnlight frees it
        // however many times acquire ran.
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire();       
    }
    private void setUnlight() 
    {
        if(null != wakeLock)    
        wakeLock.release();
    }
    
    static{
    	// Opens PayActivity with money 0.0 first. If the channel config check then fails, its
    	// reason is shown as a long toast, so the pay screen opens either way.
    	mThirdStartPayHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
				try{
	            	switch (msg.what) {
					case CMD_SHOW_PAY:
						if(g_Appactivity!=null){
				    		Intent intent = new Intent(g_Appactivity,PayActivity.class);
				    		intent.putExtra("money", 0.0);
				    		g_Appactivity.startActivity(intent);
				    	}
						if(!ChanelConfig.checkConfigDataForPay() && g_Appactivity!=null){
							Toast.makeText(g_Appactivity,
									ChanelConfig.getCheckConfigDataMsg(), Toast.LENGTH_LONG).show();	
						}					

						break;
					}
	            				
						super.handleMessage(msg);
					}catch(Exception e){
						e.printStackTrace();
					}
            	}
			};
    }
}
