/*
 * Manages the local SQLite file through SQLiteOpenHelper, which creates five tables. Three of them
 * (Stock, ShopCart, Indent) share identical product columns, one holds notice counters and one
 * holds message counts. Each helper opens the database, runs one insert, delete, update or query,
 * and closes it again. Queries map rows by column name into mDataBase, mTips or MsgNumberDb.
 * Raising the version drops and recreates every table, discarding stored rows.
 */
package com.syteza.lahm.merchant.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syteza.lahm.merchant.model.mDataBase;
import com.syteza.lahm.util.LogUtils;

import java.util.ArrayList;

public class DBhelper extends SQLiteOpenHelper{
	private static String name = "mood3.db";
	private static SQLiteDatabase.CursorFactory factory = null;
	/**
	 * SQLiteOpenHelper compares this with the version stored in the file. A higher value triggers
	 * onUpgrade, which deletes all local data.
	 */
	private static int version = 3;
	/**
	 * Callers pass these table names as the TabName argument of the helpers below.
	 */
	public static String KEY_TABNAME = "Stock";//库存的tab
	public static String KEY_TABNAME2 = "ShopCart";//购物车的tab
	public static String KEY_TABNAME3 = "Indent";//订单的tab
	public static String KEY_TABNAME_TIPS = "hintMessage";//消息小红点的提示tab
	public static String KEY_TABNAME_HINT = "unMessages";//消息记录的tab
	/**
	 * These column names are used both in the CREATE statements and in the cursor lookups.
	 * Renaming one changes the schema for new files only, so existing files also need a version
	 * bump.
	 */
	public static String KEY_StoreId ="StoreId";
	public static String KEY_TenantId ="TenantId";
	public static String KEY_ProName ="ProName";
	public static String KEY_ProImage ="ProImage";
	public static String KEY_Price ="Price";
	public static String KEY_Freight ="Freight";
	public static String KEY_ReceiveMethod ="ReceiveMethod";
	public static String KEY_Total ="Total";
	public static String KEY_PID ="PID";
	public static String KEY_SellerType ="SellerType";
	public static String KEY_NewTrade ="NewTrade";
	public static String KEY_NewIndent ="NewIndent";
	public static String KEY_NewStock ="NewStock";
	public static String KEY_NewGoods ="NewGoods";
	public static String KEY_Uid ="Uid";
	public static String KEY_INDENT_NOTICE ="indent";
	public static String KEY_COMMISSION = "commission";
	public static String KEY_SYSTEM = "system";
	private Context context;

