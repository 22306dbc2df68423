/*
 * A form screen for entering a shipping address: consignee, phone, an area chosen from a popup
 * picker, a zip code and a detail line. The launching intent's action sets a mode in flag during
 * onCreate. The title bar's right button checks the fields and then, by flag, either returns the
 * address straight away or saves it through one of three server APIs. The picker writes each
 * area's display text into a TextView and its code into that view's tag, and every save path reads
 * both back. The shared window attributes lp dim the screen while the picker is open, and the
 * popup's dismiss listener restores them.
 */
package trade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import areaPicker.CityPicker;
import areaPicker.ScrollerNumberPicker;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lahm.util.ShowUtil;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;

/**
 * The Activity's own onClick handles only the picker's confirm button; the title button has its
 * own listener, MyonClick.
 */
public class MemberNewAddress extends Activity implements View.OnClickListener {

    private Context context;
    private TitleView mTitleView;

    /**
     * Each save path reads these inputs as raw text when the title button is pressed.
     */
    private EditText name, phone, detail_address, code;
    private LinearLayout addressLayout;
    /**
     * The text of each of these views is the area name, and its tag holds the matching code as set
     * by the picker or the fallback.
     */
    TextView provincename, cityname, country;
    private PopupWindow window;
    private CityPicker cityPicker;
    private Intent intent;
    /**
     * Mode chosen in onCreate: 1, 9 or 8 for the recognised actions, and 0 for any other action.
     */
    int flag = 0;
    /**
     * Set true once the picker reports a selection, so that the confirm button keeps that choice
     * instead of writing the fallback area.
     */
    private boolean defaultFlag = false;

