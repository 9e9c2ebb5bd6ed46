/*
 * Holds fixed integer arrays that the rest of the program reads through public static fields. The
 * arrays are built once in the static initializer and never change after that within this class.
 * The class is abstract and has no instance members, so it serves only as a namespace for these
 * constants. Some fields are distinct zero-length arrays; the others carry short fixed value
 * lists.
 */
package unnamed;

public abstract class AttrStyleables {

	/**
	 * The references are final, but the arrays themselves can still be written, so a store into
	 * any element is seen by every reader of that field.
	 */
	public static final int[] attrSetAa;
	public static final int[] attrSetB;
	public static final int[] attrSetC;
	public static final int[] attrSetD;
	public static final int[] attrSetG;
	public static final int[] attrSetL;
	public static final int[] attrSetM;
	public static final int[] attrSetO;
	public static final int[] attrSetP;
	public static final int[] attrSetS;
	public static final int[] attrSetT;
	public static final int[] attrSetU;
	public static final int[] attrSetY;
	public static final int[] attrSetZ;
	public static final int[] attrSetF;
	public static final int[] attrSetK;
	/**
	 * Each emptyAttrs field gets its own zero-length array, so these are separate objects even
	 * though all are empty, and comparing any two with == gives false.
	 */
	public static final int[] emptyAttrs;
	public static final int[] emptyAttrsE;
	public static final int[] emptyAttrsI;
	public static final int[] emptyAttrsJ;
	public static final int[] emptyAttrsN;
	public static final int[] emptyAttrsQ;
	public static final int[] emptyAttrsR;
	public static final int[] emptyAttrsV;
	public static final int[] emptyAttrsW;
	public static final int[] emptyAttrsX;
	public static final int[] attrSetH;

	static {
		// Every non-empty array here lists its values in ascending order. A value's meaning to a
		// reader is its index, so inserting or reordering entries shifts the index of every later
		// value in that array.
		emptyAttrs = new int[] {};
		attrSetB = new int[] {16842931};
		attrSetC = new int[] {16843071};
		attrSetD = new int[] {2130968651, 2130968658, 2130968818, 2130969207, 2130969789, 2130969958};
		attrSetF = new int[] {16843033, 2130969748, 2130969940, 2130969941};
		attrSetG = new int[] {16843074, 2130969933, 2130969934, 2130969935};
		emptyAttrsE = new int[] {};
		attrSetH = new int[] {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
		emptyAttrsI = new int[] {};
		emptyAttrsJ = new int[] {};
		attrSetK = new int[] {2130968625};
		attrSetL = new int[] {16843016, 2130968762, 2130968763, 2130968764};
		attrSetM = new int[] {16843015, 2130968727, 2130968738, 2130968739};
		emptyAttrsN = new int[] {};
		attrSetO = new int[] {16843436, 16843437};
		attrSetP = new int[] {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
		emptyAttrsQ = new int[] {};
		emptyAttrsR = new int[] {};
		attrSetS = new int[] {16843126, 16843465, 2130969598};
		attrSetT = new int[] {2130969600, 2130969607};
		attrSetU = new int[] {16842930, 16843126, 16843131, 16843362, 2130969632};
		emptyAttrsV = new int[] {};
		emptyAttrsW = new int[] {};
		emptyAttrsX = new int[] {};
		attrSetY = new int[] {16842752, 16842970, 2130969602, 2130969605, 2130969913};
		attrSetZ = new int[] {16842964, 2130968660, 2130968661};
		attrSetAa = new int[] {16842960, 16842994, 16842995};
	}
}
