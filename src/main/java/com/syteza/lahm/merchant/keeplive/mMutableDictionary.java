/*
 * Collects key/value pairs in insertion order through SetValues and turns them into a JSON object
 * string with toJSON. A value that is another dictionary becomes a nested object, and an ArrayList
 * of dictionaries becomes an array of objects; deeper levels are put as raw values. Duplicate keys
 * stay in the list, and the later one wins in the JSON.
 */
package com.syteza.lahm.merchant.keeplive;

import com.syteza.lahm.merchant.model.mDictonary;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mMutableDictionary {
	/**
	 * Holds only mDictonary items, since SetValues is the only way to add one and get casts each
	 * item back.
	 */
	private ArrayList<Object> _list = new ArrayList<Object>();

	public void SetValues(String key, Object value) {
		mDictonary item = new mDictonary();
		item.setKey(key);
		item.setValue(value);
		this._list.add(item);
	}

	public mDictonary get(int index) {
		return (mDictonary) this._list.get(index);
	}

	public int size() {
		return this._list.size();
	}

	/**
	 * 转化为JSON字符串
	 */
	public String toJSON() {
		JSONObject jsonObj = new JSONObject();
		try {
			for (int i = 0; i < this._list.size(); i++) {
				mDictonary item = this.get(i);
				// Every element must be an mMutableDictionary, or get(j) throws
				// ClassCastException; for example, SetValues("b", a list holding one dictionary
				// {c:2}) gives "b":[{"c":2}] in the output.
				if (item.getValue() instanceof ArrayList) {
					JSONArray itemlist = new JSONArray();
					ArrayList<mMutableDictionary> _itemList = (ArrayList<mMutableDictionary>) item
							.getValue();
					for (int j = 0; j < _itemList.size(); j++) {
						JSONObject sublistObj = new JSONObject();
						mMutableDictionary _itemlist_item = _itemList.get(j);
						for (int k = 0; k < _itemlist_item.size(); k++) {
							mDictonary _itemlist_item_item = _itemlist_item
									.get(k);
							sublistObj.put(_itemlist_item_item.getKey(),
									_itemlist_item_item.getValue());
						}
						itemlist.put(sublistObj);
					}
					jsonObj.put(item.getKey(), itemlist);
				} else if (item.getValue() instanceof mMutableDictionary) {
					mMutableDictionary _item_item = (mMutableDictionary) item
							.getValue();
					JSONObject _item_item_jsonObj = new JSONObject();
					for (int j = 0; j < _item_item.size(); j++) {
						mDictonary _item_item_item = _item_item.get(j);
						_item_item_jsonObj.put(_item_item_item.getKey(),
								_item_item_item.getValue());
					}
					jsonObj.put(item.getKey(), _item_item_jsonObj);
				} else {
					jsonObj.put(item.getKey(), item.getValue());
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj.toString();
	}

	public mMutableDictionary init(String jsonStr) {
		mMutableDictionary returnObj = new mMutableDictionary();
		try {
			new JSONObject(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return returnObj;
	}
}
