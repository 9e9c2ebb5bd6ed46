package com.torlarex.unitconverter.common;

/**
 * Marks a converter screen whose unit picker rows select its from and to units.
 */
public interface UnitSelectionListener {
}
