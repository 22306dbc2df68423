/*
 * Shows five on/off switches for the store's payment methods, each seeded from intent extras
 * passed by the opening screen. When a switch moves away from its last known state, the activity
 * sends that method's numeric type code with an enable flag, then records the new state. Each
 * successful update sets RESULT_OK so the caller can tell that something changed. If the caller
 * reports through result2 that it failed to load the settings, a toast warns the user while the
 * switches keep their default false states.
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

public class StorePayModeActivity extends Activity implements SwitchButton.OnChangedListener {

    private TitleView mTitleView;
    private SwitchButton sb_agm_weixin;
    private SwitchButton sb_agm_money;
    private SwitchButton sb_agm_fu;
    private SwitchButton sb_agm_pos;
    private SwitchButton sb_agm_lian;

    /**
     * These five flags hold the last state sent to the server for each switch, not the server's
     * confirmed state. They are seeded from extras with false as the fallback.
     */
    private boolean DEFU_WX = false;//微信支付默认值
    private boolean DEFU_XJ = false;//现金支付默认值
    private boolean DEFU_HF = false;//汇付支付默认值
    private boolean DEFU_POS = false;//pos支付默认值
    private boolean DEFU_YL = false;//银联支付默认值

    /**
     * Extra from the caller; false, including when the extra is absent, triggers the failure
     * toast.
     */
    private boolean result2 = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_pay_mode);
        initView();
    }

    private void initView() {
        mTitleView = (TitleView) findViewById(R.id.tiv_agm);
        mTitleView.setLeftToBack(this);

        //各支付方式的默认值
        DEFU_WX = getIntent().getBooleanExtra("DEFU_WX", false);
        DEFU_XJ = getIntent().getBooleanExtra("DEFU_XJ", false);
        DEFU_HF = getIntent().getBooleanExtra("DEFU_HF", false);
        DEFU_POS = getIntent().getBooleanExtra("DEFU_POS", false);
        DEFU_YL = getIntent().getBooleanExtra("DEFU_YL", false);

        //判断传值有没有成功
        result2 = getIntent().getBooleanExtra("result2", false);

        sb_agm_weixin = (SwitchButton) findViewById(R.id.sb_agm_weixin);
        sb_agm_money = (SwitchButton) findViewById(R.id.sb_agm_money);
        sb_agm_fu = (SwitchButton) findViewById(R.id.sb_agm_fu);
        sb_agm_pos = (SwitchButton) findViewById(R.id.sb_agm_pos);
        sb_agm_lian = (SwitchButton) findViewById(R.id.sb_agm_lian);

        // 设置监听
        sb_agm_weixin.setOnChangedListener(this);
        // The listeners are attached before setChecked seeds the switches. If seeding reports a
        // change, the new state equals the stored default, so OnChanged sends no request.
        sb_agm_money.setOnChangedListener(this);
        sb_agm_fu.setOnChangedListener(this);
        sb_agm_pos.setOnChangedListener(this);
        sb_agm_lian.setOnChangedListener(this);

        //给开关设置默认值
        sb_agm_weixin.setChecked(DEFU_WX);
        sb_agm_money.setChecked(DEFU_XJ);
        sb_agm_fu.setChecked(DEFU_HF);
        sb_agm_pos.setChecked(DEFU_POS);
        sb_agm_lian.setChecked(DEFU_YL);

        //如果获取默认值失败
        if (!result2) {
            ToastUtils.showDefaultCenterMsg(getApplicationContext(), "获取数据失败!", false);
        }
    }

    /**
     * Each switch is compared with its stored flag, so repeats of the same state send nothing. For
     * example, turning cash on from off sends paytype "1" with isenable "1", and turning UnionPay
     * off sends "4" with "0".
     */
    @Override
    public void OnChanged(SwitchButton switchButton, boolean checkState) {
        if (switchButton == sb_agm_weixin) {
            if (checkState != DEFU_WX) {
                if (checkState) {// 微信支付   支付中心类型(0:微信，1:现金，2:汇付，3:POS,4:银联),是否启用（0:否,1:是）
                    updateData("0", "1");
                } else {
                    updateData("0", "0");
                }
                // The flag is updated as soon as the request is sent, without waiting for the
                // response, so a second toggle back is compared against the new value.
                DEFU_WX = checkState;
            }
        }
        if (switchButton == sb_agm_money) {
            if (checkState != DEFU_XJ) {
                if (checkState) {// 现金支付   支付中心类型(0:微信，1:现金，2:汇付，3:POS,4:银联),是否启用（0:否,1:是）
                    updateData("1", "1");
                } else {
                    updateData("1", "0");
                }
                DEFU_XJ = checkState;
            }
        }
        if (switchButton == sb_agm_fu) {
            if (checkState != DEFU_HF) {
                if (checkState) {// 汇付支付   支付中心类型(0:微信，1:现金，2:汇付，3:POS,4:银联),是否启用（0:否,1:是）
                    updateData("2", "1");
                } else {
                    updateData("2", "0");
                }
                DEFU_HF = checkState;
            }
        }
        if (switchButton == sb_agm_pos) {
            if (checkState != DEFU_POS) {
                if (checkState) {// POS   支付中心类型(0:微信，1:现金，2:汇付，3:POS,4:银联),是否启用（0:否,1:是）
                    updateData("3", "1");
                } else {
                    updateData("3", "0");
                }
                DEFU_POS = checkState;
            }
        }
        if (switchButton == sb_agm_lian) {
            if (checkState != DEFU_YL) {
                if (checkState) {// 银联支付   支付中心类型(0:微信，1:现金，2:汇付，3:POS,4:银联),是否启用（0:否,1:是）
                    updateData("4", "1");
                } else {
                    updateData("4", "0");
                }
                DEFU_YL = checkState;
            }
        }
    }

    //更新网络数据
    private void updateData(String paytype, String isenable) {
        // Each call carries exactly one method's type code and an enable flag of "1" or "0" as
        // strings.
        mMutableDictionary params = new mMutableDictionary();
        params.SetValues("paytype", paytype);
        params.SetValues("isenable", isenable);

        Server_API api = Server_API.TENANT_GET_UPDATEPAYBUID;
        new Util(this);
        Util.SendLoading(this, params, api, new HttpConnectionCallBack() {
            @Override
            public void onResponse(String ResponseString, mServerRequest response) {
                ToastUtils.showDefaultCenterMsg(getApplicationContext(), "操作成功", false);
                // The result is set on every successful response, so one change is enough for the
                // caller to see RESULT_OK when this screen closes.
                setResult(Activity.RESULT_OK);//客户端返回结果给前面的界面，标记数据发生更改
            }
        });
    }
}
