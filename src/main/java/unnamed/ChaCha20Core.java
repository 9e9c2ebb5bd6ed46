/*
 * Runs the ChaCha20 core permutation on a 16-word int state and uses it to derive subkeys from a
 * key and a nonce. hashBlock lays out constants, key and nonce, runs doubleRounds, which calls
 * quarterRound over columns and diagonals, and returns selected words. toIntArray turns
 * little-endian bytes into words and builds the constant table.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.Arrays;

public abstract class ChaCha20Core {
  // The four ChaCha constant words, little-endian.
  public static final int[] KEY_WORDS = toIntArray(
      new byte[]{101, 120, 112, 97, 110, 100, 32, 51, 50, 45, 98, 121, 116, 101, 32, 107});

  // Ten double rounds (column round then diagonal round) over the 16-word state, in place.
  public static void doubleRounds(int[] state) {
    for (int i = 0; i < 10; i++) {
      // The four column quarter rounds touch disjoint words, as do the four diagonal ones, so
      // their order within each group does not change the result.
      quarterRound(0, 4, 8, 12, state);
      quarterRound(1, 5, 9, 13, state);
      quarterRound(2, 6, 10, 14, state);
      quarterRound(3, 7, 11, 15, state);
      quarterRound(0, 5, 10, 15, state);
      quarterRound(1, 6, 11, 12, state);
      quarterRound(2, 7, 8, 13, state);
      quarterRound(3, 4, 9, 14, state);
    }
  }

  // Derives an 8-word subkey from an 8-word key and a 4-word nonce.
  public static int[] hashBlock(int[] key, int[] nonce) {
    // Words 0 to 3 hold the constants, 4 to 11 the key and 12 to 15 the nonce; the key needs at
    // least 8 words and the nonce at least 4.
    int[] state = new int[16];
    int[] constants = KEY_WORDS;
    System.arraycopy(constants, 0, state, 0, constants.length);
    System.arraycopy(key, 0, state, constants.length, 8);
    state[12] = nonce[0];
    state[13] = nonce[1];
    state[14] = nonce[2];
    state[15] = nonce[3];
    // Unlike the ChaCha20 block function, the input state is not added back after the rounds.
    doubleRounds(state);
    // Moving words 12 to 15 into slots 4 to 7 lets copyOf(state, 8) return words 0 to 3 followed
    // by the final words 12 to 15.
    state[4] = state[12];
    state[5] = state[13];
    state[6] = state[14];
    state[7] = state[15];
    return Arrays.copyOf(state, 8);
  }

  public static void quarterRound(int a, int b, int c, int d, int[] state) {
    int sumA = state[a] + state[b];
    state[a] = sumA;
    int xorD = state[d] ^ sumA;
    // Java uses only the low five bits of an int shift count, so xorD >>> -16 equals xorD >>> 16
    // and the pair is a left rotation by 16; the same holds for 12, 8 and 7 below.
    int rotD = (xorD << 16) | (xorD >>> -16);
    state[d] = rotD;
    int sumC = state[c] + rotD;
    state[c] = sumC;
    int xorB = state[b] ^ sumC;
    int rotB = (xorB << 12) | (xorB >>> -12);
    state[b] = rotB;
    int sumA2 = state[a] + rotB;
    state[a] = sumA2;
    int xorD2 = state[d] ^ sumA2;
    int rotD2 = (xorD2 << 8) | (xorD2 >>> -8);
    state[d] = rotD2;
    int sumC2 = state[c] + rotD2;
    state[c] = sumC2;
    int xorB2 = state[b] ^ sumC2;
    state[b] = (xorB2 << 7) | (xorB2 >>> -7);
  }

  public static int[] toIntArray(byte[] bytes) {
    // Only lengths that are multiples of four are accepted: 16 bytes give 4 words, while 15 bytes
    // log an error and return null.
    if ((bytes.length & 3) == 0) {
      IntBuffer asIntBuffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer();
      int[] words = new int[asIntBuffer.remaining()];
      asIntBuffer.get(words);
      return words;
    }
    Log2.error("invalid input length");
    return null;
  }
}
