/*
 * Encrypts and decrypts byte arrays with AES through javax.crypto, using the AES/ECB/PKCS5Padding
 * transformation by default, and converts between bytes and hex text. toKey builds the
 * SecretKeySpec that both cipher paths expect. parseHexStr2Byte turns hex ciphertext back into
 * bytes before decrypt, and parseByte2HexStr does the reverse. showByteArray prints bytes as
 * signed decimals. The two-argument encrypt and decrypt catch every exception and return null, so
 * callers must check for null; the three-argument forms let the exception propagate.
 */
package cn.pribetra.app.nursecircle.util;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * java实现可逆加密算法
 * <p>
 * 如想使用加密后数据可通过Base64转换避免乱码
 */
public class AESUtil {
	/**
	 * 可逆算法
	 */
	private static final String KEY_ALGORITHM = "AES";
	/**
	 * 加密方式
	 */
	private static final String DEFAULT_CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";

    /**
     * 默认加密算法
     */
    public static byte[] encrypt(byte[] data, Key key) {
        // Any failure, such as a key length AES rejects or an unsupported cipher name, is printed
        // and turned into a null return.
        try {
            return encrypt(data, key, DEFAULT_CIPHER_ALGORITHM);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 指定加密算法
     */
    public static byte[] encrypt(byte[] data, Key key, String cipherAlgorithm) throws Exception {
        // A new Cipher is created on every call, so these methods keep no shared cipher state
        // between calls.
        Cipher cipher = Cipher.getInstance(cipherAlgorithm);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // doFinal handles the whole array in one step. With PKCS5 padding the output grows to the
        // next multiple of 16 above the input length, so 20 bytes become 32 and 16 bytes also
        // become 32.
        return cipher.doFinal(data);
    }

    /**
     * 默认解密算法
     */
    public static byte[] decrypt(byte[] data, Key key) {
        try {
            return decrypt(data, key, DEFAULT_CIPHER_ALGORITHM);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 指定解密算法
     */
    public static byte[] decrypt(byte[] data, Key key, String cipherAlgorithm) throws Exception {
        Cipher cipher = Cipher.getInstance(cipherAlgorithm);
        cipher.init(Cipher.DECRYPT_MODE, key);
        // With the padded default, decryption checks and strips the padding, so a wrong key
        // usually ends in a BadPaddingException rather than in garbage bytes.
        return cipher.doFinal(data);
    }
    
    /**
     * 转换密钥
     */
    public static Key toKey(byte[] key) {

        // 生成密钥
        return new SecretKeySpec(key, KEY_ALGORITHM);
    }

    /**
     * 打印密钥
     */
    public static String showByteArray(byte[] key) {
        if (key == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder("{");
        for (byte b : key) {
            sb.append(b).append(",");
        }
        // Only a non-empty array leaves a trailing comma to delete, so an empty array prints as
        // {}.
        if (key.length > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        sb.append("}");
        return sb.toString();
    }
    
    public static String parseByte2HexStr(byte[] buf) {
			      StringBuffer sb = new StringBuffer();
			      for (int i = 0; i < buf.length; i++) {
			          // Masking with 0xFF turns a negative byte such as -1 into 255, which gives
			          // ff rather than a sign-extended ffffffff.
			          String hex = Integer.toHexString(buf[i] & 0xFF);
			          // Single-digit values get a leading zero so that every byte takes exactly
			          // two characters; for example, 10 becomes 0A.
			          if (hex.length() == 1) {
			              hex = '0' + hex;
			          }
			          sb.append(hex.toUpperCase());
			      }
			      return sb.toString();
	}
	 
	 /**
	 * 将16进制转换为二进制
	 */
	public static byte[] parseHexStr2Byte(String hexStr) {
	      // The result holds length/2 bytes, so an odd trailing character is ignored; "ABC" yields
	      // one byte.
	      byte[] result = new byte[hexStr.length()/2];
	      for (int i = 0, j = 0; i< hexStr.length()/2; i++, j++) {
	          // j advances twice per byte, once here and once in the loop header, so it always
	          // starts at the first character of a pair. For i=1, j reads characters 2 and 3.
	          char high = hexStr.charAt(j++);
	          char low =  hexStr.charAt(j);
	          result[i] = (byte) ((parse(high) << 4) | parse(low));
	      }
	      
	      return result;
	}
	
	private static int parse(char c) {
	      // The checks run from 'a' downwards, so lowercase letters, uppercase letters and digits
	      // each map into 0..15: 'f' and 'F' both give 15, and '7' gives 7. The 0x0f mask keeps
	      // any other character within 0..15 instead of failing.
	      if (c >= 'a') return (c - 'a' + 10) & 0x0f;
	      if (c >= 'A') return (c - 'A' + 10) & 0x0f;
	      return (c - '0') & 0x0f;
	}

}
