package com.velvono.wangdaitao.util;

import com.a.a.a.m;
import com.a.a.a.q;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 类描述：提供对拼音映射数据库的数据访问,遵循单例模式, 对于每个应用领域代价大的资源（过份消耗内存或安装文件， 如数据库操作类）,
 * 应该使用单实例模式
 *
 */
class b {

	/**
	 * The mapping document is loaded once, in the constructor. Every caller shares the result.
	 */
	private b() {							//构造函数
		c();									//加载XML文档
	}
	private com.a.a.a.d a_5;								//映射文档
	private void a(com.a.a.a.d doc) {				//设置文档
		this.a_5 = doc;
	}

    /**
     * 获取单例对象
     * @return 单例对象
     */
	static b b() {

		// The holder class a_2 is initialized on first use. The JVM runs that once, so only one b
		// is built.
		return a_2.a;
	}
	
	private static class a_2 {

		static final b a = new b();
	}

	/**
	 * On any load failure the stack trace is printed and a_5 stays null, so a() returns null.
	 */
	private void c() {						//加载拼音映射表

		try {

			com.a.a.a.d doc =	q.a("", i.a("/pinyindb/pinyin_gwoyeu_mapping.xml"));

			a(doc);

		} catch (FileNotFoundException e) {

			e.printStackTrace();

		} catch (IOException e) {

			e.printStackTrace();

		} catch (m e) {
			e.printStackTrace();
		}
	}

    /**
     * 获得Document对象
     * @return Document对象
     */
	com.a.a.a.d a() {
		return a_5;
	}	
}
