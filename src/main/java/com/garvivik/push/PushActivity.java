/*
 * Background service that posts local reminder notifications. startPushService saves the current
 * time as LOGINTIME in the garvivikData preferences and starts the service. onCreate and onStart
 * each post runnable one minute ahead, and each run posts itself again a minute later. A run may
 * post a warm reminder in fixed hour slots, once per slot, and a login reminder once enough days
 * have passed since LOGINTIME; it stops the service after isActive has been cleared.
 */
package com.garvivik.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.text.format.Time;

import com.android.garvivik.hjsgwelcom;
import com.android.garvivik.huanliu.R;

public class PushActivity  extends Service {
	
	 /**
	  * Stored as LOGINTIME, which runnable subtracts from the current time to measure how long
	  * since the last login.
	  */
	 public static void saveLoginTime(Context context) {
		Time nowTime = new Time();
		nowTime.setToNow();
		Long longTime = nowTime.toMillis(true);
		
		SharedPreferences UserRecord = context.getSharedPreferences("garvivikData", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = UserRecord.edit();
		editor.putLong("LOGINTIME", longTime);
		editor.commit();
	}
    public static void startPushService(Context context) {
    	PushActivity.saveLoginTime(context);
    	
		Intent mIntent = new Intent();
		mIntent.setClass(context, PushActivity.class);		
		context.startService(mIntent);
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}	
	/**
	 * Cleared by runnable once enough login reminders have been counted; the following run then
	 * calls stopSelf.
	 */
	boolean isActive = false;
	@Override
	public void onCreate() {
		isActive = true;		
		super.onCreate();
		if(handler == null)
			handler = new Handler();
		if(handler != null)
			handler.postDelayed(runnable, 60000);
		
		SharedPreferences UserRecord = this.getSharedPreferences("garvivikData", Context.MODE_PRIVATE);
		// Restores the last notified hour slot so that a recreated service does not repeat it;
		// each value defaults to 0 when absent.
		pushYearNum = UserRecord.getInt("pushYearNum", 0);
		pushMonthNum = UserRecord.getInt("pushMonthNum", 0);
		pushDateNum = UserRecord.getInt("pushDateNum", 0);
		pushHourNum = UserRecord.getInt("pushHourNum", 0);
	}
	
	@Override
	public void onStart(Intent intent, int startId) {		
		super.onStart(intent, startId);
		if(handler != null)
			handler.postDelayed(runnable, 60000);
	}
	Handler handler = null; 
	/**
	 * Not persisted, so the login-reminder count restarts at 0 whenever the service is created.
	 */
	int pushDayTipNum = 0;
	int pushYearNum = 0;
	int pushMonthNum = 0;
	int pushDateNum = 0;
	int pushHourNum= 0;
	// checks once a minute whether a reminder notification is due
	Runnable runnable = new Runnable() {		 
		
		public void run() {						
			if(isActive == false)
			{
				PushActivity.this.stopSelf();						
			}
			else
			{
				 Time nowTime = new Time();
				 nowTime.setToNow();
				 int year = nowTime.year;
				 int month = nowTime.month;
				 int date = nowTime.monthDay;
				 int hour = nowTime.hour;
				 int minute = nowTime.minute;
				 Long longNowTimeInterval = 0L;
				 
				 SharedPreferences userinfo = PushActivity.this.getSharedPreferences("garvivikData", Context.MODE_PRIVATE);
				 Long longTime = 0L;
				 if(userinfo != null)
					 longTime = userinfo.getLong("LOGINTIME", 0);
				 // Without a saved LOGINTIME the interval stays 0, which blocks the login reminder
				 // through its "> 0" check.
				 if(longTime > 0){
						longNowTimeInterval = nowTime.toMillis(true) - longTime;
					}
				 
				 // Type 1 uses the slots 9, 12, 18 and 22, type 2 only 12 and 18, and any other
				 // value posts no warm reminder.
				 int pushType = userinfo.getInt("WARMPUSHTIPSTYPE", 1);
				 int pushDayType = userinfo.getInt("DAYLOGINPUSHTIPSTYPE", 1);
				 if(pushType == 1)
				 {
					  
					// For example, at 12:05 with the stored hour 9 of the same day, the hour
					// differs, so the reminder fires and 12 is stored; at 12:06 all four fields
					// match and it is skipped.
					if(pushYearNum != year || pushMonthNum != month || pushDateNum != date || pushHourNum != hour)
					{
						if(hour == 9 ||hour == 12  ||hour == 18  ||hour == 22)
						{
							
							pushYearNum = year;
							pushMonthNum = month;
							pushDateNum = date;
							pushHourNum = hour;
							savePushTime();
							 pushWarmType();
						}
					}
					
				 }
				 else if(pushType == 2)
				 {
					 if(pushYearNum != year || pushMonthNum != month || pushDateNum != date || pushHourNum != hour)
					 {
						 if(hour == 12 ||hour == 18 )
						 {
							 
							 pushYearNum = year;
							 pushMonthNum = month;
							 pushDateNum = date;
							 pushHourNum = hour;
							 savePushTime();
							 pushWarmType();
						 }
					 }
				 }
				 if(pushDayType == 1)
				 {
					 // Needs (count+3) days since login: 259,200,000 ms for the first reminder,
					 // and one more day after each reminder posted.
					 if(longNowTimeInterval > 0 && longNowTimeInterval >= (86400000 * (pushDayTipNum+3)))
					 {
						 // At a count of 4 the flag is cleared and the next run stops the service;
						 // if this run falls at 12:30 or later, one more reminder is still posted.
						 if(pushDayTipNum >= 4)
						 {
							 isActive = false;
						 }
						 // Login reminders fire only between 12:30 and 12:59.
						 if(hour == 12 && minute >= 30)
						 {
						 pushDayTipNum += 1;
						 pushDayType();
						 }
					 }
				 }
				 // The stopSelf branch skips this line, which ends the one-minute loop.
				 PushActivity.this.handler.postDelayed(this, 60000);
			}
		}
	};
	public void pushDayType()
	{
		// Posts nothing while hjsgwelcom.getAppIsRunning() returns a positive value.
		if(hjsgwelcom.getAppIsRunning() <= 0)
		{
		NotificationManager manager = (NotificationManager) getSystemService(
		        android.content.Context.NOTIFICATION_SERVICE);
		
		CharSequence text = getString(R.string.push_text_Daylogincontent);      
	  	long when = System.currentTimeMillis();      
	  	Notification localNotification = new Notification();
	  	localNotification.icon = R.drawable.icon_push;
	  	localNotification.tickerText = text;
	  	localNotification.when = when;	      	
	  	// The notification clears itself when tapped and plays the default sound; the tap opens
	  	// hjsgwelcom.
	  	localNotification.flags |= Notification.FLAG_AUTO_CANCEL;
	  	localNotification.defaults |= Notification.DEFAULT_SOUND;
	  	
	  	localNotification.setLatestEventInfo(this.getApplicationContext(), 
	  			getString(R.string.push_text_Daylogintitle)
	  			, getString(R.string.push_text_Daylogincontent), 
	  			PendingIntent.getActivity(this,0,new Intent(this, 
	  					hjsgwelcom.class),0));
	  	// Both reminder types use id 0, so a new one replaces any reminder still shown.
	  	manager.notify(0,localNotification);
		}
	}
	public void pushWarmType()
	{
		if(hjsgwelcom.getAppIsRunning() <= 0)
		{
		NotificationManager manager = (NotificationManager) getSystemService(
		        android.content.Context.NOTIFICATION_SERVICE);
		
		CharSequence text = getString(R.string.push_text_Warmcontent);      
	  	long when = System.currentTimeMillis();      
	  	Notification localNotification = new Notification();
	  	localNotification.icon = R.drawable.icon_push;
	  	localNotification.tickerText = text;
	  	localNotification.when = when;
	  	
	  	localNotification.flags |= Notification.FLAG_AUTO_CANCEL;
	  	localNotification.defaults |= Notification.DEFAULT_SOUND;
	  	
	  	localNotification.setLatestEventInfo(this.getApplicationContext(), 
	  			getString(R.string.push_text_Warmtitle)
	  			, getString(R.string.push_text_Warmcontent), 
	  			PendingIntent.getActivity(this,0,new Intent(this, 
	  					hjsgwelcom.class),0));
	  	manager.notify(0,localNotification);
		}

	}	
	/**
	 * Writes the four slot fields that onCreate reads back.
	 */
	public void savePushTime()
	{

		SharedPreferences UserRecord = this.getSharedPreferences("garvivikData", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = UserRecord.edit();
		editor.putInt("pushYearNum", pushYearNum);
		editor.putInt("pushMonthNum", pushMonthNum);
		editor.putInt("pushDateNum", pushDateNum);
		editor.putInt("pushHourNum", pushHourNum);
		editor.commit();
	}	
}
