/*
 * Opens the camera in a portrait activity, feeds each preview frame to a ZBar ImageScanner and
 * routes the first decoded symbol to an action. onResume calls createCamera, which opens the
 * camera, adds a CameraPreview wired to previewCb and autoFocusCB, and then draws a dimmed overlay
 * with a flash toggle through createKuang. onPause calls releaseCamera, which frees the camera and
 * empties the layout. The previewing flag is shared by the frame callback, the focus loop and the
 * camera lifecycle: it is set when the camera opens and cleared on the first hit, so one code is
 * handled per camera session. Product and order QR codes start server lookups whose callbacks post
 * to handler, which opens a detail screen only when the returned tenant id equals the one stored
 * in shared preferences.
 */
package scan;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.entity.StoreQrcode;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lahm.util.ShowUtil;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;

import java.util.ArrayList;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import product.ProductViewMainActivity;

import stores.AddStoreAtivity;
import stores.JoinStoreActivity;

import trade.TradeDetailActivity;

public class ScanViewMainActivity extends Activity {
    /**
     * Holds the product result delivered by message 111 and is read only inside handler.
     */
    private StoreQrcode qrcode;
    private Handler autoFocusHandler;
    ImageScanner scanner;
    /**
     * Gates frame decoding and the autofocus loop; false before the camera opens, after a decode
     * and after release.
     */
    private boolean previewing = false;
    /**
     * True while the torch mode was last set by the flash toggle.
     */
    private boolean isopent = false;
    private RelativeLayout layout;
    private CameraPreview mPreview;
    private Camera mCamera;
    // 闪光灯开关
    private LinearLayout lin_scan_code;
    /**
     * s and list are filled by the trade lookup callback and read by handler on message 0; list
     * holds trade id, trade state and receive method in that order.
     */
    private String s;
    ArrayList<String> list;
    static {
        // Loaded once when the class is initialised, before onCreate builds the ImageScanner that
        // relies on native code.
        System.loadLibrary("iconv");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Root container for the preview and every overlay view; releaseCamera empties it and
        // createCamera fills it again.
        layout = new RelativeLayout(this);
        setContentView(layout);
        layout.setBackgroundColor(Color.BLACK);
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 设置竖屏
            autoFocusHandler = new Handler();
            scanner = new ImageScanner();
            // Symbology 0 applies the density setting to all symbologies; a density of 3 makes the
            // scanner sample every third pixel column and row, trading some accuracy for speed.
            scanner.setConfig(0, Config.X_DENSITY, 3);
            scanner.setConfig(0, Config.Y_DENSITY, 3);
        } catch (Exception e) {
            ShowUtil.toast(this, "相机打开失败");
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released in onPause so the device is freed while another activity is in
        // front. onResume then reopens it.
        releaseCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with releaseCamera in onPause, so the camera is held only while this activity is
        // in the foreground.
        createCamera();
        Log.e("扫描", "onStart");
    }

    public static Camera getCameraInstance() {
        Camera c = null;
        if (0 == 0) {
            // Camera.open without an index opens the first back-facing camera and throws
            // RuntimeException when the camera is busy or unavailable; createCamera catches that.
            c = Camera.open();
        }
        return c;
    }

    private void createCamera() {
        // Set before opening so the first preview frames are decoded; reset if opening fails.
        previewing = true;
        try {
            mCamera = getCameraInstance();
        } catch (RuntimeException e) {
            previewing = false;
            ShowUtil.toast(this, "相机打开失败");
            finish();
            return;
        }
        mPreview = new CameraPreview(this, mCamera, previewCb, autoFocusCB);
        // Added before createKuang runs, so the overlay views, added later, draw on top of the
        // preview.
        layout.addView(mPreview);
        createKuang();
    }

    private void releaseCamera() {
        if (mCamera != null) {
            previewing = false;
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
            // All views are removed here because createCamera adds both the preview and the
            // overlay again on each onResume. Without this, every pause and resume would stack a
            // duplicate overlay.
            layout.removeAllViews();
            Log.e("扫码", "releaseCamera");
        }
    }

