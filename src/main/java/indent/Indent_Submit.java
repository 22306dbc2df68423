/*
 * Collects and submits a purchase order for the items the caller passes in. On creation it binds
 * the views, sets the delivery date to tomorrow and asks the server for the real prices of the
 * passed items; the reply fills the fee labels and a second goods list used for display. Address
 * and invoice details come back from child screens through onActivityResult, and the date comes
 * from a picker dialog. Submit then posts everything at once. A successful submit deletes the
 * items from the local cart table, locks the form and sets exitFlag, which changes what the back
 * key does.
 */
package indent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.db.DBhelper;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lahm.util.ShowUtil;
import com.syteza.lahm.merchant.lahm.util.Translation;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mDataBase;
import com.syteza.lahm.merchant.model.mGoodsList;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import trade.SelectAdress;

@SuppressLint("SimpleDateFormat")
public class Indent_Submit extends Activity implements OnClickListener
{
	private TitleView	tiv_Indent_ing_commit; // 标题
	private TextView	_Name;
	private TextView	_Number;
	private TextView	_Address;
	private TextView	_FeePaid;
	private TextView	_FeeDiscount;
	private TextView	_Feefinal;
	private TextView	_Date;
	private TextView	_Year;
	private TextView	_Moonth;
	private TextView	_Day;
	private TextView	_InvoiceTitle;
	private TextView	_InvoiceType;
	private EditText	_Remark;

	private Button		_Submit;

	private Calendar mCalendar;
	/**
	 * Tomorrow's date as computed in init, with cMonth zero-based as Calendar returns it;
	 * onDateSet treats these as the lower bound for a chosen date.
	 */
	private int		cYear;
	private int		cMonth;
	private int		cDay;
	
	private LinearLayout 	selectLayout;
	private LinearLayout 	invoiceLayout;
	private RelativeLayout 	goodsLayout;
	private RelativeLayout 	dateLayout;
	private ImageView 		image;
	private ImageView 		image2;
	
	private SimpleDateFormat	sDateFormat;

	/**
	 * Created empty in init and filled only by the address branch of onActivityResult.
	 */
	private mMutableDictionary	address;
	/**
	 * Stays null until an invoice result arrives; each invoice result replaces it with a new
	 * dictionary.
	 */
	private mMutableDictionary	invoicecontent;
	/**
	 * Request rows of goodsid and amount built from the passed items; Submit reuses them unchanged
	 * as the order's goods payload.
	 */
	private ArrayList<mMutableDictionary> goodslist;
	/**
	 * Rows parsed from the price reply; replace adds their names before they are shown.
	 */
	private ArrayList<mGoodsList> goodsLists;
	private ArrayList<mDataBase> bases;
	/**
	 * Both stay 0 until the price reply is parsed, and Submit sends whatever they hold at that
	 * moment.
	 */
	private float 			FeeDiscount;
	private float 			FeeFinal;

