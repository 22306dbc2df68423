/*
 * Holds the detail data for one seckill: its id, name, price, stock, start time and broadcast
 * address, a money value, the number of sign-ups, the linked goods' id, name, picture and price,
 * and a nested ChartDataEntity. Prices, counts and times are all Strings, so callers must parse
 * them before doing arithmetic or comparisons, and a value that is not numeric only fails at that
 * point.
 */
package com.syteza.lahm.merchant.entity;

/**
 * 一次营销的 秒杀 一爷然 实体类
 *
 */
public class SecondsDetailsEntity {
	
	private String SeckillId;//秒杀 ID
	private String SeckillName;//秒杀名称
	private String SeckillPrice;//秒杀 售价
	private String SeckillStock;//秒杀 库存
	private String TimeBegin;//开始时间
	private String GeneralizeUrl;//广播地址
	private String Money;//价格
	private String ApplyMemberAmount;//报名总数
	private String GoodsId;
	private String GoodsName;
	private String GoodsPicture;
	private String GoodsPrice;
	/**
	 * The only non-String field; it is held by reference, and the no-argument constructor leaves
	 * it null until setChartData is called.
	 */
	private ChartDataEntity ChartData;
	
	public SecondsDetailsEntity() {
		super();
	}
	/**
	 * Takes all thirteen values at once, in the same order as the field declarations, from seckill
	 * id through chart data; swapping two adjacent String arguments compiles without error, so the
	 * order must be matched by hand.
	 */
	public SecondsDetailsEntity(String seckillId, String seckillName,
			String seckillPrice, String seckillStock, String timeBegin,
			String generalizeUrl, String money, String applyMemberAmount,
			String goodsId, String goodsName, String goodsPicture,
			String goodsPrice, ChartDataEntity chartData) {
		super();
		SeckillId = seckillId;
		SeckillName = seckillName;
		SeckillPrice = seckillPrice;
		SeckillStock = seckillStock;
		TimeBegin = timeBegin;
		GeneralizeUrl = generalizeUrl;
		Money = money;
		ApplyMemberAmount = applyMemberAmount;
		GoodsId = goodsId;
		GoodsName = goodsName;
		GoodsPicture = goodsPicture;
		GoodsPrice = goodsPrice;
		ChartData = chartData;
	}
	public String getSeckillId() {
		return SeckillId;
	}
	public void setSeckillId(String seckillId) {
		SeckillId = seckillId;
	}
	public String getSeckillName() {
		return SeckillName;
	}
	public void setSeckillName(String seckillName) {
		SeckillName = seckillName;
	}
	public String getSeckillPrice() {
		return SeckillPrice;
	}
	public void setSeckillPrice(String seckillPrice) {
		SeckillPrice = seckillPrice;
	}
	public String getSeckillStock() {
		return SeckillStock;
	}
	public void setSeckillStock(String seckillStock) {
		SeckillStock = seckillStock;
	}
	public String getTimeBegin() {
		return TimeBegin;
	}
	public void setTimeBegin(String timeBegin) {
		TimeBegin = timeBegin;
	}

	public String getApplyMemberAmount() {
		return ApplyMemberAmount;
	}
	public void setApplyMemberAmount(String applyMemberAmount) {
		ApplyMemberAmount = applyMemberAmount;
	}
	public String getGoodsId() {
		return GoodsId;
	}
	public void setGoodsId(String goodsId) {
		GoodsId = goodsId;
	}
	public String getGoodsName() {
		return GoodsName;
	}
	public void setGoodsName(String goodsName) {
		GoodsName = goodsName;
	}
	public String getGoodsPicture() {
		return GoodsPicture;
	}
	public void setGoodsPicture(String goodsPicture) {
		GoodsPicture = goodsPicture;
	}
	public String getGoodsPrice() {
		return GoodsPrice;
	}
	public void setGoodsPrice(String goodsPrice) {
		GoodsPrice = goodsPrice;
	}
	public ChartDataEntity getChartData() {
		return ChartData;
	}
	public void setChartData(ChartDataEntity chartData) {
		ChartData = chartData;
	}
	/**
	 * Money and GeneralizeUrl have their accessors here at the end, apart from the others, though
	 * in the constructor they sit between TimeBegin and ApplyMemberAmount.
	 */
	public String getMoney() {
		return Money;
	}
	public void setMoney(String money) {
		Money = money;
	}
	public String getGeneralizeUrl() {
		return GeneralizeUrl;
	}
	public void setGeneralizeUrl(String generalizeUrl) {
		GeneralizeUrl = generalizeUrl;
	}
	
}
