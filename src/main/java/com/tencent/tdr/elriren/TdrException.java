package com.tencent.tdr.elriren;

public class TdrException extends Exception {
	private static final long serialVersionUID = 1L;

	public TdrException(TdrError error) {
		super(error.name());
	}
}
