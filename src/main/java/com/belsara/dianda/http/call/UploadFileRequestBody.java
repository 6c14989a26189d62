/*
 * Wraps a file or a text value in an OkHttp request body and counts the bytes as OkHttp writes
 * them. Each running total, with the full length, goes to FileUploadObserver.onProgressChange,
 * which turns it into a percentage. Type and length come straight from the wrapped body, so the
 * headers match what is written.
 */
package com.belsara.dianda.http.call;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * A request body (a file, or a text param) that reports the bytes written to its observer.
 */
public class UploadFileRequestBody extends RequestBody {

    private final RequestBody mRequestBody;
    private final FileUploadObserver<ResponseBody> fileUploadObserver;

    public UploadFileRequestBody(File file, FileUploadObserver<ResponseBody> fileUploadObserver) {
        this.mRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        this.fileUploadObserver = fileUploadObserver;
    }

    public UploadFileRequestBody(String param, FileUploadObserver<ResponseBody> fileUploadObserver) {
        this.mRequestBody = RequestBody.create(MediaType.parse("text/plain"), param);
        this.fileUploadObserver = fileUploadObserver;
    }

    @Override
    public MediaType contentType() {
        return mRequestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return mRequestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A new CountingSink is built on each writeTo, so the count starts at zero every time the
        // body is written.
        BufferedSink bufferedSink = Okio.buffer(new CountingSink(sink));
        mRequestBody.writeTo(bufferedSink);
        // The flush pushes the bytes still held in the buffer through CountingSink. Without it
        // they would be neither sent nor counted.
        bufferedSink.flush();
    }

    private final class CountingSink extends ForwardingSink {

        private long bytesWritten = 0;

        CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            // The delegate is written first, so a write that throws never adds to the count.
            super.write(source, byteCount);
            bytesWritten += byteCount;
            // With a null observer the bytes are still counted but not reported. Example: 2048
            // bytes written as two 1024-byte chunks report (1024, 2048) and then (2048, 2048),
            // which is 50 and then 100 percent.
            if (fileUploadObserver != null) {
                fileUploadObserver.onProgressChange(bytesWritten, contentLength());
            }
        }
    }
}
