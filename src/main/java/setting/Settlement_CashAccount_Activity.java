/*
 * Lets the user pick how payments are collected and save it: an account number and name in the
 * ailPay section (method "1"), or a bank account with bank, province/city/county and branch
 * (method "2"). onCreate binds the views, loads the saved account from the server unless the
 * stored method is "0", builds the address and bank popups and fetches the bank list. The radio
 * groups change gatheringmethod and bankaccounttype, and setView and setText keep the visible
 * section and labels in step with them. Both popups dim the window while open, and onDismiss
 * restores it. Save runs Submit, which validates the fields, posts the chosen account and, once
 * the server replies, stores the method locally.
 */
package setting;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import areaPicker.CityPicker;
import areaPicker.Cityinfo;
import areaPicker.ScrollerNumberPicker;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lahm.util.ShowUtil;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mGetBank;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wheelView.ArrayListWheelAdapter;
import wheelView.OnWheelChangedListener;
import ui.widget.WheelView;

public class Settlement_CashAccount_Activity extends Activity implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener, PopupWindow.OnDismissListener {

	private Context context;
	/**
	 * Current collection method as a string: "1" for the ailPay fields, "2" for the bank fields;
	 * "0" is a stored value that Submit treats like "1".
	 */
	private String  gatheringmethod;
	private TitleView mTitleView;
	private LinearLayout ailPayLayout, bankLayout, selectAddressLayout,
			selectBankLayout;

	private RadioGroup gatherGroup, typeGroup;
	private RadioButton rb_ailpay, rb_bank, rb_private, rb_common;

	private EditText AilPayAccount, AilPayName, BankCard, banknameopen;
	private EditText openNameEditText;

	private TextView openName, provinceName, cityName, countryName, bankName;

	private Button _Save;
	/**
	 * Banks in server order; an item's index here equals its position on BankWheel, which is how
	 * the wheel listener maps a position back to a bank.
	 */
	private ArrayList<mGetBank> banks;
	private PopupWindow window, BankWindow;

	private WheelView BankWheel;

	private CityPicker cityPicker;

	private ScrollerNumberPicker province, city, couny;

	/**
	 * "0" is a private account and "1" a company account; the value is sent as bankaccounttype and
	 * decides the open-name label.
	 */
	private String bankaccounttype="0";

