/*
 * Edits comma-separated lists of non-negative integer codes held as strings. removeCode drops a
 * code and addCode appends one that is not already present. Both return a trimmed string and never
 * return null. getInstance() creates the single instance on its first call.
 */
package com.velvono.wangdaitao.util;

/**
 * 增加和删除 运算符:逗号
 */
public class SubscribeCodeUtil {
    private static SubscribeCodeUtil instance = null;

    private SubscribeCodeUtil() {

    }


    /**
     * 获得实例
     */
    public static SubscribeCodeUtil getInstance() {
        if (instance == null) {
            instance = new SubscribeCodeUtil();
        }
        return instance;
    }


    /**
     * 从型如126,25,11,776,...,0,216,87,8891字符串集合删除某个数,移除多余的逗号,返回字符串，要求内部数必须大于等于0且合法
     *
     * @param selectedCodes 集合
     * @param code          删除的数
     */
    public String removeCode(String selectedCodes, int code) {
        String codeText = String.valueOf(code);
        String result = "";
        if (selectedCodes != null) {
            result = selectedCodes.trim();
        }
        if (selectedCodes != null && !selectedCodes.equals("")) {
            //要去除的订阅号逗号在最前或最后
            if (("," + selectedCodes).contains("," + codeText + ",")) {
                result = ("," + selectedCodes).replace("," + codeText + ",", ",").substring(1).trim();
            } else if (selectedCodes.endsWith("," + codeText)) {
                // Cuts the code and the comma before it: length minus the digits minus one. For
                // example, removing 12 from "5,12" leaves "5".
                result = selectedCodes.substring(0, selectedCodes.length() - codeText.length() - 1).trim();
            } else {
                //字符串只有一个原素
                if (selectedCodes.equals(codeText)) {
                    result = "";
                }
            }
        }
        AppLogger.debug("SubscribeSettingUtil", "deleteChooseCode result->" + result);
        return result;
    }


    /**
     * 从型如126,25,11,776,...,0,216,87,8891字符串集合增加型如12的型如的数字,返回字符串，要求内部数必须大于等于0且合法
     *
     * @param selectedCodes 集合
     * @param code          型如12的型如的数字
     */
    public String addCode(String selectedCodes, int code) {
        String codeText = String.valueOf(code);
        String result = "";
        if (selectedCodes != null) {
            result = selectedCodes.trim();
        }
        if (selectedCodes != null && !selectedCodes.equals("")) {
            // Wrapping both ends in commas keeps "12" from matching inside "112". For example,
            // adding 12 to "3,112" gives "3,112,12", while a code already present leaves the
            // trimmed input as it was.
            if (("," + selectedCodes + ",").contains("," + codeText + ",")) {
            } else {
                result += "," + codeText;
            }
        } else {
            result = codeText;
        }
        AppLogger.debug("SubscribeSettingUtil", "addChooseCode result->" + result);
        return result;
    }
}
