/*
 * Click handler for one server row. It switches the in-memory base URL at once, then lets the
 * owning ServerSelector save the choice and show a confirmation toast.
 */
package com.velvono.wangdaitao.util;

import android.view.View;

class ServerClickListener implements View.OnClickListener {
	ServerClickListener(ServerSelector.ServerAdapter adapter,ServerSelector.ServerItem item){
		this.adapter = adapter;
		this.item = item;
	}
	final ServerSelector.ServerAdapter adapter;
	private final ServerSelector.ServerItem item;
	@Override
	public void onClick(View v) {
		BaseUrlHolder.baseUrl = item.url;
		adapter.selector.applyServer(item);
	}
}
