/*
 * Checks ExcelUtil's reading of .xls files: the header titles from a named sheet's first row,
 * loading the default or a named sheet, and failure on a missing file. Each test writes its own
 * workbook in a temporary folder.
 */
package com.prirarel.veda.utils;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UncheckedIOException;
import java.util.Arrays;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExcelUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File writeXls() throws Exception {
		HSSFWorkbook wb = new HSSFWorkbook();
		Row header = wb.createSheet("sheet1").createRow(0);
		header.createCell(0).setCellValue("账号");
		header.createCell(1).setCellValue("名称");
		// Column 2 gets no cell, so the header list is expected to hold an empty string there,
		// keeping the later title at its column position.
		header.createCell(3).setCellValue("备注");
		wb.getSheet("sheet1").createRow(1).createCell(0).setCellValue("admin");
		// A second sheet lets the test tell the default sheet from a named one; the default is
		// expected to be sheet1, the first sheet.
		wb.createSheet("users").createRow(0).createCell(0).setCellValue("其他");
		File file = tmp.newFile("data.xls");
		FileOutputStream out = new FileOutputStream(file);
		wb.write(out);
		out.close();
		return file;
	}

	@Test
	public void readsHeaderTitlesAndSheets() throws Exception {
		File file = writeXls();
		assertEquals(Arrays.asList("账号", "名称", "", "备注"), ExcelUtil.loadXlsHeaderTitles(file.getPath(), "sheet1"));

		HSSFSheet defaultSheet = ExcelUtil.loadWorkingSheet(file);
		assertEquals("admin", defaultSheet.getRow(1).getCell(0).getStringCellValue());
		assertEquals("其他", ExcelUtil.loadWorkingSheet(file, "users").getRow(0).getCell(0).getStringCellValue());
	}

	@Test(expected = UncheckedIOException.class)
	public void missingFileFailsToLoad() {
		// A missing file surfaces as UncheckedIOException rather than as a checked exception.
		ExcelUtil.loadWorkingSheet(new File(tmp.getRoot(), "missing.xls"));
	}
}
