/*
 * Builds an mShare from a JSON object by copying ten string fields through the model's setters.
 */
package customView;

import com.syteza.lahm.merchant.model.mShare;

import org.json.JSONException;
import org.json.JSONObject;

public class WebJson {
 
	/**
	 * Never returns null. If a required key is missing, getString throws, the exception is logged,
	 * and the fields set before it stay filled while the later ones stay unset.
	 * ShortUrlQrcodeForStore uses optString, so its absence does not abort parsing.
	 */
	public static mShare mShareList(JSONObject jsonObject) {// 解析分享数据
		mShare content = new mShare();
		try {
			content.setGoodsName(jsonObject.getString("GoodsName"));
			content.setGoodsTitle(jsonObject.getString("GoodsTitle"));
			content.setPictures(jsonObject.getString("Pictures"));
			content.setSummary(jsonObject.getString("Summary"));
			content.setShortUrlQrcodeForStore(jsonObject.optString("ShortUrlQrcodeForStore"));
			content.setThumbPictures(jsonObject.getString("ThumbPictures"));
			content.setShortUrlQrcodeForPicture(jsonObject.getString("ShortUrlQrcodeForPicture"));
			content.setGoodsPicture(jsonObject.getString("GoodsPicture"));
			content.setShortUrl(jsonObject.getString("ShortUrl"));
			content.setShortUrlQrcode(jsonObject.getString("ShortUrlQrcode"));
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return content;
	}

}
