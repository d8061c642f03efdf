/*
 * Static helpers that turn byte and short arrays into lowercase hex text, parse hex text back into
 * bytes, compare prefixed dotted version strings and decode UTF-8 bytes into chars. Each method
 * works on its arguments alone with no shared state, though getAssicChars and printHexString are
 * instance methods and need an object.
 */
package com.elrinex.sdk.Others.Utils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;

/**
 * 
 * @ClassName: StringUtils
 * @Description: 字符串工具类
 * 
 */
public class StringUtils {
	/**
	 * Each byte becomes two lowercase hex digits plus a trailing space, e.g. {0x0A, 0xFF} gives
	 * "0a ff "; null or empty input returns null.
	 */
	public static String bytesToHexString(byte[] src) {

		StringBuilder stringBuilder = new StringBuilder("");
		if (src == null || src.length <= 0) {
			return null;
		}
		for (int i = 0; i < src.length; i++) {
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv + " ");
		}
		return stringBuilder.toString();
	}

	/**
	 * Same format over only the first curpos bytes; curpos of zero or less returns null.
	 */
	public static String bytesToHexString(byte[] src, int curpos) {

		StringBuilder stringBuilder = new StringBuilder("");
		if (src == null || curpos <= 0) {
			return null;
		}
		for (int i = 0; i < curpos; i++) {
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv + " ");
		}
		return stringBuilder.toString();
	}

	private static byte charToByte(char c) {

		// Maps an upper-case hex digit to its value 0 to 15 by its position in the digit string.
		return (byte) "0123456789ABCDEF".indexOf(c);
	}

	public static byte[] hexStringToBytes(String hexString) {

		if (hexString == null || hexString.equals("")) {
			return null;
		}
		// Upper-casing lets lower-case digits match charToByte's table; each pair of chars forms
		// one byte, high digit first, so "1a2" gives the single byte 0x1A and the last char is
		// left out.
		hexString = hexString.toUpperCase();
		int length = hexString.length() / 2;
		char[] hexChars = hexString.toCharArray();
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
		}
		return d;
	}

	/**
	 * @Title: judgeStringVersionBig
	 * @Description: 比较两个带前缀字符的版本号（如 "v1.2.3"）
	 * @param sourceVersion
	 * @param targetVersion
	 * @return true：sourceVersion 较大，反之。。。
	 */
	public static boolean judgeStringVersionBig(String sourceVersion, String targetVersion) throws Exception {
		// The first character, a prefix such as 'v', is dropped before splitting on dots; parts
		// are compared as integers, so "v1.10" beats "v1.9", and a non-numeric part throws
		// NumberFormatException.
		sourceVersion = sourceVersion.substring(1, sourceVersion.length());
		targetVersion = targetVersion.substring(1, targetVersion.length());

		String[] source_dis = sourceVersion.split("\\.");
		String[] target_dis = targetVersion.split("\\.");

		for (int i = 0; (i < source_dis.length && i < target_dis.length); i++) {
			int sourceDis = Integer.parseInt(source_dis[i]);
			int targetDis = Integer.parseInt(target_dis[i]);
			if (sourceDis == targetDis) {
				continue;
			} else if (sourceDis > targetDis) {
				return true;
			} else if (sourceDis < targetDis) {
				return false;
			}
		}

		// With equal shared parts, source wins only with more parts and a non-zero extra part, so
		// "v1.2.1" beats "v1.2" but "v1.2.0" does not.
		int intTemp = 0;
		for (int i = target_dis.length; i < source_dis.length; i++) {
			intTemp |= Integer.parseInt(source_dis[i]);
		}

		if (source_dis.length > target_dis.length && intTemp != 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 
	 * @Title: shortToHexString
	 * @Description: 短整形转字符串,返回十六进制
	 */
	public static String shortToHexString(short[] data, int realLen) {

		StringBuilder stringBuilder = new StringBuilder("");
		if (data == null || realLen <= 0) {
			return null;
		}
		for (int i = 0; i < realLen; i++) {

			// Masking to 16 bits keeps negative shorts as four hex digits, and shorter results are
			// zero-padded to four, e.g. 0x1A becomes "001a ".
			String hv = Integer.toHexString(data[i] & 0xffff);
			if (hv.length() == 3) {
				stringBuilder.append("0");
			} else if (hv.length() == 2) {
				stringBuilder.append("00");
			} else if (hv.length() == 1) {
				stringBuilder.append("000");
			}

			stringBuilder.append(hv + " ");

		}
		return stringBuilder.toString();
	}

	public static String shortToHexString(short[] data, int beginPos, int endPos) {

		StringBuilder stringBuilder = new StringBuilder("");
		// Covers beginPos inclusive to endPos exclusive; equal positions give an empty string.
		if (data == null || beginPos > endPos || endPos > data.length) {
			return null;
		}
		for (int i = beginPos; i < endPos; i++) {

			String hv = Integer.toHexString(data[i] & 0xffff);
			if (hv.length() == 3) {
				stringBuilder.append("0");
			} else if (hv.length() == 2) {
				stringBuilder.append("00");
			} else if (hv.length() == 1) {
				stringBuilder.append("000");
			}
			stringBuilder.append(hv + " ");

		}
		return stringBuilder.toString();
	}

	/**
	 * 
	 * @Title: getAssicChars
	 * @Description: 按 UTF-8 将字节数组解码为字符数组
	 */
	public char[] getAssicChars(byte[] hex) {

		Charset charset = Charset.forName("UTF-8");

		ByteBuffer buffer_br = ByteBuffer.allocate(hex.length);
		// flip moves the position back to the start so decode reads the bytes just written.
		buffer_br.put(hex);
		((Buffer) buffer_br).flip();
		CharBuffer charBuffer = charset.decode(buffer_br);
		return charBuffer.toString().toCharArray();

	}
	
	public String printHexString(byte[] b) {

		String hs = "";
		String stmp = "";

		for (int n = 0; n < b.length; n++) {
			// Two lowercase hex digits per byte with no separator, e.g. {0x0A, 0xFF} gives "0aff".
			stmp = (Integer.toHexString(b[n] & 0XFF));
			if (stmp.length() == 1)
				hs = hs + "0" + stmp;
			else
				hs = hs + stmp;
		}
		return hs;
	}

}
