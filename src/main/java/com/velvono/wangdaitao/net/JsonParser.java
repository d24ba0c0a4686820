/*
 * Turns JSON text into objects with fastjson, choosing a list or a single object by the text's
 * first character.
 */
package com.velvono.wangdaitao.net;

import com.alibaba.fastjson.JSON;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
	/**
	 * data is read as a string, and org.json returns a JSON null as the text null, so it is
	 * treated like [] and {} and gives null. Text starting [ becomes a list of clazz, { a single
	 * clazz, and anything else the raw string. An empty string or a missing data key throws.
	 */
	public static Object parseDataField(JSONObject jsonObj,Class clazz) throws JSONException{
		Object object = null;
		String dataField = jsonObj.getString("data");
		if("null".equals(dataField) || "[]".equals(dataField) || "{}".equals(dataField)){
			//有些接口不会有返回，有些格式即使没返回也是用[]或者{}
		}else if(dataField != null && dataField.length() >0){
			if(dataField.startsWith("[")){
				object = JSON.parseArray(dataField, clazz);
			}else if (dataField.startsWith("{")){
				object = JSON.parseObject(dataField, clazz);
			}else{
				object = dataField;
			}
		}else{
			throw new JSONException("format error");
		}
		return object;
	}
	
	/**
	 * A JSONArray serializes as [...], so this returns fastjson's list of clazz. The cast to T is
	 * unchecked, so a wrong T fails at the caller.
	 */
	public static <T> T parseArray(JSONArray jsonArray,Class clazz) throws JSONException{
		Object object = null;
		String dataField = jsonArray.toString();
		
		if(dataField != null && dataField.length() >0){
			if(dataField.startsWith("[")){
				object = JSON.parseArray(dataField, clazz);
			}else if (dataField.startsWith("{")){
				object = JSON.parseObject(dataField, clazz);
			}else{
				throw new JSONException("format error");
			}
		}else{
			throw new JSONException("format error");
		}
		return (T) object;
	}
}
