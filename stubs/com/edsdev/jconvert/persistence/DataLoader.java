/*
 * Stand-in for the JConvert library (not served by any registry here): loads the conversion
 * types. It holds the "Volume" type, sizes in cubic metres.
 */
package com.edsdev.jconvert.persistence;

import com.edsdev.jconvert.domain.ConversionType;

import java.util.ArrayList;
import java.util.List;

public class DataLoader {

    public List<ConversionType> loadData() {
        List<ConversionType> types = new ArrayList<>();
        types.add(new ConversionType("Volume")
                .addUnit("cubic meter", 1.0)
                .addUnit("liter", 0.001)
                .addUnit("milliliter", 1.0e-6)
                .addUnit("gallon (US)", 0.003785411784)
                .addUnit("quart (US)", 9.46352946e-4)
                .addUnit("pint (US)", 4.73176473e-4)
                .addUnit("cup (US)", 2.365882365e-4)
                .addUnit("fluid ounce (US)", 2.95735295625e-5)
                .addUnit("tablespoon (US)", 1.478676478125e-5)
                .addUnit("teaspoon (US)", 4.92892159375e-6)
                .addUnit("cubic inch", 1.6387064e-5)
                .addUnit("cubic foot", 0.028316846592)
                .addUnit("cubic yard", 0.764554857984)
                .addUnit("barrel (oil)", 0.158987294928)
                .addUnit("acre-foot", 1233.48183754752));
        return types;
    }
}
