/*
 * Runs a camera barcode scan and returns the first decoded value. onResume opens the camera and
 * adds a CameraPreview wired to previewCb and autoFocusCB. Each preview frame goes to the ZBar
 * scanner until one yields a symbol; that symbol is put in the result intent and the activity
 * finishes. onPause stops the preview, releases the camera and removes the views. Autofocus runs
 * in a loop: each completion posts doAutoFocus a second later, which starts the next focus while
 * previewing is true.
 */
package scan;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

/**
 * 扫描快递单号: 发货页面 (StartDeliveryActivity, BatchShipmentsActivity) 为结果启动它,
 * 扫到条码后以 RESULT_OK 返回, "code" 为单号, "name" 为快递公司; 条码里没有公司信息,
 * 所以 "name" 为 "null" (调用方据此不改快递公司)。
 */
public class ScanDimensionalCode extends Activity {
	private Handler autoFocusHandler;
	private ImageScanner scanner;
	/**
	 * Gates both frame scanning and refocusing. It is cleared on the first hit, so frames
	 * delivered before finish() are ignored, and on release, so a pending doAutoFocus does
	 * nothing.
	 */
	private boolean previewing = false;
	private RelativeLayout layout;
	private CameraPreview mPreview;
	private Camera mCamera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = new RelativeLayout(this);
		setContentView(layout);
		layout.setBackgroundColor(Color.BLACK);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 设置竖屏
		autoFocusHandler = new Handler();
		scanner = new ImageScanner();
		// Density 3 makes ZBar scan every third line in each direction, trading accuracy for
		// speed; symbol 0 applies the setting to all symbol types.
		scanner.setConfig(0, Config.X_DENSITY, 3);
		scanner.setConfig(0, Config.Y_DENSITY, 3);
	}

	@Override
	public void onResume() {
		super.onResume();
		previewing = true;
		// A new camera and preview are created on each resume because onPause releases the camera
		// and removes all views, the hint text included; that is why the text view is added here
		// too.
		mCamera = Camera.open();
		mPreview = new CameraPreview(this, mCamera, previewCb, autoFocusCB);
		layout.addView(mPreview);

		TextView textView = new TextView(this);
		textView.setText("将快递单上的条码置入框内");
		textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layout.addView(textView, lp);
	}

	@Override
	public void onPause() {
		super.onPause();
		releaseCamera();
	}

	private void releaseCamera() {
		if (mCamera != null) {
			previewing = false;
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
			layout.removeAllViews();
		}
	}

	private Runnable doAutoFocus = new Runnable() {
		@Override
		public void run() {
			if (previewing)
				mCamera.autoFocus(autoFocusCB);
		}
	};

	// 预览帧交给 ZBar 识别, 只用第一个结果
	Camera.PreviewCallback previewCb = new Camera.PreviewCallback() {
		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			if (previewing) {
				Camera.Size size = camera.getParameters().getPreviewSize();
				// Y800 is greyscale, so ZBar reads the luminance bytes at the front of the preview
				// data, sized from the camera's current preview size.
				Image barcode = new Image(size.width, size.height, "Y800");
				barcode.setData(data);
				if (scanner.scanImage(barcode) != 0) {
					previewing = false;
					SymbolSet syms = scanner.getResults();
					for (Symbol sym : syms) {
						Intent intent = new Intent();
						intent.putExtra("code", sym.getData());
						intent.putExtra("name", "null");
						setResult(RESULT_OK, intent);
						finish();
						break;
					}
				}
			}
		}
	};

	Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			// Refocuses one second after each focus attempt, whether or not it succeeded.
			autoFocusHandler.postDelayed(doAutoFocus, 1000);
		}
	};
}
