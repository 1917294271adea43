package dao.entity;

import com.ixdenix.App;

import java.io.File;
import java.text.DecimalFormat;

/**
 * A file in App.selectedFiles: a server file to download (url, localFile false) or a file picked
 * on the device (path, localFile true). A downloaded copy lives at
 * DAADPORS_FILE_LOCATION/&lt;CURRENT_FILE_CATEGORY&gt;_&lt;fileName&gt;, the path DownloadFiles and
 * AdapterFiles build.
 */
public class ModelFile {

    private String path;
    private String url;
    private String fileName;
    // Callers set a type only for the extensions they know; AdapterFiles switches on it.
    private String fileType = "";
    /**
     * false by default, so a new ModelFile counts as a server file.
     */
    private boolean localFile;

    public ModelFile() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setLocalFile(boolean localFile) {
        this.localFile = localFile;
    }

    /**
     * True when the downloaded copy of this file is on disk.
     */
    public boolean isExist() {
        // The path depends on CURRENT_FILE_CATEGORY at call time; e.g. category "3" and file
        // "a.pdf" give DAADPORS_FILE_LOCATION/3_a.pdf.
        return new File(App.DAADPORS_FILE_LOCATION + "/" + App.CURRENT_FILE_CATEGORY + "_" + fileName).exists();
    }

    /**
     * The size of the picked file, or of the downloaded copy, e.g. "1.25 MB"; empty while there is
     * no such file on disk.
     */
    public String getStringSizeLengthFile() {
        // A local file with no path falls back to the downloaded copy's path.
        File file = localFile && path != null ? new File(path)
                : new File(App.DAADPORS_FILE_LOCATION + "/" + App.CURRENT_FILE_CATEGORY + "_" + fileName);
        if (!file.exists()) {
            return "";
        }
        double size = file.length();
        DecimalFormat df = new DecimalFormat("0.00");
        // Each unit starts at 1024 of the one below: 1023 gives "1023 B", 1536 gives "1.50 KB",
        // 1310720 gives "1.25 MB". The 1024 products stay within int.
        if (size < 1024) {
            return file.length() + " B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024) + " KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024 * 1024)) + " MB";
        }
        return df.format(size / (1024 * 1024 * 1024)) + " GB";
    }
}
