/*
 * Holds six shared static lists of files, one for all files and one for each document kind, which
 * any code can read, fill or replace.
 */
package com.sysafen.documents.home.tabHome.loadfile;

import java.io.File;
import java.util.ArrayList;

public class ListFileDocument {

    public static ArrayList<File> listAllFile = new ArrayList<>();
    public static ArrayList<File> listAllDocs = new ArrayList<>();
    public static ArrayList<File> listAllPDF = new ArrayList<>();
    public static ArrayList<File> listAllPPT = new ArrayList<>();
    public static ArrayList<File> listAllExcel = new ArrayList<>();
    public static ArrayList<File> listAllTxt = new ArrayList<>();

}
