/*
 * Debug screen that lists server addresses as buttons in a ListView. Tapping a row sets
 * BaseUrlHolder.baseUrl and saves that URL under "key_testurl" in the "tester_patch" preferences
 * file. The list is built once per selector and starts with the last saved address. The adapter
 * reads it on every call through getServerItems().
 */
package com.velvono.wangdaitao.util;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.velvono.wangdaitao.BaseActivity;
import com.velvono.wangdaitao.MobileApplication;

import java.util.ArrayList;

public class ServerSelector {
	ArrayList<ServerItem> serverItems;
	BaseActivity activity;

	public ServerSelector(BaseActivity activity) {
		this.activity = activity;
	}

	void applyServer(ServerItem item) {
		AppHelper.putString(MobileApplication.instance, "tester_patch",
				"key_testurl", item.url);
		// The toast asks the user to quit and reopen the app before the new address is used.
		activity.showToast("选择服务器:" + item.name + "\n 地址:" + item.url
				+ "\n 设置成功!!!请退出程序后重新进入即可使用新地址");
	}

	/**
	 * Returns null until a server has been chosen once; the first row's label then ends in "null".
	 */
	public static String getSavedTestUrl() {
		return AppHelper.getString(MobileApplication.instance, "tester_patch",
				"key_testurl");
	}

	public void bindListView(ListView listView) {
		listView.setAdapter(new ServerAdapter());
	}

	class ServerItem {
		public ServerItem(String name, String url) {
			this.name = name;
			this.url = url;
		}

		String name;
		String url;
	}

	public ArrayList<ServerItem> getServerItems() {
		// Built on the first call and kept afterwards, so the saved URL read here stays fixed for
		// this selector's life.
		if (serverItems == null) {
			serverItems = new ArrayList<ServerItem>();

	
			serverItems.add(new ServerItem("上次使用:" + getSavedTestUrl(),
					getSavedTestUrl()));

			serverItems.add(new ServerItem("线上:https://www.lendapp.example/",
					"https://www.lendapp.example/"));

			serverItems.add(new ServerItem("开发环境:http://10.18.6.90:9990/",
					"http://10.18.6.90:9990/"));
			
			serverItems.add(new ServerItem("测试环境:http://10.18.6.166:6060/",
					"http://10.18.6.166:6060/"));

		}
		return serverItems;

	}

	public class ServerAdapter extends BaseAdapter {
		// 外部选择器,供点击监听使用
		final ServerSelector selector = ServerSelector.this;

		@Override
		public int getCount() {
			return getServerItems().size();
		}

		@Override
		public Object getItem(int position) {
			// getView reads rows straight from getServerItems(), not through getItem or getItemId.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ServerItem serverItem = getServerItems().get(position);
			Button rowView = null;
			// A recycled view is cast back to Button, which holds because every row this adapter
			// creates is a Button. Text and listener are set again each time because the recycled
			// row may have shown another server.
			if (convertView == null) {
				rowView = new Button(activity);
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT,
						AbsListView.LayoutParams.MATCH_PARENT);
				rowView.setLayoutParams(params);
				rowView.setGravity(Gravity.CENTER);
			} else {
				rowView = (Button) convertView;
			}
			rowView.setText(serverItem.name);
			rowView.setOnClickListener(new ServerClickListener(this,
					serverItem));
			return rowView;
		}

	}

}
