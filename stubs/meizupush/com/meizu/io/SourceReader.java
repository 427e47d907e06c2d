// Stand-in for the Meizu push SDK's okio copy (SourceReader.buffer): a buffered view of a source, on the served okio.
package com.meizu.io;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

public final class SourceReader {
    private SourceReader() {
    }

    public static BufferedSource buffer(Source source) {
        return source instanceof BufferedSource ? (BufferedSource) source : Okio.buffer(source);
    }
}
