package com.syteza.lahm.merchant.entity;

/**
 * 等级下的会员 (memberId, nickname, avatar).
 */
public class StabGradeDetailsEntity extends StabEntity {
}
