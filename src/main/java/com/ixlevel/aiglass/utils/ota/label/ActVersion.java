/*
 * Reads an OTA package file's header and its embedded XML block to get the package's version code
 * and board name. getBinMsg takes an 8-byte head name from bytes 0-7 and a bin size from bytes
 * 20-23. Both getBinMsg and getVersion then read a 24-byte table at offset 32 whose last eight
 * bytes give the XML block's offset and size. The XML text goes through parseVersionMsg, which
 * looks up tags with LabelUtils, and getBinMsg serializes the result into BinJson through
 * buildJson. A missing file or tag yields LabelUtils.ERROR_CODE.
 */
package com.ixlevel.aiglass.utils.ota.label;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class ActVersion {

    public static ActVersion mInstance;

    /**
     * Creates the shared instance on the first call, checking again inside the class lock so that
     * only one thread constructs it.
     */
    public static ActVersion getInstance() {
        if (mInstance == null) {
            synchronized (ActVersion.class) {
                if (mInstance == null) {
                    mInstance = new ActVersion();
                    return mInstance;
                }
            }
        }
        return mInstance;
    }

    public String logTag = ActVersion.class.getSimpleName();

    /**
     * Copies the header values and the parsed version code and board name into a BinJson, so the
     * Gson output uses the single-letter keys declared on BinJson's fields.
     */
    public final String buildJson(String head_name, long bin_size, long xml_size, VersionMsg versionMsg) {
        BinJson binJson = new BinJson(head_name, bin_size, xml_size, versionMsg.getVersionCode(), versionMsg.getBoardName());

        Gson gson = new Gson();
        return gson.toJson(binJson);
    }

    public final VersionMsg parseVersionMsg(String info) {
        String versionCode = LabelUtils.getLabelData(info, "version_code");
        String boardName = LabelUtils.getLabelData(info, "board_name");
        // getLabelData returns "-1" for a missing tag, so if either tag is missing the result is
        // null rather than a partial VersionMsg; a tag whose content is literally -1 is rejected
        // too.
        if ("-1".equals(versionCode) || "-1".equals(boardName)) return null;
        VersionMsg ata = new VersionMsg();
        ata.setBoardName(boardName);
        ata.setVersionCode(versionCode);
        return ata;
    }

    /**
     * all of info in the bin
     *
     * @return json info
     * @throws IOException errors
     */
    public String getBinMsg(String otaFilePath) throws IOException {
        File file = new File(otaFilePath);
        if (!file.exists()) return LabelUtils.ERROR_CODE;

        RandomAccessFile raf = new RandomAccessFile(otaFilePath, "r");
        // read the 24-byte bin header
        byte[] bytes = new byte[24];
        raf.read(bytes, 0, 24);

        byte[] bin_head_byte = new byte[8];
        for (int i = 0; i < 8; i++) {
            bin_head_byte[i] = bytes[i];
        }
        // Decoded with the platform default charset; bytes 8-19 of the header are not used by this
        // method.
        String head_name = new String(bin_head_byte);

        byte[] bin_size_byte = new byte[4];
        for (int i = 0; i < 4; i++) {
            bin_size_byte[i] = bytes[i + 20];
        }
        // Bytes 20-23 are combined little-endian, e.g. 10 27 00 00 hex gives 0x2710 = 10000.
        long bin_size = Util.byteToLong(bin_size_byte);
        raf.close();

        // move to the xml info
        RandomAccessFile mkfile = new RandomAccessFile(otaFilePath, "r");
        // refer to the bin structure
        mkfile.seek(32);
        // Bytes 16-19 of this 24-byte table give the XML offset and bytes 20-23 give its size,
        // which is absolute file offsets 48-51 and 52-55.
        byte[] bytes_offset = new byte[24];
        mkfile.read(bytes_offset, 0, 24);

        byte[] xml_offset_byte = new byte[4];
        for (int i = 0; i < 4; i++) {
            xml_offset_byte[i] = bytes_offset[i + 16];
        }
        long xml_offset = Util.byteToLong(xml_offset_byte);

        byte[] xml_size_byte = new byte[4];
        for (int i = 0; i < 4; i++) {
            xml_size_byte[i] = bytes_offset[i + 20];
        }
        long xml_size = Util.byteToLong(xml_size_byte);

        mkfile.close();

        RandomAccessFile mkfile_second = new RandomAccessFile(otaFilePath, "r");
        // refer to the bin structure
        mkfile_second.seek(xml_offset);
        // The size is cast to int to allocate the buffer, and the bytes are decoded with the
        // default charset before the tag search.
        byte[] bytes_xml = new byte[(int) xml_size];
        mkfile_second.read(bytes_xml, 0, (int) xml_size);
        String xml_info = new String(bytes_xml);
        mkfile_second.close();

        VersionMsg versionMsg = parseVersionMsg(xml_info);
        if (null == versionMsg) {
            return LabelUtils.ERROR_CODE;
        }
        return buildJson(head_name, bin_size, xml_size, versionMsg);
    }

    /**
     * Repeats the table and XML lookup from getBinMsg but returns only the version code string, or
     * ERROR_CODE if the file or either tag is missing.
     */
    public String getVersion(String filePath) throws IOException {
        File file = new File(filePath);
        if (!file.exists()) return LabelUtils.ERROR_CODE;

        RandomAccessFile mkfile = new RandomAccessFile(filePath, "r");
        // refer to the bin structure
        mkfile.seek(32);
        byte[] bytes_offset = new byte[24];
        mkfile.read(bytes_offset, 0, 24);

        byte[] xml_offset_byte = new byte[4];
        for (int i = 0; i < 4; i++) {
            xml_offset_byte[i] = bytes_offset[i + 16];
        }
        long xml_offset = Util.byteToLong(xml_offset_byte);

        byte[] xml_size_byte = new byte[4];
        for (int i = 0; i < 4; i++) {
            xml_size_byte[i] = bytes_offset[i + 20];
        }
        long xml_size = Util.byteToLong(xml_size_byte);
        mkfile.close();

        // read the xml data
        RandomAccessFile mkfile_second = new RandomAccessFile(filePath, "r");
        // refer to the bin structure
        mkfile_second.seek(xml_offset);
        byte[] bytes_xml = new byte[(int) xml_size];
        mkfile_second.read(bytes_xml, 0, (int) xml_size);
        String xml_info = new String(bytes_xml);
        mkfile_second.close();

        VersionMsg versionMsg = parseVersionMsg(xml_info);
        if (null == versionMsg) {
            return LabelUtils.ERROR_CODE;
        }
        return versionMsg.getVersionCode();
    }
}
