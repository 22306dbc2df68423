/*
 * Edits two payment flags for one store with a pair of switches. The flags and sid come from the
 * intent as "1"/"0" strings, and each switch starts checked when its flag is "1". Each switch's
 * first OnChanged call is ignored through its DEFAULT_SET guard. After that, a change that differs
 * from the stored flag updates the flag and sends both flags with the sid to the server. The
 * response shows a toast and sets RESULT_OK for the calling screen.
 */
package all.store;

import android.app.Activity;
import android.os.Bundle;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.util.SwitchButton;
import com.syteza.lahm.util.ToastUtils;

/**
 * 门店支付方式设置</br>
 * 设置成功后返回结果OK
 * 
 */
public class StorePayActivity extends Activity implements SwitchButton.OnChangedListener {
	private TitleView mTitleView;
	
	/**开关*/
	private SwitchButton sb_asp_ti;
	private SwitchButton sb_asp_men;
	
	private String IsOpenTakeBooking = "0";
	private String IsOpenShsm = "0";
	
	/**
	 * One-shot guard per switch: the first OnChanged for that switch only clears the guard and
	 * sends nothing.
	 */
	private boolean DEFAULT_SET = true;
	private boolean DEFAULT_SET_S = true;
	
	private String sid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_pay);
		
		initView();
	}
	
	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_asp);
		mTitleView.setLeftToBack(this);
		
		IsOpenTakeBooking = getIntent().getStringExtra("IsOpenTakeBooking");
		IsOpenShsm = getIntent().getStringExtra("IsOpenShsm");
		sid = getIntent().getStringExtra("sid");
		
		sb_asp_ti = (SwitchButton) findViewById(R.id.sb_asp_ti);
		sb_asp_men = (SwitchButton) findViewById(R.id.sb_asp_men);
		
		sb_asp_ti.setOnChangedListener(this);
		sb_asp_men.setOnChangedListener(this);
		
		// Both guards are set just before the setChecked calls below.
		DEFAULT_SET = true;
		DEFAULT_SET_S = true;
		sb_asp_ti.setChecked(IsOpenTakeBooking.equals("1"));
		sb_asp_men.setChecked(IsOpenShsm.equals("1"));
	}

	@Override
	public void OnChanged(SwitchButton v, boolean checkState) {
		if(v == sb_asp_ti){
			if(DEFAULT_SET){
				//false的时候才设置
				DEFAULT_SET = false;
			}else{
				if(checkState){
					// A state that already matches the stored flag returns early, so no duplicate
					// request is sent.
					if(IsOpenTakeBooking.equals("1")){
						return;
					}
					// The field is updated before reqData because the request reads both fields.
					// For example, with IsOpenShsm at "0", turning this switch on sends
					// isopentakebooking=1 and isopenshsm=0.
					IsOpenTakeBooking = "1";
					reqData();
				}else{
					if(IsOpenTakeBooking.equals("0")){
						return;
					}
					IsOpenTakeBooking = "0";
					reqData();
				}
			}
		}
		// A separate if rather than else-if; v matches at most one switch, so only one branch
		// acts.
		if(v == sb_asp_men){
			if(DEFAULT_SET_S){
				//false的时候才设置
				DEFAULT_SET_S = false;
			}else{
				
				if(checkState){
					if(IsOpenShsm.equals("1")){
						return;
					}
					IsOpenShsm = "1";
					reqData();
				}else{
					if(IsOpenShsm.equals("0")){
						return;
					}
					IsOpenShsm = "0";
					reqData();
				}
			}
		}
	}

	/**
	 * 请求数据
	 */
	private void reqData() {
		mMutableDictionary params = new mMutableDictionary();
		// Both flags go in every request, so the unchanged one is re-sent with its current value.
		params.SetValues("isopentakebooking", IsOpenTakeBooking);
		params.SetValues("isopenshsm", IsOpenShsm);
		params.SetValues("sid", sid);
		Util util = new Util(this);
		util.SendLoading(this, params, Server_API.OMS_API_STORE_USDCM, new HttpConnectionCallBack() {
			
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				ToastUtils.showDefaultCenterMsg(getApplicationContext(), "设置成功!", false);
				// Sets the result without finishing; the calling screen receives RESULT_OK when
				// the user leaves, and that triggers its reload.
				setResult(RESULT_OK);
			}
		});
	}
	
}
