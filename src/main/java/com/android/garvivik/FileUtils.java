/*
 * Packs an int into four bytes, most significant first, and unpacks them again, so int2bytes
 * followed by bytes2int returns the original value.
 */
package com.android.garvivik;

public class FileUtils {
    // int转化byte
    public static byte[] int2bytes(int res) {
        // 一个byte数据占一个字节
        byte[] targets = new byte[4];
        targets[0] = (byte) ((res & 0xff000000) >> 24);// 最高位
        targets[1] = (byte) ((res & 0x00ff0000) >> 16);// 次高位
        targets[2] = (byte) ((res & 0x0000ff00) >> 8);// 次低位
        targets[3] = (byte) (res & 0x000000ff);// 最低位
        return targets;
    }
	 
    // byte转化int
    public static int bytes2int(byte[] res) {
    	// The masks stop a negative byte from sign-extending into the higher bytes. The array
    	// needs at least four entries.
    	return (res[3] & 0xff) | ((res[2] << 8) & 0xff00) | ((res[1] << 16) & 0xff0000)
                | ((res[0] << 24) & 0xff000000);
    }
}
