package backend;

import com.google.gson.JsonArray;

import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the back-end stand-in (see BackendServer): uploaded files. The app uploads pictures
 * (payment vouchers, check papers) to file/upload/uploadAPP, outside "cat/"; the files are kept in
 * memory and served back at the URLs the upload answers ("files/FOLDER/N-NAME").
 */
final class FileApi {
    /** Field names file00, file11, …, file1010: the index written twice. */
    private static final Pattern FILE_FIELD = Pattern.compile("^file(\\d+)$");
    static final int MAX_FILE = 10 * 1024 * 1024;

    private FileApi() {
    }

    static void register(BackendServer server) {
        server.route("file/upload/uploadAPP", FileApi::upload);
        server.route("files/", FileApi::file);
    }

    /**
     * POST file/upload/uploadAPP, multipart {file00, file11, … (files), folderName, desType}:
     * keeps the files and answers their URLs in the order of the fields' index.
     */
    static Reply upload(BackendServer.Req req) {
        Map<Integer, String> fields = new TreeMap<>();
        for (String field : req.files.keySet()) {
            Matcher m = FILE_FIELD.matcher(field);
            if (m.matches()) {
                String digits = m.group(1);
                int half = digits.length() / 2;
                boolean twice = digits.length() % 2 == 0 && digits.substring(0, half).equals(digits.substring(half));
                fields.put(twice ? Integer.parseInt(digits.substring(0, half)) : Integer.MAX_VALUE - fields.size(), field);
            }
        }
        String folder = req.str("folderName");
        List<String> names = new ArrayList<>();
        for (String field : fields.values()) {
            byte[] bytes = req.files.get(field);
            if (bytes.length == 0) {
                return Reply.fail("上传的文件为空");
            }
            if (bytes.length > MAX_FILE) {
                return Reply.fail("文件过大，请选择10M以内的文件");
            }
            String fileName = req.str(field + ".filename");
            String type = URLConnection.guessContentTypeFromName(fileName);
            names.add(req.store.putFile(folder, fileName, type == null ? "application/octet-stream" : type, bytes));
        }
        JsonArray urls = new JsonArray();
        for (String name : names) {
            urls.add(name);
        }
        return Reply.ok("上传成功", urls);
    }

    /** GET files/FOLDER/N-NAME: an uploaded file as it was sent. */
    static Reply file(BackendServer.Req req) {
        Store.Upload upload = req.store.file(req.name);
        if (upload == null) {
            return Reply.notFound("no file " + req.name);
        }
        return Reply.file(upload.type, upload.bytes);
    }
}
