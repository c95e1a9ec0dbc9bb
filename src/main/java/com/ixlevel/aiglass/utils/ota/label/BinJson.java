/*
 * Data holder that ActVersion.buildJson serializes with Gson. Anything reading that JSON must use
 * the letters a through e as keys, not these field names.
 */
package com.ixlevel.aiglass.utils.ota.label;

import com.google.gson.annotations.SerializedName;

public class BinJson {
    // serialized names keep the JSON keys produced by Gson
    @SerializedName("a")
    public String head_name;
    @SerializedName("b")
    public long   bin_size;
    @SerializedName("c")
    public long   xml_size;
    @SerializedName("d")
    public String version_code;
    @SerializedName("e")
    public String board_name;
    

	/**
	 * Arguments follow key order: head_name maps to a, bin_size to b, xml_size to c, version_code
	 * to d and board_name to e.
	 */
	public BinJson(String head_name, long bin_size, long xml_size,
			String version_code, String board_name) {
		super();
		this.head_name = head_name;
		this.bin_size = bin_size;
		this.xml_size = xml_size;
		this.version_code = version_code;
		this.board_name = board_name;
	}


	public long getBin_size() {
		return bin_size;
	}
	public String getBoard_name() {
		return board_name;
	}
	public String getHead_name() {
		return head_name;
	}
	public String getVersion_code() {
		return version_code;
	}
	public long getXml_size() {
		return xml_size;
	}
	public void setBin_size(long bin_size) {
		this.bin_size = bin_size;
	}
	public void setBoard_name(String board_name) {
		this.board_name = board_name;
	}
	public void setHead_name(String head_name) {
		this.head_name = head_name;
	}
	public void setVersion_code(String version_code) {
		this.version_code = version_code;
	}
	public void setXml_size(long xml_size) {
		this.xml_size = xml_size;
	}
    
    
}
