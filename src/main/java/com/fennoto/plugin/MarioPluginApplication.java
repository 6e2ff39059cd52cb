/*
 * Application subclass that reads the PARAM entry of assets/shzy_config.properties as JSON and
 * uses its appKeyId and secretKey twice: in attachBaseContext to init the plugin, and in onCreate
 * to build the WandouGamesApi kept in a static field. WdjSdk.init reads that field through
 * getWandouGamesApi. Android calls attachBaseContext before onCreate, so params is set first when
 * reading succeeds.
 */
package com.fennoto.plugin;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.brarofen.mariosdk.plugin.api.api.WandouGamesApi;

import java.io.InputStream;
import java.util.Properties;

import org.json.JSONObject;

public class MarioPluginApplication extends Application {

    private static WandouGamesApi wandouGamesApi;
    private JSONObject params;
    
    @Override
    protected void attachBaseContext(Context base) {
        
        try {
            /* 
             * 打开assets目录下的shzy_config.properties文件
             * 读取PARAM参数
             */
            
            InputStream inFile = base.getAssets().open("shzy_config.properties");
            Properties pro = new Properties();
            pro.load(inFile);
            inFile.close();
            String param = pro.getProperty("PARAM");
        
            // A missing or empty PARAM only shows a toast, and params stays null.
            if(TextUtils.isEmpty(param)){
                Toast.makeText(base, "获取参数失败", Toast.LENGTH_SHORT).show();
            }else{
                params = new JSONObject(param);
                WandouGamesApi.initPlugin(base, params.getLong("appKeyId"), params.getString("secretKey"));
            }
        } catch (Exception e) {
        	e.printStackTrace();
            Toast.makeText(base, "获取参数失败", Toast.LENGTH_SHORT).show();
        }
        super.attachBaseContext(base);
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        // If params was never set or lacks a key, the exception is printed before the assignment,
        // and getWandouGamesApi then returns null.
        try {
            wandouGamesApi = new WandouGamesApi.Builder(this, params.getLong("appKeyId"),params.getString("secretKey")).create();
            wandouGamesApi.setLogEnabled(true);    
        } catch (Exception e) {       
        	e.printStackTrace();
        }
    }

    public static WandouGamesApi getWandouGamesApi() {
        return wandouGamesApi;
    }
}
