package com.tencent.tdr.elriren;

import java.text.MessageFormat;

public class TdrVisualBuf {
	private final StringBuilder text = new StringBuilder();

	public void sprintf(String format, Object... args) {
		text.append(format.indexOf('%') >= 0 ? String.format(format, args) : MessageFormat.format(format, args));
	}

	public String getVisualBuf() {
		return text.toString();
	}
}
