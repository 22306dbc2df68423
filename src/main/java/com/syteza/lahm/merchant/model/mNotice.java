/*
 * Holds one notice as an id, a title, a description and a Notice_Type value, each with its own
 * setter and getter; all four start null.
 */
package com.syteza.lahm.merchant.model;

import com.syteza.lahm.merchant.enums.Notice_Type;

public class mNotice
{
	private String _id;
	private String _title;
	private String _des;
	private Notice_Type _type;

	public void setId(String id)
	{
		this._id = id;
	}

	public String getId()
	{
		return _id;
	}

	public void setTitle(String title)
	{
		this._title = title;
	}

	public String getTitle()
	{
		return _title;
	}

	public void setDes(String des)
	{
		this._des = des;
	}

	public String getDes()
	{
		return _des;
	}

	public void setType(Notice_Type type)
	{
		this._type = type;
	}

	public Notice_Type getType()
	{
		return _type;
	}
}
