/*
 * Wraps a single list of mSTList entries; the list is null until setmSTLists is called.
 */
package com.syteza.lahm.merchant.model;

import java.util.ArrayList;

public class mClerks
{
  private ArrayList<mSTList> mSTLists;
  
  public ArrayList<mSTList> getmSTLists() {
    return this.mSTLists;
  }
  
  public void setmSTLists(ArrayList<mSTList> mSTLists) {
    this.mSTLists = mSTLists;
  }
}
