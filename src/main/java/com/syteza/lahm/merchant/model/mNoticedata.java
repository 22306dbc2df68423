/*
 * Bean for one notice record as a whole. It holds the title, inform type and ids; the seller,
 * tenant, store and operator details; the summary and creation time; a TemplateContent object and
 * a separate string field for template content; and several flag fields. Every field is set only
 * by its own setter, so the TemplateContent object and templateContentString can hold unrelated
 * values, and nothing here parses one into the other. toString renders every field for logging.
 */
package com.syteza.lahm.merchant.model;

public class mNoticedata
{
	private String Title;
	private String InformType;
	private String InformId;
	private String SellerId;
	private String Summary;
	private TemplateContent templateContent;
	private String CreateTime;
	/**
	 * The only boolean field; its accessors are isChecked and setChecked, so bean tools see a
	 * property named checked. It starts false.
	 */
	private boolean isChecked;
	private String templateContentString;
	/**
	 * IsBossSend and IsManager are flags stored as strings, so no set of allowed values is
	 * enforced here.
	 */
	private String IsBossSend;
	private String OperUserId;
	private String BizType; // 业务类型
	private String TenantId;
	private String StoreId;
	private String SellerType;
	private String OperUserName;
	private String DetailId;
	/**
	 * All string fields, including CreateTime, stay null until set and are stored without checks
	 * or trimming.
	 */
	private String IsManager;

	public String getTemplateContentString()
	{
		return templateContentString;
	}

	public void setTemplateContentString(String templateContentString)
	{
		this.templateContentString = templateContentString;
	}

	public TemplateContent getTemplateContent()
	{
		return templateContent;
	}

	public void setTemplateContent(TemplateContent templateContent)
	{
		this.templateContent = templateContent;
	}

	public String getTitle()
	{
		return Title;
	}

	public void setTitle(String title)
	{
		Title = title;
	}

	public String getInformType()
	{
		return InformType;
	}

	public void setInformType(String informType)
	{
		InformType = informType;
	}

	public String getInformId()
	{
		return InformId;
	}

	public void setInformId(String informId)
	{
		InformId = informId;
	}

	public String getSellerId()
	{
		return SellerId;
	}

	public void setSellerId(String sellerId)
	{
		SellerId = sellerId;
	}

	public String getSummary()
	{
		return Summary;
	}

	public void setSummary(String summary)
	{
		Summary = summary;
	}

	public String getCreateTime()
	{
		return CreateTime;
	}

	public void setCreateTime(String createTime)
	{
		CreateTime = createTime;
	}

	public boolean isChecked()
	{
		return isChecked;
	}

	public void setChecked(boolean isChecked)
	{
		this.isChecked = isChecked;
	}

	public String getIsBossSend()
	{
		return IsBossSend;
	}

	public void setIsBossSend(String isBossSend)
	{
		IsBossSend = isBossSend;
	}

	public String getOperUserId()
	{
		return OperUserId;
	}

	public void setOperUserId(String operUserId)
	{
		OperUserId = operUserId;
	}

	public String getBizType()
	{
		return BizType;
	}

	public void setBizType(String bizType)
	{
		BizType = bizType;
	}

	public String getTenantId()
	{
		return TenantId;
	}

	public void setTenantId(String tenantId)
	{
		TenantId = tenantId;
	}

	public String getStoreId()
	{
		return StoreId;
	}

	public void setStoreId(String storeId)
	{
		StoreId = storeId;
	}

	public String getSellerType()
	{
		return SellerType;
	}

	public void setSellerType(String sellerType)
	{
		SellerType = sellerType;
	}

	public String getOperUserName()
	{
		return OperUserName;
	}

	public void setOperUserName(String operUserName)
	{
		OperUserName = operUserName;
	}

	public String getDetailId()
	{
		return DetailId;
	}

	public void setDetailId(String detailId)
	{
		DetailId = detailId;
	}

	public String getIsManager()
	{
		return IsManager;
	}

	public void setIsManager(String isManager)
	{
		IsManager = isManager;
	}

	/**
	 * Prints every field directly, without calling the getters. templateContent is rendered
	 * through string concatenation, so it uses TemplateContent's own toString, or prints null when
	 * the field is unset.
	 */
	@Override
	public String toString()
	{
		return "mNoticedata [Title=" + Title + ", InformType=" + InformType + ", InformId=" + InformId + ", SellerId="
				+ SellerId + ", Summary=" + Summary + ", templateContent=" + templateContent + ", CreateTime="
				+ CreateTime + ", isChecked=" + isChecked + ", templateContentString=" + templateContentString
				+ ", IsBossSend=" + IsBossSend + ", OperUserId=" + OperUserId + ", BizType=" + BizType + ", TenantId="
				+ TenantId + ", StoreId=" + StoreId + ", SellerType=" + SellerType + ", OperUserName=" + OperUserName
				+ ", DetailId=" + DetailId + ", IsManager=" + IsManager + "]";
	}

}
