package com.velvono.wangdaitao.util;

import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 类描述：查询每个汉字对应的拼音
 *
 */
public class PinyinHelper {
	/**
     * 获取汉字字符对应的拼音字符串数组
     *
     * @param ch        汉字字符
     * @return          该汉字字符对应的拼音字符串数组
     */
    public static String[] toHanyuPinyinStringArray(char ch) {
    	// Raw lookup with no formatting. This can be null when the character has no entry.
    	return getRawPinyin(ch);
    }
    
    /**
     * 获取汉字字符对应的指定格式的拼音字符串数组
     *
     * @param ch        汉字字符
     * @param format    指定的拼音输出格式
     * @return          该汉字字符对应的拼音字符串数组
     * @throws BadHanyuPinyinOutputFormatCombination  拼音字符串格式化发生异常时抛出
     */
    public static String[] toHanyuPinyinStringArray(char ch, final HanyuPinyinOutputFormat format) throws BadHanyuPinyinOutputFormatCombination {
    	// Formatted variant. A failure while formatting any entry aborts the whole call.
    	return getFormattedPinyin(ch, format);
    }
    
    /**
     * 获取汉字字符对应的拼音字符串数组，按通用拼音转换
     *
     * @param ch        汉字字符
     * @return          转换后的拼音字符串数组
     */
    public static String[] toTongyongPinyinStringArray(char ch) {
    	// This and the next three differ only in the target scheme passed to the style overload.
    	return convertPinyin(ch, PinyinRomanizationType.TONGYONG_PINYIN);
    }
    
    /**
     * 获取汉字字符对应的拼音字符串数组，按威妥玛拼音转换
     *
     * @param ch        汉字字符
     * @return          转换后的拼音字符串数组
     */
    public static String[] toWadeGilesPinyinStringArray(char ch) {
    	return convertPinyin(ch, PinyinRomanizationType.WADEGILES_PINYIN);
    }
    
    /**
     * 获取汉字字符对应的拼音字符串数组，按注音二式转换
     *
     * @param ch        汉字字符
     * @return          转换后的拼音字符串数组
     */
    public static String[] toMPS2PinyinStringArray(char ch) {
    	return convertPinyin(ch, PinyinRomanizationType.MPS2_PINYIN);
    }
    
    /**
     * 获取汉字字符对应的拼音字符串数组，按耶鲁拼音转换
     *
     * @param ch        汉字字符
     * @return          转换后的拼音字符串数组
     */
    public static String[] toYalePinyinStringArray(char ch) {
    	return convertPinyin(ch, PinyinRomanizationType.YALE_PINYIN);
    }
    
    /**
     * 获取汉字字符对应的国语注音字符串数组
     *
     * @param ch        汉字字符
     * @return          该汉字字符对应的国语注音字符串数组
     */
    public static String[] toGwoyeuRomatzyhStringArray(char ch) {
    	// Entries of the result may be null where a syllable has no mapping.
    	return convertToGwoyeu(ch);
    }

    //获得汉字字符对应的拼音字符串
    private static String[] getRawPinyin(char ch) {

        return ChineseToPinyinResource.getInstance().getHanyuPinyinStringArray(ch);
    }
    
    private static String[] getFormattedPinyin(char ch, final HanyuPinyinOutputFormat format)
    throws BadHanyuPinyinOutputFormatCombination {

        // Entries are overwritten in the same array returned by getRawPinyin, in order.
        String[] pinyinRet = getRawPinyin(ch);
        
        if (pinyinRet != null) {

            for (int i = 0; i < pinyinRet.length; i++) {

                pinyinRet[i] = PinyinFormatter.formatHanyuPinyin(pinyinRet[i], format);
            }

        } else {

            // A null lookup stays null. There is no empty array.
            pinyinRet = null;
        }

        return pinyinRet;
    }
    
  //获得汉字字符对应的拼音字符串，并转换为指定方案
    private static String[] convertPinyin(char ch, final PinyinRomanizationType style) {

        String[] pinyinRet = getRawPinyin(ch);
        
        if (pinyinRet != null) {

            // A new array is filled here, so the looked-up array is left untouched.
            final String[] pinyinByStyle = new String[pinyinRet.length];
            
            for (int i = 0; i < pinyinRet.length; i++) {

                // Every source syllable is treated as Hanyu Pinyin and converted to the requested
                // style.
                pinyinByStyle[i] = PinyinRomanizationTranslator.convertRomanizationSystem(pinyinRet[i], PinyinRomanizationType.HANYU_PINYIN, style);
            }
            
            pinyinRet = pinyinByStyle;

        } else {

            pinyinRet = null;
        }

        return pinyinRet;
    }

    //查询汉字中的国语注音字符（实际在用xml生成的拼音到国语注音映射表中查取）
    private static String[] convertToGwoyeu(char ch) {

        String[] pinyinRet = getRawPinyin(ch);
        
        if (pinyinRet != null) {

            // One slot per syllable, in the same order. A slot holds null when the lookup finds no
            // mapping.
            String[] gwoyeuRet = new String[pinyinRet.length];
            
            for (int i = 0; i < pinyinRet.length; i++) {

                gwoyeuRet[i] = GwoyeuRomatzyhTranslator.convertHanyuPinyinToGwoyeuRomatzyh(pinyinRet[i]);
            }

            pinyinRet = gwoyeuRet;

        } else {

            pinyinRet = null;
        }

        return pinyinRet;
    }
}
