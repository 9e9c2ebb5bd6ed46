package unnamed;

public abstract class Defaults {
    public static final int DEFAULT_VALUE;
    static  {
        // The value is always 0. NativeConstants.DEFAULT_VALUE is read only for its side effect.
        DEFAULT_VALUE = 0;
        // reading the field triggers the static initialization of NativeConstants
        int nativeValue = NativeConstants.DEFAULT_VALUE;
    }
}
