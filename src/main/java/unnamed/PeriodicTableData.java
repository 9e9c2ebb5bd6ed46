package unnamed;

import com.torlarex.unitconverter.R;

/**
 * The 118 elements of the periodic table, indexed by element index (atomic number - 1), and the
 * table's grid. seriesNames holds the element names and seriesCategory each element's category
 * (an index into categoryColors and the pt_categories array). Atomic masses are the standard
 * atomic weights; in brackets, the mass number of the longest-lived isotope.
 */
public final class PeriodicTableData {

    private PeriodicTableData() {
    }

    /** Columns of the grid: the 18 groups. */
    public static final int COLUMNS = 18;

    /** First grid row of the lanthanide and actinide rows, below a blank row. */
    public static final int ROW_SERIES = 8;

    public static final String[] symbols = {
            "H", "He", "Li", "Be", "B", "C", "N", "O", "F", "Ne", "Na", "Mg",
            "Al", "Si", "P", "S", "Cl", "Ar", "K", "Ca", "Sc", "Ti", "V", "Cr",
            "Mn", "Fe", "Co", "Ni", "Cu", "Zn", "Ga", "Ge", "As", "Se", "Br", "Kr",
            "Rb", "Sr", "Y", "Zr", "Nb", "Mo", "Tc", "Ru", "Rh", "Pd", "Ag", "Cd",
            "In", "Sn", "Sb", "Te", "I", "Xe", "Cs", "Ba", "La", "Ce", "Pr", "Nd",
            "Pm", "Sm", "Eu", "Gd", "Tb", "Dy", "Ho", "Er", "Tm", "Yb", "Lu", "Hf",
            "Ta", "W", "Re", "Os", "Ir", "Pt", "Au", "Hg", "Tl", "Pb", "Bi", "Po",
            "At", "Rn", "Fr", "Ra", "Ac", "Th", "Pa", "U", "Np", "Pu", "Am", "Cm",
            "Bk", "Cf", "Es", "Fm", "Md", "No", "Lr", "Rf", "Db", "Sg", "Bh", "Hs",
            "Mt", "Ds", "Rg", "Cn", "Nh", "Fl", "Mc", "Lv", "Ts", "Og",
    };

    public static final String[] seriesNames = {
            "Hydrogen", "Helium", "Lithium", "Beryllium", "Boron", "Carbon",
            "Nitrogen", "Oxygen", "Fluorine", "Neon", "Sodium", "Magnesium",
            "Aluminium", "Silicon", "Phosphorus", "Sulfur", "Chlorine", "Argon",
            "Potassium", "Calcium", "Scandium", "Titanium", "Vanadium", "Chromium",
            "Manganese", "Iron", "Cobalt", "Nickel", "Copper", "Zinc",
            "Gallium", "Germanium", "Arsenic", "Selenium", "Bromine", "Krypton",
            "Rubidium", "Strontium", "Yttrium", "Zirconium", "Niobium", "Molybdenum",
            "Technetium", "Ruthenium", "Rhodium", "Palladium", "Silver", "Cadmium",
            "Indium", "Tin", "Antimony", "Tellurium", "Iodine", "Xenon",
            "Caesium", "Barium", "Lanthanum", "Cerium", "Praseodymium", "Neodymium",
            "Promethium", "Samarium", "Europium", "Gadolinium", "Terbium", "Dysprosium",
            "Holmium", "Erbium", "Thulium", "Ytterbium", "Lutetium", "Hafnium",
            "Tantalum", "Tungsten", "Rhenium", "Osmium", "Iridium", "Platinum",
            "Gold", "Mercury", "Thallium", "Lead", "Bismuth", "Polonium",
            "Astatine", "Radon", "Francium", "Radium", "Actinium", "Thorium",
            "Protactinium", "Uranium", "Neptunium", "Plutonium", "Americium", "Curium",
            "Berkelium", "Californium", "Einsteinium", "Fermium", "Mendelevium", "Nobelium",
            "Lawrencium", "Rutherfordium", "Dubnium", "Seaborgium", "Bohrium", "Hassium",
            "Meitnerium", "Darmstadtium", "Roentgenium", "Copernicium", "Nihonium", "Flerovium",
            "Moscovium", "Livermorium", "Tennessine", "Oganesson",
    };

