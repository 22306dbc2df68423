/*
 * Holds the text needed to share one goods item: title, name, summary, picture lists, a short link
 * and several QR code references. Each field has a getter and setter that store values unchanged
 * with no checks, and fields start null. The class is Serializable, so instances can be passed
 * through Java object serialization.
 */
package com.syteza.lahm.merchant.model;

import java.io.Serializable;

public class mShare implements Serializable{
	private String GoodsTitle;
	/**
	 * Pictures and ThumbPictures are single strings, so any splitting into several images is left
	 * to the code that reads them.
	 */
	private String Pictures;
	private String Summary;
	private String ShortUrl;
	private String ShortUrlQrcodeForStore;
	private String ShortUrlQrcodeForPicture;
	private String GoodsName;
	private String ThumbPictures;
	private String ShortUrlQrcode;
	
	/**
	 * ShortUrlQrcode and GoodsPicture are declared apart from the other fields, but they behave
	 * the same way, as plain string properties.
	 */
	public String getShortUrlQrcode() {
		return ShortUrlQrcode;
	}

	public void setShortUrlQrcode(String shortUrlQrcode) {
		ShortUrlQrcode = shortUrlQrcode;
	}

	private String GoodsPicture;
	
	public String getGoodsPicture() {
		return GoodsPicture;
	}

	public void setGoodsPicture(String goodsPicture) {
		GoodsPicture = goodsPicture;
	}

	public String getGoodsTitle() {
		return GoodsTitle;
	}

	public void setGoodsTitle(String goodsTitle) {
		GoodsTitle = goodsTitle;
	}

	public String getPictures() {
		return Pictures;
	}

	public void setPictures(String pictures) {
		Pictures = pictures;
	}

	public String getSummary() {
		return Summary;
	}

	public void setSummary(String summary) {
		Summary = summary;
	}

	public String getShortUrl() {
		return ShortUrl;
	}

	public void setShortUrl(String shortUrl) {
		ShortUrl = shortUrl;
	}

	public String getShortUrlQrcodeForStore() {
		return ShortUrlQrcodeForStore;
	}

	public void setShortUrlQrcodeForStore(String shortUrlQrcodeForStore) {
		ShortUrlQrcodeForStore = shortUrlQrcodeForStore;
	}

	public String getGoodsName() {
		return GoodsName;
	}

	public void setGoodsName(String goodsName) {
		GoodsName = goodsName;
	}

	public String getThumbPictures() {
		return ThumbPictures;
	}

	public void setThumbPictures(String thumbPictures) {
		ThumbPictures = thumbPictures;
	}

	public String getShortUrlQrcodeForPicture() {
		return ShortUrlQrcodeForPicture;
	}

	public void setShortUrlQrcodeForPicture(String shortUrlQrcodeForPicture) {
		ShortUrlQrcodeForPicture = shortUrlQrcodeForPicture;
	}

	/**
	 * The debug text lists eight fields. GoodsPicture and ShortUrlQrcode are left out, so their
	 * values never show in logs built from toString.
	 */
	@Override
	public String toString() {
		return "mShare [GoodsTitle=" + GoodsTitle + ", Pictures=" + Pictures
				+ ", Summary=" + Summary + ", ShortUrl=" + ShortUrl
				+ ", ShortUrlQrcodeForStore=" + ShortUrlQrcodeForStore
				+ ", GoodsName=" + GoodsName + ", ThumbPictures="
				+ ThumbPictures + ", ShortUrlQrcodeForPicture="
				+ ShortUrlQrcodeForPicture + "]";
	}
	
	

}