    /**
     * The single attributes object that is changed to dim the window and later to restore it.
     */
    private WindowManager.LayoutParams lp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_newaddress);
        context = getApplicationContext();
        defaultFlag = false;
        mTitleView = (TitleView) findViewById(R.id.tiv_lahm);
        mTitleView.setLeftToBack(this);
        // Tapping the title's right button runs validation and then the save path for the current
        // flag.
        mTitleView.mRightButtonTV.setOnClickListener(new MyonClick());
        // The popup and picker are built once here and reused each time the area row is tapped.
        initpop();
        init();
        intent = getIntent();
        // The action is compared against fixed keys; any action that matches none of them leaves
        // flag at 0.
        if (intent.getAction().equals(KeyCode.MemberID)) {
            flag = 1;
        } else if (intent.getAction().equals(KeyCode.Address)) {
            flag = 9;
        } else if (intent.getAction().equals("z2")) {
            flag = 8;
        }
        // Captured after the layout is set; the same object is changed in place and passed back to
        // setAttributes each time.
        lp = getWindow().getAttributes();

    }

    /**
     * Used for flag 0: posts the address with the launching intent's member id to the
     * member-address save API, and its callback only logs the response, because MyonClick returns
     * the result and finishes without waiting for it.
     */
    private void initdata() {
        mMutableDictionary params = new mMutableDictionary();
        params.SetValues("memberid", intent.getStringExtra(KeyCode.MemberID));
        params.SetValues("consignee", name.getText().toString());
        params.SetValues("phone", phone.getText().toString());
        // The tags read here are set, in the shown code, by the picker listener or by the confirm
        // button's fallback.
        params.SetValues("provincecode", provincename.getTag().toString());
        params.SetValues("provincename", provincename.getText().toString());
        params.SetValues("citycode", cityname.getTag().toString());
        params.SetValues("cityname", cityname.getText().toString());
        params.SetValues("countycode", country.getTag().toString());
        params.SetValues("countyname", country.getText().toString());
        params.SetValues("zipcode", code.getText().toString());
        params.SetValues("address", detail_address.getText().toString());

        Server_API api = Server_API.OMS_API_MEMBER_ADDRESS_SAVE;

        Util.SendLoading(context, params, api, new HttpConnectionCallBack() {

            @Override
            public void onResponse(String tag, mServerRequest resData) {

                Log.d("MemberNewAdress", resData.getData().toString());
            }
        });

    }

    /**
     * Used for flag 1: a member id of "0" skips the server and returns the fields at once; any
     * other id saves to the member-address API first and returns the fields from the response
     * callback.
     */
    private void initdata2() {

        if (intent.getStringExtra(KeyCode.MemberID).equals("0")) {

            // This branch adds the address extras to the launching intent itself, so the caller
            // also gets back whatever extras it sent.
            intent.putExtra(KeyCode.AdressName, name.getText().toString());
            intent.putExtra(KeyCode.AdressPhone, phone.getText().toString());
            intent.putExtra(KeyCode.AdressProvince, provincename.getText().toString());
            intent.putExtra(KeyCode.AdressCity, cityname.getText().toString());
            intent.putExtra(KeyCode.AdressCouny, country.getText().toString());
            intent.putExtra(KeyCode.AdressCode, code.getText().toString());
            intent.putExtra(KeyCode.AdressDetail, detail_address.getText().toString());
            intent.putExtra(KeyCode.AdressProvinceCode, provincename.getTag().toString());
            intent.putExtra(KeyCode.AdressCityCode, cityname.getTag().toString());
            intent.putExtra(KeyCode.AdressCounyCode, country.getTag().toString());
            // Both branches finish with result code 274.
            setResult(274, intent);
            finish();
        } else {
            mMutableDictionary params = new mMutableDictionary();
            params.SetValues("memberid", intent.getStringExtra(KeyCode.MemberID));
            params.SetValues("consignee", name.getText().toString());
            params.SetValues("phone", phone.getText().toString());
            params.SetValues("provincecode", provincename.getTag().toString());
            params.SetValues("provincename", provincename.getText().toString());
            params.SetValues("citycode", cityname.getTag().toString());
            params.SetValues("cityname", cityname.getText().toString());
            params.SetValues("countycode", country.getTag().toString());
            params.SetValues("countyname", country.getText().toString());
            params.SetValues("zipcode", code.getText().toString());
            params.SetValues("address", detail_address.getText().toString());

            Server_API api = Server_API.OMS_API_MEMBER_ADDRESS_SAVE;

            Util.SendLoading(context, params, api, new HttpConnectionCallBack() {

                @Override
                public void onResponse(String tag, mServerRequest resData) {
                    // This local intent hides the field of the same name, so the result of the
                    // saved branch carries only the address extras.
                    Intent intent = new Intent();
                    intent.putExtra(KeyCode.AdressName, name.getText().toString());
                    intent.putExtra(KeyCode.AdressPhone, phone.getText().toString());
                    intent.putExtra(KeyCode.AdressProvince, provincename.getText().toString());
                    intent.putExtra(KeyCode.AdressCity, cityname.getText().toString());
                    intent.putExtra(KeyCode.AdressCouny, country.getText().toString());
                    intent.putExtra(KeyCode.AdressCode, code.getText().toString());
                    intent.putExtra(KeyCode.AdressDetail, detail_address.getText().toString());
                    intent.putExtra(KeyCode.AdressProvinceCode, provincename.getTag().toString());
                    intent.putExtra(KeyCode.AdressCityCode, cityname.getTag().toString());
                    intent.putExtra(KeyCode.AdressCounyCode, country.getTag().toString());
                    setResult(274, intent);
                    finish();

                }
            });
        }

    }

    /**
     * Used for flag 8: sends the address with no member id to the store-address append API,
     * through an instance of Util and HttpSend rather than the static SendLoading used by the
     * other paths.
     */
    private void StroreAddress() {
        mMutableDictionary params = new mMutableDictionary();
        params.SetValues("consignee", name.getText().toString());
        params.SetValues("phone", phone.getText().toString());
        params.SetValues("provincecode", provincename.getTag().toString());
        params.SetValues("provincename", provincename.getText().toString());
        params.SetValues("citycode", cityname.getTag().toString());
        params.SetValues("cityname", cityname.getText().toString());
        params.SetValues("countycode", country.getTag().toString());
        params.SetValues("countyname", country.getText().toString());
        params.SetValues("zipcode", code.getText().toString());
        params.SetValues("address", detail_address.getText().toString());

        Server_API api = Server_API.OMS_API_STORE_ADDRESS_APPEND;
        Util util = new Util(context);
        util.HttpSend(params, api, new HttpConnectionCallBack() {
            @Override
            public void onResponse(String tag, mServerRequest resData) {

                Log.d("MemberNewAdress", resData.getData().toString());
                // Result code 1001 is returned with no data intent, so the caller learns only that
                // the append finished.
                setResult(1001);
                finish();
            }
        });
    }

    /**
     * Used for flag 9: adds the address through the seller API, shows a toast once the response
     * arrives, and then returns the fields with code KeyCode.rAddress.
     */
    private void AddAddress() {
        mMutableDictionary params = new mMutableDictionary();
        params.SetValues("consignee", name.getText().toString());
        params.SetValues("phone", phone.getText().toString());
        params.SetValues("provincecode", provincename.getTag().toString());
        params.SetValues("provincename", provincename.getText().toString());
        params.SetValues("citycode", cityname.getTag().toString());
        params.SetValues("cityname", cityname.getText().toString());
        params.SetValues("countycode", country.getTag().toString());
        params.SetValues("countyname", country.getText().toString());
        params.SetValues("zipcode", code.getText().toString());
        params.SetValues("address", detail_address.getText().toString());

        Server_API api = Server_API.OMS_API_SELLER_ADDADDRESS;

        Util.SendLoading(context, params, api, new HttpConnectionCallBack() {

            @Override
            public void onResponse(String tag, mServerRequest resData) {

                Log.d("MemberNewAdress", resData.getData().toString());
                ShowUtil.toast(context, "保存成功", 500);

                // These extras go onto the launching intent held in the field, as in the first
                // branch of initdata2.
                intent.putExtra(KeyCode.AdressName, name.getText().toString());
                intent.putExtra(KeyCode.AdressPhone, phone.getText().toString());
                intent.putExtra(KeyCode.AdressProvince, provincename.getText().toString());
                intent.putExtra(KeyCode.AdressCity, cityname.getText().toString());
                intent.putExtra(KeyCode.AdressCouny, country.getText().toString());
                intent.putExtra(KeyCode.AdressCode, code.getText().toString());
                intent.putExtra(KeyCode.AdressDetail, detail_address.getText().toString());
                intent.putExtra(KeyCode.AdressProvinceCode, provincename.getTag().toString());
                intent.putExtra(KeyCode.AdressCityCode, cityname.getTag().toString());
                intent.putExtra(KeyCode.AdressCounyCode, country.getTag().toString());
                setResult(KeyCode.rAddress, intent);
                finish();
            }
        });
    }

    /**
     * Inflates the area-picker layout into a wrap-content popup and wires its confirm button to
     * this Activity's onClick.
     */
    private void initpop() {
        View v = LayoutInflater.from(this).inflate(R.layout.city, null);
        cityPicker = (CityPicker) v.findViewById(R.id.citypicker2);
        Button button = (Button) v.findViewById(R.id.citypicker_Button);
        button.setOnClickListener(this);
        window = new PopupWindow(v, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // With a background set, outside-touchable and focusable, a tap outside the popup or the
        // back key dismisses it as well as the confirm button.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.setFocusable(true);

        // Runs on every dismissal, whether from the confirm button or an outside tap, so the
        // dimming from the area row is always undone.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Binds the form views and makes the area row open the picker; the other fields are only read
     * when the title button is pressed.
     */
    private void init() {

        name = (EditText) findViewById(R.id.address_name);
        phone = (EditText) findViewById(R.id.address_phone);
        addressLayout = (LinearLayout) findViewById(R.id.addressLayout);
        provincename = (TextView) findViewById(R.id.address_provincename);
        cityname = (TextView) findViewById(R.id.address_cityname);
        country = (TextView) findViewById(R.id.address_country);
        detail_address = (EditText) findViewById(R.id.address_detail);
        code = (EditText) findViewById(R.id.address_code);

        addressLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The keyboard is hidden first so it does not cover the bottom-anchored picker.
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getCurrentFocus() != null) {
                    im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }

                // The window is dimmed to 40% alpha while the popup is shown, and the dismiss
                // listener sets it back to 1.
                lp.alpha = 0.4f;
                getWindow().setAttributes(lp);
                window.showAtLocation(v, Gravity.BOTTOM, 0, 0);

                // A new selection listener is registered on each tap of the area row.
                cityPicker.setOnSelectingListener(new CityPicker.OnSelectingListener() {

                    @Override
                    public void selected(boolean selected) {
                        // Any selection marks the area as user-chosen, so a later confirm press
                        // keeps it.
                        defaultFlag = true;
                        // The three wheels are looked up inside the picker, and each one's
                        // selected text and code are copied into the matching view's text and tag.
                        ScrollerNumberPicker city = (ScrollerNumberPicker) cityPicker.findViewById(R.id.city);
                        ScrollerNumberPicker province = (ScrollerNumberPicker) cityPicker.findViewById(R.id.province);
                        ScrollerNumberPicker couny = (ScrollerNumberPicker) cityPicker.findViewById(R.id.couny);
                        provincename.setText(province.getSelectedText());
                        provincename.setTag(province.getSelectedCode());
                        cityname.setText(city.getSelectedText());
                        cityname.setTag(city.getSelectedCode());
                        country.setText(couny.getSelectedText());
                        country.setTag(couny.getSelectedCode());
                    }
                });
            }
        });

    }

    /**
     * Handles only the popup's confirm button; any other id falls through and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.citypicker_Button:
                // Fall back to a default area when the user has not picked one
                if (!defaultFlag) {
                    // A fixed province, city and county are written with their codes, so the tags
                    // that the save paths read are set even without a selection.
                    provincename.setText("北京");
                    provincename.setTag("11");
                    cityname.setText("北京");
                    cityname.setTag("1101");
                    country.setText("东城区");
                    country.setTag("110101");
                }
                // Dismissing the popup runs the dismiss listener, which restores the window alpha.
                window.dismiss();
                break;

            default:
                break;
        }

    }

    /**
     * Validates the form and then starts the save path chosen by flag.
     */
    private class MyonClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // This intent is filled and used only by the flag 0 branch; the other branches build
            // or reuse their own.
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.tv_title_right_button:
                    // The checks run in order: consignee, phone, province text and then detail
                    // address, and the first empty one shows its message and stops. Zip code, city
                    // and county are not checked, and only an exactly empty string fails, so a
                    // value of spaces passes.
                    if (name.getText().toString().equals(""))
                        ShowUtil.toast(context, "收货人不能为空", 2000);
                    else if (phone.getText().toString().equals(""))
                        ShowUtil.toast(context, "联系电话不能为空", 2000);
                    else if (provincename.getText().toString().equals("")) {
                        ShowUtil.toast(context, "请选择地区", 2000);
                    } else if (detail_address.getText().toString().equals("")) {
                        ShowUtil.toast(context, "请填写详细地址", 2000);
                    } else {
                        // Flag 0 fires the member save and returns the address right away with
                        // KeyCode.rAddress, without waiting for the server.
                        if (flag == 0) {
                            initdata();

                            intent.putExtra(KeyCode.AdressName, name.getText().toString());
                            intent.putExtra(KeyCode.AdressPhone, phone.getText().toString());
                            intent.putExtra(KeyCode.AdressProvince, provincename.getText().toString());
                            intent.putExtra(KeyCode.AdressCity, cityname.getText().toString());
                            intent.putExtra(KeyCode.AdressCouny, country.getText().toString());
                            intent.putExtra(KeyCode.AdressCode, code.getText().toString());
                            intent.putExtra(KeyCode.AdressDetail, detail_address.getText().toString());
                            intent.putExtra(KeyCode.AdressProvinceCode, provincename.getTag().toString());
                            intent.putExtra(KeyCode.AdressCityCode, cityname.getTag().toString());
                            intent.putExtra(KeyCode.AdressCounyCode, country.getTag().toString());
                            setResult(KeyCode.rAddress, intent);
                            finish();

                        } else if (flag == 1) {
                            // Flag 1 returns with code 274, either at once or after the save, as
                            // initdata2 decides.
                            initdata2();

                        } else if (flag == 9) {
                            // Flag 9 returns with KeyCode.rAddress only after the seller API
                            // responds.
                            AddAddress();
                        } else if (flag == 8) {
                            // Flag 8 returns code 1001 after the store append responds.
                            StroreAddress();
                        }
                    }

                    break;

                default:
                    break;
            }

        }

    }
}
