package com.obrenix.xhyfile;

/**
 * Told on the main thread once a DocScannerTask has put the phone's documents into DummyContent.
 */
public interface FileMapResultCallback {
    void onResultCallback();
}
