/*
 * Maps single typed characters to phonetic symbols. Digits and lowercase letters index
 * symbolTable, six punctuation marks map to fixed code points, and convert applies the mapping to
 * each character of a string.
 */
package unnamed;

public class BopomofoMapper {
	private static final StringBuilder buffer = new StringBuilder();
	private static char[] symbolTable = {};

	private static char mapChar(char ch) {
		short code = (short) ch;
		// A digit or letter that the table holds no symbol for stays as it is.
		if (code >= '0' && code <= '9') {
			if (code - '0' < symbolTable.length)
				ch = symbolTable[code - '0'];
		} else if (code >= 'a' && code <= 'z') {
			// Letters follow the ten digit slots, so 'c' reads slot 12; a slot past the table's
			// end leaves the letter unchanged.
			if ((code - 'a') + 10 < symbolTable.length)
				ch = symbolTable[(code - 'a') + 10];
		} else {
			switch (ch) {
			case '!':
				ch = (char) 0x311D;
				break;
			case ',':
				ch = (char) 0x3121;
				break;
			case '.':
				ch = (char) 0x3125;
				break;
			case ';':
				ch = (char) 0x02C9;
				break;
			case '?':
				ch = (char) 0x3124;
				break;
			case '\\':
				ch = (char) 0x3126;
				break;
			}
		}
		return ch;
	}

	/**
	 * Returns null rather than an empty string for null or empty input; otherwise the result has
	 * the same length as the input.
	 */
	public static String convert(String input) {
		if (input == null || input.length() == 0)
			return null;
		StringBuilder builder = new StringBuilder();
		int i = 0, len = input.length();
		while (i < len) {
			char ch = input.charAt(i);
			builder.append(mapChar(ch));
			i++;
		}

		return builder.toString();
	}

	/**
	 * Only the four tone keys '3', '4', '6' and '7' map to a mark; any other value yields the char
	 * 0.
	 */
	public static char mapTone(int ch) {
		int result = 0;
		switch (ch) {
		case '3':
			result = 0x02C7;
			break;
		case '4':
			result = 0x02CB;
			break;
		case '6':
			result = 0x02CA;
			break;
		case '7':
			result = 0x02D9;
			break;
		}
		return (char) result;
	}
}
