// Stand-in for Luban (top.zibin.luban.Luban): compresses a local image (path, file, or a content/resource Uri string) to a JPEG/PNG in a target folder with BitmapFactory sampling and Bitmap.compress, off the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Luban {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<Object> sources = new ArrayList<>();
        /** target folder */
        public String mTargetDir;
        /** sources at or under this size in KB are handed back as they are */
        public int mLeastCompressSize = 100;
        /** listener */
        public OnCompressListener mCompressListener;

        Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder load(String path) {
            sources.add(path);
            return this;
        }

        public Builder load(File file) {
            sources.add(file);
            return this;
        }

        public Builder load(Uri uri) {
            sources.add(uri);
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            mTargetDir = targetDir;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            mCompressListener = listener;
            return this;
        }

        public void launch() {
            final OnCompressListener listener = mCompressListener;
            final String targetDir = mTargetDir;
            final int ignoreKb = mLeastCompressSize;
            for (final Object source : new ArrayList<>(sources)) {
                if (listener != null) MAIN.post(listener::onStart);
                EXECUTOR.execute(() -> {
                    try {
                        final File out = compress(source, targetDir, ignoreKb);
                        if (listener != null) MAIN.post(() -> listener.onSuccess(out));
                    } catch (final Throwable e) {
                        if (listener != null) MAIN.post(() -> listener.onError(e));
                    }
                });
            }
        }

        private File compress(Object source, String targetDir, int ignoreKb) throws IOException {
            File sourceFile = null;
            Uri uri = null;
            if (source instanceof File) {
                sourceFile = (File) source;
            } else if (source instanceof Uri) {
                uri = (Uri) source;
                // A Uri is measured by the file at its path: with none there (a resource, as ExchangeCodeActivity
                // expects) or a small one, its path is handed back as it is.
                File atPath = new File(uri.getPath());
                if (!atPath.isFile() || atPath.length() <= ignoreKb * 1024L) return atPath;
            } else if (source instanceof String) {
                String s = (String) source;
                if (s.startsWith("content:") || s.startsWith("file:") || s.startsWith("android.resource:")) {
                    uri = Uri.parse(s);
                } else if (s.contains("://")) {
                    throw new IOException("not a local image: " + s);
                } else {
                    sourceFile = new File(s);
                }
            }
            if (sourceFile == null && uri == null) throw new IOException("no image to compress");
            if (sourceFile != null && !sourceFile.isFile()) throw new IOException("no such image: " + sourceFile);
            if (sourceFile != null && sourceFile.length() <= ignoreKb * 1024L) return sourceFile;

            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = open(sourceFile, uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw new IOException("not an image");
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Real Luban picks the sample size from the ratio of the short side to the long side
            // and from its own long-side thresholds, while this stub only doubles the sample until
            // the long side is at most 1600 px, so the output sizes differ from the library's.
            options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight);
            Bitmap bitmap;
            try (InputStream in = open(sourceFile, uri)) {
                // Real Luban turns a JPEG by its EXIF orientation before writing it, but this stub
                // writes the decoded bitmap as it is, so an image stored rotated stays rotated.
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) throw new IOException("image could not be decoded");

            boolean png = "image/png".equals(bounds.outMimeType);
            File dir = targetDir != null ? new File(targetDir) : new File(context.getCacheDir(), "luban_disk_cache");
            if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            File out = new File(dir, System.currentTimeMillis() + "" + new Random().nextInt(1000) + (png ? ".png" : ".jpg"));
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 60, os);
            } finally {
                bitmap.recycle();
            }
            return out;
        }

        private InputStream open(File file, Uri uri) throws IOException {
            if (file != null) return new FileInputStream(file);
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) throw new IOException("cannot open " + uri);
            return in;
        }

        /** Power-of-two sampling that brings the long side to at most 1600 px. */
        private static int sampleSize(int width, int height) {
            int longSide = Math.max(width, height);
            int sample = 1;
            while (longSide / sample > 1600) sample *= 2;
            return sample;
        }
    }
}
