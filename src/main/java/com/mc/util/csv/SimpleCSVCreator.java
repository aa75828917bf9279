package com.mc.util.csv;

/**
 * Joins values into one comma separated line, e.g. {1, 2, 3} gives "1,2,3".
 */
public class SimpleCSVCreator {
	private final Object[] values;

	public SimpleCSVCreator(Object[] values) {
		this.values = values;
	}

	public String toCSV() {
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < values.length; i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append(values[i]);
		}
		return sb.toString();
	}
}
