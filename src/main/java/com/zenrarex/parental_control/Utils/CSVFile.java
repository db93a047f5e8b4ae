/*
 * Turns the bundled CSV stream into a list of site names, one per line, in file order.
 */
package com.zenrarex.parental_control.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/** Reads the bundled site list, whose rows are "number,site". */
public class CSVFile {
    InputStream inputStream;

    public CSVFile(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public List<String> read() {
        List<String> resultList = new ArrayList<>();
        // Closing the reader at the end also closes the given stream, so one CSVFile can be read
        // only once.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            String csvLine;
            while ((csvLine = reader.readLine()) != null) {
                // Only the second field is kept, trimmed, so "7,site" gives "site"; each line
                // needs at least one comma.
                String[] row = csvLine.split(",");
                resultList.add(row[1].trim());
            }
        } catch (IOException ex) {
            throw new RuntimeException("Error in reading CSV file: " + ex);
        }
        return resultList;
    }
}
