package com.bill99.qa.ta.tools;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.bill99.qa.ta.datadriven.DataFromExcel;

import shelper.db.Oracle;

/**
 * Stand-in for the outside test framework's Converter: builds beans from a case's sheet data and
 * replaces the markers of a text, each written inside a block comment's delimiters: SN::Random (a
 * new serial), Date::sysdate (the time now) and, with a connection, SQL::<select> (the first row
 * of the query). Any other text stays.
 */
public class Converter {
	private static final Pattern MARKER = Pattern.compile("/\\*(SN::Random|Date::sysdate|SQL::(.*?))\\*/",
			Pattern.DOTALL);
	private static final AtomicLong COUNTER = new AtomicLong();

	/** A bean of the class with line 0 of every column named as one of its properties. */
	public static Object getObject(Map<String, ArrayList<DataFromExcel>> data, String className) {
		return getObject(data, className, 0, false, null);
	}

	/** As getObject, with each text passed through Replace(text, db) first. */
	public static Object getObjectAndReplease(Map<String, ArrayList<DataFromExcel>> data, String className,
			Oracle db) {
		return getObject(data, className, 0, true, db);
	}

	/** One bean for each line from the line from to the last line of the longest column. */
	public static ArrayList<Object> getObjectList(Map<String, ArrayList<DataFromExcel>> data, String className,
			int from) {
		int lines = 0;
		for (ArrayList<DataFromExcel> column : data.values()) {
			lines = Math.max(lines, column.size());
		}
		ArrayList<Object> list = new ArrayList<Object>();
		for (int line = from; line < lines; line++) {
			list.add(getObject(data, className, line, false, null));
		}
		return list;
	}

	public static String Replace(String text) {
		return Replace(text, null);
	}

	public static String Replace(String text, Oracle db) {
		if (text == null) {
			return null;
		}
		Matcher m = MARKER.matcher(text);
		StringBuffer result = new StringBuffer();
		while (m.find()) {
			String value;
			if (m.group(1).equals("SN::Random")) {
				value = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date())
						+ String.format("%03d", COUNTER.incrementAndGet());
			} else if (m.group(1).equals("Date::sysdate")) {
				value = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
			} else if (db != null) {
				try {
					value = String.valueOf(db.query(m.group(2)));
				} catch (SQLException e) {
					throw new RuntimeException(e);
				}
			} else {
				value = m.group();
			}
			m.appendReplacement(result, Matcher.quoteReplacement(value));
		}
		m.appendTail(result);
		return result.toString();
	}

	/** Replaces the markers of every String property of the bean in place. */
	public static void Replace(Object bean) {
		try {
			for (PropertyDescriptor p : Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors()) {
				if (p.getPropertyType() == String.class && p.getReadMethod() != null && p.getWriteMethod() != null) {
					p.getWriteMethod().invoke(bean, Replace((String) p.getReadMethod().invoke(bean)));
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static Object getObject(Map<String, ArrayList<DataFromExcel>> data, String className, int line,
			boolean replace, Oracle db) {
		try {
			Class<?> type = Class.forName(className);
			Object bean = type.getDeclaredConstructor().newInstance();
			for (PropertyDescriptor p : Introspector.getBeanInfo(type).getPropertyDescriptors()) {
				Method setter = p.getWriteMethod();
				ArrayList<DataFromExcel> column = data.get(p.getName());
				if (setter == null || column == null || column.size() <= line) {
					continue;
				}
				String text = column.get(line).getData();
				if (replace) {
					text = Replace(text, db);
				}
				Object value = convert(text, p.getPropertyType());
				if (value != null) {
					setter.invoke(bean, value);
				}
			}
			return bean;
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The text as the type; null (the property stays unset) for a text that is no number of that
	 * type, empty included, or another type.
	 */
	private static Object convert(String text, Class<?> type) {
		if (type == String.class) {
			return text;
		}
		try {
			if (type == double.class || type == Double.class) {
				return Double.valueOf(text.trim());
			}
			if (type == long.class || type == Long.class) {
				return Long.valueOf(text.trim());
			}
			if (type == int.class || type == Integer.class) {
				return Integer.valueOf(text.trim());
			}
		} catch (NumberFormatException e) {
			// left unset
		}
		return null;
	}
}
