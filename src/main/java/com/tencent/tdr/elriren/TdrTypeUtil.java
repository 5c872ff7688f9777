package com.tencent.tdr.elriren;

public class TdrTypeUtil {
	public static int cstrlen(byte[] str) {
		int len = 0;
		while (len < str.length && str[len] != 0) {
			len++;
		}
		return len;
	}
}
