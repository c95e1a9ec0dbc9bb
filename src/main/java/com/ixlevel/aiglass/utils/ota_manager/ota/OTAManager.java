/*
 * Runs a firmware update as a strict request-and-answer exchange over IBluzIO, one step per task
 * on a single worker thread. The caller sets the file and listener and calls prepare to query the
 * device, which must bring status to PREPARED. It then calls upgrade. upgrade sends the start
 * header, then the file in 1024-byte blocks, each waiting for its acknowledgement, then the total
 * length and CRC32. Status and errors go to the listener, and the device's running flag is raised
 * for the transfer and lowered on every exit. cancel and release only set flags that the worker
 * checks.
 */
package com.ixlevel.aiglass.utils.ota_manager.ota;

import android.util.Log;

import com.ixlevel.aiglass.utils.ota_manager.device.bluzdevice.BluzDeviceBase;
import com.ixlevel.aiglass.utils.ota_manager.factory.IBluzDevice;
import com.ixlevel.aiglass.utils.ota_manager.factory.IBluzIO;
import com.ixlevel.aiglass.utils.ota_manager.label.ActVersion;
import com.ixlevel.aiglass.utils.ota_manager.label.LabelUtils;
import com.ixlevel.aiglass.utils.ota_manager.util.ErrorCode;
import com.ixlevel.aiglass.utils.ota_manager.util.OtaUtils;
import com.ixlevel.aiglass.utils.ota_manager.util.RemoteStatus;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;

/**
 * Sends a firmware file to the glasses over a Bluz device's byte channel (IBluzIO).
 *
 * <p>Every message, both ways, is framed as {@code [cmd:1][length:2 LE][payload:length]}.
 * <ul>
 * <li>{@link #CMD_QUERY_STATUS} (no payload), answered by {@code 0x81}:
 * {@code [batteryThreshold:1][versionCode:4 LE][featureSupport:4 LE]} then boardName, hardwareRev
 * and versionName as UTF-8 strings, each ended by a 0 byte.</li>
 * <li>{@link #CMD_START}, payload the bin's JSON header from {@link ActVersion#getBinMsg}, answered
 * by {@code 0x82 [result:1]}.</li>
 * <li>{@link #CMD_DATA}, payload {@code [offset:4 LE][bytes]}, answered by
 * {@code 0x83 [result:1][received:4 LE]}; one block is in flight at a time.</li>
 * <li>{@link #CMD_END}, payload {@code [total:4 LE][crc32:4 LE]}, answered by
 * {@code 0x84 [result:1]}.</li>
 * <li>{@link #CMD_CANCEL} (no payload, no answer).</li>
 * <li>The device may put {@code 0x90 [psn:2 LE][data]} audio frames between answers; they are
 * passed to {@link OTAListener#onAudioDataReceived}.</li>
 * </ul>
 * A result byte of 0 is success; any other value is the device's error code.
 *
 * <p>All work runs in order on one worker thread; listener calls come from that thread.
 */
public class OTAManager {
    public static final String TAG = "OTAManager";

    public static final int CMD_QUERY_STATUS = 0x01;
    public static final int CMD_START = 0x02;
    public static final int CMD_DATA = 0x03;
    public static final int CMD_END = 0x04;
    public static final int CMD_CANCEL = 0x05;
    public static final int REPLY_FLAG = 0x80;
    public static final int MSG_AUDIO = 0x90;

    /**
     * Firmware bytes carried by one data block.
     */
    public static final int BLOCK_SIZE = 1024;

    /**
     * Every call comes from the worker thread. A failure always reports onStatus(STATE_UNKNOWN)
     * and then onError.
     */
    public interface OTAListener {
        void onProgress(int current, int total);

        void onAudioDataReceived(int psn, int len, byte[] data);

        void onStatus(OtaStatus status);

        void onRemoteStatusReceived(RemoteStatus status);

        void onWriteBytes(int count);

        void onError(int errcode, String errmsg);
    }

