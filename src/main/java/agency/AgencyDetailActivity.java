/*
 * Shows one seller's details and lets the merchant change the seller's level. onCreate builds the
 * views and the level dialog, then reqData fetches the detail by the "findsellerid" extra into the
 * shared data field. Its callback then calls reqListData with the seller's level id, which refills
 * list, the list behind the dialog. Picking a dialog row calls UpdateData with that row's level id
 * and data's seller id, and its response reloads through reqData, which reloads the level list in
 * turn. The three rows that open other screens read data at click time, so before the first
 * response they get a blank AgencyDilEntity.
 */
package agency;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.AgencyDetailAdapter;
import com.syteza.lahm.merchant.entity.AgencyDetailEntity;
import com.syteza.lahm.merchant.entity.AgencyDilEntity;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.BitmapManager;
import com.syteza.lahm.merchant.lahm.util.JsonAnalyzing;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.util.ToastUtils;
import com.syteza.lahm.widget.mlistview.MiddleDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AgencyDetailActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private TitleView mTitleView;
	private ImageView iv_aslm_icon;
	private View v_aad;
	private TextView tv_aad_name, tv_aad_phone, tv_aad_code, tv_aad_address, tv_aad_money, tv_aad_daili, tv_aad_ic, tv_aad_dh;
	private RelativeLayout rl_aad_xiao, rl_aad_huo, rl_aad_money, rl_aad_jibie;
	private AgencyDetailAdapter adapter;
	/**
	 * list is shared with the adapter and is only cleared and refilled in place, so
	 * notifyDataSetChanged sees the new rows.
	 */
	private ArrayList<AgencyDetailEntity> list = new ArrayList<AgencyDetailEntity>();
	/**
	 * data is replaced by each parsed detail response. onClick and UpdateData read the seller id
	 * and name from whichever entity it holds then.
	 */
	private AgencyDilEntity data = new AgencyDilEntity();
	private BitmapManager bitmapManager;
	// 等级变更选择框
	private MiddleDialog mDialog;
	private ListView listView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agency_detail);
		// initView and initDialog must run before reqData, since its callbacks use the views,
		// bitmapManager, adapter and list they set up.
		initView();
		initDialog();
		reqData();
	}
	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_asd);
		mTitleView.setLeftToBack(this);
		mTitleView.setTitle(getIntent().getStringExtra("titleName"));

		iv_aslm_icon = (ImageView) findViewById(R.id.iv_aslm_icon);
		bitmapManager = new BitmapManager(BitmapFactory.decodeResource(getResources(), R.drawable._touxiang));
		v_aad = findViewById(R.id.v_aad);
		tv_aad_name = (TextView) findViewById(R.id.tv_aad_name);
		tv_aad_phone = (TextView) findViewById(R.id.tv_aad_phone);
		tv_aad_code = (TextView) findViewById(R.id.tv_aad_code);
		tv_aad_address = (TextView) findViewById(R.id.tv_aad_address);
		tv_aad_money = (TextView) findViewById(R.id.tv_aad_money);
		tv_aad_daili = (TextView) findViewById(R.id.tv_aad_daili);
		tv_aad_ic = (TextView) findViewById(R.id.tv_aad_ic);
		tv_aad_dh = (TextView) findViewById(R.id.tv_aad_dh);
		rl_aad_xiao = (RelativeLayout) findViewById(R.id.rl_aad_xiao);
		rl_aad_huo = (RelativeLayout) findViewById(R.id.rl_aad_huo);
		rl_aad_money = (RelativeLayout) findViewById(R.id.rl_aad_money);
		rl_aad_jibie = (RelativeLayout) findViewById(R.id.rl_aad_jibie);
		rl_aad_xiao.setOnClickListener(this);
		rl_aad_huo.setOnClickListener(this);
		rl_aad_money.setOnClickListener(this);
		rl_aad_jibie.setOnClickListener(this);
	}

	private void initDialog() {
		View view = View.inflate(this, R.layout.dialog_agency_detail, null);
		mDialog = new MiddleDialog(this, view, true, 80);
		listView = (ListView) view.findViewById(R.id.lv_dad);
		listView.setOnItemClickListener(this);
		adapter = new AgencyDetailAdapter(this, list);
		listView.setAdapter(adapter);
	}

	// 点击监听
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_aad_xiao: // 销售记录
			Intent xiao = new Intent(this, Agency_Info_SellTrade.class);
			// The seller id goes into the Intent action here and also into an extra. The
			// source-record screen below receives it only as the action.
			xiao.setAction(data.getSellerId());
			xiao.putExtra(KeyCode.SellerName, data.getSellerName());
			xiao.putExtra(KeyCode.FindSellerId, data.getSellerId());
			startActivity(xiao);
			break;
		case R.id.rl_aad_huo: // 货源记录
			Intent huo = new Intent(this, Agency_Info_Source.class);
			huo.setAction(data.getSellerId());
			startActivity(huo);
			break;
		case R.id.rl_aad_money: // 查收益
			Intent yong = new Intent(this, AgencyBrokerageActivity.class);
			// These two extra keys are the ones AgencyBrokerageActivity reads.
			yong.putExtra("SellerName", data.getSellerName());
			yong.putExtra("SellerId", data.getSellerId());
			startActivity(yong);
			break;
		case R.id.rl_aad_jibie: // 变更等级
			mDialog.show();
			break;
		}
	}
	
	// 获取销售详情
	private void reqData() {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("findsellerid", getIntent().getStringExtra("findsellerid"));
		final Server_API api = Server_API.OMS_API_AGENCY_GETADBI;
		new Util(this);
		Util.SendLoading(this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("分销详情", resData.getData().toString());
				try {
					// If parsing throws, data keeps its previous entity. If a later setter throws,
					// data already holds the new entity but some views keep old text.
					data = new JsonAnalyzing().mAgencyGetDetailById((JSONObject)resData.getData());
					bitmapManager.loadBitmap(data.getAvatarUrl(), iv_aslm_icon);
					tv_aad_name.setText(data.getSellerName()); // 用户名
					tv_aad_phone.setText("电话:"+data.getMobileNo()); // 电话
					tv_aad_code.setText(data.getIdCardNo());
					tv_aad_address.setText(data.getProvinceName()+data.getCityName()+data.getCountyName()+data.getAddress());
					tv_aad_money.setText("￥"+data.getBrokerage());
					tv_aad_daili.setText(data.getLevelName());
					tv_aad_ic.setText(data.getTradeCount()+"笔");
					tv_aad_dh.setText(data.getIndentCount()+"笔");
					// Only the exact string "1" shows v_aad. Any other value hides it but keeps
					// its space, because INVISIBLE is used rather than GONE.
					v_aad.setVisibility(data.getIsHaveApply().equals("1")? View.VISIBLE: View.INVISIBLE);
				} catch (Exception e) {
					ToastUtils.showDefaultCenterMsg(getApplicationContext(), "获取数据失败", false);
				}
				// This runs outside the try, so the level list is requested even after a parse
				// failure, using the level id of whatever data holds.
				reqListData(data.getLevelId());
			}
		});
	}

	// 获取等级列表
	private void reqListData(String levelid) {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("levelid", levelid);
		// This is the same endpoint the rank screen calls, but with the seller's own level id and
		// "0" where that screen sends "0" and "1".
		params.SetValues("isshowagencycount", "0");
		final Server_API api = Server_API.OMS_API_AGENCY_GETALLBUID;
		new Util(this);
		Util.Send(this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("级别变更列表", resData.getData().toString());
				// Clearing and adding in the callback means the dialog rows change only once a
				// response arrives. A dialog opened earlier shows the previous or empty list.
				list.clear();
				ArrayList<AgencyDetailEntity> test = new JsonAnalyzing().mAgencyGetllById((JSONArray)resData.getData());
				list.addAll(test);
				adapter.notifyDataSetChanged();
			}
		});
	}
	// 选择等级后
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes list directly, since this dialog's plain ListView is not offset. The
		// MListView screens subtract one instead.
		mDialog.dismiss();
		UpdateData(list.get(position).getLevelId());
	}
	// 修改等级
	private void UpdateData(String levelid) {		
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("levelid", levelid);
		// The seller id comes from the last detail response, so a level change before that
		// response sends whatever the blank entity returns.
		params.SetValues("findsellerid", data.getSellerId());
		final Server_API api = Server_API.OMS_API_AGENCY_UPDATEAL;
		new Util(this);
		Util.Send(this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// The toast shows for any response that reaches onResponse, because resData is not
				// inspected. reqData then refreshes the detail and, through it, the level list.
				ToastUtils.showDefaultCenterMsg(getApplicationContext(), "变更成功!", false);
				reqData();
			}
		});
	}
}
