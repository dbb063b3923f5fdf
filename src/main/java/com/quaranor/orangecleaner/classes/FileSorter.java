/*
 * Orders files so that shallower paths come first, and compares paths of the same depth with the
 * default locale's Collator; sortFiles applies this order to a copy of the list.
 */
package com.quaranor.orangecleaner.classes;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

public class FileSorter implements Comparator {

    Collator collator         = null;

    Pattern separatorPattern = null;

    public FileSorter() {
        String     separator       = File.separator;
        separatorPattern           = Pattern.compile(separator.equals("\\") ? "\\" : separator,
                Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        collator            = Collator.getInstance();
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Nulls and objects that are not Files compare as equal to anything.
        if(o1 == null || o2 == null || !(o1 instanceof File) || !(o2 instanceof File)) {
            return 0;
        }

        String      path1       = ((File) o1).getAbsolutePath();
        String      path2       = ((File) o2).getAbsolutePath();

        if(path1.equals(path2)) {
            return 0;
        }

        // Depth is the number of parts after splitting on the separator. For example, /sdcard/a
        // has three parts and /sdcard/a/b.txt has four, so the first sorts earlier.
        String[] parts1 = separatorPattern.split(path1);
        String[] parts2 = separatorPattern.split(path2);

        if(parts1.length > parts2.length) {
            return 1;
        }
        else if(parts1.length < parts2.length) {
            return -1;
        }
        else if(parts1.length == parts2.length) {
            return collator.compare(path1, path2);
        }

        return 0;
    }

    public List sortFiles(List files) {
        // The input list is left unchanged, and the sorted copy is returned.
        List result = new ArrayList(files.size());
        result.addAll(files);
        Collections.sort(result, this);
        return result;
    }
}
