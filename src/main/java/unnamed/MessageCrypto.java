/*
 * Password-based message encryption and decryption. encrypt derives an AES key from the password
 * and a fresh random salt, seals the text with AES-GCM and returns "UC3:" plus Base64 of salt,
 * nonce and ciphertext. decrypt reads that format and also a three-part colon-separated one,
 * passed to legacyDecrypt, which expects a Base64 key pair instead of a password. Malformed input
 * is logged and yields null, while exceptions from the cipher classes surface unchecked through
 * sneakyThrow.
 */
package unnamed;

import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class MessageCrypto {
    public static final Charset UTF8 = Charset.forName("UTF-8");
    public static final SecureRandom RANDOM = new SecureRandom();
    public static SecretKeySpec deriveKey(String password, byte[] salt) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // PBKDF2 with HMAC-SHA1, 120000 iterations and 256 output bits, giving a 32-byte AES key;
        // the same password and salt always give the same key, which is how decrypt recovers it.
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 120000, 256);
        try {
            SecretKeyFactory f = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            byte[] key = f.generateSecret(spec).getEncoded();
            return new SecretKeySpec(key, "AES");
        } finally {
            // Runs even when key generation throws, clearing the password copy held by the spec.
            spec.clearPassword();
        }
    }
    public static String encrypt(String message, String password) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] salt = new byte[16];
        RANDOM.nextBytes(salt);

        byte[] nonce = new byte[12];
        RANDOM.nextBytes(nonce);

        SecretKeySpec key = deriveKey(password, salt);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, nonce)); // 128-bit auth tag length

        byte[] ciphertext = cipher.doFinal(message.getBytes(UTF8));

        // Layout: bytes 0-15 salt, 16-27 nonce, then the GCM output with its 16-byte tag at the
        // end; decrypt slices at the same offsets.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(salt, 0, salt.length);
        out.write(nonce, 0, nonce.length);
        out.write(ciphertext, 0, ciphertext.length);

        return "UC3:" + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static String decrypt(String encoded, String password) {
        String input = encoded.trim();
        boolean hasUc3 = input.startsWith("UC3:");

        if (hasUc3) {
            String base64 = input.substring(4);
            byte[] data;
            try {
                data = Base64.decode(base64, Base64.NO_WRAP);
            } catch (IllegalArgumentException e) {
                Log.w("MessageCrypto", "Message is not valid Base64");
                return null;
            }
            // 28 bytes is the salt plus nonce, so at least one byte must follow them.
            if (data.length <= 28) {
                Log.w("MessageCrypto", "Message is too short to be valid");
                return null;
            }
            byte[] salt = Arrays.copyOfRange(data, 0, 16);
            byte[] nonce = Arrays.copyOfRange(data, 16, 28);
            byte[] ciphertext = Arrays.copyOfRange(data, 28, data.length);

            try {
                SecretKeySpec key = deriveKey(password, salt);
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, nonce));
                // doFinal checks the GCM tag, so a wrong password or altered bytes throw here and
                // are rethrown unchecked.
                byte[] plain = cipher.doFinal(ciphertext);
                return new String(plain, UTF8);
            } catch (GeneralSecurityException e) {
                throw sneakyThrow(e);
            }
        }

        // Other input must split into exactly three pieces, as in "iv:mac:data"; any other shape,
        // such as a single word, falls through to the log and null.
        String[] parts = input.split(":");
        if (parts.length == 3 && !input.startsWith("UC3:")) {
            try {
                return legacyDecrypt(parts, password);
            } catch (GeneralSecurityException e) {
                throw sneakyThrow(e);
            }
        }

        Log.w("MessageCrypto", "Unrecognised message format");
        return null;
    }

    private static String legacyDecrypt(String[] parts, String key) throws GeneralSecurityException {
        if (parts.length != 3) { Log.w("MessageCrypto", "Not a v2 message"); return null; }

        byte[] iv, mac, ciphertext;
        SecretKeySpec aesKey, hmacKey;
        try {
            iv = Base64.decode(parts[0], Base64.NO_WRAP);
            mac = Base64.decode(parts[1], Base64.NO_WRAP);
            ciphertext = Base64.decode(parts[2], Base64.NO_WRAP);

            // The key argument must itself be two Base64 pieces, the AES key then the HMAC key,
            // joined by a colon.
            String[] keyparts = key.trim().split(":");
            if (keyparts.length != 2) {
                throw new GeneralSecurityException("v2 key must be aesKey:hmacKey");
            }
            aesKey = new SecretKeySpec(Base64.decode(keyparts[0], Base64.NO_WRAP), "AES");
            hmacKey = new SecretKeySpec(Base64.decode(keyparts[1], Base64.NO_WRAP), "HmacSHA256");
        }
        catch (IllegalArgumentException e) {
            Log.w("MessageCrypto", "Message or key is not valid Base64");
            return null;
        }

        // The HMAC covers the IV followed by the ciphertext and is checked before decryption, so a
        // mismatch returns null without running the cipher.
        Mac mac2 = Mac.getInstance("HmacSHA256");
        mac2.init(hmacKey);
        mac2.update(iv);
        if (!MessageDigest.isEqual(mac2.doFinal(ciphertext), mac)) {
            Log.w("MessageCrypto", "Wrong key, or the message has been altered");
            return null;
        }

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, aesKey, new IvParameterSpec(iv));
        byte[] plaintext = cipher.doFinal(ciphertext);
        return new String(plaintext, UTF8);
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the checked exception escapes
        // without a throws clause; the return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

}
