/*
 * Turns Serializable objects into strings of the letters a to p and back again. serialize writes
 * the object with Java serialization and then encodeBytes turns every byte into two letters;
 * deserialize reverses both steps with decodeBytes and an ObjectInputStream. crypt and decrypt are
 * the same calls with the bytes passed through XOR streams keyed by the static key byte. A string
 * must be read back with the same flag it was written with.
 */
package com.bravalix.towerdefense.tools.secure;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

public class ObjectSerializer {
	static byte key = (byte) 0xec;
	
	public static String crypt(Serializable obj) throws IOException {
		return serialize(obj, true);
	}
	
	public static Object decrypt(String obj) throws IOException, 
			ClassNotFoundException {
		return deserialize(obj, true);
	}
	
	public static String serialize(Serializable obj) throws IOException {
		return serialize(obj, false);
	}
	
	public static Object deserialize(String c) throws IOException, ClassNotFoundException {
		return deserialize(c, false);
	}
	
	public static String serialize(Serializable obj, boolean crypt) throws IOException {
		// A null object becomes the empty string, and deserialize turns null or empty input back
		// into null.
		if (obj == null) {
			return "";
		}
		ByteArrayOutputStream serialObj = new ByteArrayOutputStream();
		OutputStream stream = new XorOutputStream(serialObj, key);
		ObjectOutputStream objStream = new ObjectOutputStream((crypt)?stream:serialObj);
		objStream.writeObject(obj);
		// Closing the stream flushes all object data into serialObj before its bytes are taken.
		objStream.close();
		return encodeBytes(serialObj.toByteArray());
	}
	
	public static Object deserialize(String s, boolean decrypt) throws IOException,
			ClassNotFoundException {
		if (s == null || s.length() == 0) {
			return null;
		}
		ByteArrayInputStream serialObj = new ByteArrayInputStream(decodeBytes(s));
		InputStream stream = new XorInputStream(serialObj, key);
		ObjectInputStream objStream = new ObjectInputStream((decrypt)?stream:serialObj);
		return objStream.readObject();
	}
	
	// each byte becomes two letters 'a'..'p', high nibble first
	private static String encodeBytes(byte[] bytes) {
		StringBuilder strBuf = new StringBuilder();
		int i = 'a';
		// For 0x3A this gives 'd' then 'k'; for -1 the sign-extending shift still leaves 15 after
		// the mask, so it gives "pp".
		for (byte aByte : bytes) {
			strBuf.append((char) (((aByte >> 4) & 0xF) + i));
			strBuf.append((char) ((aByte & 0xF) + i));
		}
		return strBuf.toString();
	}
	
	private static byte[] decodeBytes(String str) {
		// Expects the even-length text that encodeBytes writes, since each pair of letters
		// rebuilds one byte.
		byte[] bytes = new byte[str.length() / 2];
		char c;
		int i = 'a';
		for (int j = 0; j < str.length(); j = j + 2) {
			c = str.charAt(j);
			// For "pp", 15 shifted left is 240, which casts to -16; adding 15 then gives -1, the
			// byte that was encoded.
			bytes[j/2] = (byte) ((c - i) << 4);
			c = str.charAt(j + 1);
			bytes[j/2] += (c - i);
		}
		return bytes;
	}
}
