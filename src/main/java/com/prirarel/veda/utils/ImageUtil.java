/*
 * Static helpers that stamp a half-transparent icon onto an image, and that scale images to fit
 * inside a box. The watermark path reads both files with ImageIO, redraws the source into an RGB
 * buffer, draws the icon at one of nine padded positions, and writes the result to the target
 * file. The resize path loads a local file, scales it by a single ratio, and passes it to
 * writeImageToLocal, which builds the output file name. No state is kept between calls.
 */
package com.prirarel.veda.utils;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.imageio.ImageIO;

public class ImageUtil {

	/**
	 * 根据图标水印图片
	 * 
	 * @param iconPath
	 *           水印图标路径
	 * @param srcImgPath
	 *            源图片路径
	 * @param targetPath
	 *            目标图片路径
	 */
	public static void markImageByIcon(String iconPath, String srcImgPath,
			String targetPath) {
		// Defaults the output format to JPG; the remaining defaults come from the next overload.
		markImageByIcon(iconPath, srcImgPath, targetPath, "JPG");
	}

	public static void markImageByIcon(String iconPath, String srcImgPath,
			String targetPath, String ext) {
		// A null degree leaves the icon unrotated, and it is placed in the bottom-right corner,
		// inset by the padding.
		markImageByIcon(iconPath, srcImgPath, targetPath, ext, null, IconPosition.BOTTOM_RIGHT);

	}

	public static void markImageByIcon(String iconPath, String srcImgPath,
			String targetPath, String ext, Integer degree, IconPosition iconPosition) {
		if (StringUtil.isEmpty(ext))
			ext = "JPG";

		OutputStream os = null;
		int PADDING = 10;
		try {
			Image srcImg = ImageIO.read(new File(srcImgPath));
			
			int srcImgWidth = srcImg.getWidth(null);
			int srcImgHeight = srcImg.getHeight(null);
			// TYPE_INT_RGB has no alpha channel, so any transparency in the source is dropped and
			// the output is opaque.
			BufferedImage buffImg = new BufferedImage(srcImgWidth, srcImgHeight,
					BufferedImage.TYPE_INT_RGB);

			Graphics2D g = buffImg.createGraphics();
			g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			g.drawImage(srcImg.getScaledInstance(srcImgWidth, srcImgHeight,
					Image.SCALE_SMOOTH), 0, 0, null);
			
			// The rotation is set only after the source has been drawn, so it turns just the icon,
			// about the centre of the image.
			if(null != degree)
				g.rotate(Math.toRadians(degree), (double) buffImg.getWidth() / 2,
					(double) buffImg.getHeight() / 2);

			Image img = ImageIO.read(new File(iconPath));
			float alpha = 0.5f;
			// SRC_ATOP at 0.5 blends the icon at half opacity; over this opaque buffer it behaves
			// like ordinary drawing.
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_ATOP,
					alpha));
			
			int iconX = 0;
			int iconY = 0;
			int iconW = img.getWidth(null);
			int iconH = img.getHeight(null);
			
