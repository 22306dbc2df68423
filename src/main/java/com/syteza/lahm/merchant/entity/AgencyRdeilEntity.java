package com.syteza.lahm.merchant.entity;

/**
 * 代理商详情成员 (sellerId, sellerName, avatarUrl): an agency as the agency list holds it.
 */
public class AgencyRdeilEntity extends AgencyListEntity {
}
