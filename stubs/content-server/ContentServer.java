/*
 * Stands in for the app's content server (https://assets.example): it serves the six catalogues
 * /jsonencryption/amz_{anim,frame,music,sticker,templates,popular}_data.json, encrypted the way
 * com.core.support.baselib.ex.decrypt reads them (Base64 of a 16-byte IV + AES/CBC/PKCS5Padding,
 * key = SHA-256 of the key string), and every file under DATA_DIR, which the catalogues' urlRoot
 * points at. "{{ROOT}}" in a catalogue becomes this server's own address. Each request is logged,
 * so a feedback GET (ApiDataLoader.sendFeedback) shows on standard output.
 *
 * Run: java stubs/content-server/ContentServer.java DATA_DIR PORT KEY_STRING
 * (KEY_STRING: the key string ApiDataLoader decrypts with, passed on as it stands).
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ContentServer {

    public static void main(String[] args) throws Exception {
        Path root = Path.of(args[0]).toRealPath();
        byte[] key = MessageDigest.getInstance("SHA-256").digest(args[2].getBytes(StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[1])), 0);
        server.createContext("/", exchange -> {
            try {
                serve(exchange, root, key);
            } catch (Exception e) {
                e.printStackTrace();
                exchange.sendResponseHeaders(500, -1);
            } finally {
                exchange.close();
            }
        });
        server.start();
        System.out.println("content server on http://127.0.0.1:" + server.getAddress().getPort());
    }

    private static void serve(HttpExchange exchange, Path root, byte[] key) throws Exception {
        String path = exchange.getRequestURI().getPath();
        Path file = root.resolve(path.substring(1)).normalize();
        int status = file.startsWith(root) && Files.isRegularFile(file) ? 200 : 404;
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + status);
        if (status == 404) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        byte[] body = Files.readAllBytes(file);
        if (path.startsWith("/jsonencryption/")) {
            String self = "http://" + exchange.getRequestHeaders().getFirst("Host");
            body = encrypt(new String(body, StandardCharsets.UTF_8).replace("{{ROOT}}", self), key);
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] encrypt(String text, byte[] key) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] all = new byte[16 + sealed.length];
        System.arraycopy(iv, 0, all, 0, 16);
        System.arraycopy(sealed, 0, all, 16, sealed.length);
        return Base64.getEncoder().encode(all);
    }
}
