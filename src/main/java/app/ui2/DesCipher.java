/*
 * Decrypts hex-encoded DES ciphertext into a string. The constructor builds one decrypting Cipher
 * from a fixed key, and decrypt reuses it on every call. If construction failed, the field stays
 * null and each decrypt ends in its catch.
 */
package app.ui2;

import com.tencent.mars.xlog.Log;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

//对字符串进行des算法解密
public final class DesCipher {
    public Cipher cipher;

    public DesCipher() {
        cipher = null;
        try {
            String key = "DES_KEY_PLACEHOLDER";
            byte[] keyBytes = key.getBytes();
            // DES 密钥为 8 字节，不足补 0，超出截断
            byte[] desKey = new byte[8];
            for (int i = 0; i < keyBytes.length && i < 8; i++) {
                desKey[i] = keyBytes[i];
            }
            SecretKeySpec keySpec = new SecretKeySpec(desKey, "DES");// 生成密钥
            Cipher.getInstance("DES").init(Cipher.ENCRYPT_MODE, keySpec);//加密模式
            cipher = Cipher.getInstance("DES");//获取解密
            cipher.init(Cipher.DECRYPT_MODE, keySpec);//解密模式
        } catch (Exception ignored) {
        }
    }

    public final String decrypt(String content) {
        try {
            byte[] bytesrc = content.getBytes();
            byte[] bytesrc_length = new byte[bytesrc.length / 2];
            int put_index = 0;
            // Each pair of hex characters becomes one byte, so "0aff" yields 0x0a and 0xff (stored
            // as -1). An odd-length input throws on its last pair.
            for (int i = 0; i < bytesrc.length; i = i + 2) {
                String s = new String(bytesrc, i, 2);
                bytesrc_length[put_index++] = (byte) Integer.parseInt(s, 16);
            }
            byte[] retByte = cipher.doFinal(bytesrc_length);
            return new String(retByte);
        } catch (Exception e) {
            Log.printErrStackTrace("DesBox", e, "decrypt content failed : " + content);
        }
        // Any failure, including bad hex, bad padding or a null cipher, is logged and yields an
        // empty string.
        return "";
    }

}
