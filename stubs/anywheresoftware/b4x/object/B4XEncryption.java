// Stand-in for the B4J runtime class B4XEncryption, written from its callers: AES-GCM encryption with a PBKDF2 key from a password (salt and IV stored with the data).
package anywheresoftware.b4x.object;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

/** Layout of the encrypted bytes: version(1) | salt(16) | iv(12) | ciphertext with 16-byte GCM tag. */
public class B4XEncryption {
    private static final int VERSION = 1, SALT = 16, IV = 12, TAG_BITS = 128, ITERATIONS = 40000;
    private static final SecureRandom RANDOM = new SecureRandom();

    private static SecretKeySpec key(String password, byte[] salt) throws GeneralSecurityException {
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, 256);
        try {
            byte[] k = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
            return new SecretKeySpec(k, "AES");
        } finally {
            spec.clearPassword();
        }
    }

    public byte[] Encrypt(byte[] data, String password) throws GeneralSecurityException {
        byte[] salt = new byte[SALT], iv = new byte[IV];
        RANDOM.nextBytes(salt);
        RANDOM.nextBytes(iv);
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(Cipher.ENCRYPT_MODE, key(password, salt), new GCMParameterSpec(TAG_BITS, iv));
        byte[] enc = c.doFinal(data);
        byte[] out = new byte[1 + SALT + IV + enc.length];
        out[0] = VERSION;
        System.arraycopy(salt, 0, out, 1, SALT);
        System.arraycopy(iv, 0, out, 1 + SALT, IV);
        System.arraycopy(enc, 0, out, 1 + SALT + IV, enc.length);
        return out;
    }

    /** Throws (AEADBadTagException) when the password is wrong or the data was altered. */
    public byte[] Decrypt(byte[] data, String password) throws GeneralSecurityException {
        if (data == null || data.length < 1 + SALT + IV + TAG_BITS / 8 || data[0] != VERSION)
            throw new GeneralSecurityException("Not encrypted data");
        byte[] salt = java.util.Arrays.copyOfRange(data, 1, 1 + SALT);
        byte[] iv = java.util.Arrays.copyOfRange(data, 1 + SALT, 1 + SALT + IV);
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(Cipher.DECRYPT_MODE, key(password, salt), new GCMParameterSpec(TAG_BITS, iv));
        return c.doFinal(data, 1 + SALT + IV, data.length - 1 - SALT - IV);
    }
}
