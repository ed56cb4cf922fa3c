/*
 * Extracts a zip archive into a target folder and reports percentage progress and completion
 * through a CompleteListener. The constructor stores the paths and creates the folder. unzip reads
 * the archive twice: once only to count entries, then again to extract them, skipping any entry
 * whose resolved path lies outside the folder.
 */
package com.galsatix.keyboard.material_design.language;

import android.util.Log;

import com.galsatix.keyboard.server.DownloadFileFromURL;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Decompress {

    private String zipFile, location;
    DownloadFileFromURL.CompleteListener listener;

    public Decompress(String zipFile, String location, DownloadFileFromURL.CompleteListener listener) {
        this.zipFile = zipFile;
        this.location = location;
        this.listener = listener;
        dirChecker("");
    }

    private void dirChecker(String dir) {
        File f = new File(location + dir);

        if(!f.isDirectory()) {
            f.mkdirs();
        }
    }

    /**
     * Both paths are made canonical, so a name containing ../ is judged by where it really lands;
     * the folder itself or anything under it passes.
     */
    private boolean isInsideLocation(String name) throws IOException {
        String base = new File(location).getCanonicalPath();
        String target = new File(location + name).getCanonicalPath();
        // The trailing separator keeps a sibling such as /data/langs2 from matching the prefix
        // /data/langs.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }


    public ArrayList<String> unzip() {
        ArrayList<String> listData = new ArrayList<>();
        try {

            FileInputStream fin = new FileInputStream(zipFile);
            ZipInputStream zin = new ZipInputStream(fin);
            FileInputStream fin1= new FileInputStream(zipFile);
            ZipInputStream zin1 = new ZipInputStream(fin1);
            ZipEntry ze = null;
            // count the entries first so progress can be reported as a percentage
            int maxZipFile = 0;
            while ((zin1.getNextEntry()) != null){
                maxZipFile++;
            }
            zin1.close();

            int curFile = 0;
            while ((ze = zin.getNextEntry()) != null) {
                curFile++;
                // With 4 entries, progress goes 25, 50, 75, 100. An empty archive never enters
                // this loop, so the zero count is never used as a divisor.
                listener.onProgress(curFile*100/maxZipFile);
                if(!isInsideLocation(ze.getName())) {
                    Log.w("Decompress", "skipping entry outside target folder: " + ze.getName());
                    zin.closeEntry();
                    continue;
                }
                if(ze.isDirectory()) {
                    dirChecker(ze.getName());
                } else {
                    // Only file entries are returned, under their names as stored in the archive
                    // rather than full paths.
                    listData.add(ze.getName());
                    FileOutputStream fout = new FileOutputStream(location + ze.getName());
                    for (int c = zin.read(); c != -1; c = zin.read()) {
                        fout.write(c);
                    }

                    zin.closeEntry();
                    fout.close();
                }
            }
            zin.close();
        } catch(Exception e) {
            Log.e("Decompress", "unzip", e);
        }
        // Completion is reported even if extraction failed partway, so callers get whatever names
        // were collected.
        listener.onComplete();
        return listData;
    }
}
