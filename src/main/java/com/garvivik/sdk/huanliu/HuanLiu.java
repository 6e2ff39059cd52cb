/*
 * Wraps the SdkProxy singleton for the game's activity: init, login, payment, role-data upload,
 * lifecycle forwarding, exit, logout and account switching. A successful SDK login posts the
 * platform uid, channel and access token as a Message to myHandler. The handler stores them in the
 * static session fields, starts the server login check in loginCheckGetUid when the garvivik
 * activity exists, shows the bar and sets isHlLoginSuccess. loginCheckGetUid appends the three
 * values to each configured check URL and runs one HjHttpTask, kept in sHjHttpTask. Its listener
 * validates the JSON reply, stores a derived open ID in ChanelConfig, and then either sends the
 * login message or asks for login again.
 */
package com.garvivik.sdk.huanliu;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.android.garvivik.garvivik;
import com.jalvaza.recharge.utils.MD5Util;
import com.garvivik.pay.ChanelConfig;
import com.garvivik.pay.HjHttpListener;
import com.garvivik.pay.HjHttpTask;
import com.garvivik.pay.PayActivity;
import com.zhiyou.common.ExtendData;
import com.zhiyou.common.OmnExitListener;
import com.zhiyou.common.OmnInitListener;
import com.zhiyou.common.OmnLoginListener;
import com.zhiyou.common.OmnPayListener;
import com.zhiyou.common.OmnResumeListener;
import com.zhiyou.common.OmnSwitchAccountListener;
import com.zhiyou.common.PayData;
import com.zhiyou.proxy.SdkProxy;
import com.zhiyou.proxy.UriList;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HuanLiu{
	/**
	 * Set to true only in myHandler after a successful SDK login, and reset to false when the user
	 * cancels login.
	 */
	public static boolean isHlLoginSuccess = false;
    private static final String TAG = "com.hjsango.hl";
	private static final int MD_CMD_LOGIN_SUCCESS = 1 ;
	/**
	 * Session values written only by setSessionId and checked together by SessionIdValid.
	 */
	private static String platUid;
    private static String channel;
    private static String ticket;
    /**
     * At most one login check is tracked here; starting a new check cancels the previous one, and
     * the listener sets this back to null on response or cancellation.
     */
    private static HjHttpTask sHjHttpTask;
    /**
     * True only when all three session values are non-null and non-empty, so a login that
     * delivered a missing or empty token leaves the session invalid.
     */
    private boolean SessionIdValid()
    {
        return (platUid != null &&
                channel != null &&
                ticket != null &&
                platUid.length() > 0 &&
                channel.length() > 0 &&
                ticket.length() > 0);
    }
    private boolean loginissuccess(){
		// Requires both a valid session and a non-empty open ID, which loginCheckGetUid writes
		// into ChanelConfig as the derived auth code.
		if (SessionIdValid() && ChanelConfig.getOpenID().length() > 0 ){
			return true ;
		}
		return false ;
	}
    /**
     * Bound to the looper of the thread that creates it; routing the SDK login result through it
     * runs the session update, login check and bar display on that thread rather than inside the
     * SDK callback.
     */
    private static Handler myHandler = new Handler() {  
        public void handleMessage(Message msg) {   
             switch (msg.what) {  
               case MD_CMD_LOGIN_SUCCESS:
            	   // These locals shadow the static fields of the same names; the statics change
            	   // only through setSessionId below.
            	   String platUid = msg.getData().getString("platUid");
            	   String channel  = msg.getData().getString("channel");
            	   String ticket = msg.getData().getString("ticket");
            	   Log.v(TAG,"platUid:"+platUid+"channel:"+channel);
                   setSessionId(platUid,channel,ticket);
            	   // Without an activity the server check is skipped, but the session is still
            	   // stored, the bar is still requested and the flag is still set.
            	   if(garvivik.getGarvivikActivity() != null){
   					HuanLiu.loginCheckGetUid(platUid,channel,ticket);
   				   }
            	   showBar() ;
            	   isHlLoginSuccess = true ;
                   break;  
             }
        }
   };
  
	/**
	 * 游戏外观呼出接口
	 */
	public static void showBar()
	{
		SdkProxy.getInstance().showbar(garvivik.getGarvivikActivity(), true);
		
	}
	/**
	 * 初始化：
	 */
	public static void hlInit()
	{
		UriList.setDebug(false);

		SdkProxy.getInstance().init(garvivik.getGarvivikActivity(), 
		new OmnInitListener() {
			
			@Override
			public void onFinished(int nResult) {
				Log.v("huanliu","初始化成功");
				Log.v("huanliu","初始化成功"+nResult);
				// Result 1 shows the init-success toast, 2 the resources-closed toast and 0 the
				// other-error toast; any other value shows nothing.
				if (nResult == 1)
				{
					Toast.makeText(garvivik.getGarvivikActivity(),"初始化成功",Toast.LENGTH_SHORT).show();
				}
				else if (nResult == 2)
				{
					Toast.makeText(garvivik.getGarvivikActivity(),"退出游戏，资源关闭",Toast.LENGTH_SHORT).show();
				}
				else if (nResult == 0)
				{
					Toast.makeText(garvivik.getGarvivikActivity(),"其他错误",Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	/**
	 * 使用户登录
	 */
	public static void hlLogin(){
		// Login is tied to whatever server ID ChanelConfig holds at the time of the call.
		SdkProxy.getInstance().login(garvivik.getGarvivikActivity(),ChanelConfig.getServerID(), new OmnLoginListener(){

			@Override
			public void onFinished(int nResult, String errInfo) {
				if(nResult == 1){//登陆成功
					// Read from the SDK singleton after success; the access token becomes the
					// ticket sent to the login-check URLs.
					String platUid = SdkProxy.getInstance().getUserData().getPlatUid();
					String channel = SdkProxy.getInstance().getSdkData().getChannel();
					String ticket = SdkProxy.getInstance().getUserData().getAccessToken();
					Log.v(TAG,"登陆成功："+platUid+channel);
					
					Message msg = new Message();
					Bundle bundle = new Bundle();//存放数据
					bundle.putString("platUid", platUid);
					bundle.putString("channel", channel);
					bundle.putString("ticket", ticket);
					msg.setData(bundle);
	 				msg.what = MD_CMD_LOGIN_SUCCESS ;
	 				msg.obj = "";
	 				// Delivered later to myHandler under MD_CMD_LOGIN_SUCCESS, with the three
	 				// values carried in the Bundle.
	 				myHandler.sendMessage(msg);
				}else if(nResult == 2){//取消登陆
					Log.v(TAG,"取消登陆");
					// Cancelling login clears the flag and runs the exit flow, which finishes the
					// activity inside the SDK exit callback.
					isHlLoginSuccess = false ;
					exitGame();
				}else if(nResult == 0){//登陆失败
					Log.v(TAG,"登陆失败");
				}else if(nResult == 3){//其他登陆错误信息
					Log.v(TAG," 其他登陆错误信息");
				}else{
					Log.v(TAG," 未知错误");
				}
				
			}
			
		});
		
	}

	/**
	 * 支付接口
 	 **/
	public static void hlPayment(int price){
			// Role name, trade number, sub-channel and server come from ChanelConfig at call time,
			// while the product ID, name, count, rate, unit and app name are fixed here.
			String appNickName = ChanelConfig.getRolerName();
			String custTradeNum = ChanelConfig.getTradeNo(); 
			String subChannel = ChanelConfig.getSubChanelId() ;
			String serverId = ChanelConfig.getServerID();


			String pid = "1";
			String pName = "元宝";
			// The amount is price times 100 as a decimal string, in the fen unit noted beside it:
			// a price of 6 becomes "600".
			String price1 = "" + price*100;       /*付款金额：以分为单位*/
			String nums = "1" ;    			/*购买商品个数*/
			String rate = "10";      		/*元宝比例val*/
			String moneyUnit = "元宝";

			String AppExt1 = "123";
			String appName = "昊天神将";

			
			PayData pay = new PayData();
			
			pay.setAppNickName(appNickName);
			pay.setCustomTradeNum(custTradeNum);
			pay.setProductId(pid);
			pay.setProductName(pName);
			pay.setMoneyAmount(price1);
			pay.setGoodsNum(nums);
			pay.setExchangeRate(rate);
			pay.setMoneyUnit(moneyUnit);
			pay.setSubChannel(subChannel);
			pay.setServerId(serverId);
			pay.setAppExt1(AppExt1);
			pay.setAppName(appName);
			
			
			Log.v(TAG,"roleName:"+appNickName + "tradeNo:" +custTradeNum+ "productId1"+"ProductName:"+pName+"MoneyAmount:"+rate+"GoodsNum:"
					   +nums+"ExchangeRate:"+rate+"MoneyUnit:"+moneyUnit+"SubChannel:"+subChannel+"serverId:"+serverId+"AppExt1:"+ AppExt1
					   +"AppName:"+appName);
			
			// The payment UI is launched from the PayActivity instance, while the result toasts
			// use the garvivik activity.
			SdkProxy.getInstance().pay(PayActivity.getPayActivity(), pay,
			new OmnPayListener() {
					@Override
					public void onFinished(int payResult, String errInfo) {
						// Codes 1 to 5 map to success, cancel, quick-pay refresh, exit and
						// other-error toasts, and 0 maps to failure; any other code shows nothing.
						if (payResult == 1){
							
							Toast.makeText(garvivik.getGarvivikActivity(),"支付成功",Toast.LENGTH_SHORT).show();
							} 
							else if (payResult == 0){
								Toast.makeText(garvivik.getGarvivikActivity(),"支付失败",Toast.LENGTH_SHORT).show();
							} 
							else if (payResult == 2){
								Toast.makeText(garvivik.getGarvivikActivity(),"取消支付",Toast.LENGTH_SHORT).show();
							} 
							else if (payResult == 3){
								Toast.makeText(garvivik.getGarvivikActivity(),"快捷支付刷新结果",Toast.LENGTH_SHORT).show();
							} 
							else if (payResult == 4){
								Toast.makeText(garvivik.getGarvivikActivity(),"退出支付",Toast.LENGTH_SHORT).show();
							} 
							else if (payResult == 5){
								Toast.makeText(garvivik.getGarvivikActivity(),"其他支付错误",Toast.LENGTH_SHORT).show();
							} 


					}
				
			});
		
	}
	/**
	 * 游戏资料上传接口
	 */
	public static void submitExtentData(){
		// Role level is turned into a string by concatenation, and the zone ID and zone name are
		// always sent empty.
		ExtendData extendData = new ExtendData();
		extendData.setRoleId(ChanelConfig.getRolerId());//角色id号
		extendData.setRoleLevel(""+ChanelConfig.getRolerLevel());
		extendData.setRoleName(ChanelConfig.getRolerName());
		extendData.setServerId(ChanelConfig.getServerID());//服务器id号
		extendData.setServerName(ChanelConfig.getServerName());
		extendData.setZoneId("");//大区id
		extendData.setZoneName("");//大区名称
		SdkProxy.getInstance().submitExtendData(garvivik.getGarvivikActivity(), extendData);
		Log.v(TAG,"submitExtentData:"+ChanelConfig.getRolerId()+ChanelConfig.getRolerLevel()+ChanelConfig.getRolerName()+ChanelConfig.getServerID()+ChanelConfig.getServerName());
	}
	/**
	 * 游戏在返回前台时调用此接口
	 */
	public static void onResume(){
		// Only forwards the resume event; the listener just logs.
		SdkProxy.getInstance().onResume(garvivik.getGarvivikActivity(), new OmnResumeListener()
		{

			@Override
			public void onFinished() {
				Log.v(TAG,"onResume");
				
			}
			
		});
	}
	/**
	 * 游戏在退到后台时发此接口
	 */
	public static void onPause(){
		SdkProxy.getInstance().onPause(garvivik.getGarvivikActivity());
	}
	/**
	 * 游戏停止时接口
	 */
	public static void onStop(){
		SdkProxy.getInstance().onStop(garvivik.getGarvivikActivity());
	}
	/**
	 * 退出接口
	 */
	public static void exitGame(){
		// The activity is finished only from the SDK exit callback, not directly by this method.
		SdkProxy.getInstance().onExit(garvivik.getGarvivikActivity(), new OmnExitListener()
		{
			@Override
			public void onFinished() {
				garvivik.getGarvivikActivity().finish();
			}
			
		});
	}
	/**
	 * 用户注销
	 */
	public static void logout(){
		SdkProxy.getInstance().logout(garvivik.getGarvivikActivity());
	}
	/**
	 * 切换账号
	 */
	public static void switchAccount(){
		SdkProxy.getInstance().switchAccount(garvivik.getGarvivikActivity(), new OmnSwitchAccountListener()
		{

			@Override
			public void onFinished(int nResult) {
				// Shows the raw switch result code without interpreting it.
				Toast.makeText(garvivik.getGarvivikActivity(), "切换状态="+nResult, Toast.LENGTH_LONG).show();
			}
			
		});
		
	}
	/**
	 * 登陆流程控制、
	 */
	 public static void loginCheckGetUid(String platUid,String channel,String ticket){
		
		 // 获取网络回调参数
		 	 HjHttpListener httpListener = new HjHttpListener()
     	    {
     	        // A reply is valid only when it is non-null JSON with an integer retCode of 0 and
     	        // a retMsg string; a missing key throws JSONException, which returns false.
     	        @Override
     	        public boolean onHjHttpCheckDataValid(String data)
     	        {
     	        	 
     	            Log.d(TAG, "onCheckDataValid =" + data);
     	            boolean isValid = false;
     	            if (data == null)
     	            {
     	            	 Log.d(TAG, "onCheckDataValid null false");
     	            	return isValid;
     	            }
     	            try
     	            {
     	                JSONObject obj = new JSONObject(data);
     	                int retCode = obj.getInt("retCode");
     	                String retMsg = obj.getString("retMsg");
     	                if (retCode != 0)
     	                {
     	                    return isValid;
     	                }
     	                
     	                isValid = true;
     	               
     	            } catch (JSONException e)
     	            {
     	                e.printStackTrace();
     	                Log.d(TAG, "onCheckDataValid JSONException");
     	                return isValid;
     	            }
     	            Log.d(TAG, "onCheckDataValid true");
     	            return isValid;
     	        }
	 		
     	        @Override
     	        public void onHjHttpResponse(String data)
     	        {
     	            // nType stays 1 unless a non-empty userId arrives, so an error code, an empty
     	            // ID, bad JSON or a null reply all end by showing login again.
     	            int nType = 1;
     	        	// Hides the loading indicator that loginCheckGetUid showed before starting the
     	        	// request.
     	        	garvivik.hideLoading();
     	        	
     	            Log.d(TAG, "onResponse=" + data);
     	            if (data != null)
     	            {
     	                try
     	                {
     	                    JSONObject obj = new JSONObject(data);
     	                    int retCode = obj.getInt("retCode");
     	                	String retMsg = obj.getString("retMsg");
     	                	
     	                	Log.v("response_retCode_retMsg","retCode:"+retCode+"retMsg:"+retMsg) ;

     	                    if (retCode != 0)
     	                    {
     	                        String strTips = "";
     	                        strTips += "loginCallback retCode = " + retCode;
     	                        strTips += " retMsg =" + retMsg;
     	                        Toast.makeText(garvivik.getGarvivikActivity(), strTips, Toast.LENGTH_SHORT).show();
     	                    }
     	                    else
     	                    {
     	                        String openID = obj.getString("userId");
     	                        // authCode is the first 16 characters of MD5Encode(userId +
     	                        // "gamesdk"); this value, not the raw userId, becomes the open ID.
     	                        String authKey = MD5Util.MD5Encode(openID+"gamesdk");
     	                        String authCode = authKey.substring(0,16);
     	                        Log.v(TAG,"登录信息:"+"userid："+openID+"authCode:"+authKey+"subUserId:"+authCode);
     	                        // Stored before the empty check, so even an empty userId leaves a
     	                        // non-empty auth code, built from "gamesdk" alone.
     	                        ChanelConfig.setOpenID(authCode);
     	                        if (openID.length() > 0  )
     	                        {
     	                        	garvivik.sendLoginMsg();
     	                        	nType = 0;
     	                        }
     	                        else
     	                        {
     	                            Toast.makeText(garvivik.getGarvivikActivity(), "loginCallback data valid", Toast.LENGTH_SHORT).show();
     	                        }
     	                    }
     	                } catch (JSONException e)
     	                {
     	                    e.printStackTrace();
     	                    Toast.makeText(garvivik.getGarvivikActivity(), "loginCallback JSONException", Toast.LENGTH_SHORT).show();
     	                }
     	            }
     	            else
     	            {
     	                Toast.makeText(garvivik.getGarvivikActivity(), "loginCallback onResponse==null", Toast.LENGTH_SHORT).show();
     	            }
     	            
     	            // Cleared on every response path so a later check does not cancel a task that
     	            // has already finished.
     	            sHjHttpTask = null;
     	            if (nType == 1){
     	            	garvivik.garvivikShowLoginAgain();
     	            }
     	        }

     	        @Override
     	        public void onHjHttpCancelled()
     	        {
     	        	// Cancellation only drops the task reference; unlike a failed response, it
     	        	// does not prompt for login again.
     	        	sHjHttpTask = null;
     	        }
     	    };
     	    
     	    
     	    // 组装网络数据
     	    String szLoginCheckUrlA[] =
     	    {
     	    		ChanelConfig.getLoginCheckBakUrlA(garvivik.getGarvivikActivity()),
     	    	    ChanelConfig.getLoginCheckBakUrlB(garvivik.getGarvivikActivity()),
     	    		ChanelConfig.getLoginCheckBakUrlC(garvivik.getGarvivikActivity()),
     	    	    ChanelConfig.getLoginCheckUrlA(),
     	    	    ChanelConfig.getLoginCheckUrlB(),
     	    	    ChanelConfig.getLoginCheckUrlC()
     	    };	
     	    // Non-empty URLs keep their order, the three backup getters that take the activity
     	    // first and then the three plain ones; null or empty entries are skipped. For a base
     	    // U, the entry becomes U?platUid=…&channel=…&ticket=….
     	    ArrayList<String> urls = new ArrayList<String>();
     	    for (int i = 0; i < szLoginCheckUrlA.length; i++)
     	    {
     	        if (szLoginCheckUrlA[i] == null || szLoginCheckUrlA[i].length() <= 0)
     	        {
     	            continue;
     	        }
     	       // Uri.encode escapes reserved characters such as & and =, so a token containing
     	       // them cannot split the query.
     	       szLoginCheckUrlA[i] += ("?platUid=" + Uri.encode(platUid) + "&channel=" + Uri.encode(channel) + "&ticket=" + Uri.encode(ticket));
				urls.add(szLoginCheckUrlA[i]);
     	        Log.d(TAG, "loginUrl  " +i);
     	    }
     	    if (sHjHttpTask != null)
     	    {
     	        sHjHttpTask.cancel(true);
     	    }
     	   garvivik.showLoading();
     	    // Passed to doGet alongside the list; it is plain URL A without the appended query
     	    // parameters.
     	    String loginCheckUrl = ChanelConfig.getLoginCheckUrlA();
     	    final int TASKS_NUMBER_MIN = 3;
     	    int taskNumber = urls.size();
     	    // With zero or one usable URL the task count is raised to 3; otherwise it equals the
     	    // URL count, so six URLs give 6.
     	    if (taskNumber <= 1)
     	    {
     	    	taskNumber = TASKS_NUMBER_MIN;
     	    }
     	    
      		sHjHttpTask = new HjHttpTask(garvivik.getGarvivikActivity(), taskNumber, urls);
      		sHjHttpTask.setOutTimes(15000, 30000);
     	    sHjHttpTask.doGet(httpListener, loginCheckUrl);
	}
	
	/**
	 * Overwrites all three session values at once; called from myHandler after each successful
	 * login.
	 */
	public static void setSessionId(String platUid, String channel, String ticket)
	{
	    HuanLiu.platUid = platUid;
	    HuanLiu.channel = channel;
	    HuanLiu.ticket = ticket;
	}
	
	 /**
	  * Cancels any running login check but, unlike onHjHttpCancelled, leaves sHjHttpTask set.
	  */
	 protected void doStopHjHttpTask()
	    {
	        if (sHjHttpTask != null)
	        {
	            sHjHttpTask.cancel(true);
	        }
	    }
}