    /**
     * Builds the overlay: a 70dp top bar with the flash toggle, a clear square window below it,
     * dimmed panels to its left, right and below, a green line across its middle and a hint text
     * at the bottom. Each panel is placed by absolute translation from the top-left corner rather
     * than by layout rules.
     */
    private void createKuang() {
        // 放置topview
        View topView = LayoutInflater.from(this).inflate(
                R.layout.activity_scan_code_topview, null, false);
        topView.setBackgroundColor(Color.BLACK);
        // An alpha of 98 out of 255 lets the preview show through the dark panels.
        topView.getBackground().setAlpha(98);
        topView.setLayoutParams(new LayoutParams(Base.sizeOfContext(this)
                .Width(), Base.dip2px(this, 70)));
        topView.setTranslationX(0);
        topView.setTranslationY(0);
        lin_scan_code = (LinearLayout) topView
                .findViewById(R.id.lin_scan_code);
        lin_scan_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the current parameters, switches the flash between torch and off,
                // reapplies them and restarts the preview. mCamera is non-null here because
                // releaseCamera removes this view along with the camera.
                if (!isopent) {
                    Camera.Parameters params = mCamera.getParameters();
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    mCamera.setParameters(params);
                    mCamera.startPreview();
                    isopent = true;
                } else {
                    Camera.Parameters params = mCamera.getParameters();
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    mCamera.setParameters(params);
                    mCamera.startPreview();
                    isopent = false;
                }
            }
        });
        layout.addView(topView);

        // 正方形高度
        int scanview_width = Base.dip2px(this, 300);

        // 左遮挡
        int left_width = (Base.sizeOfContext(this).Width() - scanview_width) / 2;
        View leftView = new View(this);
        leftView.setBackgroundColor(Color.BLACK);
        leftView.getBackground().setAlpha(98);
        leftView.setLayoutParams(new LayoutParams(left_width, scanview_width));
        leftView.setTranslationX(0);
        leftView.setTranslationY(Base.dip2px(this, 70));
        layout.addView(leftView);

        // 右遮挡
        View rightView = new View(this);
        rightView.setBackgroundColor(Color.BLACK);
        rightView.getBackground().setAlpha(98);
        rightView.setLayoutParams(new LayoutParams(left_width, scanview_width));
        // Starts where the window ends: 90 + 900 = 990px, so the 90px panel reaches the right edge
        // at 1080px.
        rightView.setTranslationX(scanview_width + left_width);
        rightView.setTranslationY(Base.dip2px(this, 70));
        layout.addView(rightView);

        // 下遮挡
        View buttomView = new View(this);
        buttomView.setBackgroundColor(Color.BLACK);
        buttomView.getBackground().setAlpha(98);
        buttomView.setLayoutParams(new LayoutParams(Base.sizeOfContext(this)
                .Width(), Base.sizeOfContext(this).Height() - scanview_width));
        buttomView.setTranslationX(0);
        // The bottom panel begins right under the window, 70dp for the top bar plus the square
        // height.
        buttomView.setTranslationY(Base.dip2px(this, 70) + scanview_width);
        layout.addView(buttomView);

        // 扫描线
        View line = new View(this);
        // The line is the window width minus 20dp, so it is inset 10dp on each side of the square.
        line.setLayoutParams(new LayoutParams(Base.sizeOfContext(this).Width()
                - left_width * 2 - Base.dip2px(this, 20), Base.dip2px(this, 1)));
        line.setBackgroundColor(Color.GREEN);
        line.setTranslationX(Base.dip2px(this, 10) + left_width);
        // Half the square height below the top bar puts the line across the vertical middle of the
        // window.
        line.setTranslationY(scanview_width / 2 + Base.dip2px(this, 70));
        layout.addView(line);

        TextView textView = new TextView(this);
        // The boolean extra "show" defaults to true; passing false selects the second hint text.
        if (getIntent().getBooleanExtra("show", true)) {
            textView.setText("将二维码置入矩形框内，\n支持扫描商品，订单，备货单等\n\n");
        } else {
            textView.setText("扫描商户或者店长手机，\n收银台上的二维码\n\n");
        }
        textView.setTextColor(getResources().getColor(android.R.color.white));
        textView.setTextSize(17);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 0, 0, 100);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // -1 is RelativeLayout.TRUE, so together with ALIGN_PARENT_BOTTOM the text sits at the
        // bottom centre.
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);

        layout.addView(textView, lp);
    }

    // 显示扫描结果
    private void showcodeView(Symbol data) {
        // Shows the raw decoded text as a short toast on the application context.
        Toast.makeText(getApplicationContext(), data.getData(),
                Toast.LENGTH_SHORT).show();
    }

    private Runnable doAutoFocus = new Runnable() {
        @Override
        public void run() {
            // Checking previewing stops the focus loop once a code is decoded or the camera is
            // released, although a delayed post may still arrive.
            if (previewing)
                mCamera.autoFocus(autoFocusCB);
        }
    };

    /**
     * 视频的预览回调 PreviewCallback
     */
    Camera.PreviewCallback previewCb = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // Frames arriving after the first decode are skipped until createCamera sets the flag
            // again.
            if (previewing) {
                Camera.Parameters parameters = camera.getParameters();
                Camera.Size size = parameters.getPreviewSize();
                // The frame is wrapped as a Y800 greyscale image of the preview size; the scanner
                // reads only the luminance bytes, which come first in the default NV21 preview
                // format.
                Image barcode = new Image(size.width, size.height, "Y800");
                barcode.setData(data);
                // scanImage returns the number of symbols found, so 0 means nothing was decoded in
                // this frame.
                int result = scanner.scanImage(barcode);
                if (result != 0) {
                    // Cleared before dispatch so frames queued while the result is handled do not
                    // trigger a second action.
                    previewing = false;
                    SymbolSet syms = scanner.getResults();
                    Symbol codeData = null;
                    int i = 0;
                    // Takes the first symbol in the set and stops.
                    for (Symbol sym : syms) {
                        if (i == 0) {
                            codeData = sym;
                            break;
                        }
                    }
                    scanAction(codeData);
                }
            }
        }
    };

    // 手机聚焦执行
    Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            // Each focus completion, whether or not it succeeded, schedules another focus after
            // 1000 ms, keeping the loop running while doAutoFocus finds previewing true.
            autoFocusHandler.postDelayed(doAutoFocus, 1000);
        }
    };

    private void scanAction(Symbol data) {
        Log.d("开始处理", "scanAction");
        // QR codes go through type detection. Every other symbology is only shown as a toast, and
        // the camera is released as after a QR code.
        switch (data.getType()) {
            case Symbol.QRCODE:
                qrcodeAction(data);
                break;
            default:
                barcodeAction(data);
                break;
        }
    }

    /**
     * 类型判断
     */
    private void qrcodeAction(Symbol data) {
        // Base.typeOfQRCode classifies the decoded text; product and order codes continue
        // asynchronously, while store and tenant codes finish this activity and pass the raw text
        // on.
        switch (Base.typeOfQRCode(data.getData())) {
            case QRCODE_NONE:
                Toast.makeText(getApplicationContext(), "无法识别的二维码",2000).show();
                break;
            case QRCODE_PRODUCT://商品扫描
                initStoreData(data);
                break;
            case QRCODE_TREAD://订单
                getTradeId(data);
                break;
            case QRCODE_STOCKUP://备货单
                // A stock-up code has no action here apart from the camera release below.
                break;
            case QRCODE_STORE:
                // finish runs before startActivity, so returning from the new screen does not come
                // back to the scanner.
                finish();
                Intent intent = new Intent(this, JoinStoreActivity.class);
                intent.putExtra("bd", data.getData());
                startActivity(intent);
                break;
            case QRCODE_TENANT:
                finish();
                Intent intent1 = new Intent(this, AddStoreAtivity.class);
                intent1.putExtra("QT", data.getData());
                startActivity(intent1);
                break;
            default:
                showcodeView(data);
                break;
        }
        // The camera is released after every QR dispatch, including when the code is unrecognised.
        // Scanning resumes only when onResume runs again and builds a new camera and overlay.
        releaseCamera();
    }


    /**
     * 根据url扫描商品
     */
    private void initStoreData(Symbol data) {
        // Sends the decoded text as "url" to the product-by-QR endpoint; the callback builds a
        // StoreQrcode from the response.
        mMutableDictionary params = new mMutableDictionary();
        params.SetValues("url", data.getData());
        Server_API api = Server_API.OMS_API_PRODUCT_BYQRCODE;
        new Util(this).HttpSend(params, api, new HttpConnectionCallBack() {
            @Override
            public void onResponse(String tag, mServerRequest resData) {
                Log.d("商品扫描", resData.getData().toString());
                try {

                    StoreQrcode qrcodes=new StoreQrcode();
                    // getString throws JSONException for any missing key; the catch only prints
                    // it, so no message is sent and no screen opens.
                    JSONObject oj = (JSONObject) resData.getData();
                    qrcodes.setQuotaQuantity(oj.getString("QuotaQuantity"));
                    qrcodes.setBuyMin(oj.getString("BuyMin"));
                    qrcodes.setIsAbolish(oj.getString("IsAbolish"));
                    qrcodes.setTenantId(oj.getString("TenantId"));
                    qrcodes.setGoodsStock(oj.getString("GoodsStock"));
                    qrcodes.setGoodsId(oj.getString("GoodsId"));
                    qrcodes.setFreight(oj.getString("Freight"));
                    qrcodes.setGoodsPrice(oj.getString("GoodsPrice"));
                    qrcodes.setStoreStock(oj.getString("StoreStock"));
                    qrcodes.setIsUnder(oj.getString("IsUnder"));
                    qrcodes.setOutsideBuyUrl(oj.getString("OutsideBuyUrl"));
                    qrcodes.setGoodsPriceOriginal(oj.getString("GoodsPriceOriginal"));
                    qrcodes.setGoodsPicture(oj.getString("GoodsPicture"));
                    qrcodes.setGoodsName(oj.getString("GoodsName"));
                    // Handing the result to handler with what 111 moves the tenant check and
                    // activity start into handleMessage.
                    Message msg=new Message();
                    msg.what=111;
                    msg.obj=qrcodes;
                    handler.sendMessage(msg);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private ArrayList<String> getTradeId(Symbol data) {
        // Sends the decoded text as "url" to the trade-by-QR endpoint; the callback stores the
        // first trade's fields in list.
        mMutableDictionary params = new mMutableDictionary();
        params.SetValues("url", data.getData());
        Server_API api = Server_API.OMS_API_TRADE_BYQRCODE;
        new Util(getApplicationContext()).HttpSend(params, api,
                new HttpConnectionCallBack() {
                    @Override
                    public void onResponse(String tag, mServerRequest resData) {
                        Log.d("订单二维码", resData.getData().toString());
                        // The response is an array and only its first element is used; an empty
                        // array makes get(0) throw JSONException, which is caught and printed.
                        JSONArray data = (JSONArray) resData.getData();
                        try {
                            JSONObject oj = (JSONObject) data.get(0);
                            s = oj.getString("TradeId");
                            list = new ArrayList<>();
                            list.add(s);
                            list.add(oj.getString("TradeState"));
                            list.add(oj.getString("ReceiveMethod"));
                            String TenantId = oj.getString("TenantId");
                            // The stored tenant id defaults to the string "null" when nothing is
                            // saved, so the comparison then fails unless the server returned that
                            // exact string.
                            if (TenantId.equals(SharedPrefsUtil.getValue(
                                    getApplicationContext(),
                                    KeyCode.TenantId, "null"))) {
                                // Message 0 carries no payload; handler reads the trade fields
                                // from list.
                                handler.sendEmptyMessage(0);
                            } else {
                                Toast.makeText(getApplicationContext(),
                                        "非法二维码", 2000).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

        return list;
    }

/**
 * Created on the main thread during field initialisation, so handleMessage runs on the main
 * looper: what 0 opens the trade detail, and what 111 opens the product screen.
 */
Handler handler=new Handler(){
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    if(msg.what==0){
        Intent intent = new Intent();
        // The trade id travels as the intent action string, with state and receive method as
        // extras.
        intent.setAction(list.get(0));
        intent.putExtra(KeyCode.TradeState,list.get(1));
        intent.putExtra(KeyCode.ReceiveMethod,list.get(2));
        intent.setClass(ScanViewMainActivity.this,
                TradeDetailActivity.class);
        startActivity(intent);
    }else if(msg.what==111){
        qrcode=(StoreQrcode)msg.obj;
        Log.d("qrcodes.getTenantId",qrcode.getTenantId());
        Log.d("KeyCode.TenantId",SharedPrefsUtil.getValue(
                getApplicationContext(), KeyCode.TenantId, "null"));
        // The product screen opens only when the product's tenant id equals the stored one;
        // otherwise a toast is shown.
        if(qrcode.getTenantId().equals(SharedPrefsUtil.getValue(
                getApplicationContext(), KeyCode.TenantId, "null"))){
            Intent intent = new Intent();
            intent.setClass(ScanViewMainActivity.this, ProductViewMainActivity.class);
            // NEW_TASK is required because the activity is started from the application context,
            // not from this activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle=new Bundle();
            bundle.putSerializable("qrcode",qrcode);
            intent.putExtras(bundle);
            getApplicationContext().startActivity(intent);
        }else{
            Toast.makeText(getApplicationContext(), "非法二维码", 2000).show();
        }
    }
    }
};

    /**
     * 处理条形码
     */
    private void barcodeAction(Symbol data) {
        // Codes other than QR codes are only shown as text, then the camera is released as after a
        // QR code.
        showcodeView(data);
        releaseCamera();
    }

}
