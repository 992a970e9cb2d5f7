/*
 * Growable bit sequence packed into 32-bit int words, with bit i stored in word i / 32 at position
 * i mod 32 counted from the least significant end. Bits are only ever appended: appendBits adds a
 * value's low bits most significant first, and writeBytes packs bits back into bytes with the
 * first bit in the high position. equals and hashCode compare the bit count and the whole backing
 * array, including spare capacity words.
 */
package app.bitarray;

import java.util.Arrays;

/**
 * A simple, fast array of bits, represented compactly by an array of ints internally.
 */
public final class BitArray implements Cloneable {

    private int[] words;
    private int size;

    public BitArray() {
        this.size = 0;
        this.words = new int[1];
    }

    BitArray(int[] words, int size) {
        this.words = words;
        this.size = size;
    }

    private void ensureCapacity(int size) {
        // The array grows to exactly the words needed, so appending one bit at a time regrows
        // every 32 bits.
        if (size > words.length * 32) {
            int[] newBits = makeArray(size);
            System.arraycopy(words, 0, newBits, 0, words.length);
            words = newBits;
        }
    }

    private static int[] makeArray(int size) {
        // Rounds up: 32 bits need 1 word and 33 bits need 2.
        return new int[(size + 31) / 32];
    }

    public void appendBit(boolean bit) {
        ensureCapacity(size + 1);
        if (bit) {
            // size & 0x1F is size mod 32, the bit position inside the word.
            words[size / 32] |= (1 << (size & 0x1F));
        }
        size++;
    }

    public void appendAll(BitArray other) {
        int otherSize = other.size;
        // Growing once up front means the appendBit calls in the loop do not need to regrow.
        ensureCapacity(size + otherSize);
        for (int i = 0; i < otherSize; i++) {
            appendBit(other.getBit(i));
        }
    }

    public void appendBits(int value, int numBits) {
        if (numBits < 0 || numBits > 32) {
            throw new IllegalArgumentException("Num bits must be between 0 and 32");
        }
        ensureCapacity(size + numBits);
        for (int numBitsLeft = numBits; numBitsLeft > 0; numBitsLeft--) {
            // Example: appendBits(5, 3) appends 1, 0, 1.
            appendBit(((value >> (numBitsLeft - 1)) & 0x01) == 1);
        }
    }

    @Override
    public BitArray clone() {
        return new BitArray(words.clone(), size);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BitArray)) {
            return false;
        }
        BitArray other = (BitArray) o;
        return size == other.size && Arrays.equals(words, other.words);
    }

    /**
     * @param i bit to get
     * @return true iff bit i is set
     */
    public boolean getBit(int i) {
        return (words[i / 32] & (1 << (i & 0x1F))) != 0;
    }

    /**
     * @return size in bits of this BitArray
     */
    public int getSize() {
        return size;
    }

    @Override
    public int hashCode() {
        return 31 * size + Arrays.hashCode(words);
    }

    public int getByteSize() {
        // Rounds up, so 9 bits need 2 bytes.
        return (size + 7) / 8;
    }

    /**
     * offset counts bits while off and len count bytes. Each output byte takes the next 8 bits,
     * the first in the high position, so bits 1,0,0,0,0,0,0,1 become 0x81. It reads offset + 8·len
     * bits, which must lie inside the backing array.
     */
    public void writeBytes(int offset, byte[] array, int off, int len) {
        int current = offset;
        int length = len;
        int iterOffset = off;
        while (length > 0) {
            int byteVal = 0;
            for (int j = 0; j < 8; ++j) {
                if (getBit(current)) {
                    byteVal |= 1 << (7 - j);
                }
                ++current;
            }
            array[iterOffset] = (byte) byteVal;
            --length;
            ++iterOffset;
        }
    }

    public void xorWith(BitArray other) {
        if (size != other.size) {
            throw new IllegalArgumentException("Sizes don't match");
        }
        for (int i = 0; i < words.length; i++) {
            // The last word could be incomplete (i.e. not have 32 bits in
            // use) but there is no problem since 0 XOR 0 == 0.
            words[i] ^= other.words[i];
        }
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder(size);
        for (int i = 0; i < size; i++) {
            // A space comes before each group of 8 bits, including the first, so 10 bits print as
            // a space, eight marks, a space and two marks.
            if ((i & 0x07) == 0) {
                result.append(' ');
            }
            result.append(getBit(i) ? 'X' : '.');
        }
        return result.toString();
    }
}
