/*
 * Hashes strings with MD5 and renders the digest bytes as uppercase hexadecimal, two characters
 * per byte, so each digest becomes 32 characters.
 */
package com.jalvaza.recharge.utils;

import java.security.MessageDigest;

public class MD5Util {
  /** 
   * 将字符串进行MD5加密 
   * @param strSrc 字符串内容 
   * @return 大写十六进制的MD5值；出错时为已得到的中间结果或null 
   */  
  public static String MD5Encode(String strSrc) {  
      String strDest = null;
      try {  
          strDest = new String(strSrc);
          strDest = byteArrayToHexString(MessageDigest.getInstance("MD5").digest(strDest.getBytes("UTF-8")));  
      } catch (Exception ex) {
      }  
      return strDest;  
  }
  
  private final static String[] hexDigits = {  
      "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F"  
  };
      
  public static String byteArrayToHexString(byte[] bytes) {   
      StringBuffer sb = new StringBuffer();   
      for (int i = 0; i < bytes.length; i++) {   
          sb.append(byteToHexString(bytes[i]));   
      }   
      return sb.toString();   
  }
    
  private static String byteToHexString(byte b) {   
      // Bytes are signed, so negatives are shifted into 0..255 before being split into high and
      // low nibbles; e.g. -1 becomes 255, giving "FF", and 10 gives "0A".
      int n = b;   
      if (n < 0){  
          n = 256 + n;   
      } 
      int d1 = n / 16;   
      int d2 = n % 16;   
      return hexDigits[d1] + hexDigits[d2];  
  } 
}
