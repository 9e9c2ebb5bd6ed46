/*
 * Each page instance reads its "page" argument once to choose decrypt (1) or encrypt (any other
 * value), and that choice also sets the run button text and the field hint. run checks that both
 * fields are filled, calls the static encrypt or decrypt, and writes the text or an error message
 * into the result view. The copy button copies whatever that view shows. Both directions share
 * deriveKey, and decrypt expects exactly the byte layout that encrypt produces.
 */
package com.torlarex.unitconverter.tools.cryptography;

import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.torlarex.unitconverter.R;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import unnamed.CalculatorUtils;
import unnamed.NumberInputParser;

/**
 * A tab of the cryptography screen: page 0 encrypts a text with a secret key, page 1 decrypts
 * it again. AES-256 in GCM mode with a key derived from the secret (PBKDF2); the encrypted text
 * is Base64 of salt, IV and cipher text.
 */
public class CryptoPageFragment extends Fragment {

    /**
     * Both directions use these lengths, and decrypt splits its input at these offsets, so
     * changing either one makes earlier encrypted texts unreadable.
     */
    private static final int SALT_BYTES = 16;
    private static final int IV_BYTES = 12;
    private static final SecureRandom RANDOM = new SecureRandom();

    public TextInputEditText textInput;
    public TextInputEditText keyInput;
    public TextView resultView;
    public boolean decrypt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.form_cryptography_page, container, false);
        decrypt = requireArguments().getInt("page") == 1;
        textInput = view.findViewById(R.id.et_crypto_text);
        keyInput = view.findViewById(R.id.et_crypto_key);
        resultView = view.findViewById(R.id.tv_crypto_result);
        Button runButton = view.findViewById(R.id.bt_crypto_run);
        runButton.setText(decrypt ? R.string.crypto_decrypt_text : R.string.crypto_encrypt_text);
        ((com.google.android.material.textfield.TextInputLayout) view.findViewById(R.id.tip_crypto_text))
                .setHint(decrypt ? R.string.crypto_encrypted_hint : R.string.crypto_plain_hint);
        runButton.setOnClickListener(v -> run());
        view.findViewById(R.id.bt_crypto_copy).setOnClickListener(v -> CalculatorUtils.copyToClipboard(
                R.string.common_copied_text, requireContext(), resultView.getText().toString()));
        return view;
    }

    private void run() {
        // An empty text or key stops here with a toast and leaves the previous result shown.
        if (NumberInputParser.isEmpty(textInput) || NumberInputParser.isEmpty(keyInput)) {
            NumberInputParser.showToast(1, requireContext(), getString(R.string.validation_finance_hint));
            return;
        }
        String key = keyInput.getText().toString();
        ((CryptographyActivity) requireActivity()).resultView = resultView;
        try {
            resultView.setText(decrypt ? decrypt(NumberInputParser.getText(textInput), key)
                    : encrypt(textInput.getText().toString(), key));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            resultView.setText(R.string.crypto_error_text);
        }
    }

    private static SecretKeySpec deriveKey(String secret, byte[] salt) throws GeneralSecurityException {
        // This uses 10000 PBKDF2 rounds and a 256-bit output. Decryption only works when it
        // derives with the same values and the stored salt.
        PBEKeySpec spec = new PBEKeySpec(secret.toCharArray(), salt, 10000, 256);
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        return new SecretKeySpec(key, "AES");
    }

    public static String encrypt(String text, String secret) throws GeneralSecurityException {
        byte[] salt = new byte[SALT_BYTES];
        byte[] iv = new byte[IV_BYTES];
        // A fresh random salt and IV on each call make the same text and key give a different
        // result every time.
        RANDOM.nextBytes(salt);
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, deriveKey(secret, salt), new GCMParameterSpec(128, iv));
        // doFinal returns the cipher text with the 16-byte authentication tag appended, so "hello"
        // (5 bytes) becomes 21 bytes.
        byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        // The layout is salt, then IV, then sealed bytes. For "hello" that is 16 + 12 + 21 = 49
        // bytes, which NO_WRAP encodes as 68 Base64 characters on one line.
        return Base64.encodeToString(ByteBuffer.allocate(salt.length + iv.length + sealed.length)
                .put(salt).put(iv).put(sealed).array(), Base64.NO_WRAP);
    }

    public static String decrypt(String encrypted, String secret) throws GeneralSecurityException {
        byte[] all = Base64.decode(encrypted, Base64.DEFAULT);
        // With 28 bytes or fewer, nothing would be left for cipher text after the salt and IV.
        if (all.length <= SALT_BYTES + IV_BYTES) {
            throw new IllegalArgumentException("too short");
        }
        ByteBuffer buffer = ByteBuffer.wrap(all);
        byte[] salt = new byte[SALT_BYTES];
        byte[] iv = new byte[IV_BYTES];
        // Everything after the first 28 bytes is cipher text with its tag, so the 49-byte example
        // leaves 21 here.
        byte[] sealed = new byte[all.length - SALT_BYTES - IV_BYTES];
        buffer.get(salt).get(iv).get(sealed);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, deriveKey(secret, salt), new GCMParameterSpec(128, iv));
        return new String(cipher.doFinal(sealed), StandardCharsets.UTF_8);
    }
}
