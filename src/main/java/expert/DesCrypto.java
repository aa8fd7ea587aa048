/*
 * Encrypts UTF-8 text with DES under a key built from a seed string and returns the ciphertext as
 * lowercase hex. encrypt chains desEncrypt and toHex, and any encoding, key or cipher failure
 * propagates as an exception.
 */
package expert;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCrypto {

	
	public static String encrypt(String seed,String text) throws Exception {
        byte[] encrypted = DesCrypto.desEncrypt(seed,text.getBytes("utf8"));
        String result = toHex(encrypted);
        return result;
    }
	
    private static byte[] desEncrypt(String seed,byte[] data) throws Exception {
        SecureRandom sr = new SecureRandom();
        byte[] rawKeyData = (seed).getBytes("utf8");
        // DESKeySpec reads the first 8 bytes of the seed, so a seed shorter than 8 UTF-8 bytes
        // throws InvalidKeyException, and any bytes after the eighth are ignored.
        DESKeySpec dks = new DESKeySpec(rawKeyData);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key = keyFactory.generateSecret(dks);
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.ENCRYPT_MODE, key, sr);
        byte[] encryptedData = cipher.doFinal(data);
        return encryptedData;
    }
    
    private static String toHex(byte[] buf) {
        StringBuffer result = new StringBuffer("");
        int i = 0;
        while (i < buf.length) {
            int hex = buf[i];
            if (hex < 0) {
                // Maps signed bytes to 0..255 and pads to two digits: byte -1 becomes 255 and
                // prints "ff", and byte 10 prints "0a".
                hex += 256;
            }
            if (hex < 16) {
                result.append("0");
            }
            result.append(Integer.toHexString(hex));
            i++;
        }
        return result.toString();
    }
}
