package com.evrovan.ocrplugin;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

/** Pictures for the OCR tests, drawn with the JDK: black text on white. */
public class OcrImages {

    public static BufferedImage text(String text, int width, int height) {
        return text(text, width, height, 0, height);
    }

    /** The text drawn in the band from top to bottom. */
    public static BufferedImage text(String text, int width, int height, int top, int bottom) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, (bottom - top) / 3));
        g.drawString(text, width / 10, top + (bottom - top) * 2 / 3);
        g.dispose();
        return image;
    }

    public static byte[] jpeg(BufferedImage image) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    public static File file(BufferedImage image, String format) throws Exception {
        File file = File.createTempFile("ocrimage", "." + format);
        ImageIO.write(image, format, file);
        return file;
    }
}
