package com.syteza.lahm.merchant.model;

/**
 * 店员列表项 (mClerks 中的列表元素); 代码未读取其成员.
 */
public class mSTList {
}
