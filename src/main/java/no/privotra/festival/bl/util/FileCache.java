/*
 * Saves and loads strings as files in the app cache directory, one file per key. Each key maps to
 * a file name that carries VERSION, so raising VERSION hides old files from exists and get without
 * deleting them. set writes the content and returns false on failure, get reads the whole file
 * back or throws, and delete removes the file.
 */
package no.privotra.festival.bl.util;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Stores and retrieves strings from files along with version information.
 */
@Singleton
public class FileCache {

    private Context context;
    /**
     * Part of every file name: key "events" with VERSION 2 gives "events.2.cache".
     */
    private final int VERSION = 2;

    @Inject
    public FileCache(Context context) {
        this.context = context;
    }

    public boolean exists(String key) {
        return file(key).exists();
    }

    /**
     * synchronized stops two set calls from writing at the same time; get, exists and delete are
     * not synchronized.
     */
    public synchronized boolean set(String key, String content) {
        try {
            writeCacheFile(file(key), content);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public String get(String key) throws IOException {
        File file = file(key);
        // A missing file is reported as FileNotFoundException, so callers either check exists
        // first or catch IOException.
        if(!file.exists()) throw new FileNotFoundException();
        else return readCacheFile(file);
    }

    public boolean delete(String key) {
        return file(key).delete();
    }

    private File file(String key) {
        return new File(context.getCacheDir(), filename(key));
    }

    private String filename(String key) {
        return key + "." + VERSION +".cache";
    }

    private String readCacheFile(File file) throws IOException{
        FileInputStream stream = new FileInputStream(file);
        try {
            FileChannel fc = stream.getChannel();
            // Maps the whole file read-only and decodes it with the platform default charset, the
            // same charset FileWriter uses when writing.
            MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
            return Charset.defaultCharset().decode(bb).toString();
        } finally {
            stream.close();
        }
    }

    private void writeCacheFile(File file, String content) throws IOException {
        // FileWriter truncates whatever the file held before.
        BufferedWriter out = new BufferedWriter(new FileWriter(file));
        try {
            out.write(content);
        } finally {
            out.close();
        }
    }
}
