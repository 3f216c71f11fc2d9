/*
 * Loads the bundled asset paperwork.json as one UTF-8 string and turns any I/O failure into an
 * unchecked PaperworkReadException.
 */
package app.paperwork;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public final class PaperworkJsonReader {

    public final Context context;

    public JSONObject json;

    public PaperworkJsonReader(Context context) {
        this.context = context;
    }

    public String readPaperwork() {
        String paperworkJson = null;
        try {
            InputStream is = this.context.getAssets().open("paperwork.json");
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            StringBuilder builder = new StringBuilder();
            String line;
            // readLine strips line terminators and the lines are appended without them, so the
            // returned text has no line breaks.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            reader.close();
            paperworkJson = builder.toString();
        } catch (IOException ex) {
            // PaperworkReadException fills the %s in this message with the file name.
            throw new PaperworkReadException("There was an error parsing the file '%s'", ex);
        }
        return paperworkJson;
    }
}
