/*
 * Static helpers that turn an HttpResponse into results. decodeBitmap reads the whole body into a
 * Bitmap wrapped in a Response2. fillResult copies an error body and code into a ResponseError.
 * saveToFile streams the body into a file on disk.
 */
package com.meizu.push.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meizu.error.ResponseError;
import com.meizu.http.HttpResponse;
import com.meizu.io.SourceReader;
import com.meizu.networking.Request2;
import com.meizu.networking.Response2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ResponseHelper {
    public ResponseHelper() {
    }

    public static Response2 decodeBitmap(HttpResponse response2) {
        // Starting from an empty array means a read failure still reaches the decoder, which then
        // returns null and produces the error branch.
        byte[] responseBytes = new byte[0];

        try {
            responseBytes = SourceReader.buffer(response2.body.source()).readByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }

        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // A null preferred config lets BitmapFactory choose the pixel format itself.
        bitmapOptions.inPreferredConfig = null;

        Bitmap bitmap = BitmapFactory.decodeByteArray(responseBytes, 0, responseBytes.length, bitmapOptions);
        if (bitmap == null) {
            ResponseError anError = new ResponseError(response2);
            // An undecodable body is reported with error code 0, and the error's own message
            // serves as its body text.
            anError.errorCode = 0;
            anError.errorBody = anError.getMessage();
            return new Response2<>(anError);
        } else {
            return new Response2<>(bitmap);
        }
    }

    public static void fillResult(ResponseError result, Request2 request, int errorCode) {
        // Calling getClass() dereferences the request, so a null request throws
        // NullPointerException before anything else happens.
        request.getClass();

        try {
            // The body is read as UTF-8 only when response, body and source all exist. Any read
            // failure leaves errorBody unchanged.
            if (result.response != null && result.response.body != null && result.response.body.source() != null) {
                result.errorBody = SourceReader.buffer(result.response.body.source()).readUtf8();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The code is set on every path, even when reading the body failed.
        result.errorCode = errorCode;
    }

    public static void saveToFile(HttpResponse response, String filePath, String fileName) throws IOException {
        byte[] bytes = new byte[2048];
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;

        try {
            inputStream = response.body.source().inputStream();
            File file = new File(filePath);
            // Missing parent directories are created first, so that FileOutputStream can open the
            // target.
            if (!file.exists()) {
                file.mkdirs();
            }

            File file1 = new File(file, fileName);
            // FileOutputStream without an append flag truncates any existing file of the same
            // name.
            fileOutputStream = new FileOutputStream(file1);

            int read;
            // The body is copied in 2048-byte chunks, and each write uses the count actually read.
            // A body of 5000 bytes is written as 2048, 2048 and 904.
            while ((read = inputStream.read(bytes)) != -1) {
                fileOutputStream.write(bytes, 0, read);
            }

            fileOutputStream.flush();
        } finally {
            // Both streams are closed in finally, even when the copy throws. Close errors are only
            // printed, while copy errors still propagate to the caller.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

    }
}
