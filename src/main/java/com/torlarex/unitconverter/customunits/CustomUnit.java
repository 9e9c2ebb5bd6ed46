package com.torlarex.unitconverter.customunits;

/**
 * One custom unit of the older screens: 1 from-unit equals value to-units.
 */
public class CustomUnit {

    public int id;
    public String fromUnitName;
    public String toUnitName;
    public String fromUnitSymbol;
    public String toUnitSymbol;
    public double value;
    public String notes;
}
