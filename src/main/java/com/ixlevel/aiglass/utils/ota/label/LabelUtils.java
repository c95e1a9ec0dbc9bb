/*
 * Extracts the text between a plain XML open tag and its close tag by string search, returning
 * ERROR_CODE "-1" when either tag is absent.
 */
package com.ixlevel.aiglass.utils.ota.label;

public class LabelUtils {
    public String logTag = LabelUtils.class.getSimpleName();
    public static final String ERROR_CODE = "-1";

    public static String stripTabsAndNewlines(String xmlContext) {
        xmlContext = xmlContext.replaceAll("\t", "");
        xmlContext = xmlContext.replaceAll("\n", "");
        return xmlContext;
    }

    public static String getLabelData(String xmlInfo, String labelMsg) {
        String openLabel = "<" + labelMsg + ">";
        String closeLabel = "</" + labelMsg + ">";
        // Tabs and newlines are removed before searching, so the returned content has none. The
        // first occurrence of each tag is used, and an open tag carrying attributes does not
        // match.
        xmlInfo = stripTabsAndNewlines(xmlInfo);
        int openIndex = xmlInfo.indexOf(openLabel);
        int closeIndex = xmlInfo.indexOf(closeLabel);

        if (openIndex != -1 && closeIndex != -1) {
            return xmlInfo.substring(openIndex + openLabel.length(), closeIndex);
        } else {
            return ERROR_CODE;
        }
    }
}
