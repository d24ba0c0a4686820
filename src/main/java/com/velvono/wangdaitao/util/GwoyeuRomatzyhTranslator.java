package com.velvono.wangdaitao.util;

import com.hp.hpl.sparta.Element;
import com.hp.hpl.sparta.ParseException;

/**
 * 类描述：用于拼音到国语注音的转换
 */
class GwoyeuRomatzyhTranslator {

    /** 拼音声调对应的国语注音表中的后缀 */
	private static String[] toneSuffixes =
		{ "_I", "_II", "_III", "_IV", "_V" };
	
    /**
     * 将拼音转为国语注音
     * @param pinyin 拼音
     * @return 对应的国语注音字符
     */
	static String convertHanyuPinyinToGwoyeuRomatzyh(String pinyin) {			//返回拼音的国语注音
		
		// Returns null when the syllable has no node in the document or a ParseException is caught.
		String str = null;
		String gwoyeu = null;
		String letters = TextHelper.extractPinyinString(pinyin);		//字母
		String tone = TextHelper.extractToneNumber(pinyin);		//声调
		
		try {

			Element hanyuElement = null;
			StringBuffer xPathBuffer = new StringBuffer();
			
			//拼音表中给出的查询串只是一部分xpath路径，最终的xpath路径是根据生成的xpath路径添加附属信息
			xPathBuffer.append("//").append(PinyinRomanizationType.HANYU_PINYIN.getTagName());
			// Builds a predicate that matches the node whose text equals the letters, e.g.
			// [text()='ma'].
			xPathBuffer.append("[text()=").append("'").append(letters).append("'").append("]");
			str = xPathBuffer.toString();
			
			hanyuElement = GwoyeuRomatzyhResource.getInstance()
								   .getMappingDocument()
					               .xpathSelectElement(str);

			if (hanyuElement != null) {

				// Tone must be a numeric string from 1 to 5. It indexes toneSuffixes, so tone 3 picks
				// "_III".
				str = "../"
						+ PinyinRomanizationType.GWOYEU_ROMATZYH.getTagName()
						+ toneSuffixes[Integer.parseInt(tone) - 1]
				                                            + "/text()";
				gwoyeu = hanyuElement.xpathSelectString(str);
			}

		} catch (ParseException e) {

			e.printStackTrace();
		}
		
		return gwoyeu;
	}
}
