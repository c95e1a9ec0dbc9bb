/*
 * Extracts the text between an XML-style opening and closing tag by plain string search, returning
 * "-1" when either tag is missing.
 */
package com.ixlevel.aiglass.utils.ota_manager.label;

import org.apache.commons.lang3.StringUtils;

public class LabelUtils {
    public String tag = "LabelUtils";
    public final static String ERROR_CODE = "-1";

    public static String removeTabsAndNewlines(String xmlStr) {
        xmlStr = xmlStr.replaceAll("\t", "");
        xmlStr = xmlStr.replaceAll("\n", "");
        return xmlStr;
    }

    /**
     * Only tabs and newlines are stripped, so "<version_code>\n1.0\n</version_code>" yields "1.0"
     * but spaces and carriage returns survive; tags with attributes never match, and a closing tag
     * before the opening one gives an empty string.
     */
    public static String getLabelData(String labelText, String labelName) {
        String beginLabel = "<" + labelName + ">";
        String endLabel = "</" + labelName + ">";
        labelText = removeTabsAndNewlines(labelText);
        int positionBeginLabel = StringUtils.indexOf(labelText, beginLabel);
        int positionEndLabel = StringUtils.indexOf(labelText, endLabel);
        if ((positionBeginLabel != -1) && (positionEndLabel != -1)) {
            String newString = StringUtils.substring(labelText, positionBeginLabel + beginLabel.length(), positionEndLabel);
            return newString;
        }
        return ERROR_CODE;
    }
}
