package com.tencent.tdr.elriren;

public class TdrBufUtil {
	private static void printName(TdrVisualBuf buf, int indent, String name) {
		for (int i = 0; i < indent; i++) {
			buf.sprintf("    ");
		}
		buf.sprintf("%s", name);
	}

	public static void printVariable(TdrVisualBuf buf, int indent, char separator, String name, boolean withSeparator)
			throws TdrException {
		printName(buf, indent, name);
		if (withSeparator) {
			buf.sprintf("%c", separator);
		}
	}

	public static void printVariable(TdrVisualBuf buf, int indent, char separator, String name, String format,
			Object value) throws TdrException {
		printName(buf, indent, name);
		buf.sprintf(": " + format + "%c", value, separator);
	}

	public static void printArray(TdrVisualBuf buf, int indent, char separator, String name, long count)
			throws TdrException {
		printName(buf, indent, name);
		buf.sprintf("[%d]: ", count);
	}

	public static void printString(TdrVisualBuf buf, int indent, char separator, String name, byte[] str)
			throws TdrException {
		printName(buf, indent, name);
		buf.sprintf(": %s%c", new String(str, 0, TdrTypeUtil.cstrlen(str)), separator);
	}
}
