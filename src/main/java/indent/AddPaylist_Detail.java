/*
 * Records a payment against an order. Order totals come from the launching Intent, a bank account
 * is picked through Add_PaymentMethod, and up to four proof photos are captured or chosen through
 * a bottom popup. Each photo is resized, JPEG-encoded and Base64-encoded into the proofpic list,
 * and shown in the next free image slot. The title's right button sends the amount, bank, photos
 * and remark to the server and closes the screen once a response arrives.
 */
package indent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.Base64;
import com.syteza.lahm.merchant.lahm.util.ShowUtil;
import com.syteza.lahm.merchant.lahm.util.Translation;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mBankAccount;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.util.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class AddPaylist_Detail extends Activity implements View.OnClickListener {
// ========================定义控件
	private TitleView mTitleView;

	private RelativeLayout paymentMethodLayout;

	private TextView IndentID;
	private TextView IndentState;
	private TextView FeeFinal;
	private TextView FeeAlready;
	private TextView FeeWait;
	private TextView _Payment;
	private EditText FeePay;
	private EditText Remark;
	private ImageButton image;
	private ImageButton image2;
	private ImageButton image3;
	private ImageButton image4;
// =========================预览照片的PopWindow
	private PopupWindow photoWindow;
	private Button _take;
	private Button _select;
	private Button _cancel;
	/**
	 * Next proof slot to fill, from 1 to 4; after the fourth photo it becomes 5, which blocks
	 * further picks.
	 */
	private int proofpicNum = 1;
	int maxH = 200;
	/**
	 * One dictionary per attached photo, holding its Base64 JPEG under "content", kept in the
	 * order the photos were added.
	 */
	private ArrayList<mMutableDictionary> proofpic;
	/**
	 * Filled only when an account comes back from Add_PaymentMethod; until then it is sent empty.
	 */
	private mMutableDictionary bank;

	/**
	 * The popup must exist before any proof button is tapped, because clickListener shows
	 * photoWindow; building it here in onCreate guarantees that.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payrecord_detail_add);
		init();
		Initdata();
		proofpic();
	}

	private void proofpic() {
		View view = getLayoutInflater().inflate(R.layout.pop_setting_touxiang,
				null);
		photoWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// A background drawable is set so that outside touches can dismiss the focusable popup.
		photoWindow.setBackgroundDrawable(new BitmapDrawable());
		photoWindow.setOutsideTouchable(true);
		photoWindow.setFocusable(true);
		photoWindow.setAnimationStyle(
				R.style.umeng_socialize_dialog_anim_fade);
		_take = (Button) view.findViewById(R.id.icon_TakePhoto);
		_select = (Button) view.findViewById(R.id.icon_SelectAlbum);
		_cancel = (Button) view.findViewById(R.id.icon_Cancel);
		RelativeLayout _PopSetLayout = (RelativeLayout) view
				.findViewById(R.id.Icon_SetLayout);
		_take.setOnClickListener(this);
		_select.setOnClickListener(this);
		_cancel.setOnClickListener(this);
		// Tapping the popup's surrounding layout goes through onClick and dismisses the window.
		_PopSetLayout.setOnClickListener(this);
	}

	private void init() {
		mTitleView = (TitleView) findViewById(R.id.tiv_indent_detail);
		mTitleView.setLeftToBack(this);
		mTitleView.mRightButtonTV.setOnClickListener(this);
		paymentMethodLayout = (RelativeLayout) findViewById(R.id.AddPayRecord_Indent_PaymentMethod);
		proofpic = new ArrayList<mMutableDictionary>();
		bank = new mMutableDictionary();
		IndentID = (TextView) findViewById(R.id.AddPayRecord_Indent_Num);
		IndentState = (TextView) findViewById(R.id.AddPayRecord_Indent_State);
		FeeFinal = (TextView) findViewById(R.id.AddPayRecord_Indent_FeeFinal);
		FeeAlready = (TextView) findViewById(R.id.AddPayRecord_Indent_FeeAlready);
		FeeWait = (TextView) findViewById(R.id.AddPayRecord_Indent_FeeWait);
		_Payment = (TextView) findViewById(R.id.AddPayRecord_Indent_PaymentMethod_TextView);
		FeePay = (EditText) findViewById(R.id.AddPayRecord_Indent_FeePay);
		Remark = (EditText) findViewById(R.id.AddPayRecord_Indent_Remark);
		image = (ImageButton) findViewById(R.id.AddPayRecord_Indent_ProofPic);
		image2 = (ImageButton) findViewById(R.id.AddPayRecord_Indent_ProofPic2);
		image3 = (ImageButton) findViewById(R.id.AddPayRecord_Indent_ProofPic3);
		image4 = (ImageButton) findViewById(R.id.AddPayRecord_Indent_ProofPic4);
		paymentMethodLayout.setOnClickListener(this);
		image.setOnClickListener(clickListener);
		image2.setOnClickListener(clickListener);
		image3.setOnClickListener(clickListener);
		image4.setOnClickListener(clickListener);
	}

	/**
	 * The order number is read from the Intent action rather than an extra. The amount still owed
	 * is the final fee minus the paid fee; for example 100 and 30 display as "￥" plus
	 * Translation.format(70.0). A missing fee extra counts as 0.
	 */
	private void Initdata() {
		float _final = getIntent().getFloatExtra("FeeFinal", 0);
		float _paid = getIntent().getFloatExtra("FeePaid", 0);
		IndentID.setText(getIntent().getAction());
		FeeFinal.setText("￥" + _final);
		FeeAlready.setText("￥ " + _paid);
		FeeWait.setText("￥" + Translation.format(_final - _paid));
		Translation.IndentState(getIntent().getStringExtra("IndentState"),
				IndentState, this);
	}

	public static boolean isHasSdcard() {
		String status = Environment.getExternalStorageState();
		// Returns true only for the MEDIA_MOUNTED state; read-only or absent storage gives false.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	public void onClick(View v) {
		Intent id = new Intent();
		switch (v.getId()) {
		case R.id.AddPayRecord_Indent_PaymentMethod:
			id.setClass(AddPaylist_Detail.this, Add_PaymentMethod.class);
			// Add_PaymentMethod answers with result code 123, which onActivityResult checks as the
			// resultCode, not the requestCode.
			startActivityForResult(id, 123);
			break;
		case R.id.Icon_SetLayout:
			photoWindow.dismiss();
			break;
		case R.id.icon_TakePhoto:
			LoadImage.createImage(AddPaylist_Detail.this, false);
			photoWindow.dismiss();
			break;
		case R.id.icon_SelectAlbum:
			LoadImage.openLocalImage(AddPaylist_Detail.this, false);
			photoWindow.dismiss();
			break;
		case R.id.icon_Cancel:
			photoWindow.dismiss();
			break;
		case R.id.tv_title_right_button:
			// Checks run in order: the amount must be non-empty, then a payment method must be
			// chosen. _Payment only gets text after a bank account is returned.
			if (FeePay.getText().toString().equals("")) {
				ShowUtil.toast(AddPaylist_Detail.this, "请输入付款金额");
			} else if (_Payment.getText().toString().equals("")) {
				ShowUtil.toast(AddPaylist_Detail.this, "选择付款方式");
			} else {
				mMutableDictionary params = new mMutableDictionary();
				params.SetValues("indentid", getIntent().getAction()
						.toString());
				params.SetValues("paymoney", FeePay.getText().toString());
				// Payment method is always sent as "0"; the account details travel in the nested
				// bank dictionary.
				params.SetValues("paymentmethod", "0");
				params.SetValues("bank", bank);
				params.SetValues("proofpic", proofpic);
				params.SetValues("remark", Remark.getText().toString());
				Server_API api = Server_API.OMS_API_INDENT_PAYMENT;
				HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {

					@Override
					public void onResponse(String tag,
							mServerRequest resData) {
						ShowUtil.toast(AddPaylist_Detail.this, "添加成功", 1000);
						// Any server response closes the screen after the toast.
						finish();
					}
				};
				Util.SendLoading(this, params, api, _callBack);
			}
			break;
		default:
			break;
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap bitmaps = null;
		// A bank account pick is recognised by result code 123. Its fields are copied into the
		// bank dictionary that the submit step sends.
		if (resultCode == 123) {
			Bundle bundle = data.getExtras();
			mBankAccount acl = (mBankAccount) bundle
					.getSerializable("mBankAccount");
			bank.SetValues("bankid", acl.getBankId());
			bank.SetValues("bankname", acl.getBankName());
			bank.SetValues("openingbank", acl.getBankNameOpen());
			bank.SetValues("accountno", acl.getBankAccountNumber());
			bank.SetValues("accountname", acl.getBankAccountName());
			_Payment.setText("银行转账");
		}
		// 5004 decodes the file at LoadImage's camera path, 5002 the content URI returned in data,
		// and 5003 LoadImage.cropImageUri. Each is scaled to 640 px wide before bitmap64.
		switch (requestCode) {
		case 5004:
			// A cancelled capture or an unreadable file leaves the proof list and slots unchanged.
			if (resultCode != RESULT_OK) {
				break;
			}
			String pathName = LoadImage.camera_path
					+ LoadImage.camera_photo_name;
			bitmaps = BitmapFactory.decodeFile(pathName);
			if (bitmaps == null) {
				break;
			}
			bitmap64(ResizeBitmap(bitmaps, 640));

			bitmaps.recycle();
			break;
		case 5002:
			if (null != data) {
				if (data.getData() != null) {
					try {

						bitmap64(ResizeBitmap(MediaStore.Images.Media
								.getBitmap(this.getContentResolver(),
										data.getData()), 640));

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;
		case 5003:
			if (LoadImage.cropImageUri != null) {
				try {
					bitmap64(ResizeBitmap(MediaStore.Images.Media.getBitmap(
							this.getContentResolver(),
							LoadImage.cropImageUri), 640));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The photo is stored as JPEG at quality 60, Base64-encoded, then the current slot shows the
	 * bitmap. Slots 1 to 3 also reveal the next button. For example, with proofpicNum 2 the photo
	 * goes into image2, image3 becomes visible and the counter moves to 3.
	 */
	private void bitmap64(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
		byte[] b = stream.toByteArray();
		String string = Base64.encode(b);
		mMutableDictionary dictionary = new mMutableDictionary();
		dictionary.SetValues("content", string);
		proofpic.add(dictionary);
		Drawable drawable = new BitmapDrawable(bitmap);
		switch (proofpicNum) {
		case 1:
			proofpicNum++;
			image2.setVisibility(View.VISIBLE);
			image.setImageDrawable(drawable);
			break;
		case 2:
			proofpicNum++;
			image3.setVisibility(View.VISIBLE);
			image2.setImageDrawable(drawable);
			break;
		case 3:
			proofpicNum++;
			image4.setVisibility(View.VISIBLE);
			image3.setImageDrawable(drawable);
			break;
		case 4:
			image4.setImageDrawable(drawable);
			proofpicNum++;
			break;
		default:
			break;
		}
	}

	/**
	 * Shared by all four proof buttons. The new photo always fills the slot given by proofpicNum,
	 * not the button that was tapped.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		public void onClick(View v) {
			LogUtils.d("proofpicNum", proofpicNum + "");
			if (proofpicNum > 4) {
				ShowUtil.toast(AddPaylist_Detail.this,
						"抱歉.最多只能选择四张图片");
			} else {
				photoWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			}
		}
	};

	public static final String SAVE_PATH_IN_SDCARD = "/bi.data/";

	public static final String IMAGE_CAPTURE_NAME = "cameraTmp.png";

	public static final String SDCARD_ROOT_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath();

	/**
	 * Keeps the aspect ratio at the given width. A 1280×960 input gives temp 0.75 and a new height
	 * of 480, so both scales are 0.5. The input bitmap is recycled, so callers must not draw it
	 * afterwards.
	 */
	public static Bitmap ResizeBitmap(Bitmap bitmap, int newWidth) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float temp = (float) height / (float) width;
		int newHeight = (int) (newWidth * temp);
		float scaleWidth = ((float) newWidth) / width;

		float scaleHeight = ((float) newHeight) / height;
		Matrix matrix = new Matrix();

		matrix.postScale(scaleWidth, scaleHeight);

		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
				matrix, true);
		bitmap.recycle();

		return resizedBitmap;
	}

	/**
	 * Re-encodes at falling JPEG quality until the bytes, divided by 1024 with integer division,
	 * reach 85 or less. The first pass inside the loop repeats quality 85, then drops to 75, 65
	 * and so on, and the last encoding is decoded back into a bitmap.
	 */
	private Bitmap compressImage(Bitmap image) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 85, baos);// 质量压缩方法，把压缩后的数据存放到baos中
		int options = 85;
		while (baos.toByteArray().length / 1024 > 85) { // 循环判断如果压缩后图片是否大于85kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
		return bitmap;
	}
}
