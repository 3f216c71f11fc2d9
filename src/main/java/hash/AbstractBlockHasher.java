/*
 * Buffers written bytes and hands them to a subclass in 16-byte blocks, read little-endian. put
 * either copies the input into the pending buffer or tops the buffer up to one block and hashes
 * whole blocks straight from the input. flush processes whatever complete blocks are pending.
 * After each put, fewer than 16 bytes remain pending.
 */
package hash;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class AbstractBlockHasher {
    public final ByteBuffer buffer = ByteBuffer.allocate(23).order(ByteOrder.LITTLE_ENDIAN);
    public final int chunkSize = 16;
    public final int minRemaining = 16;

    /**
     * Must advance the buffer's position, or the callers' while loops never end.
     */
    public abstract void processBlock(ByteBuffer byteBuffer);

    public final void flush() {
        ByteBuffer byteBuffer = this.buffer;
        byteBuffer.flip();
        while (byteBuffer.remaining() >= this.minRemaining) {
            processBlock(byteBuffer);
        }
        byteBuffer.compact();
    }

    public final AbstractBlockHasher put(byte[] bArr) {
        ByteBuffer order = ByteBuffer.wrap(bArr, 0, bArr.length).order(ByteOrder.LITTLE_ENDIAN);
        ByteBuffer byteBuffer = this.buffer;
        if (order.remaining() <= byteBuffer.remaining()) {
            byteBuffer.put(order);
            // Example: 10 pending bytes plus 8 new make 18, which leaves 5 free, so flush hashes
            // one block and keeps 2.
            if (byteBuffer.remaining() < 8) {
                flush();
            }
        } else {
            // Top up the pending buffer to a full chunk, then hash whole blocks straight from the input.
            int count = this.chunkSize - byteBuffer.position();
            for (int i = 0; i < count; i++) {
                byteBuffer.put(order.get());
            }
            flush();
            while (order.remaining() >= this.minRemaining) {
                processBlock(order);
            }
            byteBuffer.put(order);
        }
        return this;
    }
}