    private final IBluzDevice device;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * These fields are volatile because the caller's thread sets them while the worker reads them.
     */
    private volatile OTAListener listener;
    private volatile OtaStatus status = OtaStatus.STATE_UNKNOWN;
    /**
     * Cleared only at the start of prepare. A cancel made after prepare still stops the next
     * upgrade, before its first block.
     */
    private volatile boolean cancelled = false;
    private volatile boolean released = false;
    private volatile String otaFile;
    private volatile RemoteStatus remoteStatus;

    public OTAManager(IBluzDevice device) {
        this.device = device;
        // No listener can be set yet, so this IDLE report reaches nobody; it only sets the field.
        setStatus(OtaStatus.STATE_IDLE);
    }

    public void setOTAListener(OTAListener listener) {
        this.listener = listener;
    }

    public void setOTAFile(String path) {
        this.otaFile = path;
    }

    public OtaStatus getStatus() {
        return status;
    }

    public RemoteStatus getRemoteStatus() {
        return remoteStatus;
    }

    /**
     * The version_code held in the OTA file, or null when no valid file is set.
     */
    public String getOTAVersion() {
        String path = otaFile;
        if (path == null) {
            return null;
        }
        try {
            String version = ActVersion.getInstance().getVersion(path);
            // ActVersion marks a bad file by returning LabelUtils.ERROR_CODE rather than throwing;
            // that also maps to null.
            return LabelUtils.ERROR_CODE.equals(version) ? null : version;
        } catch (IOException e) {
            Log.w(TAG, "getOTAVersion " + e);
            return null;
        }
    }

    /**
     * Asks the device for its status (battery threshold, version, board); PREPARED once answered.
     */
    public void prepare() {
        submit(() -> {
            // Clears any earlier cancel so the coming transfer is not stopped at once.
            cancelled = false;
            setStatus(OtaStatus.STATE_PREPARING);
            try {
                IBluzIO io = device.getIO();
                send(io, CMD_QUERY_STATUS, new byte[0]);
                // Audio frames arriving before the answer are passed to the listener while
                // waiting.
                byte[] reply = readReply(io, CMD_QUERY_STATUS);
                RemoteStatus rs = parseRemoteStatus(reply);
                remoteStatus = rs;
                OTAListener l = listener;
                if (l != null) {
                    l.onRemoteStatusReceived(rs);
                }
                setStatus(OtaStatus.STATE_PREPARED);
            } catch (Exception e) {
                // Any failure, including a timeout or a too-short status, leaves status at
                // STATE_UNKNOWN, so upgrade refuses until prepare succeeds again.
                fail(ErrorCode.IO_EX, "prepare: " + e.getMessage());
            }
        });
    }

    /**
     * Sends the OTA file set by setOTAFile; reports progress and ends TRANSFERRED or in onError.
     */
    public void upgrade() {
        submit(this::runUpgrade);
    }

    /**
     * Stops a running transfer; the device is told to drop what it got.
     */
    public void cancel() {
        // Only sets a flag. The worker checks it before each block, then sends CMD_CANCEL and
        // returns to IDLE. During prepare or while waiting for an answer it has no effect until
        // the next block check.
        cancelled = true;
    }

    public void release() {
        cancelled = true;
        released = true;
        listener = null;
        // shutdown still lets already queued tasks run, but with the listener gone they report
        // nothing. submit drops anything queued later.
        worker.shutdown();
        if (device instanceof BluzDeviceBase) {
            ((BluzDeviceBase) device).setRunning(false);
        }
    }

    private void submit(Runnable task) {
        if (released) {
            Log.w(TAG, "released, task dropped");
            return;
        }
        // One thread runs tasks in submission order, so an upgrade queued right after prepare
        // waits for prepare's answer.
        worker.execute(task);
    }

