/*
 * Ships one order: the order comes from the launching intent, the shop's delivery options and the
 * order's goods come from two server requests, and the user picks either an express company with a
 * tracking number or a delivery staff member before submitting. onCreate runs initView, initDate,
 * redData and redGoodListData in that order. initDate must come before both requests, because
 * redData sends issupportcod and redGoodListData reads mTrades. The boolean flag selects express
 * mode (true) or staff delivery (false) and is shared by stateChange, onClick and redResponse. A
 * scan result can prefill the tracking number and expressName, which the submit handler checks
 * against the fetched options.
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
import com.syteza.lahm.merchant.adapter.StartDeliveryAdapter;
import com.syteza.lahm.merchant.entity.GoodListEntity;
import com.syteza.lahm.merchant.entity.GoodsSubListYEntity;
import com.syteza.lahm.merchant.entity.StartDeliveryEntity;
import com.syteza.lahm.merchant.entity.StartTradeEntity;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.JsonAnalyzing;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.model.mTrade;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.util.ListViewUtils;
import com.syteza.lahm.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import scan.ScanDimensionalCode;

import ui.widget.WheelDialog;

/**
 * 发货：选择快递公司或送货员并提交发货
 *
 */
public class StartDeliveryActivity extends Activity implements View.OnClickListener {
	private TitleView mTitleView;
    private TextView start_dingdan_number;
    private TextView tv_start_number;
    private TextView tv_start_phone;
    private TextView tv_start_shou_person;
    private TextView tv_start_peison;
    private TextView tv_start_address;
    private TextView tv_start_or;
    private TextView tv_start_name;
    private TextView tv_start_submit;
    private LinearLayout lin_start_shangmen;
    private LinearLayout lin_start_kuaidi;
    private LinearLayout lin_start_edt;
    private View v_shangmen;
    private View v_kuaidi;
    private LinearLayout lin_select_fangshi;
    private ArrayList<StartTradeEntity> data;
    private WheelDialog dialog;
    /**
     * Set only in redData's reply: yuangongCount counts options without an express id, and
     * kuaidiCount counts options with an express id but no courier id. They size the yuangong and
     * kuaidi arrays.
     */
    private int yuangongCount=0;
    private int kuaidiCount=0;
    private String[] kuaidi;
    /**
     * True means express company mode and false means staff delivery mode; onClick and redResponse
     * branch on it, and stateChange redraws the screen from it.
     */
    private boolean flag=true;
    private EditText edit_kuaidi;
    public mTrade mTrades;
    /**
     * Empty string means nothing is chosen yet. These four values are sent as they stand by
     * redResponse.
     */
    private String expressid="";
    private String expressName="";
    private String expressnumber="";
    private String courierid="";
    private StartDeliveryAdapter adapter;
    private ListView lv_start_del;
    /**
     * One row per shipped item, flattening combos into their sub-items. It is filled by
     * redGoodListData, shown by the adapter and handed to the batch screen.
     */
    private ArrayList<StartDeliveryEntity> list=new ArrayList<StartDeliveryEntity>();
    private boolean twoFlag = false;//待取货不显示上门开单的
    private String issupportcod="0";//是否是代收货款-如果是只能单件发货
    public int GoodsAmount;//商品总数量
    private String[] yuangong;
    private ArrayList<GoodListEntity> entities;
    private ImageButton ib_rec_qrcode;
    /**
     * Request code for the scan screen, matched in onActivityResult.
     */
    public final static int REQCODE = 10000;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_delivery);
		initView();
		initDate();
		redData();//物流数据
		redGoodListData();
	}

	/**
	 * Runs only after redData's reply. The staff-delivery option is shown only when at least one
	 * staff entry came back and initDate did not set twoFlag; then the screen switches to staff
	 * mode. Otherwise the option is hidden and express mode is forced. For example, two staff
	 * entries and twoFlag false give staff mode.
	 */
	private void getStorePower() {
		if(yuangongCount>0&&!twoFlag){
			lin_start_shangmen.setVisibility(LinearLayout.VISIBLE);
			flag=false;
			stateChange(flag);
		}else{
			lin_start_shangmen.setVisibility(LinearLayout.GONE);
			flag=true;
			stateChange(flag);
		}
	}

	private void initDate() {
		expressName="";
		flag=false;
		// The order must arrive as a Serializable extra under KeyCode.MTRADE; later steps such as
		// redGoodListData read mTrades.
		Bundle bundle=getIntent().getExtras();
		mTrades= (mTrade) bundle.getSerializable(KeyCode.MTRADE);
		if(mTrades!=null){
			//赋值
			//订单号
			start_dingdan_number.setText(mTrades.getTradeId());
			//收货人
			tv_start_shou_person.setText(mTrades.getConsigneeName());
			//联系方式
			tv_start_phone.setText(mTrades.getConsigneePhone());
			//收货地址
			tv_start_address.setText(mTrades.getDetailAddress());
			// Receive method "2" labels home delivery and "0" labels express. Any other value
			// leaves the label as the layout set it.
			if(mTrades.getReceiveMethod().equals("2")){
				tv_start_peison.setText("送货上门");
			}else if(mTrades.getReceiveMethod().equals("0")){
				tv_start_peison.setText("快递配送");
			}

			String getTradeState=mTrades.getTradeState();
			String getReceiveMethod=mTrades.getReceiveMethod();//0快递配送 2送货上门

			String SellerId=mTrades.getSellerId();
			String type=mTrades.getSellerType();
			LogUtils.d("type", type);
			LogUtils.d("SellerId", SellerId);
			LogUtils.d("getTradeState", getTradeState);
			LogUtils.d("getReceiveMethod", getReceiveMethod);

			//判断待取货的不能上门开单
			if(!mTrades.getStoreId().equals("0")&&type.equals("0")){
				// An order with a nonzero store id and seller type "0" loses staff delivery.
				// twoFlag records this so getStorePower keeps the option hidden after redData
				// replies.
				lin_start_shangmen.setVisibility(LinearLayout.GONE);
				flag=true;
				stateChange(flag);
				twoFlag = true;
			}
			//判断是否发货含有代收货款商品
			if(mTrades.getPaymentMethod().equals("6")){
				// Payment method "6" marks cash on delivery. The "1" is sent with the options
				// request and also keeps the batch button hidden in redGoodListData.
				issupportcod="1";
			}
		}
	}


	private void initView() {
		//标题栏
		mTitleView = (TitleView) findViewById(R.id.tiv_delivery_start);
		mTitleView.setLeftToBack(this);
		// The right title button opens batch shipping. It stays hidden until redGoodListData
		// counts more than one item.
		mTitleView.mRightButtonTV.setOnClickListener(this);
		mTitleView.mRightButtonTV.setVisibility(LinearLayout.GONE);
		start_dingdan_number=(TextView) findViewById(R.id.start_dingdan_number);
		tv_start_number=(TextView) findViewById(R.id.tv_start_number);
		tv_start_phone=(TextView) findViewById(R.id.tv_start_phone);
		tv_start_shou_person=(TextView) findViewById(R.id.tv_start_shou_person);
		tv_start_peison=(TextView) findViewById(R.id.tv_start_peison);
		tv_start_address=(TextView) findViewById(R.id.tv_start_address);
		lin_start_shangmen=(LinearLayout) findViewById(R.id.lin_start_shangmen);
		lin_start_kuaidi=(LinearLayout) findViewById(R.id.lin_start_kuaidi);
		lin_start_shangmen.setOnClickListener(this);
		lin_start_kuaidi.setOnClickListener(this);
		v_shangmen=findViewById(R.id.v_shangmen);
		v_kuaidi=findViewById(R.id.v_kuaidi);
		ib_rec_qrcode=(ImageButton) findViewById(R.id.ib_rec_qrcode);
		ib_rec_qrcode.setOnClickListener(this);
		tv_start_or=(TextView) findViewById(R.id.tv_start_or);
		tv_start_name=(TextView) findViewById(R.id.tv_start_name);
		lin_start_edt=(LinearLayout) findViewById(R.id.lin_start_edt);
		lin_select_fangshi=(LinearLayout) findViewById(R.id.lin_select_fangshi);
		edit_kuaidi=(EditText) findViewById(R.id.edit_kuaidi);
		lin_select_fangshi.setOnClickListener(this);
		tv_start_submit=(TextView) findViewById(R.id.tv_start_submit);
		tv_start_submit.setOnClickListener(this);
		lv_start_del=(ListView) findViewById(R.id.lv_start_del);
		// Cleared here so that only initDate, which runs next, can set it.
		twoFlag = false;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lin_start_shangmen://送货上门
			flag=false;
			stateChange(flag);
			
			break;
		case R.id.lin_start_kuaidi://快递
			flag=true;
			stateChange(flag);
			break;
		case R.id.lin_select_fangshi://dialog选择快递公司或送货员
			// Both name arrays exist only after redData's reply, so taps before it do nothing.
			if(kuaidi==null||yuangong==null){
				break;
			}
			LogUtils.d("kuaidi.length", kuaidi.length+"!");
			LogUtils.d("yuangong.length", yuangong.length+"!");
			if(flag){
				// The wheel lists company names, and the chosen name is mapped back to its id by
				// scanning data. If two entries share a name, the last one wins.
				dialog = new WheelDialog(this,"0", kuaidi, null, true, new WheelDialog.OnSelectFinished() {
					@Override
					public void onSelectFinished(int valueOne) {
						String name=kuaidi[valueOne];
						tv_start_name.setText(name);
						for(int i=0;i<data.size();i++){
							if(name.equals(data.get(i).getExpressName())){
								expressid=data.get(i).getExpressId();
							}
						}
					}
				});
				dialog.show();
			}else{
				// Same lookup for staff, matched by courier name, filling courierid.
				dialog = new WheelDialog(this,"0", yuangong, null, true, new WheelDialog.OnSelectFinished() {
					@Override
					public void onSelectFinished(int valueOne) {
						String name=yuangong[valueOne];
						tv_start_name.setText(name);
						for(int i=0;i<data.size();i++){
							if(name.equals(data.get(i).getCourierName())){
								courierid=data.get(i).getCourierId();
							}
						}
					}
				});
				dialog.show();
			}
			break;
		case R.id.ib_rec_qrcode://调用扫码界面
			Intent intent = new Intent();
			intent.setClass(this, ScanDimensionalCode.class);
			// With FLAG_ACTIVITY_NO_HISTORY the scanner is not kept in the back stack; its result
			// comes back through onActivityResult.
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivityForResult(intent, REQCODE);
			break;
		case R.id.tv_start_submit://确认发货
			expressnumber=edit_kuaidi.getText().toString().trim();
			
			//判断公司是否开通 ("null": the scan knew no company)
			if(!expressName.equals("")&&!expressName.equals("null")){
				// A company name from a scan must match a fetched option, and its id then replaces
				// any id picked in the wheel. With no match, submission stops. This check does not
				// test flag, so it also runs in staff mode.
				boolean found=false;
				for(int i=0;i<data.size();i++){
					if(expressName.equals(data.get(i).getExpressName())){
						expressid=data.get(i).getExpressId();
						found=true;
					}
				}
				if(!found){
					Toast.makeText(this, "未开通此快递方式", 1000).show();
					return;
				}
			}
			
			// Express mode needs a company id and then a tracking number; staff mode needs only a
			// courier id.
			if(expressid.equals("")&&flag){
				Toast.makeText(this, "请选择物流公司", 1000).show();
			}else if(courierid.equals("")&&!flag){
				Toast.makeText(this, "请选择送货员", 1000).show();
			}else{
				if(flag){
					if(expressnumber.equals("")){
						Toast.makeText(this, "请输入快递单号", 1000).show();
					}else{
						redResponse();//提交
					}
				}else{
					   redResponse();//提交
				}
			
			}
			break;
			case R.id.tv_title_right_button://批量
				// Hands the goods rows and the order to the batch screen, then closes this screen.
				Intent intent1=new Intent();
				intent1.setClass(this, BatchShipmentsSelectActivity.class);
				intent1.putExtra("transmit", "true");
				intent1.putExtra("alter", "false");
				Bundle bundle1=new Bundle();
				bundle1.putSerializable("StartDeliveryEntity", list);
				bundle1.putSerializable("mTrades", mTrades);
				intent1.putExtras(bundle1);
				startActivity(intent1);
				finish();
				break;
		default:
			break;
		}
	}
	/**切换状态
	 * @param flag true 物流公司 false 送货上门
	 */
	private void stateChange(boolean flag) {
		// Only the shown name is cleared. expressid and courierid keep their earlier values, and
		// in staff mode the tracking number row turns invisible but keeps its space.
		if(!flag){
			tv_start_or.setText("送货员");
			v_shangmen.setVisibility(View.VISIBLE);
			v_kuaidi.setVisibility(View.INVISIBLE);
			tv_start_name.setText("");
			tv_start_name.setHint("选择送货员");
			lin_start_edt.setVisibility(LinearLayout.INVISIBLE);
		}else{
			tv_start_or.setText("快递公司");
			v_shangmen.setVisibility(View.INVISIBLE);
			v_kuaidi.setVisibility(View.VISIBLE);
			tv_start_name.setText("");
			tv_start_name.setHint("选择快递公司");
			lin_start_edt.setVisibility(LinearLayout.VISIBLE);
		}
	}
	/**
	 * 获取物流信息
	 */
	private void redData() {
		// issupportcod must already be set by initDate, since it goes out with this request.
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("issupportcod", issupportcod);//默认0 1 代收货款只能单件发货默认传1 非代收货款传0
		Server_API api=Server_API.OMS_API_TRADE_START_LIST;
		Util.Send(this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// Each option with an empty or null express id is a staff member. One with an
				// express id but an empty or null courier id is a company, and one with both ids
				// counts as neither. Example: entries (express A, no courier), (no express,
				// courier B) and (express C, courier D) give kuaidi [A] and yuangong [B].
				data=new JsonAnalyzing().analysisStartTradeFromeJson((JSONObject)resData.getData());
				for(int i=0;i<data.size();i++){
					if(data.get(i).getExpressId()==null||data.get(i).getExpressId().equals("")){
						yuangongCount++;
					}else{
						if(data.get(i).getCourierId()==null||data.get(i).getCourierId().equals("")){
							kuaidiCount++;
						}
					}
				}
				// The first pass counted and sized the arrays, and the second pass fills them in
				// the same order; m and n end equal to the two counts.
				kuaidi=new String[kuaidiCount];
				yuangong=new String[yuangongCount];
				int m=0,n=0;
				for(int i=0;i<data.size();i++){
					if(data.get(i).getExpressId()==null||data.get(i).getExpressId().equals("")){
						yuangong[m]=data.get(i).getCourierName();
						m++;
					}else{
						if(data.get(i).getCourierId()==null||data.get(i).getCourierId().equals("")){
							kuaidi[n]=data.get(i).getExpressName();
							n++;
						}
					}
				}
				// Decides the delivery mode only now, once the staff count is known.
				getStorePower();
			}
		});
	}
	/**
	 * 确认发货-提交方法
	 */
	private void redResponse() {
		// Receive method "0" is sent for express and "2" for staff delivery. Both ids are always
		// sent, so the one not used by the mode carries whatever value it last had, possibly
		// empty.
		mMutableDictionary params = new mMutableDictionary();
		if(flag){
			params.SetValues("receivemethod", "0");//物流开单
			if(expressnumber.equals("")||expressnumber==null){
				Toast.makeText(getApplicationContext(), "单号不能为空", 2000).show();
				return;
			}
		}else{
			params.SetValues("receivemethod", "2");//上门开单
		}
		params.SetValues("tradeid", mTrades.getTradeId());
		params.SetValues("courierid", courierid);
		params.SetValues("expressid", expressid);
		params.SetValues("expressnumber", expressnumber);
		Server_API api=Server_API.OMS_API_TRADE_START_LIST_SEND;
		// When the server replies, a success message is shown and the screen closes.
		Util.SendLoading(this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				Toast.makeText(getApplicationContext(), "发货成功", 2000).show();
				finish();
			}
		});
	}
	/**
	 * 获取商品信息
	 */
	private void redGoodListData() {
		// Each combo becomes one row per sub-item, with its main goods id and isCombo "1"; each
		// single item becomes one row with an empty main id. Amounts are read with
		// Integer.parseInt, so a non-numeric amount throws. Example: a combo with sub-amounts 1
		// and 2 plus one single item give three rows and a total of 4.
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("tradeid", mTrades.getTradeId());
		Server_API api=Server_API.OMS_API_TRADE_GET_BATCHLIST;
		Util.SendLoading(this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("发货商品", resData.getData().toString());
				JsonAnalyzing analyzing=new JsonAnalyzing();
				entities=analyzing.jsonAnalysisGoodsList((JSONArray)resData.getData());
				LogUtils.d("发货商品  解析", entities.toString());
				GoodsAmount=0;
				for(int i=0;i<entities.size();i++){
					GoodListEntity entity=entities.get(i);
					//套装
					if(entity.getIsCombo().equals("1")){
						//拿子商品
						for(int k=0;k<entity.getGoodsSubListEntities().size();k++){
							GoodsSubListYEntity delYEntity=entity.getGoodsSubListEntities().get(k);
							
							StartDeliveryEntity abd=new StartDeliveryEntity();
							abd.setAmount(delYEntity.getAmount());//商品数量
							abd.setGoodsPicture(delYEntity.getGoodsPicture());//商品图
							abd.setGoodsName(delYEntity.getGoodsName());//商品名
							abd.setAmountSend(delYEntity.getAmountSend());//已发货数量
							// The quantity for this shipment starts at "0" for every row.
							abd.setNowamountsend("0");//发货数量
							abd.setMainGoodsId(delYEntity.getMainGoodsId());//主商品id
							abd.setGoodsid(delYEntity.getGoodsId());//子商品Id
							abd.setPricefinal(delYEntity.getPriceFinal());//最终价格
							abd.setBarcode(delYEntity.getBarcode());//商品条码
							abd.setIsCombo("1");
							
							GoodsAmount=Integer.parseInt(delYEntity.getAmount())+GoodsAmount;
							list.add(abd);
						}
					}else{//单品
						StartDeliveryEntity abd=new StartDeliveryEntity();
						abd.setAmount(entity.getAmount());//商品数量
						abd.setGoodsPicture(entity.getGoodsPicture());//商品图
						abd.setGoodsName(entity.getGoodsName());//商品名
						abd.setAmountSend(entity.getAmountSend());//已发货数量
						abd.setMainGoodsId("");//主商品id
						abd.setGoodsid(entity.getGoodsId());//商品Id
						abd.setPricefinal(entity.getPriceFinal());//最终价格
						abd.setBarcode(entity.getBarcode());//商品条码
						abd.setNowamountsend("0");//发货数量
						abd.setIsCombo("0");
						
						GoodsAmount=Integer.parseInt(entity.getAmount())+GoodsAmount;
						list.add(abd);
					}
				}
				tv_start_number.setText("合计:"+GoodsAmount+"件");
				//大于一件商品才显示右上角批量
				if((GoodsAmount>1)&&!issupportcod.equals("1")){
					mTitleView.mRightButtonTV.setVisibility(LinearLayout.VISIBLE);
				}
				adapter=new StartDeliveryAdapter(getApplicationContext(), list, R.drawable.default_houses_avatar, 1);
				lv_start_del.setAdapter(adapter);
				ListViewUtils.setListViewHeightBasedOnChildren(lv_start_del);
			}
		});
	}
	//扫码结果：填入单号和快递公司
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The scanner returns "code" as the tracking number and "name" as the company. The literal
		// "null" means no known company, so the label stays as it is and submit skips the company
		// check.
		if (requestCode == REQCODE && resultCode == Activity.RESULT_OK) {
			edit_kuaidi.setText(data.getStringExtra("code"));
			expressName=data.getStringExtra("name");
			if(!expressName.equals("null"))
			tv_start_name.setText(expressName);
		}
	}
}
