/*
 * Runnable whose run only calls Utility.deleteUnusableFiles, so it can go to a Thread.
 */
package com.jaltalin.android.helper;

public class DeleteThread implements Runnable {
    @Override
    public void run() {
        Utility.deleteUnusableFiles();
    }
}
