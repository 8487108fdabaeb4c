package com.bill99.qa.ta.datadriven;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.testng.annotations.DataProvider;

import com.bill99.qa.ta.datadriven.Annotation.DPRow;

/**
 * Stand-in for the outside test framework's data provider. The workbook is the class path
 * resource /data/<test class simple name>.xls, the sheet is named as the test method, and its
 * first row names the columns. A case is a row with an id in its first cell plus the rows below it
 * whose id is empty (a wholly blank row is skipped); it comes as one Map from column name to that
 * column's cells, first line at index 0. With @DPRow only the listed ids are run, in sheet order.
 */
public class StaticProvider {

	@DataProvider(name = "dp")
	public static Object[][] dp(Method m) throws Exception {
		String resource = "/data/" + m.getDeclaringClass().getSimpleName() + ".xls";
		InputStream in = m.getDeclaringClass().getResourceAsStream(resource);
		if (in == null) {
			throw new IllegalStateException("no workbook " + resource);
		}
		List<Map<String, ArrayList<DataFromExcel>>> cases = new ArrayList<Map<String, ArrayList<DataFromExcel>>>();
		try (HSSFWorkbook book = new HSSFWorkbook(in)) {
			Sheet sheet = book.getSheet(m.getName());
			if (sheet == null) {
				throw new IllegalStateException("no sheet " + m.getName() + " in " + resource);
			}
			DataFormatter formatter = new DataFormatter();
			Row header = sheet.getRow(sheet.getFirstRowNum());
			List<String> names = new ArrayList<String>();
			for (int c = 0; c < header.getLastCellNum(); c++) {
				names.add(formatter.formatCellValue(header.getCell(c)).trim());
			}
			DPRow only = m.getAnnotation(DPRow.class);
			List<String> ids = only == null ? null : Arrays.asList(only.rowIdList());
			Map<String, ArrayList<DataFromExcel>> current = null;
			for (int r = sheet.getFirstRowNum() + 1; r <= sheet.getLastRowNum(); r++) {
				Row row = sheet.getRow(r);
				if (isBlank(row, names.size(), formatter)) {
					continue;
				}
				String id = formatter.formatCellValue(row.getCell(0)).trim();
				if (id.length() > 0) {
					current = null;
					if (ids == null || ids.contains(id)) {
						current = new LinkedHashMap<String, ArrayList<DataFromExcel>>();
						for (String name : names) {
							if (name.length() > 0) {
								current.put(name, new ArrayList<DataFromExcel>());
							}
						}
						cases.add(current);
					}
				}
				if (current == null) {
					continue;
				}
				for (int c = 0; c < names.size(); c++) {
					if (names.get(c).length() > 0) {
						current.get(names.get(c)).add(new DataFromExcel(formatter.formatCellValue(row.getCell(c))));
					}
				}
			}
		}
		Object[][] result = new Object[cases.size()][];
		for (int i = 0; i < cases.size(); i++) {
			result[i] = new Object[] { cases.get(i) };
		}
		return result;
	}

	/** A row with no text in any column is no line of a case. */
	private static boolean isBlank(Row row, int columns, DataFormatter formatter) {
		if (row == null) {
			return true;
		}
		for (int c = 0; c < columns; c++) {
			if (formatter.formatCellValue(row.getCell(c)).trim().length() > 0) {
				return false;
			}
		}
		return true;
	}
}
