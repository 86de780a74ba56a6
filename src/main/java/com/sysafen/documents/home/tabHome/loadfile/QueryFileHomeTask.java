/*
 * Scans external storage on a background thread, sorts non-empty document files into six lists,
 * and hands them to a callback on the UI thread. The constructor builds the outer list in a fixed
 * order (all, Word, PDF, Excel, PowerPoint, text), and the scan addresses those lists by index.
 * onPreExecute notifies the callback before the scan starts. doInBackground then walks the tree
 * depth first through getAllFileInOne, and onPostExecute delivers the filled lists. typeInFile is
 * a separate static helper that turns a file name into a display group number for adapters.
 */
package com.sysafen.documents.home.tabHome.loadfile;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class QueryFileHomeTask extends AsyncTask<Void, Void, ArrayList<ArrayList<File>>> {

    /**
     * Resolved once when the class loads and shared by every task, so each scan starts from the
     * external storage root as it stood at that moment.
     */
    private static File mDir = new File(Environment.getExternalStorageDirectory().getPath());
    private WeakReference<Context> mContext;
    /**
     * Each task creates its own lists, so results from one run are not mixed into another; an
     * AsyncTask instance can be executed only once.
     */
    private ArrayList<ArrayList<File>> arrAll;
    private ArrayList<File> arrAllFile;
    private ArrayList<File> arrAllDocx;
    private ArrayList<File> arrAllPdf;
    private ArrayList<File> arrAllExcel;
    private ArrayList<File> arrAllPPT;
    private ArrayList<File> arrAllTxt;
    /**
     * Called on the UI thread before the scan and again with its result.
     */
    private onLoadFileFinish mOnLoadFileFinish;

    public QueryFileHomeTask(Context context, onLoadFileFinish mOnLoadFileFinish) {

        // The inner lists are created here and added below in this order. getAllFileInOne writes
        // to indices 0 to 5 by number, so reordering the adds would file documents under the wrong
        // kind.
        arrAll = new ArrayList<>();
        arrAllFile = new ArrayList<>();
        arrAllDocx = new ArrayList<>();
        arrAllPdf = new ArrayList<>();
        arrAllExcel = new ArrayList<>();
        arrAllPPT = new ArrayList<>();
        arrAllTxt = new ArrayList<>();

        mContext = new WeakReference<Context>(context);

        //danh sách tất cả file
        arrAll.add(arrAllFile);

        //danh sách tất cả Doc, Docx, dotx
        arrAll.add(arrAllDocx);

        //danh sách tất cả Pdf
        arrAll.add(arrAllPdf);

        //danh sách tất cả Excel
        arrAll.add(arrAllExcel);

        //danh sách tất cả PPT
        arrAll.add(arrAllPPT);

        //danh sách tất cả Txt
        arrAll.add(arrAllTxt);

        this.mOnLoadFileFinish = mOnLoadFileFinish;
    }

    @Override
    protected ArrayList<ArrayList<File>> doInBackground(Void... voids) {
        // Runs off the UI thread. The returned object is the same arrAll the constructor built,
        // filled in place.
        return getAllFileInOne(mDir);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground, so a loading state can be shown first.
        mOnLoadFileFinish.onPreLoadFile();
    }

    @Override
    protected void onPostExecute(ArrayList<ArrayList<File>> arrAll) {
        // Receives the value doInBackground returned, which is this task's own arrAll.
        if (mOnLoadFileFinish != null)
            mOnLoadFileFinish.onLoadSuccess(arrAll);
    }

    /**
     * Callback contract: onPreLoadFile is called before scanning, and onLoadSuccess is called with
     * the six lists after it.
     */
    public interface onLoadFileFinish {
        void onPreLoadFile();

        void onLoadSuccess(ArrayList<ArrayList<File>> arrAll);
    }

    /**
     * Walks the directory depth first. Subdirectories recurse into this method, and their return
     * values are ignored because every level adds to the same arrAll. listFiles gives null for an
     * unreadable path and an empty array for an empty folder; both leave the lists unchanged.
     * Entries are visited in whatever order the file system returns.
     */
    private ArrayList<ArrayList<File>> getAllFileInOne(File directory) {
        File[] files = directory.listFiles();
        File file;

        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                file = files[i];

                if (file.isDirectory()) {
                    getAllFileInOne(file);
                } else {
                    // Matching is on the exact lowercase suffix: "a.docx" goes to index 1 and
                    // index 0, while "A.DOCX" matches no branch and is skipped. ".doc" cannot
                    // match "x.docx", so the four checks do not overlap.
                    if (file.getName().endsWith(".docb") || file.getName().endsWith(".docx") || file.getName().endsWith(".doc") || file.getName().endsWith(".dotx")) {
                        // Zero-byte files are left out of every list, here and in each branch
                        // below.
                        if (file.length() != 0) {
                            arrAll.get(1).add(file);
                            // Each accepted file is added to its kind list and to index 0, so
                            // index 0 ends up holding every file found in the five kind lists.
                            arrAll.get(0).add(file);
                        }
                    } else if (file.getName().endsWith(".xls") || file.getName().endsWith(".xlsx")
                            || file.getName().endsWith(".xlt") || file.getName().endsWith(".xlm")
                            || file.getName().endsWith(".xlsb")) {
                        if (file.length() != 0) {
                            arrAll.get(3).add(file);
                            arrAll.get(0).add(file);
                        }
                    } else if (file.getName().endsWith(".ppt") || file.getName().endsWith(".pptx")) {
                        if (file.length() != 0) {
                            arrAll.get(4).add(file);
                            arrAll.get(0).add(file);
                        }
                    } else if (file.getName().endsWith(".pdf")) {
                        if (file.length() != 0) {
                            arrAll.get(2).add(file);
                            arrAll.get(0).add(file);
                        }
                    } else if (file.getName().endsWith(".txt")) {
                        if (file.length() != 0) {
                            arrAll.get(5).add(file);
                            arrAll.get(0).add(file);
                        }
                    }
                }
            }
        }
        // Every level returns the shared arrAll; only the outermost return reaches onPostExecute.
        return arrAll;
    }

    // Maps the file extension to a file type, then the file type to its group
    public static int typeInFile(File file) {
        // Directories get group 1 before any name parsing.
        if (file.isDirectory()) {
            return 1;
        }
        // Takes the text after the last dot and matches it case-sensitively. With no dot,
        // lastIndexOf gives -1, so "README" becomes the whole name and falls to the default.
        // "slides.PPTX" matches nothing and ends in group 3, while "PDF" has a code of its own.
        String extension = file.getName().substring(file.getName().lastIndexOf(".") + 1);
        int typeCode;
        // For example, "report.docx" maps to 29 and then to group 11. "dotx" and "docb" share the
        // Word code, and "xlt", "xlm" and "xlsb" the Excel one, as the scan above lists them.
        switch (extension) {
            case "pdf":
                typeCode = 16;
                break;
            case "txt":
                typeCode = 20;
                break;
            case "PDF":
                typeCode = 17;
                break;
            case "doc":
                typeCode = 28;
                break;
            case "docx":
            case "dotx":
            case "docb":
                typeCode = 29;
                break;
            case "ppt":
                typeCode = 18;
                break;
            case "pptx":
                typeCode = 19;
                break;
            case "xls":
            case "xlt":
            case "xlm":
            case "xlsb":
                typeCode = 11;
                break;
            case "xlsx":
                typeCode = 10;
                break;
            case "mp3":
                typeCode = 0;
                break;
            case "wav":
                typeCode = 1;
                break;
            case "flac":
                typeCode = 2;
                break;
            case "ape":
                typeCode = 3;
                break;
            case "java":
                typeCode = 4;
                break;
            case "html":
                typeCode = 5;
                break;
            case "js":
                typeCode = 6;
                break;
            case "css":
                typeCode = 7;
                break;
            case "json":
                typeCode = 8;
                break;
            case "xml":
                typeCode = 9;
                break;
            case "png":
                typeCode = 12;
                break;
            case "jpg":
                typeCode = 13;
                break;
            case "gif":
                typeCode = 14;
                break;
            case "bmp":
                typeCode = 15;
                break;
            case "mp4":
                typeCode = 21;
                break;
            case "flv":
                typeCode = 22;
                break;
            case "avi":
                typeCode = 23;
                break;
            case "3gp":
                typeCode = 24;
                break;
            case "mkv":
                typeCode = 25;
                break;
            case "rmvb":
                typeCode = 26;
                break;
            case "wmv":
                typeCode = 27;
                break;
            case "rar":
                typeCode = 30;
                break;
            case "zip":
                typeCode = 31;
                break;
            case "apk":
                typeCode = 32;
                break;
            case "conf":
                typeCode = 33;
                break;
            case "htm":
                typeCode = 34;
                break;
            default:
                typeCode = -1;
        }
        // Second stage folds codes into groups. Every code from 0 to 34 is listed, so only the -1
        // of an unknown extension reaches the default group 3.
        switch (typeCode) {
            case 16:
            case 17:
                return 7;
            case 20:
            case 34:
                return 9;
            case 28:
            case 29:
                return 11;
            case 18:
            case 19:
                return 8;
            case 10:
            case 11:
                return 5;
            case 0:
            case 1:
            case 2:
            case 3:
                return 2;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                return 4;
            case 12:
            case 13:
            case 14:
            case 15:
                return 6;
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
                return 10;
            case 30:
            case 31:
                return 12;
            case 32:
                return 15;
            case 33:
                return 16;
            default:
                return 3;
        }
    }
}
