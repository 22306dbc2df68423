/*
 * Describes one chart: a start day, an end day, a name, and ordinate and abscissa values held as
 * two string lists. The lists are stored and returned by reference, and nothing here ties their
 * sizes together, so any pairing by index depends on whoever fills them.
 */
package com.syteza.lahm.merchant.entity;

import java.util.ArrayList;

public class DataEngineHomeListEntity {

    private String StatDayStart;
    private String StatDayEnd;
    private String ChartName;
    private ArrayList<String> OrdinateData;
    private ArrayList<String> AbscissaData;

    public DataEngineHomeListEntity() {
        super();
    }

    /**
     * Order is start day, end day, name, ordinate list, abscissa list. The two lists share a type,
     * so passing them swapped compiles and puts the ordinate values on the abscissa.
     */
    public DataEngineHomeListEntity(String statDayStart, String statDayEnd,String chartName, ArrayList<String> ordinateData, ArrayList<String> abscissaData) {
        super();
        StatDayStart = statDayStart;
        StatDayEnd = statDayEnd;
        ChartName = chartName;
        OrdinateData = ordinateData;
        AbscissaData = abscissaData;
    }

    public String getStatDayStart() {
        return StatDayStart;
    }

    public void setStatDayStart(String statDayStart) {
        StatDayStart = statDayStart;
    }

    public String getStatDayEnd() {
        return StatDayEnd;
    }

    public void setStatDayEnd(String statDayEnd) {
        StatDayEnd = statDayEnd;
    }

    public ArrayList<String> getOrdinateData() {
        return OrdinateData;
    }

    public void setOrdinateData(ArrayList<String> ordinateData) {
        OrdinateData = ordinateData;
    }

    public ArrayList<String> getAbscissaData() {
        return AbscissaData;
    }

    public void setAbscissaData(ArrayList<String> abscissaData) {
        AbscissaData = abscissaData;
    }
    public String getChartName() {
        return ChartName;
    }

    /**
     * The parameter has the same name as the field, so this. is what makes the assignment reach
     * the field. Without it, the parameter would be assigned to itself and ChartName would stay
     * unchanged.
     */
    public void setChartName(String ChartName) {
        this.ChartName = ChartName;
    }

    @Override
    public String toString() {
        return "DataEngineHomeListEntity [StatDayStart=" + StatDayStart + ", StatDayEnd=" + StatDayEnd
                + ", ChartName=" + ChartName + ", OrdinateData=" + OrdinateData + ", AbscissaData=" + AbscissaData + "]";
    }
}
