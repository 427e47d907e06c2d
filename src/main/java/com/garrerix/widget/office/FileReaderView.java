/*
 * Previews a local file inside a FrameLayout, choosing the view by file extension. PDFs render
 * page by page into a ListView through PdfRenderer, .txt files are read as UTF-8 into a scrolling
 * TextView, and other or missing files show a centred message. show() first closes any open PDF
 * through stop() and clears the old views, and a failure while opening also closes the file and
 * falls back to a message. The renderer and its descriptor are the only state kept between calls.
 */
package com.garrerix.widget.office;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Shows a downloaded document inside the screen: a PDF page by page, a plain-text file as text,
 * and for any other kind the file's name with a note that it can't be shown here. Files are
 * downloaded into getCacheFileDir() under getFileNameByUrl(url) before show() is called.
 */
public class FileReaderView extends FrameLayout {

    /**
     * These stay open while the PDF list is shown so that pages can render as rows appear; stop()
     * closes both.
     */
    private ParcelFileDescriptor mDescriptor;
    private PdfRenderer mRenderer;

    public FileReaderView(Context context) {
        super(context);
    }

    public FileReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FileReaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void show(String path) {
        // Closing before clearing means an old PDF list, whose adapter then sees a new renderer or
        // null, stops opening pages from the closed document.
        stop();
        removeAllViews();
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            showMessage("文件不存在");
            return;
        }
        // The extension match ignores case, so "A.PDF" also opens as a PDF.
        String lower = path.toLowerCase();
        try {
            if (lower.endsWith(".pdf")) {
                showPdf(new File(path));
            } else if (lower.endsWith(".txt")) {
                showText(new File(path));
            } else {
                showMessage(new File(path).getName() + "\n暂不支持预览此类文件");
            }
        } catch (Exception e) {
            // A partly opened PDF (descriptor open, renderer failed) is closed here, and any
            // half-added view is removed before the message is shown.
            stop();
            removeAllViews();
            showMessage("文件打开失败");
        }
    }

    private void showPdf(File file) throws Exception {
        mDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        mRenderer = new PdfRenderer(mDescriptor);
        // The adapter keeps this renderer. getView checks that it still equals mRenderer, so after
        // stop() or another show() the rows stay blank instead of opening pages of a closed
        // document.
        final PdfRenderer renderer = mRenderer;
        final int count = renderer.getPageCount();
        // Before the first layout getWidth() is 0, so the screen width is used instead.
        final int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        ListView list = new ListView(getContext());
        list.setDivider(null);
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int i, View convertView, ViewGroup parent) {
                ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
                image.setAdjustViewBounds(true);
                // Clears a recycled row's old page, so the row is left empty if the check below
                // returns early.
                image.setImageBitmap(null);
                if (renderer != mRenderer) {
                    return image;
                }
                PdfRenderer.Page page = renderer.openPage(i);
                // The height keeps the page's aspect ratio at the chosen width; e.g. a 612x792
                // page at width 1080 gives 1080*792/612 = 1397 pixels after truncation.
                int height = (int) ((float) width * page.getHeight() / page.getWidth());
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // Starting from white makes any area the page doesn't paint show white rather than
                // transparent.
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                // A PdfRenderer allows only one open page at a time, so each page is closed right
                // after rendering.
                page.close();
                image.setImageBitmap(bitmap);
                return image;
            }
        });
        addView(list, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void showText(File file) throws Exception {
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops the line ends, so each line gets a '\n' back; a file whose last
                // line has no newline gains one.
                text.append(line).append('\n');
            }
        }
        ScrollView scroll = new ScrollView(getContext());
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.BLACK);
        // 12 dp converted to pixels by the screen density, e.g. 36 px at density 3.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        scroll.addView(view);
        addView(scroll, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void showMessage(String message) {
        TextView view = new TextView(getContext());
        view.setText(message);
        view.setTextColor(Color.DKGRAY);
        view.setGravity(android.view.Gravity.CENTER);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Closes the open document; the views stay until the next show().
     */
    public void stop() {
        // The renderer closes before its descriptor. Close failures are ignored, and both fields
        // are still reset to null afterwards.
        try {
            if (mRenderer != null) {
                mRenderer.close();
            }
            if (mDescriptor != null) {
                mDescriptor.close();
            }
        } catch (Exception ignored) {
        }
        mRenderer = null;
        mDescriptor = null;
    }

    public String getCacheFileDir() {
        // Creates the "office" folder under the app's cache directory the first time it is asked
        // for.
        File dir = new File(getContext().getCacheDir(), "office");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * The last path segment of the url, without its query or fragment.
     */
    public String getFileNameByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String name = url;
        // The query is cut before the fragment, so "/d/a.pdf?x=1#p" becomes "a.pdf"; a url ending
        // in "/" gives an empty name.
        int cut = name.indexOf('?');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        cut = name.indexOf('#');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        // With no slash, lastIndexOf returns -1 and the +1 keeps the whole string.
        return name.substring(name.lastIndexOf('/') + 1);
    }
}
