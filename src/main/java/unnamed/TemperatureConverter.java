package unnamed;

/**
 * The temperature scales of category 0, in their unit order: Celsius, Fahrenheit, Kelvin,
 * Rankine, Réaumur, Rømer, Newton and Delisle. The callers set fromUnitIndex and toUnitIndex
 * before each convert call.
 */
public final class TemperatureConverter {

    public static int fromUnitIndex = 0;
    public static int toUnitIndex = 1;

    private TemperatureConverter() {
    }

    /** The value in scale fromUnitIndex, in scale toUnitIndex; fallback for an unknown scale. */
    public static Double convert(Double value, Double fallback) {
        double celsius;
        double v = value;
        switch (fromUnitIndex) {
            case 0: celsius = v; break;
            case 1: celsius = (v - 32) * 5 / 9; break;
            case 2: celsius = v - 273.15; break;
            case 3: celsius = (v - 491.67) * 5 / 9; break;
            case 4: celsius = v * 5 / 4; break;
            case 5: celsius = (v - 7.5) * 40 / 21; break;
            case 6: celsius = v * 100 / 33; break;
            case 7: celsius = 100 - v * 2 / 3; break;
            default: return fallback;
        }
        switch (toUnitIndex) {
            case 0: return celsius;
            case 1: return celsius * 9 / 5 + 32;
            case 2: return celsius + 273.15;
            case 3: return (celsius + 273.15) * 9 / 5;
            case 4: return celsius * 4 / 5;
            case 5: return celsius * 21 / 40 + 7.5;
            case 6: return celsius * 33 / 100;
            case 7: return (100 - celsius) * 3 / 2;
            default: return fallback;
        }
    }
}
