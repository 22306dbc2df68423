/*
 * Holds two string arrays for a chart, the values for the Y axis and the dates for the X axis. The
 * arrays are stored by reference and their lengths are never compared.
 */
package com.syteza.lahm.merchant.entity;

public class RollClientArray 
{
	private String[] OrdinateData;//数值Y轴
	private String[] AbscissaData;//X轴日期
	public RollClientArray(){}
	public RollClientArray(String[] ordinateData, String[] abscissaData) {
		OrdinateData = ordinateData;
		AbscissaData = abscissaData;
	}
	public String[] getOrdinateData() {
		return OrdinateData;
	}
	public void setOrdinateData(String[] ordinateData) {
		OrdinateData = ordinateData;
	}
	public String[] getAbscissaData() {
		return AbscissaData;
	}
	public void setAbscissaData(String[] abscissaData) {
		AbscissaData = abscissaData;
	}
	
}
