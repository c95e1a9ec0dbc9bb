/*
 * Reads version data out of a binary file. getBinMsg takes an eight-byte head name and a size from
 * the first 24 bytes. Then, like getVersion, it reads a text offset and length at file offsets 48
 * and 52, pulls that range out as text, and has parseVersionMsg extract the version_code and
 * board_name tags. getBinMsg turns the result into JSON through buildJson, while getVersion
 * returns only the version code. A missing file, a bad range or a missing tag yields
 * LabelUtils.ERROR_CODE, but I/O errors still propagate.
 */
package com.ixlevel.aiglass.utils.ota_manager.label;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.apache.commons.lang3.StringUtils;

public class ActVersion {
    public String tag = "ActVersion";
    public static ActVersion instance;



    /**
     * Lazily creates the shared instance; the second null check inside the lock stops two racing
     * threads from each building one.
     */
    public static ActVersion getInstance() {
        if (instance == null) {
            synchronized (ActVersion.class) {
                if (instance == null) {
                    instance = new ActVersion();
                }
            }
        }
        return instance;
    }

    /**
     * Gson serializes BinJson by its field names, so the JSON keys are headName, binSize, xmlSize,
     * versionCode and boardName, not the underscore names of its getters.
     */
    public final String buildJson(String headName, long binSize, long xmlSize, VersionMsg versionMsg) {
        BinJson binJson = new BinJson(headName, binSize, xmlSize, versionMsg.getVersionCode(), versionMsg.getBoardName());
        Gson gson = new Gson();
        return gson.toJson(binJson);
    }

    /**
     * Returns null when either tag is absent; because absence is signalled by the string "-1", a
     * tag whose text is literally -1 counts as missing too.
     */
    public final VersionMsg parseVersionMsg(String document) {
        String versionCode = LabelUtils.getLabelData(document, "version_code");
        String boardName = LabelUtils.getLabelData(document, "board_name");
        if (StringUtils.equals(versionCode, LabelUtils.ERROR_CODE) ||
                StringUtils.equals(boardName, LabelUtils.ERROR_CODE)) {
            return null;
        }
        VersionMsg binMsg = new VersionMsg();
        binMsg.setVersionCode(versionCode);
        binMsg.setBoardName(boardName);
        return binMsg;
    }

    public String getBinMsg(String binPath) throws IOException {
        File file = new File(binPath);
        if (!file.exists()) {
            return LabelUtils.ERROR_CODE;
        }

        RandomAccessFile randomAccessFile = new RandomAccessFile(binPath, "r");
        byte[] binMsg = new byte[24];
        randomAccessFile.read(binMsg, 0, binMsg.length);
        byte[] headNameByte = new byte[8];
        for (int i = 0; i < 8; i++) {
            headNameByte[i] = binMsg[i];
        }
        // Bytes 0 to 7 are decoded with the platform default charset, and any zero padding stays
        // in the name as NUL characters.
        String headName = new String(headNameByte);
        byte[] binSizeByte = new byte[4];
        for (int i = 0; i < 4; i++) {
            binSizeByte[i] = binMsg[i + 20];
        }
        long binSize = Util.byteToLong(binSizeByte);
        randomAccessFile = new RandomAccessFile(binPath, "r");
        // The metadata block starts at offset 32; its bytes 16 to 19 and 20 to 23 (file offsets 48
        // and 52) hold the text offset and length.
        randomAccessFile.seek(32L);
        byte[] metaMsg = new byte[24];
        randomAccessFile.read(metaMsg, 0, metaMsg.length);

        byte[] xmlOffsetByte = new byte[4];
        for (int i = 0; i < 4; i++) {
            xmlOffsetByte[i] = metaMsg[i + 16];
        }
        long xmlOffset = Util.byteToLong(xmlOffsetByte);

        byte[] xmlSizeByte = new byte[4];
        for (int i = 0; i < 4; i++) {
            xmlSizeByte[i] = metaMsg[i + 20];
        }
        long xmlSize = Util.byteToLong(xmlSizeByte);

        randomAccessFile = new RandomAccessFile(binPath, "r");
//        seek is not skip!!
        randomAccessFile.seek(xmlOffset);
        // Both values are unsigned 32-bit and can reach 4294967295, so this guards the int cast
        // and allocation below; offset 1000 with size 500 in a 1200-byte file is rejected.
        if (xmlSize > Integer.MAX_VALUE || xmlOffset + xmlSize > randomAccessFile.length()) {
            return LabelUtils.ERROR_CODE;
        }
        byte[] xmlByte = new byte[(int) xmlSize];
        randomAccessFile.read(xmlByte, 0, xmlByte.length);

        VersionMsg versionMsg = parseVersionMsg(new String(xmlByte));
        String msg = null;
        if (versionMsg != null) {
            msg = buildJson(headName, binSize, xmlSize, versionMsg);
        } else {
            msg = LabelUtils.ERROR_CODE;
        }
        return msg;
    }

    /**
     * Does the same metadata and text lookup as getBinMsg without reading the header, and returns
     * only the version code or ERROR_CODE.
     */
    public String getVersion(String binPath) throws IOException {
        File file = new File(binPath);
        if (!file.exists()) {
            return LabelUtils.ERROR_CODE;
        }

        RandomAccessFile randomAccessFile = new RandomAccessFile(binPath, "r");
        randomAccessFile.seek(32L);
        byte[] metaMsg = new byte[24];
        randomAccessFile.read(metaMsg, 0, metaMsg.length);

        byte[] xmlOffsetByte = new byte[4];
        for (int i = 0; i < 4; i++) {
            xmlOffsetByte[i] = metaMsg[i + 16];
        }
        long xmlOffset = Util.byteToLong(xmlOffsetByte);

        byte[] xmlSizeByte = new byte[4];
        for (int i = 0; i < 4; i++) {
            xmlSizeByte[i] = metaMsg[i + 20];
        }
        long xmlSize = Util.byteToLong(xmlSizeByte);

        randomAccessFile = new RandomAccessFile(binPath, "r");
//        seek is not skip!!
        randomAccessFile.seek(xmlOffset);
        if (xmlSize > Integer.MAX_VALUE || xmlOffset + xmlSize > randomAccessFile.length()) {
            return LabelUtils.ERROR_CODE;
        }
        byte[] xmlByte = new byte[(int) xmlSize];
        randomAccessFile.read(xmlByte, 0, xmlByte.length);

        VersionMsg binMsg = parseVersionMsg(new String(xmlByte));
        if (binMsg != null) {
            return binMsg.getVersionCode();
        } else {
            return LabelUtils.ERROR_CODE;
        }
    }

}
