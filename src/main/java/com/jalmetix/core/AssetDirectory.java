package com.jalmetix.core;

/**
 * An interface to represent a directory inside of the assets folder.
 * */
public interface AssetDirectory {
    /**
     * Number of entries the directory holds; implementations may return 0 when the path cannot be
     * listed.
     */
    int getChildCount();

    AssetFile[] getChildFiles();

    AssetDirectory[] getChildDirectories();
}
