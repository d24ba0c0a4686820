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
     * @param addCode       删除的数
     */
    public String removeCode(String selectedCodes, int addCode) {
        String addCodesText = String.valueOf(addCode);
        String result = "";
        if (selectedCodes != null) {
            result = selectedCodes.trim();
        }
        if (selectedCodes != null && !selectedCodes.equals("")) {
            //要去除的订阅号逗号在最前或最后
            if (("," + selectedCodes).contains("," + addCodesText + ",")) {
                result = ("," + selectedCodes).replace("," + addCodesText + ",", ",").substring(1).trim();
            } else if (selectedCodes.endsWith("," + addCodesText)) {
                result = selectedCodes.substring(0, selectedCodes.length() - addCodesText.length() - 1).trim();
            } else {
                //字符串只有一个原素
                if (selectedCodes.equals(addCodesText)) {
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
     * @param addCode       型如12的型如的数字
     */
    public String addCode(String selectedCodes, int addCode) {
        String addCodesText = String.valueOf(addCode);
        String result = "";
        if (selectedCodes != null) {
            result = selectedCodes.trim();
        }
        if (selectedCodes != null && !selectedCodes.equals("")) {
            if (("," + selectedCodes + ",").contains("," + addCodesText + ",")) {
            } else {
                result += "," + addCodesText;
            }
        } else {
            result = "" + addCodesText;
        }
        AppLogger.debug("SubscribeSettingUtil", "addChooseCode result->" + result);
        return result;
    }
}
