/*
 * Holds the version code and board name that ActVersion.parseVersionMsg pulls from a package's XML
 * block, both kept as unparsed text.
 */
package com.ixlevel.aiglass.utils.ota.label;

public class VersionMsg {

    public String versionCode;

    public String boardName;

    public String getBoardName() {
        return boardName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

}
