/*
 * Holds one cell-location snapshot (cell id, location area code, scrambling code) and, as static
 * helpers, encrypts data with AES. encryptToHex calls encryptAes, which calls encryptAesWithMode
 * with AES/ECB/PKCS5Padding, which builds a SecretKeySpec and calls encryptWithKey to run the
 * Cipher. All helpers are static synchronized, so they share the class lock and run one at a time.
 */
package com.lf.controler.tools;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * 蜂窝信息类
 * 
 */
public class CellInfo {
	private int cellId;

	private int lac;

	/**
	 * Set to -1 when no scrambling code is available.
	 */
	private int psc;

	/**
	 * Encrypts the platform-default-charset bytes of text and returns lowercase hex, two digits
	 * per byte; with PKCS5 padding a 5-byte text becomes one 16-byte block, i.e. 32 hex
	 * characters. The password must be a valid AES key length (16, 24 or 32 bytes) or init throws
	 * InvalidKeyException.
	 */
	public static synchronized String encryptToHex(String text, byte[] password) throws InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] data = encryptAes(text.getBytes(), password);
		StringBuilder sb = new StringBuilder("");
		String str = null;
		if (data != null && data.length > 0) {
			for (int i = 0; i < data.length; i++) {
				str = Integer.toHexString(data[i] & 0xFF);
				if (str.length() < 2) {
					sb.append(0); // 补0
				}
				sb.append(str);
			}

			return sb.toString();
		}
		return null; // 加密结果为空
	}

	/**
	 * 返回加密结果，参数分别为原始内容、密钥、加密算法。
	 */
	public static synchronized byte[] encryptWithKey(byte[] content, Key key, String algorithm)
			throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		// A fresh Cipher per call; getInstance throws NoSuchAlgorithmException or
		// NoSuchPaddingException for an unknown transformation string.
		Cipher cipher = Cipher.getInstance(algorithm);
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return cipher.doFinal(content);
	}

	/**
	 * 与encryptWithKey的区别：传入的参数为用来直接生成密钥的byte数组。使用AES算法加密。
	 */
	public static synchronized byte[] encryptAes(byte[] content, byte[] password) throws InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		return encryptAesWithMode(content, password, "AES/ECB/PKCS5Padding");
	}

	/**
	 * 与encryptAes的区别：添加了加密模式参数。
	 */
	public static synchronized byte[] encryptAesWithMode(byte[] content, byte[] password, String mode)
			throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		return encryptWithKey(content, new SecretKeySpec(password, "AES"), mode);
	}

	public final int getCellId() {
		return cellId;
	}

	/**
	 * Setters are protected, so only this package and subclasses fill in the values, as
	 * getCellInfo does.
	 */
	protected final void setCellId(int cellId) {
		this.cellId = cellId;
	}

	public final int getLac() {
		return lac;
	}

	protected final void setLac(int lac) {
		this.lac = lac;
	}

	public final int getPsc() {
		return psc;
	}

	protected final void setPsc(int psc) {
		this.psc = psc;
	}
}
