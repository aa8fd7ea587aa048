/*
 * Encrypts bytes with an RSA public key using PKCS#1 padding, splitting longer input into 53-byte
 * pieces that are encrypted one by one and concatenated. encryptToBase64 wraps this by
 * Base64-decoding the X.509-encoded key and Base64-encoding the result.
 */
package expert;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {

	public static String encryptToBase64(String message, String publicKey) {
		try {
			byte[] pbk = android.util.Base64.decode(publicKey.getBytes(), android.util.Base64.DEFAULT);
			// The message is taken as UTF-8, and the output is Base64 without line breaks. Any
			// exception yields "".
			return android.util.Base64.encodeToString(encryptWithPublicKey(message.getBytes("UTF8"), pbk), android.util.Base64.NO_WRAP);
		}
		catch (Exception e) {
		}
		return "";
	}

	public static byte[] encryptWithPublicKey(byte[] data, byte[] publicKey) throws Exception {
		// 得到公钥
		KeyFactory kf = KeyFactory.getInstance("RSA");
		PublicKey keyPublic = kf.generatePublic(new X509EncodedKeySpec(publicKey));

		int inputLen = data.length;
		// 加密
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, keyPublic);
		// 数据过长时采用分段加密的办法来加密
		int MAX_ENCRYPT_BLOCK = 53;

		if (inputLen <= MAX_ENCRYPT_BLOCK)
			return cipher.doFinal(data);

		ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
		ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
		// 对数据分段加密
		int offSet = 0;
		// For example, 120 bytes give pieces of 53, 53 and 14. Each piece is encrypted by its own
		// doFinal, so the output is three RSA blocks back to back.
		while (offSet < inputLen) {
			byte[] cache = new byte[MAX_ENCRYPT_BLOCK];
			int len = inputLen - offSet;
			if (len < MAX_ENCRYPT_BLOCK) {
				cache = new byte[len];
				offSet += len;
			} else {
				offSet += MAX_ENCRYPT_BLOCK;
			}

			inputStream.read(cache);
			byte[] encryptedData = cipher.doFinal(cache);
			arrayOutputStream.write(encryptedData);
		}
		inputStream.close();
		arrayOutputStream.close();
		return arrayOutputStream.toByteArray();
	}
}
