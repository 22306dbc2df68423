/*
 * Ordered list of key/value pairs, each wrapped in an mDictonary, that can be turned into a JSON
 * object string. SetValues appends pairs, get and size read them back by position, and toJSON
 * walks the pairs in insertion order to build an org.json JSONObject. Values that are themselves
 * mMutableDictionary instances, or ArrayLists of them, become nested JSON objects or arrays of
 * objects, one level deep.
 */
package com.syteza.lahm.merchant.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mMutableDictionary
{
	/**
	 * Typed as Object, but only SetValues adds to it, and it always adds an mDictonary, which is
	 * what lets get cast each element safely.
	 */
	private ArrayList<Object> _list;

	public mMutableDictionary()
	{
		_list = new ArrayList<Object>();
	}

	/**
	 * Appends the pair even when the key already exists, so duplicates are kept here; in toJSON,
	 * JSONObject.put overwrites, so the later value wins. For example, SetValues("a", 1) then
	 * SetValues("a", 2) yields {"a":2}.
	 */
	public void SetValues(String key, Object value)
	{
		mDictonary item = new mDictonary();
		item.setKey(key);
		item.setValue(value);
		_list.add(item);
	}

	public mDictonary get(int index)
	{
		return (mDictonary) _list.get(index);
	}

	public int size()
	{
		return _list.size();
	}

	public String toJSON()
	{
		JSONObject jsonObj = new JSONObject();
		try
		{
			for (int i = 0; i < _list.size(); i++)
			{
				mDictonary item = get(i);
				if (item.getValue() instanceof ArrayList)
				{
					JSONArray itemlist = new JSONArray();
					ArrayList<mMutableDictionary> _itemList = (ArrayList<mMutableDictionary>) item.getValue();
					for (int j = 0; j < _itemList.size(); j++)
					{
						JSONObject sublistObj = new JSONObject();
						mMutableDictionary _itemlist_item = _itemList.get(j);
						for (int k = 0; k < _itemlist_item.size(); k++)
						{
							mDictonary _itemlist_item_item = _itemlist_item.get(k);
							// Inner values are put as they are, so an mMutableDictionary nested
							// two levels deep is not expanded by this loop.
							sublistObj.put(_itemlist_item_item.getKey(), _itemlist_item_item.getValue());
						}
						itemlist.put(sublistObj);
					}
					jsonObj.put(item.getKey(), itemlist);
				}
				else
				{
					if (item.getValue() instanceof mMutableDictionary)
					{
						mMutableDictionary _item_item = (mMutableDictionary) item.getValue();
						JSONObject _item_item_jsonObj = new JSONObject();

						for (int j = 0; j < _item_item.size(); j++)
						{
							mDictonary _item_item_item = _item_item.get(j);
							_item_item_jsonObj.put(_item_item_item.getKey(), _item_item_item.getValue());

						}
						jsonObj.put(item.getKey(), _item_item_jsonObj);
					}
					else
					{
						// Any other value, such as a String, a number or null, goes straight to
						// JSONObject.put, and org.json decides how it is stored.
						jsonObj.put(item.getKey(), item.getValue());
					}

				}
			}

		}
		catch (JSONException e)
		{
			// On a JSONException the loop stops and the pairs added so far are still returned as
			// JSON.
			e.printStackTrace();
		}
		jsonObj.toString();
		return jsonObj.toString();
	}

	public mMutableDictionary init(String jsonStr)
	{
		mMutableDictionary returnObj = new mMutableDictionary();

		try
		{
			new JSONObject(jsonStr);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return returnObj;
	}
}