	public DBhelper(Context context) {
		super(context, name, factory, version);
		this.context = context;
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLiteOpenHelper calls this only when the file has no tables yet, or from onUpgrade
		// after the drops.
		if(db !=null){
			// Stock, ShopCart and Indent use the same column list, which is why serachDB can map
			// any of them into mDataBase. Total is an integer column, while prices and ids are
			// stored as text.
			String sql ="create table  "+KEY_TABNAME +"( _id integer primary key autoincrement, "
					+KEY_StoreId+" varchar(10),"
					+KEY_TenantId+" varchar(10),"
					+KEY_SellerType+" varchar(10),"
					+KEY_ProName+" varchar(50),"
					+KEY_ProImage+" varchar(50),"
					+KEY_Price+" varchar(10),"
					+KEY_Freight+" varchar(10),"
					+KEY_ReceiveMethod+" varchar(10),"
					+KEY_Total+" integer, "
					+KEY_PID+" varchar(20), "
					+KEY_Uid+" varchar(20));";
			String sql2 ="create table  "+KEY_TABNAME2 +"( _id integer primary key autoincrement, "
					+KEY_StoreId+" varchar(10),"
					+KEY_TenantId+" varchar(10),"
					+KEY_SellerType+" varchar(10),"
					+KEY_ProName+" varchar(50),"
					+KEY_ProImage+" varchar(50),"
					+KEY_Price+" varchar(10),"
					+KEY_Freight+" varchar(10),"
					+KEY_ReceiveMethod+" varchar(10),"
					+KEY_Total+" integer, "
					+KEY_PID+" varchar(20), "
					+KEY_Uid+" varchar(20));";
			String sql3 ="create table  "+KEY_TABNAME3 +"( _id integer primary key autoincrement, "
					+KEY_StoreId+" varchar(10),"
					+KEY_TenantId+" varchar(10),"
					+KEY_SellerType+" varchar(10),"
					+KEY_ProName+" varchar(50),"
					+KEY_ProImage+" varchar(50),"
					+KEY_Price+" varchar(10),"
					+KEY_Freight+" varchar(10),"
					+KEY_ReceiveMethod+" varchar(10),"
					+KEY_Total+" integer, "
					+KEY_PID+" varchar(20), "
					+KEY_Uid+" varchar(20));";
			String sql4 ="create table  "+KEY_TABNAME_TIPS +"( _id integer primary key autoincrement, "
					+KEY_StoreId+" varchar(10),"
					+KEY_TenantId+" varchar(10),"
					+KEY_SellerType+" varchar(10),"
					+KEY_NewTrade+" integer,"
					+KEY_NewIndent+" integer,"
					+KEY_NewStock+" integer,"
					+KEY_NewGoods+" integer, "
					+KEY_Uid+" varchar(20));";
			// The message-count table has no StoreId or Uid columns. selectMsgNumber reads it.
			String sql5 ="create table  "+KEY_TABNAME_HINT +"( _id integer primary key autoincrement, "
					+KEY_TenantId+" varchar(10),"					
					+KEY_COMMISSION+" integer,"
					+KEY_INDENT_NOTICE+" integer,"
					+KEY_SYSTEM+" integer);";
			// SQLiteOpenHelper runs onCreate inside a transaction, so a failing statement rolls
			// back the tables created before it.
			db.execSQL(sql);	
			db.execSQL(sql2);	
			db.execSQL(sql3);	
			db.execSQL(sql4);	
			db.execSQL(sql5);	
		}
	}
	// 将数据放入到数据库中
		public boolean insertDB(String TabName,ContentValues values) 
		{
			// The flag reports only whether an exception was thrown, and the row id returned by
			// insert is discarded.
			boolean flag = false;
			// 创建数据库
			SQLiteDatabase db = this.getWritableDatabase();
			try {
				db.insert(TabName, null, values);
				flag = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Closing after each call means every helper call reopens the database through
				// getWritableDatabase.
				db.close();
			}
			return flag;
		}

