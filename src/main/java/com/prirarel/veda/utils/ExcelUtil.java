/*
 * Reads legacy binary Excel workbooks from disk and pulls a sheet or its header row out of them.
 * Every loading method funnels into loadXlsWorkbook(File), which turns IOException into
 * UncheckedIOException, so callers never handle checked exceptions. The String overloads load the
 * whole workbook again on each call.
 */
package com.prirarel.veda.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;

public class ExcelUtil {

	public static HSSFWorkbook loadXlsWorkbook(File excelFile) {
		FileInputStream fin = null;
		try {
			fin = new FileInputStream(excelFile);
			// The input stream is closed in finally after the workbook has been built, on success
			// or failure.
			POIFSFileSystem fileSystem = new POIFSFileSystem(fin);
			return new HSSFWorkbook(fileSystem);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} finally {
			Closer.close(fin);
		}
	}

	public static HSSFWorkbook loadXlsWorkbook(String fileName) {
		File excel = new File(fileName);
		return loadXlsWorkbook(excel);
	}

	public static List<String> loadXlsHeaderTitles(HSSFWorkbook wb,
					String sheetName) {
		HSSFSheet sheet = wb.getSheet(sheetName);
		Iterator<Row> iterator = sheet.iterator();
		List<String> names = new ArrayList<String>();
		// Takes the first physical row as the header; an empty sheet makes next() throw
		// NoSuchElementException, and an unknown sheet name leaves sheet null.
		Row row = iterator.next();
		// getLastCellNum is one past the last cell index, so the loop covers every column up to
		// the last filled one.
		for (int i = 0; i < row.getLastCellNum(); i++) {
			// Gaps in the header come back as blank cells, giving empty strings in the list; a
			// numeric header cell makes getStringCellValue throw.
			Cell cell = row.getCell(i, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
			names.add(cell.getStringCellValue());
		}
		return names;
	}

	public static List<String> loadXlsHeaderTitles(String excelName,
					String sheetName) {
		HSSFWorkbook wb = loadXlsWorkbook(excelName);
		return loadXlsHeaderTitles(wb, sheetName);
	}

	/**
	 * 装载Excel里的表
	 * 
	 * @param excelFile
	 * @return
	 */
	public static HSSFSheet loadWorkingSheet(File excelFile, String sheetName) {
		HSSFWorkbook wb = loadXlsWorkbook(excelFile);
		// A null or empty name falls back to the sheet named "sheet1".
		if (sheetName == null || "".equals(sheetName)) {
			sheetName = "sheet1";
		}

		// Returns null when the workbook has no sheet with that name.
		return wb.getSheet(sheetName);
	}

	/**
	 * 装载Excel里的表,默认取sheet1
	 * 
	 * @param excelFile
	 * @return
	 */
	public static HSSFSheet loadWorkingSheet(File excelFile) {
		return loadWorkingSheet(excelFile, null);
	}
}
