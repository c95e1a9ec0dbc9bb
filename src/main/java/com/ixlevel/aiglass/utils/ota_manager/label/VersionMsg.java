/*
 * Carries the version_code and board_name tag values that ActVersion.parseVersionMsg extracts, for
 * buildJson and getVersion to read.
 */
package com.ixlevel.aiglass.utils.ota_manager.label;

public class VersionMsg {
    public String versionCode;
    public String boardName;

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getBoardName() {
        return boardName;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

}