		// 删除数据库中的数据
		public boolean deleteDB(String TabName,String whereClause, String[] whereArgs) 
		{
			boolean flag = false;
			SQLiteDatabase db = this.getWritableDatabase();
			try {
				// A null whereClause deletes every row of the table.
				db.delete(TabName, whereClause, whereArgs);
				flag = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
			return flag;
		}

		// 更新数据库中的数据
		public boolean updateDB(String TabName,ContentValues values, String whereClause, String[] whereArgs) {
			boolean flag = false;
			SQLiteDatabase db = this.getWritableDatabase();
			try {
				// As with delete, a null whereClause updates every row of the table.
				db.update(TabName, values, whereClause,
						whereArgs);
				flag = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
			return flag;
		}

		/**
		 * 根据条件查询数据
		 * 
		 * @param TabName
		 *            表名
		 * @param selection
		 *            查询条件
		 * @param selectionArgs
		 *            条件对应的值
		 * @return List 表类对象
		 */
		public ArrayList<mDataBase> serachDB(String TabName, String selection,
				String[] selectionArgs) {
			// The selection uses ? placeholders bound in order from selectionArgs. Only the
			// product columns are copied, so this is meant for the three product tables.
			// SellerType and Uid are not copied into the result.
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.query(TabName, null, selection, selectionArgs,
					null, null, null);
			ArrayList<mDataBase> arrayList = new ArrayList<mDataBase>();
			// With no matching rows, the loop never runs and an empty list is returned rather than
			// null. Rows come back in table order, since no ordering is given.
			while (cursor.moveToNext()) {
				mDataBase base = new mDataBase();
				base.setFreight(cursor.getString(cursor.getColumnIndex(KEY_Freight)));
				base.setPrice(cursor.getString(cursor.getColumnIndex(KEY_Price)));
				base.setProImage(cursor.getString(cursor.getColumnIndex(KEY_ProImage)));
				base.setProName(cursor.getString(cursor.getColumnIndex(KEY_ProName)));
				base.setReceiveMethod(cursor.getString(cursor.getColumnIndex(KEY_ReceiveMethod)));
				base.setStoreId(cursor.getString(cursor.getColumnIndex(KEY_StoreId)));
				base.setTenantId(cursor.getString(cursor.getColumnIndex(KEY_TenantId)));
				// Total is stored as an integer but read with getString, and SQLite returns its
				// text form.
				base.setTotal(cursor.getString(cursor.getColumnIndex(KEY_Total)));
				base.setPID(cursor.getString(cursor.getColumnIndex(KEY_PID)));
				arrayList.add(base);
			}
			cursor.close();
			db.close();
			return arrayList;
		}
		/**
		 * 根据表名查询表中全部数据
		 * @param TabName 表名
		 * @return List 表类对象
		 */
		public ArrayList<mDataBase> serachDB(String TabName) {
			// Same row mapping as the filtered overload, but over every row and through a readable
			// handle.
			ArrayList<mDataBase> arrayList = new ArrayList<mDataBase>();
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.query(TabName, null, null, null,
					null, null, null);
			while (cursor.moveToNext()) {
				mDataBase base = new mDataBase();
				base.setFreight(cursor.getString(cursor.getColumnIndex(KEY_Freight)));
				base.setPrice(cursor.getString(cursor.getColumnIndex(KEY_Price)));
				base.setProImage(cursor.getString(cursor.getColumnIndex(KEY_ProImage)));
				base.setProName(cursor.getString(cursor.getColumnIndex(KEY_ProName)));
				base.setReceiveMethod(cursor.getString(cursor.getColumnIndex(KEY_ReceiveMethod)));
				base.setPID(cursor.getString(cursor.getColumnIndex(KEY_PID)));
				base.setStoreId(cursor.getString(cursor.getColumnIndex(KEY_StoreId)));
				base.setTenantId(cursor.getString(cursor.getColumnIndex(KEY_TenantId)));
				base.setTotal(cursor.getString(cursor.getColumnIndex(KEY_Total)));
				arrayList.add(base);
			}
			cursor.close();
			db.close();
			return arrayList;
		}

		/**
		 * 根据条件查询数据-对于消息条数查询
		 * 
		 * @param TabName
		 *            表名
		 * @param selection
		 *            查询条件
		 * @param selectionArgs
		 *            条件对应的值
		 * @return 消息条数对象, 无记录时为 null
		 */
		public MsgNumberDb selectMsgNumber(String TabName, String selection,
				String[] selectionArgs) {
			// Returns null when no row matches. When several rows match, every iteration
			// overwrites the same msg, so the last row's values win.
			MsgNumberDb db=null;
			SQLiteDatabase db1 = this.getReadableDatabase();
			Cursor cursor = db1.query(TabName, null, selection, selectionArgs,
					null, null, null);
            MsgNumberDb msg=new MsgNumberDb();
			if (cursor.getCount()!=0) {
				while (cursor.moveToNext()) {
					msg.setTenantId(cursor.getString(cursor.getColumnIndex(KEY_TenantId)));
					msg.setComNumber(cursor.getInt(cursor.getColumnIndex(KEY_COMMISSION)));
					msg.setIndentNumber(cursor.getInt(cursor.getColumnIndex(KEY_INDENT_NOTICE)));
					msg.setSystemNumber(cursor.getInt(cursor.getColumnIndex(KEY_SYSTEM)));
				}
				cursor.close();
				db1.close();
				return msg;
			}
			return db;
			
		}
		/**
		 * 根据条件查询提示表
		 */
	    public mTips SearchTips(String TabName, String selection,
				String[] selectionArgs) {
	    	// Same pattern as selectMsgNumber: null for no match, and the last matching row's
	    	// values otherwise.
	    	mTips db=null;
			SQLiteDatabase db1 = this.getReadableDatabase();
			Cursor cursor = db1.query(TabName, null, selection, selectionArgs,
					null, null, null);
            mTips tips=new mTips();
            if (cursor.getCount()!=0) {
            	while (cursor.moveToNext()) {
            		tips.setTenantId(cursor.getString(cursor.getColumnIndex(KEY_TenantId)));
            		tips.setStoreId(cursor.getString(cursor.getColumnIndex(KEY_StoreId)));
            		tips.setSellerType(cursor.getString(cursor.getColumnIndex(KEY_SellerType)));
            		tips.setNewGoods(cursor.getInt(cursor.getColumnIndex(KEY_NewGoods)));
            		tips.setNewIndent(cursor.getInt(cursor.getColumnIndex(KEY_NewIndent)));
            		tips.setNewStock(cursor.getInt(cursor.getColumnIndex(KEY_NewStock)));
            		tips.setNewTrade(cursor.getInt(cursor.getColumnIndex(KEY_NewTrade)));
            		tips.setUid(cursor.getString(cursor.getColumnIndex(KEY_Uid)));
            	}
            	cursor.close();
            	db1.close();
            	return tips;
            }
            return db;
			
		}
		
		/**
		 * Returns one mTips per row of the table, in table order, with an empty list for an empty
		 * table.
		 */
		public ArrayList<mTips> SearchTips(String TabName) {
			ArrayList<mTips> arrayList = new ArrayList<mTips>();
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.query(TabName, null, null, null,
					null, null, null);
			while (cursor.moveToNext()) {
				mTips tips = new mTips();
				tips.setTenantId(cursor.getString(cursor.getColumnIndex(KEY_TenantId)));
				tips.setStoreId(cursor.getString(cursor.getColumnIndex(KEY_StoreId)));
				tips.setSellerType(cursor.getString(cursor.getColumnIndex(KEY_SellerType)));
				tips.setNewGoods(cursor.getInt(cursor.getColumnIndex(KEY_NewGoods)));
				tips.setNewIndent(cursor.getInt(cursor.getColumnIndex(KEY_NewIndent)));
				tips.setNewStock(cursor.getInt(cursor.getColumnIndex(KEY_NewStock)));
				tips.setNewTrade(cursor.getInt(cursor.getColumnIndex(KEY_NewTrade)));
				tips.setUid(cursor.getString(cursor.getColumnIndex(KEY_Uid)));
				// Logs each row's tenant id, store id and NewIndent value through LogUtils at
				// error level.
				LogUtils.e("SearchTips", cursor.getString(cursor.getColumnIndex(KEY_TenantId)));
				LogUtils.e("SearchTips", cursor.getString(cursor.getColumnIndex(KEY_StoreId)));
				LogUtils.e("SearchTips", cursor.getInt(cursor.getColumnIndex(KEY_NewIndent))+"");
				arrayList.add(tips);
			}
			cursor.close();
			db.close();
			return arrayList;
		}
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// The tables are dropped before onCreate runs, because its CREATE statements have no
			// IF NOT EXISTS and would fail on existing tables.
			db.execSQL("DROP TABLE IF EXISTS " + KEY_TABNAME);
			db.execSQL("DROP TABLE IF EXISTS " + KEY_TABNAME2);
			db.execSQL("DROP TABLE IF EXISTS " + KEY_TABNAME3);
			db.execSQL("DROP TABLE IF EXISTS " + KEY_TABNAME_TIPS);
			db.execSQL("DROP TABLE IF EXISTS " + KEY_TABNAME_HINT);
			onCreate(db);
		}
	
}
