/*
 * Holds two independent buffers for a BLE byte channel. WriteDataBuffer queues copies of outgoing
 * packets and hands the current one out in chunks. A sender calls getBuffer until isEnd and then
 * next, and the WriteCallback fires whenever sending should begin. ReadDataBuffer collects
 * incoming bytes in a growable array and lets a reader block until enough have arrived. It also
 * keeps a queue of packet sizes in step with the bytes read. Each buffer guards its state with its
 * own monitor.
 */
package com.ixlevel.aiglass.utils.ota_manager.device;

import java.util.ArrayDeque;
import java.util.Arrays;

/**
 * The two buffers between the OTA byte channel and the GATT characteristics.
 */
public class DataBuffer {

    /**
     * Called when the write buffer goes from idle to having a packet to send.
     */
    public interface WriteCallback {
        void onStart();
    }

    /**
     * Queue of outgoing packets. The packet at the head is cut into chunks of at most
     * writeMaxLength bytes (getBuffer); once it is all out (isEnd), next() drops it and starts
     * the following one.
     */
    public static class WriteDataBuffer {
        /**
         * Limits the waiting queue only. The packet being sent is already polled out, so up to 64
         * wait behind it before add returns false.
         */
        public static final int MAX_PACKETS = 64;

        private final ArrayDeque<byte[]> packets = new ArrayDeque<>();
        private final WriteCallback callback;
        private byte[] current = null;
        private int position = 0;
        /**
         * Chunk size handed out by getBuffer. setWriteMaxLength ignores zero or negative values,
         * so it stays positive.
         */
        private int writeMaxLength = 20;

        public WriteDataBuffer(WriteCallback callback) {
            this.callback = callback;
        }

        /**
         * Queues a packet; returns false when the queue is full. Starts sending if idle.
         */
        public boolean add(byte[] data) {
            boolean start;
            synchronized (this) {
                // Null or empty data is a no-op that still reports success.
                if (data == null || data.length == 0) {
                    return true;
                }
                if (packets.size() >= MAX_PACKETS) {
                    return false;
                }
                // Stores a copy, so later changes to the caller's array cannot alter queued bytes.
                packets.add(Arrays.copyOf(data, data.length));
                // The new packet becomes current only when nothing is being sent; otherwise it
                // waits for next.
                start = current == null;
                if (start) {
                    current = packets.poll();
                    position = 0;
                }
            }
            // The callback runs after the lock is released, so its work does not hold this
            // buffer's monitor against other threads.
            if (start && callback != null) {
                callback.onStart();
            }
            return true;
        }

        /**
         * The next chunk of the current packet (empty when there is none).
         */
        public synchronized byte[] getBuffer() {
            if (current == null) {
                return new byte[0];
            }
            // Example: a 50-byte packet with writeMaxLength 20 comes out as 20, 20 and 10 bytes.
            // After the third call position is 50 and isEnd is true, and further calls return
            // empty arrays until next.
            int len = Math.min(writeMaxLength, current.length - position);
            byte[] chunk = Arrays.copyOfRange(current, position, position + len);
            position += len;
            return chunk;
        }

        /**
         * True once every byte of the current packet has been handed out.
         */
        public synchronized boolean isEnd() {
            return current == null || position >= current.length;
        }

        /**
         * Moves to the next queued packet and starts it, if there is one.
         */
        public void next() {
            boolean start;
            synchronized (this) {
                // Drops the current packet whether or not it was fully handed out. With an empty
                // queue current becomes null, and the next add starts sending again.
                current = packets.poll();
                position = 0;
                start = current != null;
            }
            if (start && callback != null) {
                callback.onStart();
            }
        }

        public synchronized void setWriteMaxLength(int length) {
            if (length > 0) {
                writeMaxLength = length;
            }
        }

        public synchronized int getWriteMaxLength() {
            return writeMaxLength;
        }

