/*
 * Shows one payment record passed in by Indent_Paylist and lets the user enlarge its proof
 * pictures. onCreate first runs init, which binds the views and gives each of the four image views
 * its own scaleImage listener. It then runs Initdata, which fills the text fields from the
 * "mPayLists" extra and loads up to four comma-separated picture paths, and finally initPop, which
 * builds the full-screen popup. Tapping a loaded picture copies its bitmap into the popup's
 * ZoomImageView and shows the popup below the title bar.
 */
package indent;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.PaylistAdapter;
import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.enums.Seller_Type;
import com.syteza.lahm.merchant.lahm.util.BitmapManager;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lahm.util.ZoomImageView;
import com.syteza.lahm.merchant.model.mPayList;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.util.LogUtils;

import java.util.ArrayList;

public class Indent_Paylist_Detail extends Activity {
	private TitleView mTitleView;
	private TextView AccountNo, TimeAudit, PaymentMethod, FeePay, RemarkBuyer, _IndentPerson;
	private ImageView image, image2, image3, image4;
	private ArrayList<mPayList> mPayLists;
	private PaylistAdapter adapter;
	private PopupWindow window;
	private ZoomImageView zoomImageView;
	private LinearLayout PersonLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payrecord_detail);
		init();
		Initdata();
		initPop();
	}

	private void initPop() {
		// The popup content is inflated once and reused; each tap only swaps the bitmap shown in
		// zoomImageView.
		View v = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.image_details, null);
		window = new PopupWindow(v, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
		window.setBackgroundDrawable(new BitmapDrawable());
		// With outside touch enabled, focus and a background drawable, a touch outside the popup
		// or the back key dismisses it.
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		window.setAnimationStyle(R.style.umeng_socialize_dialog_anim_fade);
		zoomImageView = (ZoomImageView) v.findViewById(R.id.zoom_image_view);

	}

	private void init() {
		mTitleView = (TitleView) findViewById(R.id.tiv_payrecord_detail);
		mTitleView.setLeftToBack(this);
		AccountNo = (TextView) findViewById(R.id.PayRecord_detail_AccountNo);
		TimeAudit = (TextView) findViewById(R.id.PayRecord_detail_TimeAudit);
		PaymentMethod = (TextView) findViewById(R.id.PayRecord_detail_PaymentMethod);
		FeePay = (TextView) findViewById(R.id.PayRecord_detail_FeePay);
		RemarkBuyer = (TextView) findViewById(R.id.PayRecord_detail_RemarkBuyer);
		image = (ImageView) findViewById(R.id.PayRecord_detail_ProofPic);
		image2 = (ImageView) findViewById(R.id.PayRecord_detail_ProofPic2);
		image3 = (ImageView) findViewById(R.id.PayRecord_detail_ProofPic3);
		image4 = (ImageView) findViewById(R.id.PayRecord_detail_ProofPic4);
		_IndentPerson = (TextView) findViewById(R.id.PayRecord_detail_IndentPerson);
		PersonLayout = (LinearLayout) findViewById(R.id.PayRecord_detail_PersonLayout);
		
		// Same seller-type rule as the list screen: non-agency users see the person who placed the
		// order, taken from the SellerName extra.
		if (Base.LocalUser.getType()!=Seller_Type.SELLER_TYPE_AGENCY) {
			PersonLayout.setVisibility(View.VISIBLE);
			_IndentPerson.setText(getIntent().getStringExtra(KeyCode.SellerName));
		}
		// Each listener holds its own image view, so the popup shows the picture that was tapped.
		image.setOnClickListener(new scaleImage(image));
		image2.setOnClickListener(new scaleImage(image2));
		image3.setOnClickListener(new scaleImage(image3));
		image4.setOnClickListener(new scaleImage(image4));
	}

	private void Initdata() {
		mPayList payLists = (mPayList) getIntent().getSerializableExtra(
				"mPayLists");
		AccountNo.setText(payLists.getPayId());
		TimeAudit.setText(payLists.getTimeCreate());
		FeePay.setText("￥" + payLists.getFeePay());
		// Only method "0" gets a label, 线下支付; any other value leaves the text view as the layout
		// sets it.
		if (payLists.getPaymentMethod().equals("0")) {
			PaymentMethod.setText("线下支付");
		}
		RemarkBuyer.setText(payLists.getRemarkBuyer());
		String imagePath = payLists.getProofPic();
		LogUtils.d("PayList", imagePath);
		// The proof field is a comma-separated list of picture paths; the number of elements
		// decides how many image views are shown and loaded, in order.
		String[] strings = imagePath.split(",");
		LogUtils.d("PayList=>", strings[0]);
		BitmapManager bitmapManager = new BitmapManager();
		// A count above four matches no case, so no picture is shown.
		switch (strings.length) {
		case 1:
			// An empty proof field splits into a single empty string, so length 1 alone does not
			// mean there is a picture; this check keeps the first view hidden in that case.
			if (!strings[0].equals("")) {
				image.setVisibility(View.VISIBLE);
				image.setDrawingCacheEnabled(true);
				bitmapManager.loadBitmap(strings[0], image);
			}

			break;
		case 2:
			image.setVisibility(View.VISIBLE);
			bitmapManager.loadBitmap(strings[0], image);
			image2.setVisibility(View.VISIBLE);
			bitmapManager.loadBitmap(strings[1], image2);
			break;
		case 3:
			image.setVisibility(View.VISIBLE);
			bitmapManager.loadBitmap(strings[0], image);
			image2.setVisibility(View.VISIBLE);
			bitmapManager.loadBitmap(strings[1], image2);
			image3.setVisibility(View.VISIBLE);
			bitmapManager.loadBitmap(strings[2], image3);
			break;
		case 4:
			image.setVisibility(View.VISIBLE);
			bitmapManager.loadBitmap(strings[0], image);
			image2.setVisibility(View.VISIBLE);
			bitmapManager.loadBitmap(strings[1], image2);
			image3.setVisibility(View.VISIBLE);
			bitmapManager.loadBitmap(strings[2], image3);
			image4.setVisibility(View.VISIBLE);
			bitmapManager.loadBitmap(strings[3], image4);
			break;
		}

	}

	/**
	 * Click handler bound to one image view; it enlarges that view's current bitmap.
	 */
	private class scaleImage implements View.OnClickListener {
		ImageView imageView;

		public scaleImage(ImageView imageView) {
			this.imageView = imageView;
		}

		@Override
		public void onClick(View v) {
			// The cast assumes the loader set a BitmapDrawable. A tap on a view with no bitmap yet
			// does nothing.
			if (!(imageView.getDrawable() instanceof BitmapDrawable)) {
				return;
			}
			BitmapDrawable bd = (BitmapDrawable) imageView.getDrawable();
			Bitmap bitmap = bd.getBitmap();
			// A BitmapDrawable can still hold a null bitmap, and then the popup is not shown.
			if (bitmap != null) {
				zoomImageView.setImageBitmap(bitmap);
				window.showAsDropDown(mTitleView);
			}
		}
	}
}
