/*
 * Models an inventory product container whose title, date, export flag and optional type code are
 * packed into one underscore-separated name, and moves its detail rows between text files and
 * InvProductContainerDetail lists. The name-parsing constructor splits such a name into fields and
 * getFilename joins them back. readDetails turns each file line into one detail. writeDetails
 * writes lines in the same comma-separated form that the detail's line constructor parses.
 */
package com.example.bbc.dataModels;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InvProductContainer implements Serializable{
    private static final String TAG ="InvProductContainer" ;
    public String title;
    public String date;
    public String productContainerTypeCode;
    public boolean isChecked=false;

    /**
     * Groups are title, a date written as two, two and four digits joined by dashes, an export
     * flag of 0 or 1, and a trailing type code; the old pattern is the same without the type code.
     */
    public static final String FILENAME_PATTERN_NEW = "(.+)(_)(\\d{2}-\\d{2}-\\d{4})(_)(0|1)(_)(.+)";
    public static final String FILENAME_PATTERN_OLD = "(.+)(_)(\\d{2}-\\d{2}-\\d{4})(_)(0|1)";

    public static final int FILENAME_MIN_LENGTH = 14;
    public enum Status {EXPORTED, NOT_EXPORTED}

    public Status status;

    public static final char FIELD_SEPARATOR=',';

    public InvProductContainer(String name, String date, Status status){
        this.title = name;
        this.date = date;
        this.status = status;
    }

    /**
     * Splits on every underscore: three parts fill title, date and status, four parts also fill
     * the type code, and any other count (for instance a title that itself contains an underscore)
     * leaves every field null. Any flag other than "0" counts as EXPORTED.
     */
    public InvProductContainer(String inventoryName){
        String[] parts = inventoryName.split("_");
        if(parts.length==3)
        {
            status = (parts[2].equals("0")) ? Status.NOT_EXPORTED : Status.EXPORTED;
            date = parts[1];
            title = parts[0];
        }
        else if(parts.length==4) {
            productContainerTypeCode = parts[3];
            status = (parts[2].equals("0")) ? Status.NOT_EXPORTED : Status.EXPORTED;
            date = parts[1];
            title = parts[0];
        }
    }

    public String getFilename() {
        // The type code is always appended, so a container with no type code gets a name ending in
        // "_null" from string concatenation.
        String exportedSuffix = (status == Status.NOT_EXPORTED)  ? "0" : "1";
        return this.title + "_" + this.date + "_" + exportedSuffix+"_"+productContainerTypeCode;
    }

    /**
     * The directory and file name together locate the file, and each line becomes one detail. Any
     * failure, from opening the file or from parsing a line, is rethrown wrapped in a plain
     * Exception. Close errors are only logged and do not hide the returned list.
     */
    public static List<InvProductContainerDetail> readDetails(File dir, String filename) throws Exception {
        List<InvProductContainerDetail> details = new ArrayList<>();

        FileInputStream fis = null;
        BufferedReader br = null;

        try{
            File f = new File(dir,filename);
            fis = new FileInputStream(f);
            br= new BufferedReader(new InputStreamReader(fis));
            String line;
            while ((line = br.readLine()) != null) {
                InvProductContainerDetail detail = new  InvProductContainerDetail(line);
                details.add(detail);
            }
        } catch (Exception ex) {
            throw new Exception(ex);
        }
        finally {
            try {
                // Closing the reader also closes the wrapped stream, so the second close finds it
                // already closed.
                if (br != null)
                    br.close();
                if (fis != null)
                    fis.close();
            } catch (Exception ex) {
                Log.e(TAG, "readDetails: Error closing streams: " + ex.getMessage());
            }
        }
        return details;
    }

    /**
     * The target file is truncated, not appended to, because the stream is opened without the
     * append flag.
     */
    public static void writeDetails(List<InvProductContainerDetail> details, File toFile) throws Exception {
        FileOutputStream out =null;
        OutputStreamWriter fw=null;

        try {
            out = new FileOutputStream(toFile);
            fw= new OutputStreamWriter(out);

            for (InvProductContainerDetail detail : details) {
                String isValid = (!detail.IsValid)  ? "0" : "1";
                // Each row is written as barcode,quantity,flag, for example "123,5,1", ended with
                // the platform line separator; this is the shape the line constructor of
                // InvProductContainerDetail expects.
                fw.write(detail.Barcode+FIELD_SEPARATOR+detail.Quantity+FIELD_SEPARATOR+isValid + System.lineSeparator());
            }
        } finally {
            try {
                if (fw != null)
                    fw.close();
                if (out != null)
                    out.close();
            } catch (IOException ex) {
                Log.e(TAG, "writeDetails: Error closing streams: " + ex.getMessage());
            }
        }
    }
}