			// Example: an 800x600 source with a 100x50 icon at BOTTOM_RIGHT gives x = 800-10-100 =
			// 690 and y = 600-10-50 = 540. An icon larger than the image gets negative offsets and
			// is clipped.
			switch(iconPosition){
				case TOP_LEFT: iconX = PADDING; iconY = PADDING; break;
				case TOP_CENTER: iconX = (srcImgWidth - iconW) / 2; iconY = PADDING; break;
				case TOP_RIGHT: iconX = srcImgWidth - PADDING - iconW; iconY = PADDING; break;
				case MIDDLE_LEFT: iconX = PADDING; iconY = (srcImgHeight - iconH) / 2; break;
				case MIDDLE_CENTER: iconX = (srcImgWidth - iconW) / 2; iconY = (srcImgHeight - iconH) / 2; break;
				case MIDDLE_RIGHT: iconX = srcImgWidth - PADDING - iconW; iconY = (srcImgHeight - iconH) / 2; break;
				case BOTTOM_LEFT: iconX = PADDING; iconY = srcImgHeight - PADDING - iconH; break;
				case BOTTOM_CENTER: iconX = (srcImgWidth - iconW) / 2; iconY = srcImgHeight - PADDING - iconH; break;
				case BOTTOM_RIGHT: iconX = srcImgWidth - PADDING - iconW; iconY = srcImgHeight - PADDING - iconH; break;
			}
			g.drawImage(img, iconX, iconY, null);
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER));
			g.dispose();
			
			os = new FileOutputStream(targetPath);
			
			ImageIO.write(buffImg, ext, os);
		} catch (Exception e) {
			// Every failure, from reading either file to writing, is rethrown unchecked; the
			// stream is still closed in finally.
			throw new RuntimeException(e);
		} finally {
			Closer.close(os);
		}
	}

	/** 从本地加载图片 返回BufferedImage 对象 */
	private static BufferedImage loadImageFromLocal(String filePath) {
		// Read errors are printed and turned into a null return instead of an exception.
		try {
			return ImageIO.read(new File(filePath));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 从本地加载图片 返回BufferedImage 对象 */
	private static BufferedImage loadImageFromLocal(File file) {
		try {
			return ImageIO.read(file);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 从网络加载图片，返回 BufferedImage 对象 */
	private static BufferedImage loadImageFromUrl(String filePath) {

		try {
			URL url = new URL(filePath);
			return ImageIO.read(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/** 写入本地 */
	private static void writeImageToLocal(BufferedImage img, String targetDir,
			String fileName, String ext) {
		// A null image is skipped without error, so a failed load produces no file.
		if (img != null) {
			FileUtil.generateDocuments(targetDir);
			targetDir = FileUtil.corectDirPath(targetDir);
			String filePath="";
			// A name that already carries the extension is used as is; otherwise it is appended,
			// e.g. "thumb" with "png" becomes "thumb.png".
			if(fileName.contains("."+ext)) {
				filePath = StringUtil.concat(targetDir, fileName);
			} else {
				filePath = StringUtil.concat(targetDir, fileName, ".", ext);
			}
			File outImg = new File(filePath);
			try {
				ImageIO.write(img, ext, outImg);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	/** resize images */
	private static BufferedImage resize(BufferedImage img, int width, int height) {
		int w = img.getWidth();
		int h = img.getHeight();
		double wRatio = (double) width / w;
		double hRatio = (double) height / h;
		// The smaller ratio fits the image inside width x height with its aspect kept: 800x400
		// into 400x300 gives ratios 0.5 and 0.75, so 0.5 is used and the result is 400x200.
		double ratio = wRatio < hRatio ? wRatio : hRatio;
		AffineTransformOp op = new AffineTransformOp(AffineTransform
				.getScaleInstance(ratio, ratio), null);
		return op.filter(img, null);
	}

	public static void resize(String imagePath, String targetDir,
			String targetImageName, int width, int height) {
		BufferedImage image = loadImageFromLocal(imagePath);
		image = resize(image, width, height);

		String ext = FileUtil.getExt(imagePath);

		writeImageToLocal(image, targetDir, targetImageName, ext);
	}

	public static void resize(String imagePath, String targetPath, int width,
			int height) {
		resize(new File(imagePath), targetPath, width, height);
	}

	public static void resize(File file, String targetPath, int width, int height) {
		// The last '/'-separated segment is the file name and supplies the format;
		// "out/thumbs/a.png" yields "a.png" and the directory "out/thumbs/".
		String[] dirs = targetPath.split("/");
		String fileName = dirs[dirs.length-1];
		String ext = FileUtil.getExt(fileName);

		targetPath = targetPath.replace(fileName, "");

		BufferedImage image = loadImageFromLocal(file);
		image = resize(image, width, height);

		writeImageToLocal(image, targetPath, fileName, ext);
	}

}
