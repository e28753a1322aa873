/*
 * Stand-in for the OCR server (CropUploadTask's http://ocr.example/ocr/answer_by_image): takes the
 * multipart part "pic", hands the picture to Debian's tesseract-ocr (chi_tra and eng) and answers
 * 200 with the recognised text as text/plain; no picture gives 400, a failed recognition 500.
 */
package stubserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class OcrPaths {

    public static void register(StubServer s) {
        s.route("/ocr/answer_by_image", new StubServer.Route() {
            @Override public StubServer.Reply answer(StubServer.Request request, StubServer server) throws IOException {
                byte[] picture = part(request, "pic");
                if (picture == null) {
                    return new StubServer.Reply(400, "text/plain", "no pic".getBytes(StandardCharsets.UTF_8));
                }
                String text = recognise(picture);
                return text == null ? new StubServer.Reply(500, "text/plain", new byte[0]) : StubServer.Reply.text(text);
            }
        });
    }

    /** The bytes of the multipart part with this name, or null. Part headers may lack the space after ':'. */
    static byte[] part(StubServer.Request request, String name) {
        String type = request.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        byte[] delimiter = ("--" + type.substring(at + 9).trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = request.body;
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start + delimiter.length);
            if (headersEnd < 0 || next < 0) {
                return null;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.ISO_8859_1);
            if (headers.replace(" ", "").contains("name=\"" + name + "\"")) {
                return Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            }
            start = next;
        }
        return null;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** tesseract's text for the picture, trimmed, or null when it can't be run. */
    static String recognise(byte[] picture) throws IOException {
        File image = File.createTempFile("ocrpic", ".jpg");
        try {
            Files.write(image.toPath(), picture);
            ProcessBuilder builder = new ProcessBuilder("tesseract", image.getPath(), "stdout", "-l", "chi_tra+eng")
                    .redirectError(ProcessBuilder.Redirect.DISCARD);
            // one thread: tesseract's own threads slow it down many times over on a busy machine
            builder.environment().put("OMP_THREAD_LIMIT", "1");
            Process process = builder.start();
            byte[] out = StubServer.readAll(process.getInputStream());
            if (!process.waitFor(60, TimeUnit.SECONDS) || process.exitValue() != 0) {
                process.destroy();
                return null;
            }
            return new String(out, StandardCharsets.UTF_8).trim();
        } catch (InterruptedException e) {
            return null;
        } finally {
            image.delete();
        }
    }
}