	/**
	 * True while the address shown came from the server and has not been changed in the picker; it
	 * tells the address click to preselect the saved county.
	 */
	private boolean cflag=false;

	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			initPopWindow();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_cashaccount_activity);
		context = this;
		// The stored method, or "1" when none is stored, so Submit has a method even if the server
		// load never runs or returns nothing.
		gatheringmethod=SharedPrefsUtil.getValue(context, KeyCode.GatheringMethod, "1");
		init();
		// The default here is "-1", so with no stored value the account is still loaded; only an
		// explicit stored "0" skips the load.
		if(!SharedPrefsUtil.getValue(context, KeyCode.GatheringMethod, "-1").equals("0") ){
			initdata();
		}
	
		// The popups must exist before the server replies, because the reply handler calls
		// defaultCity, which uses the picker wheels built in initPopWindow.
		BankWindow();
		initPopWindow();
		getBank();
		
		
	}

	/**
	 * Loads the saved gathering account from the server
	 */
	private void initdata(){
		final mMutableDictionary data =new mMutableDictionary();
		Server_API api =Server_API.OMS_API_TENANT_getGatheringAccount;
		Util.Send(context, data, api, new HttpConnectionCallBack() {
			
			@Override
			public void onResponse(String requestUrl, mServerRequest resData) {
				// The cast runs before the null check, so a null payload only skips the block
				// below; a payload that is not a JSONObject throws here.
				JSONObject obj =(JSONObject) resData.getData();
				
				if(resData.getData()!=null){
					if(obj.has("alipay")){
						try {
							JSONObject alipayObj = obj.getJSONObject("alipay");
							gatheringmethod="1";
							AilPayAccount.setText(alipayObj.getString("AlipayAccount"));
							AilPayName.setText(alipayObj.getString("AlipayName"));
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					if(obj.has("bank")){
						try {
							JSONObject bankObj = obj.getJSONObject("bank");
							// Checked after the ailPay block, so when both accounts come back, the
							// bank method "2" wins as the fallback passed to setView.
							gatheringmethod="2";
							// The bank id is kept in the view's tag and the name in its text;
							// Submit reads both back from here.
							bankName.setTag(bankObj.getString("BankId"));
							bankName.setText(bankObj.getString("BankName"));
							BankCard.setText(bankObj.getString("BankAccount"));
							bankaccounttype =bankObj.getString("BankAccountType");
											
							provinceName.setText(bankObj.getString("ProvinceName"));
							// Province, city and county codes live in tags, and defaultCity and
							// Submit read them as strings.
							provinceName.setTag(bankObj.getString("ProvinceCode"));
							
							cityName.setText(bankObj.getString("CityName"));
							cityName.setTag(bankObj.getString("CityCode"));
							
							countryName.setTag(bankObj.getString("CountyCode"));
							countryName.setText(bankObj.getString("CountyName"));
							
							banknameopen.setText(bankObj.getString("BankNameOpen"));
							openNameEditText.setText(bankObj.getString("NameOpen"));
							cflag=true;
							// Moves the province and city wheels to the saved codes; the county is
							// placed later, when the address popup is opened.
							defaultCity();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					
					}
					
				}
				// Checking a radio button here fires onCheckedChanged, which sets gatheringmethod
				// to "1" or "2" to match the stored preference, or the server's method if none is stored.
				setView(SharedPrefsUtil.getValue(context, KeyCode.GatheringMethod, gatheringmethod));
				// Checks the matching account type radio, which also fires onCheckedChanged and
				// sets the open-name label and hint.
				setText2(bankaccounttype);
			}
		});
	
	}
	
	/**
	 * Requires the province and city tags to hold integer code strings. The city wheel is refilled
	 * with the saved province's cities, then each city code is compared as an int, so "0101"
	 * matches a saved "101", and the first match becomes the default.
	 */
	private void defaultCity(){

		province.setDefaults(provinceName.getTag().toString());

		ArrayList<Cityinfo> select_cityinfos = cityPicker.getSelectCity(provinceName.getTag().toString());

		city.setDatas(select_cityinfos);


		int _citycode = Integer.valueOf(cityName.getTag().toString());
		int citycode;
		for(Cityinfo ci : select_cityinfos)
		{
			citycode = Integer.valueOf(ci.getCode().toString());
			if(citycode == _citycode)
			{
				city.setDefault(ci.getCity_select());
				break;
			}
		}
		
	}
	
	
	/**
	 * Appends each returned bank to banks with its index as its select position; a JSON error on
	 * one entry only skips that entry.
	 */
	private void getBank() {
		final mMutableDictionary data = new mMutableDictionary();
		Server_API api = Server_API.OMS_API_TENANT_GETBANK;
		Util.Send(context, data, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String requestUrl, mServerRequest resData) {
				JSONArray array = (JSONArray) resData.getData();
				for (int i = 0; i < array.length(); i++) {
					try {
						JSONObject obj = (JSONObject) array.get(i);
						mGetBank bank = new mGetBank();
						bank.setBankId(obj.getString("BankId"));
						bank.setBankName(obj.getString("BankName"));
						bank.setBankSelect(i);

						banks.add(bank);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	

	/**
	 * Builds the request from the visible method. For "0" or "1" it sends the ailPay fields and an
	 * empty bank. For any other value it checks the bank fields in order, and the first empty one
	 * shows a toast and returns before any request. The county and city tags are read without
	 * checks, so they must be set by the picker or the server load.
	 */
	private void Submit() {
		final mMutableDictionary data = new mMutableDictionary();
		mMutableDictionary alipay = new mMutableDictionary();
		mMutableDictionary bank = new mMutableDictionary();

	
		/**
		 * 依照收款方式设置params
		 */
		if(gatheringmethod.equals("0")){//如果无数据 
			
			alipay.SetValues("alipayaccount", AilPayAccount.getText().toString());
			alipay.SetValues("alipayname",AilPayName.getText().toString());
			data.SetValues("alipay", alipay);
			// A "0" is rewritten to "1" before sending, so the server and the stored preference
			// receive "1".
			gatheringmethod="1";
			data.SetValues("bank", "");
		}else{
			if (gatheringmethod.equals("1")) {
				alipay.SetValues("alipayaccount", AilPayAccount.getText().toString());
				alipay.SetValues("alipayname",AilPayName.getText().toString());
				data.SetValues("alipay", alipay);
				data.SetValues("bank", "");
			}else{
					/**
					 * 当选择使用银行账号收款时 检测是否正确填写信息
					 */
					if (bankName.getText().toString().equals("")) {
						ShowUtil.toast(context, "请选择银行", 2000);
						return;
					} else if (BankCard.getText().toString().equals("")) {
						ShowUtil.toast(context, "银行账号不能为空", 2000);
						return;
					} else if (openNameEditText.getText().toString().equals("")) {
						ShowUtil.toast(context, "请填写开户名称", 2000);
						return;
					} else if (provinceName.getText().toString().equals("")) {
						ShowUtil.toast(context, "地址不能为空", 2000);
						return;
					} else if (banknameopen.getText().toString().equals("")) {
						ShowUtil.toast(context, "请填写开户支行", 2000);
						return;
					} else {
						bank.SetValues("bankid", bankName.getTag().toString());
						bank.SetValues("bankname", bankName.getText().toString());
						bank.SetValues("bankaccounttype", bankaccounttype);
						bank.SetValues("bankaccount", BankCard.getText().toString());
						bank.SetValues("nameopen", openNameEditText.getText().toString());
						bank.SetValues("provincecode", provinceName.getTag().toString());
						bank.SetValues("citycode", cityName.getTag().toString());
						bank.SetValues("countycode", countryName.getTag().toString());
						bank.SetValues("provincename", provinceName.getText().toString());
						bank.SetValues("cityname", cityName.getText().toString());
						bank.SetValues("countyname", countryName.getText().toString());
						bank.SetValues("banknameopen", banknameopen.getText().toString());
		
						data.SetValues("bank", bank);
						data.SetValues("alipay", "");
					}
				}
			}
		
		
	
		// Sent in both branches, after the branch has normalized the value.
		data.SetValues("gatheringmethod", gatheringmethod);
		Server_API api = Server_API.OMS_API_TENANT_SetGatheringMethod;
		Util.Send(context, data, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String requestUrl, mServerRequest resData) {
				// Stored only after a reply arrives; the next onCreate reads this value to choose
				// the section and to decide whether to load from the server.
				SharedPrefsUtil.putValue(context, KeyCode.GatheringMethod, gatheringmethod);
				finish();
				ShowUtil.toast(context, "设置成功", 1000);

			}
		});

	}

	/**
	 * Province City select
	 */
	private void initPopWindow() {

		// Each call inflates a new picker and replaces the window and wheel fields, so any earlier
		// references to them stop being used.
		View v = LayoutInflater.from(this).inflate(R.layout.city, null);
		cityPicker = (CityPicker) v.findViewById(R.id.citypicker2);

		province = (ScrollerNumberPicker) cityPicker
				.findViewById(R.id.province);

		city = (ScrollerNumberPicker) cityPicker.findViewById(R.id.city);

		couny = (ScrollerNumberPicker) cityPicker.findViewById(R.id.couny);

		Button button = (Button) v.findViewById(R.id.citypicker_Button);
		button.setOnClickListener(this);

		window = new PopupWindow(v, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// A background drawable is set so that outside touches and back presses dismiss the popup.
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		window.setOnDismissListener(this);
		// On each selection, copies the three wheels' text and codes into the address views;
		// clearing cflag stops the address click from forcing the saved county back.
		cityPicker.setOnSelectingListener(new CityPicker.OnSelectingListener() {

			@Override
			public void selected(boolean selected) {

				provinceName.setText(province.getSelectedText());
				provinceName.setTag(province.getSelectedCode());

				cityName.setText(city.getSelectedText());
				cityName.setTag(city.getSelectedCode());

				countryName.setText(couny.getSelectedText());
				countryName.setTag(couny.getSelectedCode());
				cflag=false;
			}
		});
	
	}

	/**
	 * Bank initData
	 */

	private void BankWindow() {

		// Builds the bottom bank chooser; its adapter is given the banks list itself, which
		// getBank fills in later.
		View v = LayoutInflater.from(this).inflate(R.layout.bank, null);

		BankWheel = (WheelView) v.findViewById(R.id.Bank);

		Button button = (Button) v.findViewById(R.id.Bank_Button);
		button.setOnClickListener(this);

		BankWindow = new PopupWindow(v, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		BankWindow.setBackgroundDrawable(new BitmapDrawable());
		BankWindow.setOutsideTouchable(true);
		BankWindow.setFocusable(true);

		
		BankWheel.setAdapter(new ArrayListWheelAdapter(banks));

		BankWindow.setOnDismissListener(this);
	}

	private void init() {

		mTitleView = (TitleView) findViewById(R.id.tiv_indent_account);
		mTitleView.setLeftToBack(this);
		
		// Created before BankWindow and getBank use it, so both share the same list.
		banks = new ArrayList<mGetBank>();

		ailPayLayout = (LinearLayout) findViewById(R.id.Cash_Account_Alipay);
		bankLayout = (LinearLayout) findViewById(R.id.Cash_Account_Bank);

		gatherGroup = (RadioGroup) findViewById(R.id.CA_WayGroup);
		typeGroup = (RadioGroup) findViewById(R.id.CA_TypeGroup);

		selectAddressLayout = (LinearLayout) findViewById(R.id.CA_SelectAddress);
		selectBankLayout = (LinearLayout) findViewById(R.id.CA_SelectBank);

		rb_ailpay = (RadioButton) findViewById(R.id.CA_AilPay);
		rb_bank = (RadioButton) findViewById(R.id.CA_Bank);
		rb_private = (RadioButton) findViewById(R.id.CA_Private);
		rb_common = (RadioButton) findViewById(R.id.CA_Common);

		openName = (TextView) findViewById(R.id.CA_OpenName);
		provinceName = (TextView) findViewById(R.id.CA_ProvinceName);
		cityName = (TextView) findViewById(R.id.CA_CityName);
		countryName = (TextView) findViewById(R.id.CA_CountryName);
		bankName = (TextView) findViewById(R.id.CA_BankName);

		BankCard = (EditText) findViewById(R.id.Cash_Account_BankCard);
		openNameEditText = (EditText) findViewById(R.id.CA_OpenName_EdittEXT);
		AilPayAccount = (EditText) findViewById(R.id.Cash_Account_AlipayAccount);
		AilPayName = (EditText) findViewById(R.id.Cash_Account_AlipayName);
		banknameopen = (EditText) findViewById(R.id.Cash_Account_banknameopen);

		_Save = (Button) findViewById(R.id.CA_Save);

		//listener

		_Save.setOnClickListener(this);

		selectAddressLayout.setOnClickListener(this);
		selectBankLayout.setOnClickListener(this);

		gatherGroup.setOnCheckedChangeListener(this);
		typeGroup.setOnCheckedChangeListener(this);

	}

	/**
	 * Both radio groups share this handler and are told apart by the checked id; ids from either
	 * group update only their own field.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		switch (checkedId) {
		case R.id.CA_AilPay:
			gatheringmethod="1";
			setView(gatheringmethod);
			break;

		case R.id.CA_Bank:
			gatheringmethod="2";
			setView(gatheringmethod);
			break;

		case R.id.CA_Private:
			bankaccounttype="0";
			setText(bankaccounttype);
			break;

		case R.id.CA_Common:
			bankaccounttype="1";
			setText(bankaccounttype);
			break;

		default:
			break;
		}

	}

	/**
	 * Any value other than "1", including "0" and "2", shows the bank section. Checking the radio
	 * re-enters onCheckedChanged, which sets gatheringmethod to the same value.
	 */
	private void setView(String string) {
		if(string.equals("1")){
			ailPayLayout.setVisibility(View.VISIBLE);
			bankLayout.setVisibility(View.GONE);
			rb_ailpay.setChecked(true);
		}else{
			ailPayLayout.setVisibility(View.GONE);
			bankLayout.setVisibility(View.VISIBLE);
			rb_bank.setChecked(true);
		}
	}

	/**
	 * Updates only the open-name label and hint; setText2 also checks the radio, for use when the
	 * type comes from the server.
	 */
	private void setText(String type) {
		if (type.equals("0")) {
			openName.setText("开户人姓名");
			openNameEditText.setHint("开户人中文姓名");

		} else {
			openName.setText("开户公司名");
			openNameEditText.setHint("开户公司名称");

		}
	}
	private void setText2(String type) {
		if (type.equals("0")) {
			rb_private.setChecked(true);
			openNameEditText.setHint("开户人中文姓名");
			openName.setText("开户人姓名");

		} else {
			rb_common.setChecked(true);
			openNameEditText.setHint("开户公司名称");
			openName.setText("开户公司名");

		}
	}
	@Override
	public void onClick(View v) {
		WindowManager.LayoutParams lp;
		switch (v.getId()) {

		case R.id.CA_SelectAddress:
			window.showAsDropDown(v);
			lp = this.getWindow().getAttributes();
			lp.alpha = 0.4f;
			this.getWindow().setAttributes(lp);
			
			// With cflag false, the county wheel keeps whatever the picker already shows.
			if(cflag==false){

	
			}else{
				// Refills the county wheel for the saved city, then selects the county whose code
				// equals the saved county tag as an int, for example codes "0305" and "305" match.
				ArrayList<Cityinfo> select_cityinfoss = cityPicker.getSelectCountry(cityName.getTag().toString());

				couny.setDatas(select_cityinfoss);


				int _countrycode = Integer.valueOf(countryName.getTag().toString());
				int countycode;
				for(Cityinfo ci : select_cityinfoss)
				{
					countycode = Integer.valueOf(ci.getCode());
					if(countycode == _countrycode)
					{
						couny.setDefault(ci.getCity_select());
						break;
					}
				}
					
				}
			break;

		case R.id.citypicker_Button:
			window.dismiss();
			break;

		case R.id.Bank_Button:
			BankWindow.dismiss();
			break;

		case R.id.CA_SelectBank:
			
			// The dimming alpha must be undone by onDismiss, which both popups use.
			BankWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			WindowManager.LayoutParams lp2 = this.getWindow().getAttributes();
			lp2.alpha = 0.4f;
			this.getWindow().setAttributes(lp2);
		
			
			// Preselects the wheel at the first bank whose name equals the shown name; nothing is
			// selected when no name is shown yet.
			String _bankName = bankName.getText().toString();
			if(!_bankName.equals("")){
				for(int i=0;i<banks.size();i++){
					if(banks.get(i).getBankName().equals(_bankName)){
						BankWheel.setCurrentItem(i);
						break;
					}
				}
			}
			
			
			// Each wheel move writes the bank at the new index into the view, for example index 2
			// gives banks.get(2)'s name as text and its id as tag.
			BankWheel.addChangingListener(new OnWheelChangedListener() {

				@Override
				public void onChanged(WheelView wheel, int oldValue,
						int newValue) {

				bankName.setText(banks.get(newValue).getBankName());
				bankName.setTag(banks.get(newValue).getBankId());
				}
			});
			break;

		case R.id.CA_Save:
			Submit();
			break;

		default:
			break;
		}

	}

	/**
	 * Shared dismiss handler for both popups; it resets the alpha to fully opaque whichever popup
	 * closed.
	 */
	@Override
	public void onDismiss() {
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.alpha = 1f;
		this.getWindow().setAttributes(lp);
	}
}
