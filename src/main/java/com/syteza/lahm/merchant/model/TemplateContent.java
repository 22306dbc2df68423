package com.syteza.lahm.merchant.model;

/**
 * 通知的模板内容. 通知只保存原始字符串 (mNoticedata.templateContentString), 此类不带字段.
 */
public class TemplateContent {
}
