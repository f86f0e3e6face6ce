/*
 * Replaces PdfRenderer and its Page under Robolectric. The renderer shadow parses the descriptor's
 * contents into one PDDocument. Each page shadow reaches that same document through Shadow.extract
 * on the renderer it was built with, so pages only work while the renderer has not closed it. Page
 * sizes come from each page's crop box. render composites a PDFBox drawing of the page over the
 * bitmap's existing pixels, using AWT images as the intermediate.
 */
package com.garrira.app;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Test stand-in (a Robolectric shadow): Android's PdfRenderer needs a native PDF library that the
 * host lacks, so this one hands the work to Apache PDFBox. Only the members the app calls: open
 * from a descriptor, the page count, a page's size in points, drawing a page onto a bitmap (scaled
 * to the whole bitmap, over what it holds), closing. Register with {@code @Config(shadows = ...)}
 * naming this class and {@link PageShadow}.
 */
@Implements(PdfRenderer.class)
public class PdfBoxPdfRenderer {
    @RealObject
    private PdfRenderer real;
    private PDDocument document;

    /**
     * readAllBytes reads from the descriptor's current position to its end, so the whole file is
     * held in memory before PDFBox parses it.
     */
    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        // The caller closes the descriptor, so the stream on it is left open.
        document = Loader.loadPDF(new FileInputStream(input.getFileDescriptor()).readAllBytes());
    }

    @Implementation
    protected int getPageCount() {
        return document.getNumberOfPages();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // Shadow.newInstance builds a Page through PageShadow.__constructor__ with the real
        // renderer and the index, which is how the page finds this shadow's document.
        return Shadow.newInstance(PdfRenderer.Page.class,
                new Class<?>[]{PdfRenderer.class, int.class}, new Object[]{real, index});
    }

    @Implementation
    protected void close() {
        try {
            document.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Implements(PdfRenderer.Page.class)
    public static class PageShadow {
        private PDDocument document;
        private int index;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            document = ((PdfBoxPdfRenderer) Shadow.extract(renderer)).document;
            this.index = index;
        }

        @Implementation
        protected int getWidth() {
            // The crop box is measured in PDF points, and the cast truncates: a width of 595.3
            // points gives 595.
            return (int) document.getPage(index).getCropBox().getWidth();
        }

        @Implementation
        protected int getHeight() {
            return (int) document.getPage(index).getCropBox().getHeight();
        }

        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
            int width = destination.getWidth();
            int height = destination.getHeight();
            // The bitmap's current pixels are copied into an ARGB image first, so the page is
            // drawn over them instead of replacing them.
            int[] pixels = new int[width * height];
            destination.getPixels(pixels, 0, width, 0, 0, width, height);
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            image.setRGB(0, 0, width, height, pixels, 0, width);
            // PDFBox clears to the background first: a clear one, then the page is laid over the bitmap.
            BufferedImage page = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            Graphics2D graphics = page.createGraphics();
            graphics.setBackground(new Color(0, true));
            try {
                // The scale factors map page points to bitmap pixels on each axis: a 612x792 page
                // drawn into a 1224x1584 bitmap renders at 2.0 in both directions.
                new PDFRenderer(document).renderPageToGraphics(index, graphics,
                        (float) width / getWidth(), (float) height / getHeight());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            graphics.dispose();
            graphics = image.createGraphics();
            // The page image has a transparent background, so drawing it over the copy keeps the
            // bitmap's pixels wherever the page drew nothing.
            graphics.drawImage(page, 0, 0, null);
            graphics.dispose();
            image.getRGB(0, 0, width, height, pixels, 0, width);
            // The composite is written back with stride width, the same layout it was read in.
            destination.setPixels(pixels, 0, width, 0, 0, width, height);
        }

        @Implementation
        protected void close() {
        }
    }
}
