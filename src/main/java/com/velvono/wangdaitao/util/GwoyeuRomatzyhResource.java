package com.velvono.wangdaitao.util;

import com.hp.hpl.sparta.Document;
import com.hp.hpl.sparta.ParseException;
import com.hp.hpl.sparta.Parser;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 类描述：提供对拼音映射数据库的数据访问,遵循单例模式, 对于每个应用领域代价大的资源（过份消耗内存或安装文件， 如数据库操作类）,
 * 应该使用单实例模式
 *
 */
class GwoyeuRomatzyhResource {

	/**
	 * The mapping document is loaded once, in the constructor. Every caller shares the result.
	 */
	private GwoyeuRomatzyhResource() {							//构造函数
		loadMappingDocument();									//加载XML文档
	}
	private Document mappingDocument;								//映射文档
	private void setMappingDocument(Document doc) {				//设置文档
		this.mappingDocument = doc;
	}

    /**
     * 获取单例对象
     * @return 单例对象
     */
	static GwoyeuRomatzyhResource getInstance() {

		// The holder class is initialized on first use. The JVM runs that once, so only one
		// instance is built.
		return Holder.INSTANCE;
	}
	
	private static class Holder {

		static final GwoyeuRomatzyhResource INSTANCE = new GwoyeuRomatzyhResource();
	}

	/**
	 * On any load failure the stack trace is printed and the document stays null, so
	 * getMappingDocument() returns null.
	 */
	private void loadMappingDocument() {						//加载拼音映射表

		try {

			Document doc =	Parser.parse("", ResourceHelper.getResourceInputStream("/pinyindb/pinyin_gwoyeu_mapping.xml"));

			setMappingDocument(doc);

		} catch (FileNotFoundException e) {

			e.printStackTrace();

		} catch (IOException e) {

			e.printStackTrace();

		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

    /**
     * 获得Document对象
     * @return Document对象
     */
	Document getMappingDocument() {
		return mappingDocument;
	}	
}
