/*
 * Lets the merchant toggle two goods-display settings with switches. initView reads the starting
 * states and a load-success flag from the launching intent, sets both switches, and warns by toast
 * when the flag is false. A switch change that differs from the stored value sends an update with
 * a show type ("0" for sb_agm_show, "1" for sb_agm_foot) and the new state. The response callback
 * stores the new value and sets RESULT_OK.
 */
package setting;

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
 *修改商品信息
 *
 */

public class GoodsMsgActivity extends Activity implements  SwitchButton.OnChangedListener{
	private TitleView mTitleView;
	private SwitchButton sb_agm_show;// 已删除商品是否展示下架
	private SwitchButton sb_agm_foot;//上架商品是否展示下架
	/**
	 * Starting values from the caller; they are updated after a successful change.
	 */
	private boolean DEFU_XL = false;
	private boolean DEFU_CJJ = false;
	/**
	 * Whether the caller loaded these settings; false only triggers a warning toast, and the
	 * switches still work.
	 */
	private boolean result1 = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_msg);
		initView();
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_agm);
		mTitleView.setLeftToBack(this);
		/**
		 * 获取传入的数据
		 */
		DEFU_XL = this.getIntent().getBooleanExtra("DEFU_XL", false);
		DEFU_CJJ = this.getIntent().getBooleanExtra("DEFU_CJJ", false);

		result1 = this.getIntent().getBooleanExtra("result1", false);
		sb_agm_show = (SwitchButton) findViewById(R.id.sb_agm_show);
		sb_agm_foot = (SwitchButton) findViewById(R.id.sb_agm_foot);
		sb_agm_show.setOnChangedListener(this);
		sb_agm_foot.setOnChangedListener(this);
		// The listener is attached first, so if setChecked reports a change, the value equals the
		// stored default and the inequality check in OnChanged sends nothing.
		sb_agm_show.setChecked(DEFU_XL);
		sb_agm_foot.setChecked(DEFU_CJJ);
		if (!result1) {
			ToastUtils.showDefaultCenterMsg(getApplicationContext(), "获取数据失败!", false);
		}
	}

	@Override
	public void OnChanged(SwitchButton switchButton, boolean checkState) {
		if (switchButton == sb_agm_show) {
			// Example: DEFU_XL is false and the user switches on, so the request carries "0","1";
			// once the response arrives DEFU_XL becomes true, and switching off then sends
			// "0","0".
			if (checkState != DEFU_XL) {
				// The boolean is sent as "1" or "0".
				updateData("0", checkState?"1":"0");
			}
		}
		if (switchButton == sb_agm_foot) {
			if (checkState != DEFU_CJJ) {
				updateData("1",checkState?"1":"0");
			}
		}
	}

	private void updateData(final String showtype,final String isshow) {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("showtype", showtype);
		params.SetValues("isshow", isshow);
		Server_API api = Server_API.TENANT_GET_UPDATEGOODSSHOW;
		Util util = new Util(this);
		util.SendLoading(this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				ToastUtils.showDefaultCenterMsg(getApplicationContext(), "操作成功", false);
				// Show type "0" maps to DEFU_XL and any other value to DEFU_CJJ, matching the two
				// calls in OnChanged.
				if ("0".equals(showtype)) {
					DEFU_XL = "1".equals(isshow);
				} else {
					DEFU_CJJ = "1".equals(isshow);
				}
				// RESULT_OK lets the caller tell a change was saved.
				setResult(RESULT_OK);
			}
		});
	}
}
