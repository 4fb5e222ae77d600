/*
 * Collects log lines in memory and writes them to ILog.txt at the external storage root, while
 * every message also goes to logcat under tag "-9". start opens a <LOG> block and sets recording,
 * log appends "SimpleName - text" lines only while recording, and stop closes the block and writes
 * the buffer. Since only stop writes and start resets flushCount, each recording session replaces
 * the file's contents.
 */
package com.ez08.hongmajia.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FileLogger {

    StringBuilder buffer = new StringBuilder();
    private boolean recording = false;
    private int flushCount = 0;

    File logFile;

    public FileLogger() {
        File dir = Environment.getExternalStorageDirectory();
        Log.i("-9", dir.getName());
        logFile = new File(dir, "ILog.txt");
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
                Log.i("-9", "file created");
            } catch (IOException e) {
                Log.i("-9", "Could not createILog.txt");
                Log.i("-9", e.getMessage());
            }
        }
    }

    private void flush() {
        if (recording) {
            try {
                // flushCount 0 opens the writer in overwrite mode; later writes append.
                FileWriter fileWriter = new FileWriter(logFile, flushCount == 0 ? false : true);
                fileWriter.write(buffer.toString());
                buffer.delete(0, buffer.length());
                fileWriter.flush();
                fileWriter.close();
                flushCount++;
            } catch (IOException e) {
            }
        }
    }

    public void stop() {
        if (recording) {
            buffer.append("</LOG>\n");
            flush();
            recording = false;
        }
    }

    public void log(Class<?> c, Object object) {
        String tag = c.getSimpleName();
        if (object != null) {
            if (recording) {
                buffer.append(tag + " - " + object.toString() + "\n");
            }
        }
        // Goes to logcat whether or not recording is on, printing "null" for a null object.
        Log.i("-9", object + "");
    }

    public void start(boolean enableLogging) {
        // The opening tag is appended even when enableLogging is false, and it stays in the buffer
        // until a later recording session's stop writes it.
        buffer.append("<LOG>\n");
        flushCount = 0;
        recording = enableLogging;
    }

}