        /**
         * Drops queued and current packets without calling the callback; the next add then starts
         * afresh.
         */
        public synchronized void clear() {
            packets.clear();
            current = null;
            position = 0;
        }
    }

    /**
     * Bytes received from notifications. add(length) records a packet's size before write(data)
     * stores its bytes; read blocks until the bytes asked for are there or the timeout passes.
     */
    public static class ReadDataBuffer {
        /**
         * Default wait for read, changed through setTimeout for reads that begin later.
         */
        public static final long READ_TIMEOUT_MS = 10_000;

        private final ArrayDeque<Integer> packetLengths = new ArrayDeque<>();
        /**
         * Starts at 4096 bytes and only grows. Unread bytes are always data[start, end).
         */
        private byte[] data = new byte[4096];
        private int start = 0;
        private int end = 0;
        private long timeoutMs = READ_TIMEOUT_MS;

        /**
         * Records only a size. Sizes and bytes sit in separate queues, so each add should be
         * matched by a write of that many bytes.
         */
        public synchronized void add(int length) {
            packetLengths.add(length);
        }

        public synchronized void write(byte[] bytes) {
            if (bytes == null || bytes.length == 0) {
                return;
            }
            int available = end - start;
            // Reallocating also moves unread bytes to the front. Example: capacity 4096, start
            // 4000, end 4090 and 100 new bytes. That leaves 90 unread, so the new size is
            // max(4096, 380) = 4096. The old bytes land at 0..90 and the new ones at 90..190.
            if (end + bytes.length > data.length) {
                byte[] grown = new byte[Math.max(data.length, (available + bytes.length) * 2)];
                System.arraycopy(data, start, grown, 0, available);
                data = grown;
                start = 0;
                end = available;
            }
            System.arraycopy(bytes, 0, data, end, bytes.length);
            end += bytes.length;
            // Wakes any reader blocked in read.
            notifyAll();
        }

        /**
         * Copies count bytes into buffer at offset, waiting for them up to the timeout. Returns the
         * number copied, or -1 if nothing came in time.
         */
        public synchronized int read(byte[] buffer, int offset, int count) throws InterruptedException {
            // The deadline is fixed once, so early or spurious wake-ups only wait out the time
            // left.
            long deadline = System.currentTimeMillis() + timeoutMs;
            while (end - start < count) {
                long wait = deadline - System.currentTimeMillis();
                if (wait <= 0) {
                    break;
                }
                wait(wait);
            }
            // After a timeout fewer than count bytes may come back. A result of -1 means nothing
            // arrived, and it is also returned at once when count is 0.
            int n = Math.min(count, end - start);
            if (n <= 0) {
                return -1;
            }
            System.arraycopy(data, start, buffer, offset, n);
            start += n;
            consumePacketLengths(n);
            // Resetting both indexes once drained lets later writes reuse the array from the front
            // without growing it.
            if (start == end) {
                start = 0;
                end = 0;
            }
            return n;
        }

        /**
         * Removes n bytes from the front of the size queue. Example: sizes [5, 8] with n = 7 use
         * up the 5 and cut the 8 to 6, leaving [6].
         */
        private void consumePacketLengths(int n) {
            while (n > 0 && !packetLengths.isEmpty()) {
                int head = packetLengths.poll();
                if (head > n) {
                    packetLengths.addFirst(head - n);
                    return;
                }
                n -= head;
            }
        }

        /**
         * Size of the packet at the head of the buffer, or 0 when empty.
         */
        public synchronized int nextPacketLength() {
            Integer head = packetLengths.peek();
            return head == null ? 0 : head;
        }

        public synchronized int available() {
            return end - start;
        }

        /**
         * Applies to reads that start after this call; a read already waiting keeps its deadline.
         */
        public synchronized void setTimeout(long timeoutMs) {
            this.timeoutMs = timeoutMs;
        }

        public synchronized void clear() {
            packetLengths.clear();
            start = 0;
            end = 0;
        }
    }
}
