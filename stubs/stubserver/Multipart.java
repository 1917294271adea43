/*
 * Part of the stand-in for the app's REST server (see StandInServer): a small reader for the
 * multipart/form-data bodies that the app's @Multipart endpoints send (text fields and file
 * parts), since the JDK's HttpServer has none. Only what the stand-in needs: each part's name,
 * file name (if any) and bytes.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class Multipart {

    /** One part of the body; filename is null for a plain text field. */
    static final class Part {
        String name;
        String filename;
        byte[] body;

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    private Multipart() {
    }

    /** The boundary parameter of a multipart Content-Type header, or null when there is none. */
    static String boundary(String contentType) {
        for (String param : contentType.split(";")) {
            String p = param.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = p.substring("boundary=".length());
                if (b.length() > 1 && b.startsWith("\"") && b.endsWith("\"")) {
                    b = b.substring(1, b.length() - 1);
                }
                return b;
            }
        }
        return null;
    }

    /** Splits body at "--boundary" lines; each part is its headers, a blank line, then its bytes. */
    static List<Part> parse(byte[] body, String boundary) {
        List<Part> parts = new ArrayList<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            // "--" right after a delimiter closes the body.
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start = skipLine(body, start);
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            // The CRLF before the next delimiter belongs to the delimiter, not to the part.
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            }
            Part part = readPart(body, start, end);
            if (part != null) {
                parts.add(part);
            }
            at = next;
        }
        return parts;
    }

    private static Part readPart(byte[] body, int start, int end) {
        byte[] blank = {'\r', '\n', '\r', '\n'};
        int headersEnd = indexOf(body, blank, start);
        // A part is dropped when its headers do not end in a CRLF blank line before the part ends.
        if (headersEnd < 0 || headersEnd > end) {
            return null;
        }
        String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
        Part part = new Part();
        for (String line : headers.split("\r\n")) {
            // Only Content-Disposition is read. A part's own Content-Type and its other headers
            // are ignored.
            if (line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) {
                part.name = param(line, "name");
                part.filename = param(line, "filename");
            }
        }
        // A part with no name parameter is dropped as well.
        if (part.name == null) {
            return null;
        }
        int from = headersEnd + blank.length;
        part.body = new byte[Math.max(0, end - from)];
        System.arraycopy(body, from, part.body, 0, part.body.length);
        return part;
    }

    /** A quoted (or bare) parameter of a Content-Disposition line, e.g. name="file1[]". */
    private static String param(String line, String key) {
        for (String piece : line.split(";")) {
            String p = piece.trim();
            if (p.startsWith(key + "=")) {
                String v = p.substring(key.length() + 1);
                if (v.length() > 1 && v.startsWith("\"") && v.endsWith("\"")) {
                    v = v.substring(1, v.length() - 1);
                }
                // OkHttp writes a quote inside a name as %22.
                return v.replace("%22", "\"");
            }
        }
        return null;
    }

    private static int skipLine(byte[] body, int from) {
        for (int i = from; i < body.length; i++) {
            if (body[i] == '\n') {
                return i + 1;
            }
        }
        return body.length;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
