package com.jalmetix.core;

import android.content.res.AssetFileDescriptor;

import java.io.InputStream;

/**
 * An interface to get information about a file, or get the stream of that file.
 * */
public interface AssetFile {
    String name();

    String path();

    /**
     * Opens a new stream for the file; the caller closes it and may receive null if opening fails.
     */
    InputStream getInputStream();

    AssetFileDescriptor getFileDescriptor();

    long length();
}
