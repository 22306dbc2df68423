/*
 * Second step of a batch shipment: takes the order from the static
 * BatchShipmentsSelectActivity.mTrades and the goods rows from the static
 * BatchShipmentsSelectAdapter.MyOnClick.list, then shows only the rows with a nonzero quantity to
 * send, with their total. onCreate must run initView, initDate and redData in that order, because
 * views must exist before they are filled and issupportcod must be set before the list request
 * sends it. The response in redData fills the express-company and courier pickers and chooses the
 * starting mode through getStorePower. Submitting checks the mode, the picked or scanned company,
 * the tracking number and the total, then posts the shipment and closes the screen.
 */
package shipments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.BatchShipmentsSelectAdapter;
import com.syteza.lahm.merchant.adapter.StartDeliveryAdapter;
import com.syteza.lahm.merchant.entity.StartDeliveryEntity;
import com.syteza.lahm.merchant.entity.StartTradeEntity;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.JsonAnalyzing;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.model.mTrade;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.util.ListViewUtils;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.util.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

import scan.ScanDimensionalCode;

import ui.widget.WheelDialog;

 /** 分批发货 
  */
public class BatchShipmentsActivity extends Activity implements View.OnClickListener{

	/**
	 * Copied in initDate from the static field of BatchShipmentsSelectActivity, since this screen
	 * gets no intent data of its own.
	 */
	private mTrade mTrades;//订单信息
	private TextView tv_start_shou_person,tv_start_phone,tv_start_address,tv_start_peison,tv_start_number,start_dingdan_number,tv_start_submit;
	private LinearLayout lin_start_shangmen,lin_start_kuaidi,lin_delivery_shaomiao,lin_start_edt,lin_select_fangshi;
	private TextView tv_start_name,tv_start_or;
	private EditText edit_kuaidi;
	private StartDeliveryAdapter adapter;
	private ArrayList<StartDeliveryEntity> list;
	private ListView lv_start_del;
	/**
	 * Sum of nowamountsend over every row of the source list, rows at zero included; submit goes
	 * ahead only when it is above zero.
	 */
	public int GoodsAmount;
	private WheelDialog dialog;
	private ImageButton ib_rec_qrcode;
	/**
	 * Express companies and couriers from the list response, null until redData's response
	 * arrives; picker and scan lookups search it by name.
	 */
	private ArrayList<StartTradeEntity> data;
	/**
	 * Picker labels built from data in redData: kuaidi holds express company names, yuangong holds
	 * courier names.
	 */
	private String[] kuaidi,yuangong;
	private View v_shangmen,v_kuaidi;
	/**
	 * Counts used to size kuaidi and yuangong; a yuangongCount above zero also lets getStorePower
	 * offer door delivery.
	 */
	private int yuangongCount=0,kuaidiCount=0;
	/**
	 * Delivery mode: true for express delivery, sent as receivemethod "0", and false for door
	 * delivery by a courier, sent as "2". Each mode change also calls stateChange to update the
	 * labels.
	 */
	private boolean flag=true;
	private TitleView mTitleView;
	/**
	 * Request code that links the scanner started in onClick to onActivityResult.
	 */
	public static final int REQCODE=10000;
	/**
	 * expressName holds only the company name returned by a scan. expressid and courierid hold the
	 * ids that redResponse sends, and they start empty so the submit checks can tell that nothing
	 * was picked.
	 */
	private String expressid="",expressname="",expressName="",expressnumber="",courierid="";
	/**
	 * Rows of list whose nowamountsend is not "0"; only these are shown and sent.
	 */
	private ArrayList<StartDeliveryEntity> showList=new ArrayList<StartDeliveryEntity>();
	/**
	 * Set in initDate when the order has a nonzero store id and seller type "0"; getStorePower
	 * then keeps door delivery hidden even if couriers exist.
	 */
	private boolean twoFlag = false;
	/**
	 * Becomes "1" when the order's payment method is "6", and is sent with the list request in
	 * redData.
	 */
	private String issupportcod="0";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_batch_shipments);
		initView();
		initDate();
		redData();
	}

	/**
	 * Runs after the list response. With at least one courier and twoFlag false, door delivery is
	 * shown and selected; otherwise it is hidden and express delivery is selected. The result
	 * replaces any mode set in initDate.
	 */
	private void getStorePower(){
		if(yuangongCount>0&&twoFlag!=true){
			lin_start_shangmen.setVisibility(View.VISIBLE);
			flag=false;
			stateChange(flag);
		}else{
			lin_start_shangmen.setVisibility(View.GONE);
			flag=true;
			stateChange(flag);
		}
	}

	@SuppressWarnings("unchecked")
	private void initDate() {
		expressName="";
		flag=false;
		mTrades = BatchShipmentsSelectActivity.mTrades;
		if(mTrades!=null){
			start_dingdan_number.setText(mTrades.getTradeId());
			tv_start_shou_person.setText(mTrades.getConsigneeName());
			tv_start_phone.setText(mTrades.getConsigneePhone());
			tv_start_address.setText(mTrades.getDetailAddress());
			// Receive methods other than "2" and "0" leave this label as the layout has it.
			if(mTrades.getReceiveMethod().equals("2")){
				tv_start_peison.setText("送货上门");
			}else if(mTrades.getReceiveMethod().equals("0")){
				tv_start_peison.setText("快递配送");
			}
            String getTradeState = mTrades.getTradeState();
            String getReceiveMethod = mTrades.getReceiveMethod();
			String SellerId = mTrades.getSellerId();
			String type = mTrades.getSellerType();
			LogUtils.d("type",type);
			LogUtils.d("SellerId",SellerId);
			LogUtils.d("getTradeState",getTradeState);
			LogUtils.d("getReceiveMethod",getReceiveMethod);

			// Hides door delivery at once; twoFlag keeps it hidden when getStorePower runs later.
			if(!mTrades.getStoreId().equals("0")&&type.equals("0")){

				lin_start_shangmen.setVisibility(View.GONE);
				flag=true;
				stateChange(flag);
				twoFlag = true;
			}
			if(mTrades.getPaymentMethod().equals("6")){
				issupportcod="1";
			}


		}
		GoodsAmount=0;
		// The adapter's static list holds every row, including those with nothing to send now.
		list = (ArrayList<StartDeliveryEntity>) BatchShipmentsSelectAdapter.MyOnClick.list;
		for(int i=0;i<list.size();i++){
			StartDeliveryEntity entity = list.get(i);
			// nowamountsend must be a decimal integer string, or parseInt throws. Example: rows
			// with "2", "0" and "3" give a total of 5 and two rows in showList.
			GoodsAmount=Integer.parseInt(entity.getNowamountsend())+GoodsAmount;
			if(!entity.getNowamountsend().equals("0")){
				showList.add(entity);
			}

		}
		tv_start_number.setText("合计:"+GoodsAmount+"件");
		adapter = new StartDeliveryAdapter(this, showList, R.drawable.default_houses_avatar,2);
		lv_start_del.setAdapter(adapter);
		ListViewUtils.setListViewHeightBasedOnChildren(lv_start_del);
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_delivery_starts);
		mTitleView.setLeftToBack(this);
		// The title's right button reopens the goods selection; see the tv_title_right_button case
		// in onClick.
		mTitleView.mRightButtonTV.setOnClickListener(this);
		start_dingdan_number = (TextView) findViewById(R.id.start_dingdan_number);
		tv_start_number = (TextView) findViewById(R.id.tv_start_number);
		tv_start_phone = (TextView) findViewById(R.id.tv_start_phone);
		tv_start_shou_person = (TextView) findViewById(R.id.tv_start_shou_person);
		tv_start_peison = (TextView) findViewById(R.id.tv_start_peison);
		tv_start_address = (TextView) findViewById(R.id.tv_start_address);
		lin_start_shangmen = (LinearLayout) findViewById(R.id.lin_start_shangmen);
		lin_start_kuaidi = (LinearLayout) findViewById(R.id.lin_start_kuaidi);
		lin_start_shangmen.setOnClickListener(this);
		lin_start_kuaidi.setOnClickListener(this);
		v_shangmen = findViewById(R.id.v_shangmen);
		v_kuaidi = findViewById(R.id.v_kuaidi);
		ib_rec_qrcode = (ImageButton) findViewById(R.id.ib_rec_qrcode);
		ib_rec_qrcode.setOnClickListener(this);
		tv_start_or = (TextView) findViewById(R.id.tv_start_or);
		tv_start_name = (TextView) findViewById(R.id.tv_start_name);
		lin_start_edt = (LinearLayout) findViewById(R.id.lin_start_edt);
		lin_select_fangshi = (LinearLayout) findViewById(R.id.lin_select_fangshi);
		edit_kuaidi = (EditText) findViewById(R.id.edit_kuaidi);
		lin_select_fangshi.setOnClickListener(this);
		tv_start_submit = (TextView) findViewById(R.id.tv_start_submit);
		tv_start_submit.setOnClickListener(this);
		lv_start_del=(ListView) findViewById(R.id.lv_start_del);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lin_start_shangmen:
			flag=false;
			stateChange(flag);
			break;
		case R.id.lin_start_kuaidi:
			flag=true;
			stateChange(flag);
			break;
		case R.id.lin_select_fangshi://选择快递公司或送货员
			// Both pickers build their arrays in redData; until that response arrives, the tap
			// does nothing.
			if(kuaidi==null||yuangong==null){
				break;
			}
			// In express mode the wheel lists company names, otherwise courier names.
			if(flag==true){
				dialog = new WheelDialog(BatchShipmentsActivity.this, "0", kuaidi,null,true, new WheelDialog.OnSelectFinished() {
					@Override
					public void onSelectFinished(int valueOne) {
						String name=kuaidi[valueOne];
						tv_start_name.setText(name);
						// Searches all of data for the name without stopping, so with duplicate
						// names the last match sets expressid.
						for(int i=0;i<data.size();i++){
							if(name.equals(data.get(i).getExpressName())){
								expressid = data.get(i).getExpressId();
								expressname=name;
							}
						}
					}
				});
				dialog.show();
			}else{
				dialog = new WheelDialog(BatchShipmentsActivity.this, "0", yuangong,null,true, new WheelDialog.OnSelectFinished() {
					@Override
					public void onSelectFinished(int valueOne) {
						String name=yuangong[valueOne];
						tv_start_name.setText(name);
						// Same lookup for couriers; the last entry with this name sets courierid.
						for(int i=0;i<data.size();i++){
							if(name.equals(data.get(i).getCourierName())){
								courierid = data.get(i).getCourierId();
							}
						}
					}
				});
				dialog.show();
			}
			break;
		case R.id.ib_rec_qrcode://扫描二维码
			Intent intent=new Intent();
			intent.setClass(this, ScanDimensionalCode.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivityForResult(intent, REQCODE);
			break;
		case R.id.tv_start_submit:		//提交发货
			expressnumber=edit_kuaidi.getText().toString().trim();
			// expressName is set only by a QR scan. When it is empty, or "null" because the scan
			// knew no company, the company chosen with the picker is used instead.
			if(expressName.equals("")||expressName.equals("null")){

			}else{
				// A scanned company must appear in data or submit stops; a match replaces the
				// company picked by hand.
				boolean found=false;
				for(int i=0;i<data.size();i++){
					if(expressName.equals(data.get(i).getExpressName())){
						expressid = data.get(i).getExpressId();
						expressname=expressName;
						found=true;
					}
				}
				if(!found){
					Toast.makeText(this, "未开通此快递方式", 1000).show();
					return;
				}
			}

			// Checks run in this order: the company or courier for the current mode, then the
			// tracking number in express mode, then the total.
			if(expressid.equals("")&&flag==true){
				Toast.makeText(this, "请选择物流公司", 1000).show();
				return;
			}
			if(courierid.equals("")&&flag!=true){
				Toast.makeText(this, "请选择送货员", 1000).show();
				return;
			}
			if(flag==true){
				if(expressnumber.equals("")){
					Toast.makeText(this, "请输入快递单号", 1000).show();
					return;
				}
				// Both modes need GoodsAmount above zero; only express mode also needs a tracking
				// number.
				if(GoodsAmount>0){
					redResponse();
				}else{
					ToastUtils.showDefaultCenterMsg(this, "请核对发货数量", false);
				}
			}else{
				if(GoodsAmount>0){
					redResponse();
				}else{
					ToastUtils.showDefaultCenterMsg(this, "请核对发货数量", false);
				}
			}
			break;
		case R.id.tv_title_right_button://批发货页修改发货商品
			Intent intent1 = new Intent();
			intent1.setClass(this, BatchShipmentsSelectActivity.class);
			// With transmit "true", the select screen reuses this list instead of fetching again;
			// with alter "true", it keeps its static mTrades. The full list, rows at zero
			// included, is passed back.
			intent1.putExtra("transmit", "true");
			intent1.putExtra("alter", "true");
			Bundle bundle = new Bundle();
			bundle.putSerializable("StartDeliveryEntity", list);
			intent1.putExtras(bundle);
			startActivity(intent1);
			// This screen closes, and the select screen starts a new instance of it when the
			// choice is confirmed again.
			finish();
			break;

		default:
			break;
		}
	}
	/**
	 * 状态变化
	 * @param flag2 true 为快递配送，false 为送货上门
	 */
	private void stateChange(boolean flag2) {
		// Only the shown name is cleared on a mode change; expressid and courierid keep their
		// values. The tracking-number row is visible only in express mode.
		if(flag2==false){
			tv_start_or.setText("送货员");
			v_shangmen.setVisibility(View.VISIBLE);
			v_kuaidi.setVisibility(View.INVISIBLE);
			tv_start_name.setText("");
			tv_start_name.setHint("选择送货员");
			lin_start_edt.setVisibility(View.INVISIBLE);
		}else{
			tv_start_or.setText("快递公司");
			v_shangmen.setVisibility(View.INVISIBLE);
			v_kuaidi.setVisibility(View.VISIBLE);
			tv_start_name.setText("");
			tv_start_name.setHint("选择快递公司");
			lin_start_edt.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * 获取快递公司和送货员列表数据
	 */
	private void redData(){
		// Asks for the available companies and couriers; issupportcod must already have been set
		// by initDate.
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("issupportcod",issupportcod);
		Server_API api = Server_API.OMS_API_TRADE_START_LIST;
		Util.SendLoading(this, params, api, new HttpConnectionCallBack(){

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				data = new JsonAnalyzing().analysisStartTradeFromeJson((JSONObject)resData.getData());
				for(int i=0;i<data.size();i++){
					// An entry with no express id counts as a courier. An entry with an express id
					// and no courier id counts as an express company. Entries with both ids fall
					// in neither group. A missing id counts as empty.
					if(data.get(i).getExpressId()==null ||data.get(i).getExpressId().equals("")){
						yuangongCount++;
					}else{
						if(data.get(i).getCourierId()==null ||data.get(i).getCourierId().equals("")){
							kuaidiCount++;	
						}
					}
				}
				// The second pass uses the same rules as the counting pass, so each array is
				// filled exactly to its size. Example: entries with (express "", courier "c1"),
				// ("e1", "") and ("e2", "c2") give one courier, one company, and one entry in
				// neither array.
				kuaidi = new String[kuaidiCount];
				yuangong = new String[yuangongCount];
				int j=0,k=0;
				for(int i=0;i<data.size();i++){
					if(data.get(i).getExpressId()==null ||data.get(i).getExpressId().equals("")){
						yuangong[j]=data.get(i).getCourierName();
						j++;
					}else{
						if(data.get(i).getCourierId()==null ||data.get(i).getCourierId().equals("")){
							kuaidi[k]=data.get(i).getExpressName();
							k++;
						}
					}
				}
				// The mode is chosen only now, once the courier count is known.
				getStorePower();
			}

		});
	}
	/**
	 * 发送发货数据
	 */
	private void redResponse() {
		mMutableDictionary params = new mMutableDictionary();
		// Express mode sends receivemethod "0" and checks the tracking number again; door delivery
		// sends "2".
		if(flag==true){
			params.SetValues("receivemethod", "0");
			if(expressnumber.equals("")||expressnumber==null){
				Toast.makeText(getApplicationContext(), "单号不能为空", 2000).show();
				return;
			}
		}else{
			params.SetValues("receivemethod", "2");
		}
		params.SetValues("tradeid", mTrades.getTradeId());
		// Both ids are sent in either mode, each one empty if it was never set.
		params.SetValues("courierid", courierid);
		params.SetValues("expressid", expressid);
		params.SetValues("expressnumber", expressnumber);
		ArrayList<mMutableDictionary> goodsList = new ArrayList<mMutableDictionary>();
		// Only showList rows go into goodslist, as one dictionary per row.
		for(int i=0;i<showList.size();i++){
			StartDeliveryEntity value = showList.get(i);
			mMutableDictionary param = new mMutableDictionary();
			param.SetValues("goodsid", value.getGoodsid());
			param.SetValues("maingoodsid", value.getMainGoodsId());
			param.SetValues("amount", value.getAmount());
			param.SetValues("goodsname", value.getGoodsName());
			param.SetValues("goodspicture", value.getGoodsPicture());
			param.SetValues("pricefinal", value.getPricefinal());
			param.SetValues("amountsend", value.getAmountSend());
			param.SetValues("nowamountsend", value.getNowamountsend());
			param.SetValues("iscombo", value.getIsCombo());
			param.SetValues("barcode", value.getBarcode());
			goodsList.add(param);
		}
		params.SetValues("goodslist", goodsList);
		Server_API api = Server_API.OMS_API_TRADE_START_LIST_SEND;
		Util.SendLoading(this, params, api, new HttpConnectionCallBack(){
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// When the response arrives, the code shows a success message and closes the
				// screen.
				Toast.makeText(getApplicationContext(), "分批发货成功", 2000).show();
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The Intent parameter named data hides the data field inside this method.
		if(requestCode == REQCODE){
			// The scanner returns the tracking number under "code" and the company name under
			// "name".
			if(resultCode==RESULT_OK){
				edit_kuaidi.setText(data.getStringExtra("code"));
				expressName = data.getStringExtra("name");
				// A name of "null" leaves the shown name unchanged, and submit then ignores
				// expressName as well.
				if(!expressName.equals("null")){
					tv_start_name.setText(expressName);
				}
			}
		}
	}
}
