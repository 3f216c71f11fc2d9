/*
 * Defines a hash function object that passes a fixed zero argument to its superclass. Its nested
 * hasher mixes 16-byte blocks into two 64-bit words and counts the bytes it has processed. Every
 * instance equals every other, and hashCode uses the class's hash to stay consistent with that.
 */
package hash;

import Aa.b_2;

import java.io.Serializable;
import java.nio.ByteBuffer;

public final class Murmur3_128HashFunction extends b_2 implements Serializable {
    public static final int CLASS_ID;

    static {
        CLASS_ID = 0;
        int seed = ClockConstants.DEFAULT_SEED;
    }

    public Murmur3_128HashFunction() {
        super(0);
    }

    @Override
    public final String toString() {
        return new StringBuilder(32).append("Hashing.murmur3_128(0)").toString();
    }

    public static final class Murmur3_128Hasher extends AbstractBlockHasher {
        public long h1;
        public long h2;
        /**
         * Counts only bytes mixed by processBlock, not bytes still pending in the buffer.
         */
        public int length;

        // Mixes one 16-byte block into the two 64-bit state words.
        @Override // hash.AbstractBlockHasher
        public final void processBlock(ByteBuffer byteBuffer) {
            long k1 = byteBuffer.getLong();
            long k2 = byteBuffer.getLong();
            long oldH1 = this.h1;
            this.h1 = Long.rotateLeft(k1 * (-8663945395140668459L), 31) * 5545529020109919103L ^ oldH1;
            long rotateLeft = Long.rotateLeft(this.h1, 27);
            // oldH2 is captured before h2 changes, so the h1 step uses the previous h2. The h2
            // step then uses the new h1, so these statements cannot be reordered.
            long oldH2 = this.h2;
            this.h1 = ((rotateLeft + oldH2) * 5) + 1390208809;
            this.h2 = Long.rotateLeft(k2 * 5545529020109919103L, 33) * (-8663945395140668459L) ^ oldH2;
            this.h2 = ((Long.rotateLeft(this.h2, 31) + this.h1) * 5) + 944331445;
            this.length += 16;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Murmur3_128HashFunction) {
            ((Murmur3_128HashFunction) obj).getClass();
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Murmur3_128HashFunction.class.hashCode();
    }
}
