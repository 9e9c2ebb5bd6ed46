/*
 * Merges two optional strings by one of three modes: keep the second, keep the first unless it is
 * null, or trim commas from the ends of both and join them with a comma.
 */
package unnamed;

import android.text.TextUtils;

public final class MergeStrategy {

    public static final MergeStrategy LAST_WINS;
    public static final MergeStrategy FIRST_WINS;
    public static final MergeStrategy JOIN;

	static {
		LAST_WINS  = new MergeStrategy(0);
		FIRST_WINS = new MergeStrategy(1);
		JOIN       = new MergeStrategy(2);
	}

    public final int mode;

    public MergeStrategy(int mode) {
        this.mode = mode;
    }
	/**
	 * Returns null or empty input unchanged, returns null when the string is only commas, and
	 * returns the same instance when nothing is trimmed. ",a," becomes "a".
	 */
	public static final String trimCommas(String str){
		if (TextUtils.isEmpty(str)) {
			return str;
		}
		int len = str.length();
		int st = 0;
		while (st < str.length() && str.charAt(st) == ',') {
			st++;
		}
		while (len > 0 && str.charAt(len - 1) == ',') {
			len--;
		}
		if (len < st) {
			return null;
		}
		if (st == 0) {
			if (len == str.length()) {
				return str;
			}
		}
		return str.substring(st, len);
	}
	public final String merge(String str1, String str2)
	{
		switch (this.mode)
		{
			case 0:
				return str2;
			case 1:
				return str1 == null ? str2 : str1;
			// Empty or all-comma sides drop out: ",a," and "b" give "a,b", while an empty first
			// side returns the trimmed second side.
			default:
				String str3 = trimCommas(str1);
				String str4 = trimCommas(str2);
				if (TextUtils.isEmpty(str3))
				{
					str3 = str4;
				}
				else if (!TextUtils.isEmpty(str4))
				{
					return LayoutUtils.join(new StringBuilder(String.valueOf(str3).length() + 1 + String.valueOf(str4).length()), str3, ",", str4);
				}
				return str3;
		}
    }
}
