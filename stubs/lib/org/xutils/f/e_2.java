// Stand-in for xUtils 3 (org.xutils): the parameters of an HTTP request.
package org.xutils.f;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class e_2 {

    final String url;
    final List<String[]> params = new ArrayList<String[]>();
    final Map<String, File> files = new LinkedHashMap<String, File>();
    boolean multipart;
    boolean autoResume;
    String savePath;

    public e_2(String url) {
        this.url = url;
    }

    /** Adds a parameter. */
    public void d(String name, String value) {
        params.add(new String[] {name, value == null ? "" : value});
    }

    /** Adds a file part (the request is then sent as multipart). */
    public void a(String name, File file) {
        files.put(name, file);
    }

    /** Sends the request as multipart/form-data. */
    public void d(boolean multipart) {
        this.multipart = multipart;
    }

    /** Resumes a download into an existing file at the save path. */
    public void b(boolean autoResume) {
        this.autoResume = autoResume;
    }

    /** Saves the reply to this file; the result is then the File. */
    public void c(String savePath) {
        this.savePath = savePath;
    }
}
