/*
 * Holds fixed channel settings and feature flags, the primary login-check and version-update URLs,
 * backup copies of those URLs kept in app-private SharedPreferences, and process-wide player and
 * server session values kept in static fields. Callers fill the session fields through the setters
 * once player and server data are known. checkConfigDataForPay and getCheckConfigDataMsg then
 * report whether the values needed for payment are present. getTradeNo and getCpInfo combine the
 * same fields into order strings. The backup URL setters filter their input through checkUrlValid
 * before writing, and the matching getters return an empty string when nothing valid was stored.
 */
package com.garvivik.pay;

import android.content.Context;
import android.content.SharedPreferences;

public class ChanelConfig {
	
	public final static String CHANEL_FROM_ID = "1";
	
	public final static String CHANEL_ID = "HL";
	
	public final static String LOGIN_CHECK_URL_C = "http://203.0.113.20:8068/ServerReq4HL.s";
	public final static String LOGIN_CHECK_URL_A = "http://203.0.113.10:8068/ServerReq4HL.s";
	public final static String LOGIN_CHECK_URL_B = "http://203.0.113.10/ServerReq4HL.s";
	
	public final static String VER_UPDATA_URL_C = "http://update-server.example/ServerReq4UpPro.s";
	public final static String VER_UPDATA_URL_A = "http://update-server.example:8068/ServerReq4UpPro.s";
	public final static String VER_UPDATA_URL_B = "http://update-server.example:8068/ServerReq4UpPro.s";
	
	public final static boolean C_LUNTAN_FLAG = false; 
	public final static boolean C_SHEQU_FLAG = false;
	public final static boolean C_LOGINOUT_FLAG = true;
	public final static boolean C_ACCOUNT_MNG_FLAG = false;
	public final static boolean C_TIEBA_FLAG = false;
	
	public final static boolean C_FM_ANIMI_FLAG = true;
	public final static int C_VERNUMB_COLOR = 0xFFFFFF;
	
	public final static boolean C_PUSH_FLAG = true;
	
	
	
	// SharedPreferences file name and keys for backup URLs
	public final static String TAG_HJUPDATA_INFO = "HjUpdataInfo_small";
	/**
	 * Login and update backups share one preferences file and are told apart only by these six
	 * keys, so the keys must stay distinct.
	 */
	public final static String TAG_LOGIN_CHECKURL_A = "loginCheckUrlA";
	public final static String TAG_LOGIN_CHECKURL_B = "loginCheckUrlB";
	public final static String TAG_LOGIN_CHECKURL_C = "loginCheckUrlC";
	public final static String TAG_UPDATA_CHECKURL_A = "updataCheckUrlA";
	public final static String TAG_UPDATA_CHECKURL_B = "updataCheckUrlB";
	public final static String TAG_UPDATA_CHECKURL_C = "updataCheckUrlC";
	
	
	/**
	 * Session values start empty, or 0 for the level, and stay that way until a setter runs; they
	 * are static, so every caller in the process sees the last value set.
	 */
	public static String rolerId = "";
	public static String rolerName = "";
	public static int roleLevel = 0;
	public static String serverUrl = "";
	public static String serverID = "";
	public static String serverName = "";
	public static String payRequestUrl = "";
	public static String payNotifyUrl = "";
	public static String openID = "";
	
	public static String getChanelId()
	{
		return CHANEL_ID;
	}
	public static String getSubChanelId()
	{
		return CHANEL_FROM_ID;
	}
	public static boolean getCLunTanFlag()
	{
		return C_LUNTAN_FLAG;
	}
	public static boolean getCSheQuFlag()
	{
		return C_SHEQU_FLAG;
	}
	public static boolean getCLoginOutFlag()
	{
		return C_LOGINOUT_FLAG;
	}
	public static boolean getCAccountMngFlag()
	{
		return C_ACCOUNT_MNG_FLAG;
	}
	public static boolean getCTieBaFlag()
	{
		return C_TIEBA_FLAG;
	}
	public static boolean getCFmAnimiFlag()
	{
		return C_FM_ANIMI_FLAG;
	}
	public static int getCVerNumbColor()
	{
		return C_VERNUMB_COLOR;
	}
	public static boolean getCPushFlag()
	{
		return C_PUSH_FLAG;
	}

	
	public static String getVerUpdataUrlA()
	{
		return VER_UPDATA_URL_A;
	}
	public static String getVerUpdataUrlB()
	{
		return VER_UPDATA_URL_B;
	}
	public static String getVerUpdataUrlC()
	{
		return VER_UPDATA_URL_C;
	}
	/**
	 * Returns the stored backup, or an empty string when the context is null or no valid URL was
	 * ever saved under this key; the B and C getters below behave the same.
	 */
	public static String getVerUpdataBakUrlA(Context t_context)
	{
		if(t_context != null)
		{
			SharedPreferences listSP = t_context.getSharedPreferences(TAG_HJUPDATA_INFO, Context.MODE_PRIVATE);
			return listSP.getString(TAG_UPDATA_CHECKURL_A, "");
		}
		return "";
	}
	public static String getVerUpdataBakUrlB(Context t_context)
	{
		if(t_context != null)
		{
			SharedPreferences listSP = t_context.getSharedPreferences(TAG_HJUPDATA_INFO, Context.MODE_PRIVATE);
			return listSP.getString(TAG_UPDATA_CHECKURL_B, "");
		}
		return "";
	}
	public static String getVerUpdataBakUrlC(Context t_context)
	{
		if(t_context != null)
		{
			SharedPreferences listSP = t_context.getSharedPreferences(TAG_HJUPDATA_INFO, Context.MODE_PRIVATE);
			return listSP.getString(TAG_UPDATA_CHECKURL_C, "");
		}
		return "";
	}
	// Accepts only non-empty http:// URLs that do not point into 192.168.x.x
	public static boolean checkUrlValid(String url_val)
	{
		if(url_val == null)
		{
			return false;
		}
		if(url_val.length() == 0)
		{
			return false;
		}
		if(url_val.toLowerCase().startsWith("http://192.168."))
		{
			return false;
		}
		if(url_val.toLowerCase().startsWith("http://"))
		{
			return true;
		}
		return false;
	}
	
