package com.ixlevel.aiglass.utils.ota_manager.label;

/**
 * Gson in ActVersion.buildJson serializes the fields by name. The JSON keys are therefore
 * headName, binSize, xmlSize, versionCode and boardName, not the snake_case names in the getters.
 */
public class BinJson {

    public String headName;
    public long binSize;
    public long xmlSize;
    public String versionCode;
    public String boardName;

    /**
     * binSize and xmlSize come from 32-bit little-endian fields, so they are never negative.
     */
    public BinJson(String headName, long binSize, long xmlSize, String versionCode, String boardName) {

        this.headName = headName;
        this.binSize = binSize;
        this.xmlSize = xmlSize;
        this.versionCode = versionCode;
        this.boardName = boardName;
    }
    /**
     * @return the head_name
     */
    public String getHead_name() {
        return headName;
    }
    /**
     * @param head_name the head_name to set
     */
    public void setHead_name(String head_name) {
        this.headName = head_name;
    }
    /**
     * @return the bin_size
     */
    public long getBin_size() {
        return binSize;
    }
    /**
     * @param bin_size the bin_size to set
     */
    public void setBin_size(long bin_size) {
        this.binSize = bin_size;
    }
    /**
     * @return the xml_size
     */
    public long getXml_size() {
        return xmlSize;
    }
    /**
     * @param xml_size the xml_size to set
     */
    public void setXml_size(long xml_size) {
        this.xmlSize = xml_size;
    }
    /**
     * @return the version_code
     */
    public String getVersion_code() {
        return versionCode;
    }
    /**
     * @param version_code the version_code to set
     */
    public void setVersion_code(String version_code) {
        this.versionCode = version_code;
    }
    /**
     * @return the board_name
     */
    public String getBoard_name() {
        return boardName;
    }
    /**
     * @param board_name the board_name to set
     */
    public void setBoard_name(String board_name) {
        this.boardName = board_name;
    }
}
