/*
 * Wraps a hash result as bytes and gives it value semantics. Equality needs the same bit length
 * and the same byte content. hashCode defers to asInt2 for results of at least 32 bits and
 * otherwise packs the bytes little-endian. toString renders lowercase hex. BytesHashCode is the
 * array-backed implementation: getBytes exposes its array without copying, while copyBytes clones
 * it.
 */
package hash;


import java.io.Serializable;

public abstract class HashCode {
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public abstract byte[] copyBytes();

    public byte[] getBytes() {
        return copyBytes();
    }

    public abstract int asInt2();

    public abstract int bits();

    public abstract boolean sameBytes(HashCode hashCode);

    public final boolean equals(Object obj) {
        if (obj instanceof HashCode) {
            HashCode hashCode = (HashCode) obj;
            if (bits() == hashCode.bits() && sameBytes(hashCode)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        if (bits() >= 32) {
            return asInt2();
        }
        // Example: bytes {0x01, 0x02} give 0x0201; bytes[0] is read unconditionally, so at least
        // one byte is expected.
        byte[] bytes = getBytes();
        int value = bytes[0] & 255;
        for (int i = 1; i < bytes.length; i++) {
            value |= (bytes[i] & 255) << (i * 8);
        }
        return value;
    }

    public final String toString() {
        byte[] bytes = getBytes();
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            char[] cArr = HEX_DIGITS;
            // The & 15 masks away sign extension: byte 0xAB (-85) yields 'a' then 'b'.
            sb.append(cArr[(b >> 4) & 15]);
            sb.append(cArr[b & 15]);
        }
        return sb.toString();
    }

    public static final class BytesHashCode extends HashCode implements Serializable {
        public final byte[] bytes;

        public BytesHashCode(byte[] bytes) {
            // getClass throws NullPointerException on a null array; the array is stored as given,
            // not copied.
            bytes.getClass();
            this.bytes = bytes;
        }

        @Override // hash.HashCode
        public final int asInt2() {
            if (this.bytes.length < 4) {
                String message = String.format("HashCode#asInt() requires >= 4 bytes (it only has %s bytes).", this.bytes.length);
                throw new IllegalStateException(message);
            }
            // Little-endian: bytes {1, 2, 3, 4} give 0x04030201.
            return ((this.bytes[3] & 255) << 24) | (this.bytes[0] & 255) | ((this.bytes[1] & 255) << 8) | ((this.bytes[2] & 255) << 16);
        }

        @Override // hash.HashCode
        public final int bits() {
            return this.bytes.length * 8;
        }

        @Override // hash.HashCode
        public final byte[] copyBytes() {
            return this.bytes.clone();
        }

        @Override // hash.HashCode
        public final byte[] getBytes() {
            return this.bytes;
        }

        @Override // hash.HashCode
        public final boolean sameBytes(HashCode hashCode) {
            if (this.bytes.length != hashCode.getBytes().length) {
                return false;
            }
            boolean equal = true;
            // Walks every index instead of stopping at the first difference.
            for (int i = 0; i < this.bytes.length; i++) {
                equal &= this.bytes[i] == hashCode.getBytes()[i];
            }
            return equal;
        }
    }
}
