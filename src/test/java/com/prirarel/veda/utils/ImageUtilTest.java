/*
 * Checks ImageUtil's watermarking and resizing on images drawn in a temporary folder. Watermark
 * tests paint a 20x20 red icon onto a 200x100 white image and read single pixels back: a pink
 * pixel means the icon landed there, white means it did not. Resize tests check that the output
 * size keeps the 2:1 ratio within the given bounds.
 */
package com.prirarel.veda.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Fills the whole image with one colour and writes it as PNG, returning the file path.
	 */
	private String drawImage(String name, int width, int height, Color color) throws Exception {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, width, height);
		g.dispose();
		File file = new File(tmp.getRoot(), name);
		ImageIO.write(image, "png", file);
		return file.getPath();
	}

	/**
	 * getRGB packs the pixel into an int that Color splits back into red, green and blue.
	 */
	private Color pixel(String path, int x, int y) throws Exception {
		return new Color(ImageIO.read(new File(path)).getRGB(x, y));
	}

	/** 白底上半透明的红色约为(255,128,128) */
	private void assertMarked(Color color, boolean marked) {
		// A tolerance of 8 absorbs rounding in the blend and JPEG compression.
		assertEquals(255, color.getRed(), 8);
		assertEquals(marked ? 128 : 255, color.getGreen(), 8);
		assertEquals(marked ? 128 : 255, color.getBlue(), 8);
	}

	@Test
	public void marksBottomRightByDefault() throws Exception {
		String icon = drawImage("icon.png", 20, 20, Color.RED);
		String src = drawImage("src.png", 200, 100, Color.WHITE);
		String target = new File(tmp.getRoot(), "marked.jpg").getPath();

		ImageUtil.markImageByIcon(icon, src, target);
		// With no position given, the icon is expected near the bottom-right corner, covering
		// (180,80), while (20,20) stays white.
		assertMarked(pixel(target, 180, 80), true);
		assertMarked(pixel(target, 20, 20), false);
		try {
			// A missing icon file fails with a RuntimeException.
			ImageUtil.markImageByIcon(new File(tmp.getRoot(), "missing.png").getPath(), src, target);
			fail("水印图标不存在时应失败");
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void marksAtPositionAndRotates() throws Exception {
		String icon = drawImage("icon.png", 20, 20, Color.RED);
		String src = drawImage("src.png", 200, 100, Color.WHITE);
		String target = new File(tmp.getRoot(), "marked.png").getPath();

		// A null rotation draws the icon upright; the top-left position is expected to cover
		// (20,20).
		ImageUtil.markImageByIcon(icon, src, target, "png", null, IconPosition.TOP_LEFT);
		assertMarked(pixel(target, 20, 20), true);
		assertMarked(pixel(target, 180, 80), false);

		// The test expects a 180-degree rotation to carry the top-left icon to the bottom-right
		// area.
		ImageUtil.markImageByIcon(icon, src, target, "png", 180, IconPosition.TOP_LEFT);
		assertMarked(pixel(target, 180, 80), true);
		assertMarked(pixel(target, 20, 20), false);
	}

	@Test
	public void resizesWithinBoundsKeepingRatio() throws Exception {
		String src = drawImage("src.png", 200, 100, Color.BLUE);
		String dir = new File(tmp.getRoot(), "thumbs/small").getPath();

		// Fitting 200x100 into 50x50, the width limit gives scale 0.25, so 50x25 keeps the 2:1
		// ratio.
		ImageUtil.resize(src, dir + "/a.png", 50, 50);
		BufferedImage a = ImageIO.read(new File(dir, "a.png"));
		assertEquals(50, a.getWidth());
		assertEquals(25, a.getHeight());

		// For 300x60 the height limit wins: scale 0.6 gives 120x60; the output is expected as
		// b.png, with the thumbs/small folders created.
		ImageUtil.resize(src, dir, "b", 300, 60);
		BufferedImage b = ImageIO.read(new File(dir, "b.png"));
		assertEquals(120, b.getWidth());
		assertEquals(60, b.getHeight());
		assertTrue(new File(dir).isDirectory());
		try {
			// The parent a.png is a file and cannot become a folder, so the call fails with
			// UncheckedIOException.
			ImageUtil.resize(src, dir + "/a.png/c.png", 50, 50);
			fail("目标目录是文件时应失败");
		} catch (UncheckedIOException expected) {
		}
	}
}