	public static void setVerUpdataBakUrl(Context t_context, String ext_urlA, String ext_urlB, String ext_urlC)
	{
		boolean t_exe = false;
		if(t_context != null)
		{			
			SharedPreferences listSP = t_context.getSharedPreferences(TAG_HJUPDATA_INFO, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = listSP.edit();
			
			if(checkUrlValid(ext_urlA))
			{
				t_exe = true;
				editor.putString(TAG_UPDATA_CHECKURL_A, ext_urlA);
			}
			if(checkUrlValid(ext_urlB))
			{
				t_exe = true;
				editor.putString(TAG_UPDATA_CHECKURL_B, ext_urlB);
			}
			if(checkUrlValid(ext_urlC))
			{
				t_exe = true;
				editor.putString(TAG_UPDATA_CHECKURL_C, ext_urlC);
			}
			// Commits synchronously, and only when at least one key was staged, so a call with
			// three invalid URLs writes nothing.
			if(t_exe)editor.commit();			
		}
	}
	
	public static String getLoginCheckUrlA()
	{
		return LOGIN_CHECK_URL_A;
	}
	public static String getLoginCheckUrlB()
	{
		return LOGIN_CHECK_URL_B;
	}
	public static String getLoginCheckUrlC()
	{
		return LOGIN_CHECK_URL_C;
	}
	
	/**
	 * Same fallback rule as the update backups: an empty string for a null context or a missing
	 * key.
	 */
	public static String getLoginCheckBakUrlA(Context t_context)
	{
		if(t_context != null)
		{
			SharedPreferences listSP = t_context.getSharedPreferences(TAG_HJUPDATA_INFO, Context.MODE_PRIVATE);
			return listSP.getString(TAG_LOGIN_CHECKURL_A, "");
		}
		return "";
	}
	public static String getLoginCheckBakUrlB(Context t_context)
	{
		if(t_context != null)
		{
			SharedPreferences listSP = t_context.getSharedPreferences(TAG_HJUPDATA_INFO, Context.MODE_PRIVATE);
			return listSP.getString(TAG_LOGIN_CHECKURL_B, "");
		}
		return "";
	}
	public static String getLoginCheckBakUrlC(Context t_context)
	{
		if(t_context != null)
		{
			SharedPreferences listSP = t_context.getSharedPreferences(TAG_HJUPDATA_INFO, Context.MODE_PRIVATE);
			return listSP.getString(TAG_LOGIN_CHECKURL_C, "");
		}
		return "";
	}
	/**
	 * Mirrors setVerUpdataBakUrl with the login keys, writing into the same preferences file.
	 */
	public static void setLoginCheckBakUrl(Context t_context, String ext_urlA, String ext_urlB, String ext_urlC)
	{
		boolean t_exe = false;
		if(t_context != null)
		{
			SharedPreferences listSP = t_context.getSharedPreferences(TAG_HJUPDATA_INFO, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = listSP.edit();

			if(checkUrlValid(ext_urlA))
			{
				t_exe = true;
				editor.putString(TAG_LOGIN_CHECKURL_A, ext_urlA);
			}
			if(checkUrlValid(ext_urlB))
			{
				t_exe = true;
				editor.putString(TAG_LOGIN_CHECKURL_B, ext_urlB);
			}
			if(checkUrlValid(ext_urlC))
			{
				t_exe = true;
				editor.putString(TAG_LOGIN_CHECKURL_C, ext_urlC);
			}
			if(t_exe)editor.commit();	
		}
	}

	public static String getOpenID()
	{
		return openID;
	}
	public static void setOpenID(String userid)
	{
		openID = userid;
	}
	/**
	 * Appending the number to an empty string yields its decimal text, e.g. 42 becomes "42" and -7
	 * becomes "-7"; the long overload and setRolerId(int) work the same way.
	 */
	public static void setOpenID(int userid)
	{
		openID = "";
		openID += userid;
	}
	public static void setOpenID(long userid)
	{
		openID = "";
		openID += userid;
	}
	public static String getRolerId()
	{
		return rolerId;
	}
	public static void setRolerId(String rolerID)
	{
		rolerId = rolerID;
	}
	public static void setRolerId(int rolerID)
	{
		rolerId = "";
		rolerId += rolerID;
	}
	public static String getRolerName()
	{
		return rolerName;
	}
	public static void setRolerName(String rolerNAME)
	{
		rolerName = rolerNAME;
	}
	public static int getRolerLevel()
	{
		return roleLevel;
	}
	public static void setRolerLevel(int level)
	{
		roleLevel = level;
	}
	public static String getServerUrl()
	{
		return serverUrl;
	}
	public static void setServerUrl(String serverUrltc)
	{
		serverUrl = serverUrltc;
	}
	public static String getServerID()
	{
		return serverID;
	}
	public static void setServerID(String serverIDtc)
	{
		serverID = serverIDtc;
	}
	public static String getServerName()
	{
		return serverName;
	}
	public static void setServerName(String serverNAME)
	{
		serverName = serverNAME;
	}
	public static String getPayRequestUrl()
	{
		return payRequestUrl;
	}
	public static void setPayRequestUrl(String value)
	{
		payRequestUrl = value;
	}
	public static String getPayNotifyUrl()
	{
		return payNotifyUrl;
	}
	public static void setPayNotifyUrl(String value)
	{
		payNotifyUrl = value;
	}
	
	/**
	 * Counter appended to each trade number; it starts at 0 in each process and only grows.
	 */
	static int trno = 0;
	/**
	 * Builds millis_serverID_roleID_counter and cuts it to key_len characters; e.g. a 13-digit
	 * time, "s1", "r9" and counter 0 give 21 characters, which are kept whole at 32, while long
	 * IDs can cut off the counter or part of the role. The counter's value before the increment is
	 * used, so the first call appends 0.
	 */
	public static String getTradeNoByLen(String serverID, String roleID, int key_len)
	{
		int trno_cur = trno;
		trno++;
		StringBuilder strb = new StringBuilder();
		strb.append(System.currentTimeMillis()).append("_")
		.append(serverID).append("_")
		.append(roleID).append("_")
		.append(trno_cur);
		if(strb.length() > key_len)
		{
			return strb.substring(0, key_len);
		}
		return strb.toString();
	}
	/**
	 * Fixes the length at 32 and takes the server and role IDs from the session fields, which may
	 * still be empty.
	 */
	public static String getTradeNo()
	{
		return getTradeNoByLen(getServerID(), getRolerId(), 32);
	}
	
	/**
	 * True only when all five values are non-empty; the sub-channel value is the constant "1", so
	 * in practice this tests the four session fields. A field set to null through its setter makes
	 * the length call throw NullPointerException.
	 */
	public static boolean checkConfigDataForPay() 
	{
		boolean t_ret = false;
		if( (getSubChanelId().length() != 0)
		&&(getOpenID().length() != 0)
		&&(getRolerId().length() != 0)
		&&(getServerID().length() != 0)
		&&(getServerName().length() != 0))
		{
			t_ret = true;
		}
		return t_ret;
	}
	/**
	 * Lists the name of each empty value in check order, followed by "empty", e.g. an empty openID
	 * and serverName give "openid serverName empty"; when none is empty it returns "success".
	 */
	public static String getCheckConfigDataMsg() 
	{
		String t_ret = "";
		if(getSubChanelId().length() == 0)
		{
			t_ret += "sub_chanel  ";
		}
		if(getOpenID().length() == 0)
		{
			t_ret += "openid ";
		}
		if(getRolerId().length() == 0)
		{
			t_ret += "rolerid ";
		}
		if(getServerID().length() == 0)
		{
			t_ret += "serverid ";
		}
		if(getServerName().length() == 0)
		{
			t_ret += "serverName ";
		}
		if(t_ret.length() > 0)
		{
			t_ret += "empty";
		}
		else 
		{
			t_ret = "success";
		}
		return t_ret;
	}
	
	/**
	 * Joins the server and role IDs with an underscore, e.g. "s1" and "r9" give "s1_r9"; either
	 * part may be empty.
	 */
	public static String getCpInfo()
	{
		StringBuilder strb = new StringBuilder();
		strb.append(getServerID()).append("_")
		.append(getRolerId());
		return strb.toString();
	}
}
