/*
 * Implements IThirdSdk on top of the WandouGamesApi built by MarioPluginApplication. initSDK
 * points the login and payment server URLs at their own paths. init fetches the static api and
 * starts it with the activity, and login, pay and logout use that api, so init must run before
 * them. Payments are posted to the main thread, and the order id argument is JSON whose tradeNum
 * field becomes the trade number.
 */
package com.fennoto.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.brarofen.mariosdk.plugin.api.api.WandouGamesApi;
import com.brarofen.mariosdk.plugin.api.model.callback.OnLoginFinishedListener;
import com.brarofen.mariosdk.plugin.api.model.callback.OnLogoutFinishedListener;
import com.brarofen.mariosdk.plugin.api.model.callback.OnPayFinishedListener;
import com.brarofen.mariosdk.plugin.api.model.model.LoginFinishType;
import com.brarofen.mariosdk.plugin.api.model.model.LogoutFinishType;
import com.brarofen.mariosdk.plugin.api.model.model.PayResult;
import com.brarofen.mariosdk.plugin.api.model.model.UnverifiedPlayer;
import com.zhiyou.common.ExtendData;
import com.zhiyou.common.IThirdSdk;
import com.zhiyou.common.LoginResultListener;
import com.zhiyou.common.OmnExitListener;
import com.zhiyou.common.OmnInitListener;
import com.zhiyou.common.OmnPayListener;
import com.zhiyou.common.OmnResumeListener;
import com.zhiyou.common.OmnSwitchAccountListener;
import com.zhiyou.common.PayData;
import com.zhiyou.common.SdkData;
import com.zhiyou.proxy.SdkProxy;
import com.zhiyou.proxy.UriList;

import org.json.JSONException;
import org.json.JSONObject;

public class WdjSdk implements IThirdSdk{
    private SdkData params;
    private WandouGamesApi wandouGamesApi;

    @Override
    public void initSDK() {
        
        // Each of the three addresses below is built by UriList.getURL from a path and set on the
        // SdkData that SdkProxy returns.
        params = SdkProxy.getInstance().getSdkData();
        /*
         * 修改回调地址
         */
                
        SdkProxy.getInstance().getSdkData().setLoginUrl(UriList.getURL("/payment/sdk/wdjLogin.do"));
        SdkProxy.getInstance().getSdkData().setPayRequestUrl(UriList.getURL("/payment/sdk/wdjRequest.do"));
        SdkProxy.getInstance().getSdkData().setPayCallbackUrl(UriList.getURL("/payment/sdk/wdjPayCallback.do"));
	
	}

    @Override
    public void init(Activity activity, OmnInitListener listener) {
    
        // The api is whatever MarioPluginApplication.onCreate stored; if that build failed it is
        // null, and the init call throws before the listener hears anything.
        wandouGamesApi = MarioPluginApplication.getWandouGamesApi();
        wandouGamesApi.init(activity);
        // Code 1 is reported right after starting the api, without waiting for any result.
        listener.onFinished(1);
    }

    private LoginResultListener loginListener;
    @Override
    public void login(Activity activity, String fromId, String guestId, final LoginResultListener listener) {
    
        // A finished sign-in gives the listener code 1 with the player's token and id; any other
        // finish gives 0 (failed). fromId and guestId are not used.
        wandouGamesApi.login(new OnLoginFinishedListener() {
            @Override
            public void onLoginFinished(LoginFinishType loginFinishType, UnverifiedPlayer unverifiedPlayer) {
                // A null player counts as a failure even on a LOGIN finish.
                if (loginFinishType == LoginFinishType.LOGIN && unverifiedPlayer != null) {
                    listener.onFinished(1, "success", unverifiedPlayer.getToken(), unverifiedPlayer.getId(), null, null);
                } else {
                    listener.onFinished(0, "fail", null, null, null, null);
                }
            }
        });
    }
    
    @Override
    public void pay(final Activity activity,final PayData pay,final String orderid, final OmnPayListener listener) {

        // The payment call runs on the main looper, so pay returns before any result and the
        // listener hears back later.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // orderid must be a JSON object with a string field tradeNum; a malformed
                    // string or a missing key throws JSONException, which is printed, and no
                    // payment starts.
                    JSONObject object = new JSONObject(orderid);
                    // The amount is parsed as a whole number: "600" gives 600, while "6.00" throws
                    // NumberFormatException.
                    wandouGamesApi.pay(activity,pay.getProductName(),Long.parseLong(pay.getMoneyAmount()),object.getString("tradeNum"),
                            new  OnPayFinishedListener() {
                                @Override
                                public void onPaySuccess(PayResult payResult) {
                                    // Success reports code 1 with the result's message.
                                    listener.onFinished(1, payResult.getMessage());
                                }
                                @Override
                                public void onPayFail(PayResult payResult) {
                                }
                            });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    
    
    @Override
    public void showbar(Activity act, boolean isShow) {
    }
    
    @Override
    public void onExit(Activity act, OmnExitListener l) {
        l.onFinished();
    }


    @Override
    public void logout(Activity activity) {
        // The logout result is not passed on to any caller.
        wandouGamesApi.logout(new OnLogoutFinishedListener() {
            @Override
            public void onLoginFinished(LogoutFinishType logoutFinishType) {
            }
        });
    }

    @Override
    public void switchAccount(Activity act, OmnSwitchAccountListener l) {

    }
    
    @Override
    public void onResume(Activity act, OmnResumeListener l) {
    }
    
    @Override
    public void onStop(Activity act) {
    }
    
    @Override
    public void onDestroy(Activity act) {
    }

    @Override
    public void testThirdPay(final Activity activity,final PayData pay,final String orderid) {

        // Same flow as pay, but the result message is shown as a toast on both success and failure
        // instead of going to a listener.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject(orderid);
                    wandouGamesApi.pay(activity,pay.getProductName(),Long.parseLong(pay.getMoneyAmount()),object.getString("tradeNum"),
                            new  OnPayFinishedListener() {
                                @Override
                                public void onPaySuccess(PayResult payResult) {
                                    Toast.makeText(activity, payResult.getMessage(), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onPayFail(PayResult payResult) {
                                    Toast.makeText(activity, payResult.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    
    @Override
    public void onPause(Activity act) {
    }
    
    @Override
    public void submitExtendData(Activity act, ExtendData data) {
    
    }
    
}