    private void runUpgrade() {
        String path = otaFile;
        if (path == null || !new File(path).isFile()) {
            fail(ErrorCode.PACKAGE_INVALID, ErrorCode.MESSAGE_PACKAGE_INVALID);
            return;
        }
        // Only prepare sets PREPARED. After a finished or cancelled transfer, status is
        // TRANSFERRED or IDLE, so prepare must run again first.
        if (status != OtaStatus.STATE_PREPARED) {
            fail(ErrorCode.UNKNOWN, ErrorCode.MESSAGE_UNKNOWN);
            return;
        }
        IBluzIO io = device.getIO();
        try {
            String binMsg = ActVersion.getInstance().getBinMsg(path);
            if (LabelUtils.ERROR_CODE.equals(binMsg)) {
                fail(ErrorCode.PACKAGE_INVALID, ErrorCode.MESSAGE_PACKAGE_INVALID);
                return;
            }
            send(io, CMD_START, binMsg.getBytes(StandardCharsets.UTF_8));
            // Only the first payload byte is the result; an empty answer reads as 0, which is
            // success.
            int result = readReply(io, CMD_START)[0] & 0xFF;
            if (result != ErrorCode.OK) {
                fail(result, "start refused: " + result);
                return;
            }
            setRunning(true);
            setStatus(OtaStatus.STATE_TRANSFERRING);
            CRC32 crc = new CRC32();
            try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
                int total = (int) file.length();
                byte[] block = new byte[BLOCK_SIZE];
                int offset = 0;
                while (offset < total) {
                    // Checked before each block, after START was accepted. The device is sent
                    // CMD_CANCEL and no answer is awaited.
                    if (cancelled) {
                        send(io, CMD_CANCEL, new byte[0]);
                        setRunning(false);
                        setStatus(OtaStatus.STATE_IDLE);
                        return;
                    }
                    // Each read asks for at most the bytes left. Example: a 2500-byte file is read
                    // as 1024, 1024 and 452 bytes, sent at offsets 0, 1024 and 2048.
                    int n = file.read(block, 0, Math.min(BLOCK_SIZE, total - offset));
                    if (n <= 0) {
                        throw new IOException("file ended at " + offset);
                    }
                    // The CRC covers the file bytes only, in file order, not the offsets or frame
                    // headers.
                    crc.update(block, 0, n);
                    byte[] payload = new byte[4 + n];
                    OtaUtils.putIntLE(payload, 0, offset);
                    System.arraycopy(block, 0, payload, 4, n);
                    send(io, CMD_DATA, payload);
                    byte[] ack = readReply(io, CMD_DATA);
                    int blockResult = ack[0] & 0xFF;
                    if (blockResult != ErrorCode.OK) {
                        setRunning(false);
                        fail(blockResult, "block at " + offset + " refused: " + blockResult);
                        return;
                    }
                    // The offset moves on only after the device accepted the block; only the
                    // result byte of the answer is used.
                    offset += n;
                    OTAListener l = listener;
                    if (l != null) {
                        l.onWriteBytes(n);
                        // Progress counts acknowledged bytes against the file size, for example
                        // 2048 of 2500 after the second block.
                        l.onProgress(offset, total);
                    }
                }
                byte[] end = new byte[8];
                OtaUtils.putIntLE(end, 0, total);
                // CRC32 gives an unsigned 32-bit value in a long. The int cast keeps the same 32
                // bits for the 4-byte field.
                OtaUtils.putIntLE(end, 4, (int) crc.getValue());
                send(io, CMD_END, end);
                int endResult = readReply(io, CMD_END)[0] & 0xFF;
                // Lowered before the result is checked, so both outcomes clear the running flag.
                setRunning(false);
                if (endResult != ErrorCode.OK) {
                    fail(endResult, "check failed: " + endResult);
                    return;
                }
                setStatus(OtaStatus.STATE_TRANSFERRED);
            }
        } catch (Exception e) {
            // Reached on a read timeout, an unexpected frame, a file read error or a write
            // failure.
            setRunning(false);
            fail(ErrorCode.IO_EX, e.getMessage());
        }
    }

    private void setRunning(boolean running) {
        if (device instanceof BluzDeviceBase) {
            ((BluzDeviceBase) device).setRunning(running);
        }
    }

    /**
     * Reads the listener once into a local, so a concurrent release cannot null it between the
     * check and the call.
     */
    private void setStatus(OtaStatus newStatus) {
        status = newStatus;
        OTAListener l = listener;
        if (l != null) {
            l.onStatus(newStatus);
        }
    }

    private void fail(int code, String msg) {
        Log.e(TAG, "error " + code + " " + msg);
        // Sets the field directly instead of through setStatus, so the listener gets exactly
        // onStatus(STATE_UNKNOWN) and then onError.
        status = OtaStatus.STATE_UNKNOWN;
        OTAListener l = listener;
        if (l != null) {
            l.onStatus(OtaStatus.STATE_UNKNOWN);
            l.onError(code, msg);
        }
    }

    private static void send(IBluzIO io, int cmd, byte[] payload) throws Exception {
        // Example: cmd 0x03 with a 1028-byte payload becomes 1031 bytes: 03, then 04 04 for the
        // length, then the payload.
        byte[] packet = new byte[3 + payload.length];
        packet[0] = (byte) cmd;
        OtaUtils.putShortLE(packet, 1, payload.length);
        System.arraycopy(payload, 0, packet, 3, payload.length);
        io.write(packet);
        // Each frame is flushed on its own, so it is out before the answer is awaited.
        io.flush();
    }

    /**
     * Reads frames until the answer to cmd comes; audio frames on the way go to the listener.
     * An answer with an empty payload reads as a single 0 byte (success).
     */
    private byte[] readReply(IBluzIO io, int cmd) throws Exception {
        while (true) {
            // Each frame is read whole, header then payload, so the stream stays aligned on frame
            // boundaries even for frames that are skipped.
            byte[] head = new byte[3];
            readFully(io, head);
            int type = head[0] & 0xFF;
            int len = OtaUtils.getShortLE(head, 1);
            byte[] payload = new byte[len];
            readFully(io, payload);
            if (type == MSG_AUDIO) {
                OTAListener l = listener;
                // Audio frames shorter than the 2-byte sequence number are read and dropped
                // without a callback.
                if (l != null && len >= 2) {
                    byte[] audio = new byte[len - 2];
                    System.arraycopy(payload, 2, audio, 0, audio.length);
                    l.onAudioDataReceived(OtaUtils.getShortLE(payload, 0), audio.length, audio);
                }
                continue;
            }
            // Any other frame, including an answer to a different command, aborts the step with an
            // IOException.
            if (type != (cmd | REPLY_FLAG)) {
                throw new IOException("unexpected frame 0x" + Integer.toHexString(type)
                        + " waiting for 0x" + Integer.toHexString(cmd | REPLY_FLAG));
            }
            // An empty answer becomes one zero byte, so callers reading index 0 see success;
            // parseRemoteStatus rejects it as too short.
            return len == 0 ? new byte[1] : payload;
        }
    }

    /**
     * The device's read(buffer, offset, count) fills from offset and returns how many bytes came.
     */
    private static void readFully(IBluzIO io, byte[] buffer) throws Exception {
        int got = 0;
        while (got < buffer.length) {
            int n = io.read(buffer, got, buffer.length - got);
            // A read returning 0 or less is taken as a timeout and ends the whole step, however
            // many bytes came before.
            if (n <= 0) {
                throw new IOException("read timed out after " + got + " of " + buffer.length + " bytes");
            }
            got += n;
        }
    }

    static RemoteStatus parseRemoteStatus(byte[] p) throws IOException {
        // The fixed part is 9 bytes: battery threshold 1, version code 4 and features 4. The
        // strings start at offset 9.
        if (p.length < 9) {
            throw new IOException("status too short: " + p.length);
        }
        RemoteStatus rs = new RemoteStatus();
        rs.batteryThreshold = p[0] & 0xFF;
        rs.versionCode = OtaUtils.getIntLE(p, 1);
        rs.featureSupport = OtaUtils.getIntLE(p, 5);
        // A one-element array lets readString move the shared cursor forward for the next string.
        int[] pos = {9};
        rs.boardName = readString(p, pos);
        rs.hardwareRev = readString(p, pos);
        rs.versionName = readString(p, pos);
        return rs;
    }

    private static String readString(byte[] p, int[] pos) {
        // Strings missing at the end of the payload come back as null.
        if (pos[0] >= p.length) {
            return null;
        }
        int start = pos[0];
        int end = start;
        // A string without a closing 0 runs to the end of the payload. Example: bytes 'A', 'B', 0
        // at 9..11 give "AB" and move the cursor to 12.
        while (end < p.length && p[end] != 0) {
            end++;
        }
        pos[0] = end + 1;
        return new String(p, start, end - start, StandardCharsets.UTF_8);
    }
}
