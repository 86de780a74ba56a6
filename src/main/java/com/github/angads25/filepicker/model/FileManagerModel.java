/*
 * Holds one file-system entry for a file list: its name, absolute path, modification time, size,
 * directory flag, a marked flag, a folder item count and a picture count. Instances are filled
 * through setters and ordered by compareTo, which Collections.sort uses to put directories ahead
 * of files.
 */
package com.github.angads25.filepicker.model;

import java.util.Locale;

public class FileManagerModel implements Comparable<FileManagerModel> {
    private String mPathFile;
    private long time;
    private String filename;
    private boolean directory;
    private boolean marked;
    private int numberItemFolder;
    private long sizeFile;
    private int numberOfPics = 0;

    public FileManagerModel() {
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getmPathFile() {
        return mPathFile;
    }

    public void setmPathFile(String mPathFile) {
        this.mPathFile = mPathFile;
    }

    public boolean isDirectory() {
        return directory;
    }

    public void setDirectory(boolean directory) {
        this.directory = directory;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isMarked() {
        return marked;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public int getNumberItemFolder() {
        return numberItemFolder;
    }

    public void setNumberItemFolder(int numberItemFolder) {
        this.numberItemFolder = numberItemFolder;
    }

    public long getSizeFile() {
        return sizeFile;
    }

    public void setSizeFile(long sizeFile) {
        this.sizeFile = sizeFile;
    }

    public int getNumberOfPics() {
        return numberOfPics;
    }

    public void setNumberOfPics(int numberOfPics) {
        this.numberOfPics = numberOfPics;
    }

    /**
     * Adds one to the picture count, so a fresh instance goes from 0 to 1.
     */
    public void addPicture() {
        ++numberOfPics;
    }

    /**
     * Directories sort before files, and entries of the same kind compare by name with both sides
     * lower-cased in the default locale. Example: this directory "Zeta" against the file "alpha"
     * takes the last branch and returns -1, so "Zeta" comes first; the files "B.txt" and "a.txt"
     * compare "b.txt" with "a.txt" and return a positive value.
     */
    @Override
    public int compareTo(FileManagerModel another) {
        int res;
        if (another.isDirectory() && isDirectory())
            res = getFilename().toLowerCase().compareTo(another.getFilename().toLowerCase(Locale.getDefault()));
        else if (!another.isDirectory() && !isDirectory())
            res = getFilename().toLowerCase().compareTo(another.getFilename().toLowerCase(Locale.getDefault()));
        else if (another.isDirectory() && !isDirectory())
            res = 1;
        else
            res = -1;
        return res;
    }
}