    public static final String[] atomicMasses = {
            "1.008", "4.0026", "6.94", "9.0122", "10.81", "12.011", "14.007", "15.999",
            "18.998", "20.180", "22.990", "24.305", "26.982", "28.085", "30.974", "32.06",
            "35.45", "39.95", "39.098", "40.078", "44.956", "47.867", "50.942", "51.996",
            "54.938", "55.845", "58.933", "58.693", "63.546", "65.38", "69.723", "72.630",
            "74.922", "78.971", "79.904", "83.798", "85.468", "87.62", "88.906", "91.224",
            "92.906", "95.95", "[98]", "101.07", "102.91", "106.42", "107.87", "112.41",
            "114.82", "118.71", "121.76", "127.60", "126.90", "131.29", "132.91", "137.33",
            "138.91", "140.12", "140.91", "144.24", "[145]", "150.36", "151.96", "157.25",
            "158.93", "162.50", "164.93", "167.26", "168.93", "173.05", "174.97", "178.49",
            "180.95", "183.84", "186.21", "190.23", "192.22", "195.08", "196.97", "200.59",
            "204.38", "207.2", "208.98", "[209]", "[210]", "[222]", "[223]", "[226]",
            "[227]", "232.04", "231.04", "238.03", "[237]", "[244]", "[243]", "[247]",
            "[247]", "[251]", "[252]", "[257]", "[258]", "[259]", "[266]", "[267]",
            "[268]", "[269]", "[270]", "[269]", "[278]", "[281]", "[282]", "[285]",
            "[286]", "[289]", "[290]", "[293]", "[294]", "[294]",
    };

    /**
     * 0 alkali metal, 1 alkaline earth metal, 2 lanthanide, 3 actinide, 4 transition metal,
     * 5 post-transition metal, 6 metalloid, 7 reactive nonmetal, 8 noble gas, 9 unknown properties.
     */
    public static final int[] seriesCategory = {
            7, 8, 0, 1, 6, 7, 7, 7, 7, 8, 0, 1, 5, 6, 7, 7, 7, 8,
            0, 1, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 5, 6, 6, 7, 7, 8,
            0, 1, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 5, 5, 6, 6, 7, 8,
            0, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 4,
            4, 4, 4, 4, 4, 4, 4, 4, 5, 5, 5, 5, 6, 8, 0, 1, 3, 3,
            3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 4, 4, 4, 4, 4,
            9, 9, 9, 9, 9, 9, 9, 9, 9, 9,
    };

    public static final int[] categoryColors = {
            R.color.pt_alkali_metal, R.color.pt_alkaline_earth_metal, R.color.pt_lanthanide,
            R.color.pt_actinide, R.color.pt_transition_metal, R.color.pt_post_transition_metal,
            R.color.pt_metalloid, R.color.pt_reactive_nonmetal, R.color.pt_noble_gas,
            R.color.pt_unknown,
    };

    /**
     * The grid, row by row, COLUMNS cells a row: the atomic number in each cell, 0 for an empty
     * cell, -1 and -2 for the places of the lanthanides and actinides in group 3.
     */
    public static final int[] cellElements = buildCells();

    private static int[] buildCells() {
        int[] cells = new int[(ROW_SERIES + 2) * COLUMNS];
        // Periods 1 to 7: the first atomic number of each period and the groups it fills
        int[][] periods = {
                {1, 1}, {2, 18},
                {3, 1}, {4, 2}, {5, 13}, {6, 14}, {7, 15}, {8, 16}, {9, 17}, {10, 18},
                {11, 1}, {12, 2}, {13, 13}, {14, 14}, {15, 15}, {16, 16}, {17, 17}, {18, 18},
        };
        for (int[] place : periods) {
            int period = place[0] <= 2 ? 1 : place[0] <= 10 ? 2 : 3;
            cells[(period - 1) * COLUMNS + place[1] - 1] = place[0];
        }
        for (int group = 1; group <= 18; group++) {
            cells[3 * COLUMNS + group - 1] = 18 + group;
            cells[4 * COLUMNS + group - 1] = 36 + group;
        }
        for (int group = 1; group <= 18; group++) {
            // After group 3 the numbering skips the 14 elements of the f-block rows.
            cells[5 * COLUMNS + group - 1] = group < 3 ? 54 + group : group == 3 ? -1 : 68 + group;
            cells[6 * COLUMNS + group - 1] = group < 3 ? 86 + group : group == 3 ? -2 : 100 + group;
        }
        for (int i = 0; i < 15; i++) {
            cells[ROW_SERIES * COLUMNS + 2 + i] = 57 + i;
            cells[(ROW_SERIES + 1) * COLUMNS + 2 + i] = 89 + i;
        }
        return cells;
    }
}