	/**
	 * 0 means no invoice, 1 an ordinary invoice and 2 a VAT invoice, as set in onActivityResult.
	 */
	private int 			InvoiceType	= 0;
	/**
	 * Request codes that tell onActivityResult which child screen answered.
	 */
	public static int 		AddressResult=0;
	public static int 		InvoiceResult=1;
	/**
	 * Set only after the server accepts the order; onKeyDown reads it.
	 */
	private boolean 		exitFlag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.indent_submit);
		// init must run first, because the price callback started by initdata writes into the fee
		// TextViews that init looks up.
		init();
		initdata();
	}

	@SuppressWarnings("unchecked")
	private void initdata()
	{
		goodslist = new ArrayList<mMutableDictionary>();
		goodsLists = new ArrayList<mGoodsList>();
		// The caller must supply this list; every later step (payload, name lookup, cart cleanup)
		// walks it.
		bases = (ArrayList<mDataBase>) this.getIntent().getSerializableExtra(KeyCode.IndentSubmitList);
		for (int i = 0; i < bases.size(); i++)
		{
			mMutableDictionary adictionary = new mMutableDictionary();
			adictionary.SetValues("goodsid", bases.get(i).getPID());
			adictionary.SetValues("amount", bases.get(i).getTotal());
			goodslist.add(adictionary);
		}

		mMutableDictionary dictionary = new mMutableDictionary();
		dictionary.SetValues("goodslist", goodslist);
		Server_API api = Server_API.OMS_API_INDENT_GetRealPriceByGoodsList;
		HttpConnectionCallBack _callBack = new HttpConnectionCallBack()
		{
			@Override
			public void onResponse(String tag, mServerRequest resData)
			{
				LogUtils.d("==.", resData.getData().toString());
				JSONObject json = (JSONObject) resData.getData();
				try
				{

					// Fees arrive as strings, and the paid amount is their sum, e.g. FeeFinal 90
					// and FeeDiscount 10 show 100 after Translation.format.
					FeeFinal = Float.valueOf(json.getString("FeeFinal"));
					FeeDiscount = Float.valueOf(json.getString("FeeDiscount"));

					_FeeDiscount.setText("￥" + FeeDiscount);
					_Feefinal.setText("￥" + FeeFinal);
					_FeePaid.setText("￥" + Translation.format(FeeFinal + FeeDiscount));

					JSONArray GoodsList = json.getJSONArray("GoodsList");
					for (int i = 0; i < GoodsList.length(); i++)
					{
						JSONObject alist = (JSONObject) GoodsList.get(i);
						mGoodsList mlist = new mGoodsList();
						mlist.setIndentId(alist.getString("GoodsId"));
						mlist.setGoodsPrice(alist.getString("RealPrice"));
						mlist.setAmount(alist.getString("Amount"));
						goodsLists.add(mlist);
					}

				}
				catch (JSONException e)
				{
					// A missing key stops parsing at that point: values and goods already stored
					// are kept, and the rest stay unchanged.
					e.printStackTrace();
				}

			}
		};
		Util.Send(this, dictionary, api, _callBack);
	}

	private void cleanShoppingCar()
	{
		// Removes each submitted item's cart row, matched by the current user's store and tenant
		// plus the item's PID.
		DBhelper dbhelper = new DBhelper(this);
		String where = " StoreId  =  ? and TenantId = ? and PID = ?";
		Intent intent = new Intent();
		intent.setAction("ShoppingCart");
		for (int i = 0; i < bases.size(); i++)
		{
			String[] arrays = { Base.LocalUser.getStoreId(), Base.LocalUser.getTenantid(),
					bases.get(i).getPID() };
			dbhelper.deleteDB(DBhelper.KEY_TABNAME3, where, arrays);
		}
	}

	/**
	 * Runs on every goods-list tap before the list is passed on, so each row carries the product
	 * name matching its id.
	 */
	private void replace()
	{
		for (int i = 0; i < goodsLists.size(); i++)
		{
			mGoodsList goodsList = goodsLists.get(i);
			goodsList.setGoodsName(digui(goodsList.getIndentId()));
		}
	}

	/**
	 * Linear search over the passed items. The first PID match wins, and an id with no match
	 * yields null, which becomes that row's name.
	 */
	public String digui(String id)
	{
		for (int i = 0; i < bases.size(); i++)
		{
			if (id.equals(bases.get(i).getPID()))
			{
				return bases.get(i).getProName();
			}
		}
		return null;
	}

	private void init()
	{
		tiv_Indent_ing_commit = (TitleView) findViewById(R.id.tiv_Indent_ing_commit);
		tiv_Indent_ing_commit.setLeftToBack(this);
		_Year = (TextView) findViewById(R.id.indent_submit_Year);
		_Moonth = (TextView) findViewById(R.id.indent_submit_Moonth);
		_Day = (TextView) findViewById(R.id.indent_submit_Day);
		
		address = new mMutableDictionary();
		// The default delivery date is tomorrow, so adding one day sets both the shown date
		// and the lower bound.
		mCalendar = Calendar.getInstance(Locale.CHINA);
		// The pattern ends with a space, so the default date text differs from a picked one, which
		// onDateSet writes unpadded, e.g. zero-based month 2 and day 5 give year-3-5.
		sDateFormat = new SimpleDateFormat("yyyy-MM-dd ");
		mCalendar.add(Calendar.DAY_OF_YEAR, 1);
		String mDate = sDateFormat.format(mCalendar.getTime());
		cDay = mCalendar.get(Calendar.DAY_OF_MONTH);
		// cMonth and _Moonth stay zero-based because the picker reads _Moonth back as its
		// zero-based month argument; only _Date shows the human month.
		cMonth = mCalendar.get(Calendar.MONTH);
		cYear = mCalendar.get(Calendar.YEAR);
		_Year.setText(""+cYear);
		_Moonth.setText(""+cMonth);
		_Day.setText(""+cDay);

		_Name = (TextView) findViewById(R.id.indent_submit_name);
		_Number = (TextView) findViewById(R.id.indent_submit_number);
		_Address = (TextView) findViewById(R.id.indent_submit_Address);
		_FeePaid = (TextView) findViewById(R.id.indent_submit_FeePaid);
		_FeeDiscount = (TextView) findViewById(R.id.indent_submit_FeeDiscount);
		_Feefinal = (TextView) findViewById(R.id.indent_submit_FeeFinal);
		_Date = (TextView) findViewById(R.id.indent_submit_Date);
		_Remark = (EditText) findViewById(R.id.indent_submit_ReMark);
		
		_Date.setText(mDate);
		_InvoiceTitle = (TextView) findViewById(R.id.Indent_Submit_InvoiceHead);
		_InvoiceType = (TextView) findViewById(R.id.Indent_Submit_InvoiceType);
		_Submit = (Button) findViewById(R.id.indent_submit_Submit);
		
		selectLayout = (LinearLayout) findViewById(R.id.Indent_Submit_SelectLayout);
		invoiceLayout = (LinearLayout) findViewById(R.id.Indent_Submit_InvoiceLayout);
		goodsLayout = (RelativeLayout) findViewById(R.id.indent_submit_GoodsList);
		dateLayout = (RelativeLayout) findViewById(R.id.indent_submit_DateLayout);
		// All five clickable areas route to onClick, which tells them apart by view id.
		_Submit.setOnClickListener(this);
		selectLayout.setOnClickListener(this);
		invoiceLayout.setOnClickListener(this);
		goodsLayout.setOnClickListener(this);
		dateLayout.setOnClickListener(this);
		
		image = (ImageView)findViewById(R.id.Indent_Submit_SelectImage);
		image2 = (ImageView)findViewById(R.id.Indent_Submit_InvoiceImage);
	}

	private void Submit()
	{
		mMutableDictionary dictionary = new mMutableDictionary();
		// Float-to-string concatenation, e.g. 90.5f is sent as "90.5".
		dictionary.SetValues("totalprice", ""+FeeFinal);
		dictionary.SetValues("discountprice", ""+FeeDiscount);
		dictionary.SetValues("address", address);
		// Sends the originally requested amounts, not the rows from the price reply.
		dictionary.SetValues("goodslist", goodslist);
		dictionary.SetValues("invoicetype", InvoiceType);
		dictionary.SetValues("invoicecontent", invoicecontent);
		dictionary.SetValues("timedelivery", _Date.getText().toString());
		dictionary.SetValues("remark", _Remark.getText().toString());

		Server_API api = Server_API.OMS_API_INDENT_CreateIndentt;
		Util.SendLoading(this, dictionary, api, new HttpConnectionCallBack()
		{
			@Override
			public void onResponse(String tag, mServerRequest resData)
			{

				// Runs when the create request answers; everything below locks the form.
				// goodsLayout stays clickable, so the goods list can still be opened.
				ShowUtil.toast(Indent_Submit.this, "订货单提交完成",1000);
				
				cleanShoppingCar();
				
				// Tells onKeyDown to open IndentMainActivity instead of only closing this screen.
				exitFlag = true;
				
				Intent intent = new Intent();
				intent.setAction("ShoppingCart");
				// Announces the cart change under the action ShoppingCart.
				sendBroadcast(intent);
				
				selectLayout.setClickable(false);
				invoiceLayout.setClickable(false);
				dateLayout.setClickable(false);
				image.setVisibility(View.INVISIBLE);
				image2.setVisibility(View.INVISIBLE);
				_Submit.setClickable(false);
				_Submit.setVisibility(View.INVISIBLE);
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		switch (v.getId())

		{
		case R.id.Indent_Submit_SelectLayout:
			intent.setAction(KeyCode.Address);
			intent.setClass(this, SelectAdress.class);
			// The request code routes the reply to the address branch of onActivityResult.
			startActivityForResult(intent, AddressResult);
			break;

		case R.id.Indent_Submit_InvoiceLayout:
			intent.setClass(this, Indent_Submit_Invoice.class);
			startActivityForResult(intent, InvoiceResult);
			break;

		case R.id.indent_submit_GoodsList:
			// Names must be filled before the list is serialized into the extras.
			replace();
			Bundle bundle = new Bundle();
			bundle.putSerializable("GoodsList", goodsLists);
			intent.putExtras(bundle);
			intent.setClass(this, Indent_Submit_GoodsList.class);
			startActivity(intent);
			break;

		case R.id.indent_submit_DateLayout:
			// Opens on the last accepted date, because the three TextViews change only when
			// onDateSet accepts a choice.
			DatePickerDialog Date = new DatePickerDialog(this, R.style.Translucent_NoTitle, callBack, Integer.valueOf(_Year.getText().toString()), Integer.valueOf(_Moonth.getText().toString()), Integer.valueOf(_Day.getText().toString()));
			Date.show();
			break;

		case R.id.indent_submit_Submit:
			// In this class, _InvoiceType text is set only by an invoice result, so the invoice
			// screen must be visited before submitting.
			if (_InvoiceType.getText().toString().equals(""))
			{
				ShowUtil.toast(this, "请选择发票类型");
			}
			else
			{
				Submit();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		super.onActivityResult(requestCode, resultCode, data);
		// A result with no data intent is ignored for both request codes.
		if (data != null)
		{
			// Needs both request code 0 and result code KeyCode.rAddress; other address results
			// change nothing.
			if (AddressResult == requestCode && resultCode == KeyCode.rAddress)
			{
				address.SetValues("consignee", data.getStringExtra(KeyCode.AdressName));
				address.SetValues("phone", data.getStringExtra(KeyCode.AdressPhone));
				address.SetValues("provincecode", data.getStringExtra(KeyCode.AdressProvinceCode));
				address.SetValues("provincename", data.getStringExtra(KeyCode.AdressProvince));
				address.SetValues("citycode", data.getStringExtra(KeyCode.AdressCityCode));
				address.SetValues("cityname", data.getStringExtra(KeyCode.AdressCity));
				address.SetValues("countycode", data.getStringExtra(KeyCode.AdressCounyCode));
				address.SetValues("countyname", data.getStringExtra(KeyCode.AdressCouny));
				address.SetValues("address", data.getStringExtra(KeyCode.AdressDetail));
				address.SetValues("zipcode", data.getStringExtra(KeyCode.AdressCode));
				LogUtils.d("=>", data.getStringExtra(KeyCode.AdressName));
				LogUtils.d("=>", data.getStringExtra(KeyCode.AdressPhone));
				LogUtils.d("=>", data.getStringExtra(KeyCode.AdressProvinceCode));
				LogUtils.d("=>", data.getStringExtra(KeyCode.AdressProvince));
				LogUtils.d("=>", data.getStringExtra(KeyCode.AdressCityCode));
				LogUtils.d("=>", data.getStringExtra(KeyCode.AdressCity));
				LogUtils.d("=>", data.getStringExtra(KeyCode.AdressCounyCode));
				LogUtils.d("=>", data.getStringExtra(KeyCode.AdressCouny));
				LogUtils.d("=>", data.getStringExtra(KeyCode.AdressDetail));
				LogUtils.d("=>", data.getStringExtra(KeyCode.AdressCode));
				// String concatenation turns any absent extra into the text "null" in the joined
				// address.
				String afAddress = data.getStringExtra(KeyCode.AdressProvince) + " " + data.getStringExtra(KeyCode.AdressCity) + " " + data.getStringExtra(KeyCode.AdressCouny) + " " + data.getStringExtra(KeyCode.AdressDetail);
				_Name.setText(data.getStringExtra(KeyCode.AdressName));
				_Number.setText(data.getStringExtra(KeyCode.AdressPhone));
				_Address.setText(afAddress);
			}
			if (InvoiceResult == requestCode)
			{
				// Replaced before the switch, so an unknown result code leaves an empty dictionary
				// while InvoiceType and the label keep their old values.
				invoicecontent = new mMutableDictionary();
				switch (resultCode)
				{
				// Code 0 equals Activity.RESULT_CANCELED, but it is reached only when a data
				// intent came back.
				case 0:
					InvoiceType = 0;
					_InvoiceType.setText("无需发票");
					invoicecontent.SetValues("title", "");
					invoicecontent.SetValues("content", "");
					invoicecontent.SetValues("bankname", "");
					invoicecontent.SetValues("bankaccount", "");
					invoicecontent.SetValues("ratepayingno", "");
					break;
				case 1:
					InvoiceType = 1;
					_InvoiceType.setText("普通发票");
					_InvoiceTitle.setText(data.getStringExtra(KeyCode.InvoiceTitle));
					invoicecontent.SetValues("title", data.getStringExtra(KeyCode.InvoiceTitle));
					invoicecontent.SetValues("content", data.getStringExtra(KeyCode.InvoiceContent));
					invoicecontent.SetValues("bankname", "");
					invoicecontent.SetValues("bankaccount", "");
					invoicecontent.SetValues("ratepayingno", "");
					break;
				case 2:
					InvoiceType = 2;
					_InvoiceType.setText("增值税发票");
					_InvoiceTitle.setText(data.getStringExtra(KeyCode.InvoiceTitle));
					invoicecontent.SetValues("title", data.getStringExtra(KeyCode.InvoiceTitle));
					invoicecontent.SetValues("content", data.getStringExtra(KeyCode.InvoiceContent));
					invoicecontent.SetValues("bankname", data.getStringExtra(KeyCode.InvoiceBankName));
					invoicecontent.SetValues("bankaccount", data.getStringExtra(KeyCode.InvoiceBankAccount));
					invoicecontent.SetValues("ratepayingno", data.getStringExtra(KeyCode.InvoiceRatepayingNo));
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Rejects dates before the bound, checking year, then month, then day. The day test allows one
	 * day before cDay: with cDay 15, day 14 is accepted and 13 is rejected.
	 */
	DatePickerDialog.OnDateSetListener callBack = new DatePickerDialog.OnDateSetListener()
	{
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{

			if (year < cYear)
			{
				ShowUtil.toast(Indent_Submit.this, "所选日期不能早于当前时间");
			}
			else if (year == cYear && monthOfYear < cMonth)
			{
				ShowUtil.toast(Indent_Submit.this, "所选日期不能早于当前时间");
			}
			else if (year == cYear && monthOfYear == cMonth && dayOfMonth < cDay - 1)
			{
				ShowUtil.toast(Indent_Submit.this, "所选日期不能早于当前时间");
			}
			else
			{
				_Year.setText("" + year);
				_Moonth.setText("" + monthOfYear);
				_Day.setText("" + dayOfMonth);
				_Date.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
			}
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Acts only on the first back event, ignoring auto-repeats. The method returns true for
		// every key, so no key reaches the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			if (exitFlag)
			{
				startActivity(new Intent(this, IndentMainActivity.class));
				IndentMain.finshActivity.finish();
				this.finish();
			}
			else
			{
				this.finish();
			}
		}
		return true;
	}
}
