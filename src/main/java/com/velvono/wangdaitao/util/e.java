package com.velvono.wangdaitao.util;

/**
 * 类描述：查询每个汉字对应的拼音
 *
 */
public class e {
	/**
     * 获取汉字字符对应的拼音字符串数组
     *
     * @param ch        汉字字符
     * @return          该汉字字符对应的拼音字符串数组
     */
    public static String[] a(char ch) {
    	// Raw lookup with no formatting. This can be null when the character has no entry.
    	return g(ch);
    }
    
    /**
     * 获取汉字字符对应的指定格式的拼音字符串数组
     *
     * @param ch        汉字字符
     * @param format    指定的拼音输出格式
     * @return          该汉字字符对应的拼音字符串数组
     * @throws a.a.a.a.a.a_2  拼音字符串格式化发生异常时抛出
     */
    public static String[] a(char ch, final a.a.a.a.b format) throws a.a.a.a.a.a_2 {
    	// Formatted variant. A failure while formatting any entry aborts the whole call with a_2.
    	return b(ch, format);
    }
    
    /**
     * 获取汉字字符对应的拼音字符串数组，按 h.e 方案转换
     *
     * @param ch        汉字字符
     * @return          转换后的拼音字符串数组
     */
    public static String[] b(char ch) {
    	// This and the next three differ only in the target scheme passed to the style overload.
    	return a(ch, h.e);
    }
    
    /**
     * 获取汉字字符对应的拼音字符串数组，按 h.b 方案转换
     *
     * @param ch        汉字字符
     * @return          转换后的拼音字符串数组
     */
    public static String[] c(char ch) {
    	return a(ch, h.b);
    }
    
    /**
     * 获取汉字字符对应的拼音字符串数组，按 h.c 方案转换
     *
     * @param ch        汉字字符
     * @return          转换后的拼音字符串数组
     */
    public static String[] d(char ch) {
    	return a(ch, h.c);
    }
    
    /**
     * 获取汉字字符对应的拼音字符串数组，按 h.d 方案转换
     *
     * @param ch        汉字字符
     * @return          转换后的拼音字符串数组
     */
    public static String[] e(char ch) {
    	return a(ch, h.d);
    }
    
    /**
     * 获取汉字字符对应的国语注音字符串数组
     *
     * @param ch        汉字字符
     * @return          该汉字字符对应的国语注音字符串数组
     */
    public static String[] f(char ch) {
    	// Entries of the result may be null where a syllable has no mapping.
    	return h(ch);
    }

    //获得汉字字符对应的拼音字符串
    private static String[] g(char ch) {

        return a_2.a().a(ch);
    }
    
    private static String[] b(char ch, final a.a.a.a.b format)
    throws a.a.a.a.a.a_2 {

        // Entries are overwritten in the same array returned by g, in order.
        String[] pinyinRet = g(ch);
        
        if (pinyinRet != null) {

            for (int i = 0; i < pinyinRet.length; i++) {

                pinyinRet[i] = d.a(pinyinRet[i], format);
            }

        } else {

            // A null lookup stays null. There is no empty array.
            pinyinRet = null;
        }

        return pinyinRet;
    }
    
  //获得汉字字符对应的拼音字符串，并转换为指定方案
    private static String[] a(char ch, final h style) {

        String[] pinyinRet = g(ch);
        
        if (pinyinRet != null) {

            // A new array is filled here, so the array from g is left untouched.
            final String[] pinyinByStyle = new String[pinyinRet.length];
            
            for (int i = 0; i < pinyinRet.length; i++) {

                // Every source syllable is treated as scheme h.a and converted to the requested
                // style.
                pinyinByStyle[i] = g.a(pinyinRet[i], h.a, style);
            }
            
            pinyinRet = pinyinByStyle;

        } else {

            pinyinRet = null;
        }

        return pinyinRet;
    }

    //查询汉字中的国语注音字符（实际在用xml生成的拼音到国语注音映射表中查取）
    private static String[] h(char ch) {

        String[] pinyinRet = g(ch);
        
        if (pinyinRet != null) {

            // One slot per syllable, in the same order. A slot holds null when c.a finds no
            // mapping.
            String[] gwoyeuRet = new String[pinyinRet.length];
            String gwanshen = null;
            
            for (int i = 0; i < pinyinRet.length; i++) {

                gwanshen = c.a(pinyinRet[i]);
                gwoyeuRet[i] = gwanshen;
            }

            pinyinRet = gwoyeuRet;

        } else {

            pinyinRet = null;
        }

        return pinyinRet;
    }
}
