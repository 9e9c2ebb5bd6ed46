package com.torlarex.unitconverter.tools.clinometer;

/** The axis the clinometer shows: front/rear lean (pitch) or side/side lean (roll). */
public enum PlumbAxis {
    PITCH,
    ROLL
}
