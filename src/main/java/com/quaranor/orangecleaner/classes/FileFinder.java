/*
 * Walks a directory tree and collects the files and directories whose names match an optional
 * regex; the public entry point then sorts them with FileSorter. search checks its arguments,
 * compiles the pattern into a shared field, resets the counters and hands off to scanDirectory,
 * which calls matchesName for every entry. The pattern is cleared again when the walk ends.
 * Because an instance carries this state between calls, one instance should not run two searches
 * at once.
 */
package com.quaranor.orangecleaner.classes;

import android.annotation.SuppressLint;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileFinder {

    // search modes: files only, directories only, both
    private final int MODE_FILES       = 0;
    private final int MODE_DIRECTORIES = 1;
    private final int MODE_BOTH        = 2;

    private long fileCount;
    private long directoryCount;

    private Pattern pattern;
    private Matcher matcher;
    private boolean recursive;

    private long totalSize;

    public FileFinder(boolean recursive) {
        pattern = null;
        directoryCount = 0;
        fileCount =  0;
        matcher = null;
        pattern = null;
        this.recursive = recursive;
        totalSize = 0;
    }

    /**
     * An empty name compiles no pattern, so every entry matches, and MODE_BOTH collects files and
     * directories alike.
     */
    public List<File> findFiles(String rootPath) throws Exception {
        return new FileSorter().sortFiles(search(rootPath, "", MODE_BOTH));
    }

    private boolean matchesName(String nextName) {
        if(pattern == null) {
            return true;
        }

        // matches() requires the whole name to fit the pattern, not just part of it.
        matcher = pattern.matcher(nextName);
        if(matcher.matches()) {
            return true;
        }

        return false;
    }

    @SuppressLint("WrongConstant")
    private List<File> search(String sourceDirectory, String fileName, int mode) throws Exception {
        if(sourceDirectory == null || fileName == null) {
            throw new Exception("Ошибка: не заданы параметры поиска");
        }

        File root = new File(sourceDirectory);

        if(!root.exists()) {
            throw new Exception("Ошибка: указанный путь не существует");
        }

        // Matching ignores case, including for Unicode letters.
        if(!fileName.equals("")) {
            pattern = Pattern.compile(fileName, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        }

        fileCount      = 0;
        directoryCount = 0;
        totalSize      = 0;

        List<File> result = new ArrayList<>(100);
        scanDirectory(root, result, mode);
        // Cleared so that the next search starts with no filter unless it supplies a name.
        pattern = null;
        return result;
    }

    private void scanDirectory(File directory, List<File> appended, int mode) {
        File[] files = directory.listFiles();

        // unreadable directories yield no listing
        if(files == null) {
            return;
        }

        for(int index = 0; index < files.length; index++) {
            // A directory is added before its contents, and when recursive is set it is searched
            // whether or not its own name matched.
            if(files[index].isDirectory()) {
                if(mode != MODE_FILES) {
                    if(matchesName(files[index].getName())) {
                        directoryCount++;
                        appended.add(files[index]);
                    }
                }

                if(recursive) {
                    scanDirectory(files[index], appended, mode);
                }
            }
            else if(mode != MODE_DIRECTORIES) {
                if(matchesName(files[index].getName())) {
                    fileCount++;
                    // Only files add to totalSize; directories add no length.
                    totalSize += files[index].length();
                    appended.add(files[index]);
                }
            }
        }
    }
}
