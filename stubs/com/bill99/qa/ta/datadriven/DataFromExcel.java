package com.bill99.qa.ta.datadriven;

/**
 * Stand-in for the outside test framework's DataFromExcel: one cell of a data sheet.
 */
public class DataFromExcel {
	private final String data;

	public DataFromExcel(String data) {
		this.data = data == null ? "" : data;
	}

	/** The cell's text; a blank cell is "". */
	public String getData() {
		return data;
	}

	public String toString() {
		return data;
	}
}
