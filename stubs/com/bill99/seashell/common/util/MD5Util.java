package com.bill99.seashell.common.util;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.digest.DigestUtils;

/** Stand-in for the platform's MD5 helper: hands on to commons-codec. */
public class MD5Util {
	public static String md5Hex(String text) {
		return DigestUtils.md5Hex(text.getBytes(StandardCharsets.UTF_8));
	}
}
