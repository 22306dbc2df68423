package com.syteza.lahm.merchant.enums;

/**
 * QRCODE_NONE is the default value, for a code of no known kind.
 */
public enum QRCode_Type {

	/**
	 * 默认
	 */
	QRCODE_NONE,
	/**
	 * 商品信息
	 */
	QRCODE_PRODUCT,
	/**
	 * 买手(进货用的二维码)信息
	 */
	QRCODE_TREAD,
	/**
	 * 门店信息
	 */
	QRCODE_STORE,
	/**
	 * 会员id
	 */
	QRCODE_MEMBER,
	/**
	 * 进货信息（企业进货用的二维码）
	 */
	QRCODE_STOCKUP,
	/**
	 * 租户信息
	 */
	QRCODE_TENANT,
}
