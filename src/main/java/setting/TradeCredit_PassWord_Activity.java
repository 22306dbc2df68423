/*
 * Lets the merchant set a six-digit trade password, change it, or reset it with an SMS code.
 * Digits go into one hidden text field and are shown as six dot images. The int flag drives a
 * state machine: it starts from the saved IsSetTradePassword preference, afterTextChanged acts on
 * six typed digits according to flag, and server callbacks move flag on. A first set-up goes from
 * 0 to 2 (enter, then confirm), a change goes from 1 to 2 once the old password is accepted, and
 * the forgot path goes through 3, 4 and 5 using an SMS code. Each step clears the field so the
 * next six digits start fresh.
 */
package setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lahm.util.ShowUtil;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;

import java.util.Timer;
import java.util.TimerTask;

public class TradeCredit_PassWord_Activity extends Activity implements View.OnClickListener {
    private LinearLayout layout, pswLayout;
    private ImageView yuan, yuan2, yuan3, yuan4, yuan5, yuan6;
    private EditText text;
    // 0表示未设置，1表示以设置没提交，2表示，以设置可以修改
    private int flag;
    private Button sendBtn, forgetBtn, backBtn;
    /**
     * oldpassword holds whichever six digits were entered just before a clear: the first entry of
     * a new password, the current password, or the SMS code, depending on flag.
     */
    private String oldpassword, newpassword, vcode, mobileno;
    /**
     * Seconds left on the resend countdown; timer() sets it back to 60 when it reaches zero.
     */
    private int recTime = 60;
    private TextView phone, tp_textview;
    private InputMethodManager imm;
    private Context context;
    // titleView
    private TitleView mTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tradecredit_tradepassword_main);
        context=this;
        initView();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void initView() {
        mTitleView = (TitleView) findViewById(R.id.tiv_Indent_PassWord);
        mTitleView.setLeftToBack(this);
        // The saved value must parse as an integer, or Integer.valueOf throws
        // NumberFormatException.
        flag = Integer.valueOf(SharedPrefsUtil.getValue(context, KeyCode.IsSetTradePassword, "-1"));
        mobileno = SharedPrefsUtil.getValue(context, KeyCode.UserName,"");
        yuan = (ImageView) findViewById(R.id.tp_yuan);
        yuan2 = (ImageView) findViewById(R.id.tp_yuan2);
        yuan3 = (ImageView) findViewById(R.id.tp_yuan3);
        yuan4 = (ImageView) findViewById(R.id.tp_yuan4);
        yuan5 = (ImageView) findViewById(R.id.tp_yuan5);
        yuan6 = (ImageView) findViewById(R.id.tp_yuan6);
        text = (EditText) findViewById(R.id.tp_edittext);
        //普通提示
        tp_textview = (TextView) findViewById(R.id.tp_textview);
        phone = (TextView) findViewById(R.id.tp_PhoneNumber);
        layout = (LinearLayout) findViewById(R.id.tp_layout);
        pswLayout = (LinearLayout) findViewById(R.id.tp_changePsw);
        sendBtn = (Button) findViewById(R.id.tp_sendBtn);
        forgetBtn = (Button) findViewById(R.id.tp_forgetPsw);
        backBtn = (Button) findViewById(R.id.tp_back);

        // Masks characters 3 to 8 of the user name, so "abcdefghijk" becomes "abc******jk". The
        // name must be at least 9 characters long, or substring throws.
        String mString = mobileno.replace(mobileno.substring(3, 9), "******");
        phone.setText(mString + "(输入手机验证码)");

        layout.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        forgetBtn.setOnClickListener(this);

        // 如果没有设置密码
        if (flag == 0) {
            tp_textview.setText("设置交易密码，用于扣除交易额度时使用\n输入六位数字");
        }
        text.addTextChangedListener(watcher);
    }

    /**
     * 设置交易密码
     */
    private void SetTradePassword() {
        mMutableDictionary params = new mMutableDictionary();
        // oldpassword is sent empty only when flag is 0. Reached from the flag-2 branch, it sends
        // oldpassword, which holds the first entry on a first set-up or the accepted current
        // password on a change.
        if (flag == 0) params.SetValues("oldpassword", "");
        else params.SetValues("oldpassword", oldpassword);
        params.SetValues("newpassword", newpassword);
        Server_API api = Server_API.OMS_API_TENANT_SetTradePassword;
        HttpConnectionCallBack callBack = new HttpConnectionCallBack() {
            @Override
            public void onResponse(String tag, mServerRequest resData) {
                // The screen finishes first, and the toast and the preference update still run
                // afterwards in this callback.
                finish();
                ShowUtil.toast(context, "设置成功", 1000);
                // 如果之前是没设置过密码的 (flag has moved on to 2 by now, so the saved value tells)
                if (SharedPrefsUtil.getValue(context, KeyCode.IsSetTradePassword, "-1").equals("0")) {
                    // Marking the password as set makes the next visit start in state 1, the
                    // check-old-password step.
                    SharedPrefsUtil.putValue(context, KeyCode.IsSetTradePassword, "1");
                }
            }
        };
        Util.Send(context, params, api, callBack);
    }

    /**
     * 校验原交易密码
     */
    private void CheckTradePassword() {
        mMutableDictionary params = new mMutableDictionary();
        params.SetValues("password", oldpassword);
        Server_API api = Server_API.OMS_API_COMFIRM_ORIGINALPASSWORD;
        HttpConnectionCallBack callBack = new HttpConnectionCallBack() {
            @Override
            public void onResponse(String tag, mServerRequest resData) {
                // Once the server accepts the old password, the next six digits become the new
                // password. They are sent without a second entry, because the saved flag is no
                // longer 0.
                flag = 2;
                tp_textview.setText("设置交易密码，用于扣除交易额度时使用\n输入六位数字");
            }
        };
        Util.Send(context, params, api, callBack);
    }

    /**
     * 获取验证码
     */
    private void GetMobileVerificationCode() {
        mMutableDictionary params = new mMutableDictionary();
        params.SetValues("mobileno", mobileno);
        params.SetValues("typecode", "seller_setpwd");
        Server_API api = Server_API.OMS_API_CLERK_CHANGEPWD_BY_MOBILE_GETCODE;
        HttpConnectionCallBack callBack = new HttpConnectionCallBack() {
            @Override
            public void onResponse(String tag, mServerRequest resData) {
                // The countdown starts only after the server answers the code request, not when
                // the button is pressed.
                timer();
            }
        };
        Util.Send(context, params, api, callBack);
    }

    /**
     * 输入的验证码是否正确
     */
    private void CheckTradePasswordSecurityCode() {
        mMutableDictionary params = new mMutableDictionary();
        params.SetValues("mobileno", mobileno);
        // In state 3, oldpassword holds the six digits just typed, and they are sent here as the
        // SMS code.
        params.SetValues("vcode", oldpassword);
        Server_API api = Server_API.OMS_API_COMFIRM_CheckTradePasswordSecurityCode;
        HttpConnectionCallBack callBack = new HttpConnectionCallBack() {
            @Override
            public void onResponse(String tag, mServerRequest resData) {
                // State 4 takes the next six digits as a new password. The accepted code is copied
                // into vcode because oldpassword is reused for that entry.
                flag = 4;
                pswLayout.setVisibility(View.INVISIBLE);
                tp_textview.setVisibility(View.VISIBLE);
                tp_textview.setText("设置交易密码，用于扣除交易额度时使用\n输入六位数字");
                // 保存6位数字的安全码
                vcode = oldpassword;
            }
        };
        Util.Send(context, params, api, callBack);
    }

    /**
     * 重设密码
     */
    private void ResetTradePasswordByMobile() {
        mMutableDictionary params = new mMutableDictionary();
        params.SetValues("mobileno", mobileno);
        params.SetValues("password", newpassword);
        // vcode is the code that CheckTradePasswordSecurityCode had accepted; it is sent with the
        // confirmed new password.
        params.SetValues("vcode", vcode);
        Server_API api = Server_API.OMS_API_COMFIRM_ResetTradePasswordByMobile;
        HttpConnectionCallBack callBack = new HttpConnectionCallBack() {
            @Override
            public void onResponse(String tag, mServerRequest resData) {
                finish();
                ShowUtil.toast(context, "设置成功", 1000);
            }
        };
        Util.Send(context, params, api, callBack);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tp_layout:
                // Tapping the dot row toggles the soft keyboard so the hidden field can receive
                // digits.
                text.setFocusable(true);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;

            case R.id.tp_sendBtn:
                ShowUtil.toast(context, "已发送, 请稍后", 1000);
                GetMobileVerificationCode();
                // The back button is hidden once a code is requested, so the forgot flow can no
                // longer be left through it.
                backBtn.setVisibility(View.GONE);
                break;

            case R.id.tp_forgetPsw:
                // 此时flag改为3,表示已经不知道原密码，发送验证码进行设置
                flag = 3;
                // Clearing the field drops any partial entry, and the SMS panel takes the place of
                // the prompt.
                text.setText("");
                tp_textview.setVisibility(View.GONE);
                pswLayout.setVisibility(View.VISIBLE);
                backBtn.setVisibility(View.VISIBLE);
                forgetBtn.setVisibility(View.GONE);
                imm.showSoftInput(text, InputMethodManager.HIDE_NOT_ALWAYS);

                break;
            case R.id.tp_back:
                // Going back restores the saved state, so any progress made in states 3 to 5 is
                // discarded.
                flag = Integer.valueOf(SharedPrefsUtil.getValue(context, KeyCode.IsSetTradePassword, "-1"));
                text.setText("");
                tp_textview.setVisibility(View.VISIBLE);
                pswLayout.setVisibility(View.GONE);
                backBtn.setVisibility(View.GONE);
                forgetBtn.setVisibility(View.VISIBLE);
                imm.showSoftInput(text, InputMethodManager.HIDE_NOT_ALWAYS);
                break;

        }
    }

    TextWatcher watcher = new TextWatcher() {
        private CharSequence temp;

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            // temp keeps the latest text so afterTextChanged can check its length. Each
            // setText("") inside afterTextChanged runs this watcher again with empty text, which
            // hides all dots and leaves temp empty.
            temp = arg0;
            // Each case shows dot n and hides the later dots, but leaves earlier dots as they are.
            // This is right as long as the text grows or shrinks one character at a time. For
            // example, going from 3 digits to 2 shows dot 2 and hides dots 3 to 6. Lengths above 6
            // change nothing.
            switch (arg0.length()) {
                case 0:
                    yuan.setVisibility(View.INVISIBLE);
                    yuan2.setVisibility(View.INVISIBLE);
                    yuan3.setVisibility(View.INVISIBLE);
                    yuan4.setVisibility(View.INVISIBLE);
                    yuan5.setVisibility(View.INVISIBLE);
                    yuan6.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    yuan.setVisibility(View.VISIBLE);
                    yuan2.setVisibility(View.INVISIBLE);
                    yuan3.setVisibility(View.INVISIBLE);
                    yuan4.setVisibility(View.INVISIBLE);
                    yuan5.setVisibility(View.INVISIBLE);
                    yuan6.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    yuan2.setVisibility(View.VISIBLE);
                    yuan3.setVisibility(View.INVISIBLE);
                    yuan4.setVisibility(View.INVISIBLE);
                    yuan5.setVisibility(View.INVISIBLE);
                    yuan6.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    yuan3.setVisibility(View.VISIBLE);
                    yuan4.setVisibility(View.INVISIBLE);
                    yuan5.setVisibility(View.INVISIBLE);
                    yuan6.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    yuan4.setVisibility(View.VISIBLE);
                    yuan5.setVisibility(View.INVISIBLE);
                    yuan6.setVisibility(View.INVISIBLE);
                    break;
                case 5:
                    yuan5.setVisibility(View.VISIBLE);
                    yuan6.setVisibility(View.INVISIBLE);
                    break;
                case 6:
                    yuan6.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Acts only once six digits are present; shorter input just waits.
            switch (flag) {
                case 0:
                    if (temp.length() == 6) {
                        oldpassword = text.getText().toString();
                        text.setText("");
                        // 此时出现提示符,设置第一次原密码
                        flag = 2;
                    }
                    break;
                case 1:
                    if (temp.length() == 6) {
                        oldpassword = text.getText().toString();
                        text.setText("");
                        // 查询是否有权限设置密码
                        CheckTradePassword();
                    }
                    break;
                case 2:
                    // 此时已提示过要求重新确认密码
                    // On a first set-up the saved flag is still 0, so the entries are compared.
                    boolean firstSetUp = SharedPrefsUtil.getValue(context, KeyCode.IsSetTradePassword, "-1").equals("0");
                    if (firstSetUp) tp_textview.setText("重新确认交易密码，和刚才一样的6位数字");
                    if (temp.length() == 6) {
                        newpassword = temp.toString();
                        if (firstSetUp) {
                            // On a mismatch the field is cleared but flag stays 2 and oldpassword
                            // keeps the first entry, so the user only retypes the confirmation.
                            if (!oldpassword.equals(newpassword)) {
                                text.setText("");
                                // 与第一次输入密码不一样,重新输入
                                ShowUtil.toast(context, "与第一次输入的密码不一样,请重新输入", 1000);
                                break;
                            }
                        }
                        // After a match the field is not cleared; the activity finishes when the
                        // server replies.
                        SetTradePassword();
                    }
                    break;
                case 3:
                    if (temp.length() == 6) {
                        oldpassword = text.getText().toString();
                        text.setText("");
                        // 查询输入是否正确
                        CheckTradePasswordSecurityCode();
                    }
                    break;
                case 4:
                    if (temp.length() == 6) {
                        oldpassword = text.getText().toString();
                        text.setText("");
                        // Mirrors the 0-to-2 step: the first entry is stored in oldpassword, and
                        // state 5 then asks for the same digits again.
                        flag = 5;
                        tp_textview.setText("重新确认交易密码，和刚才一样的6位数字");
                    }
                    break;
                case 5:
                    if (temp.length() == 6) {
                        newpassword = text.getText().toString();
                        // A mismatch keeps state 5, so only the confirmation is retyped; a match
                        // sends the reset together with vcode.
                        if (!newpassword.equals(oldpassword)) {
                            text.setText("");
                            ShowUtil.toast(context, "与第一次输入的密码不一样,请重新输入",1000);
                        } else {
                            text.setText("");
                            ResetTradePasswordByMobile();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 验证码倒计时
     */
    private void timer() {
        // Ticks every second from now on, on the UI thread, lowering recTime and keeping the send
        // button disabled. For example, the first tick shows 59 and the sixtieth restores the send
        // label and re-enables the button.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recTime--;
                        sendBtn.setText("剩下" + recTime + "秒");
                        sendBtn.setEnabled(false);
                        if (recTime == 0) {
                            sendBtn.setText("发送");
                            sendBtn.setEnabled(true);
                            // cancel() resolves to the enclosing TimerTask, since Runnable has no
                            // such method, so the ticks stop. recTime is then reset for the next
                            // request.
                            cancel();
                            recTime = 60;
                        }
                    }
                });
            }
        }, 0, 1000);
    }
}
