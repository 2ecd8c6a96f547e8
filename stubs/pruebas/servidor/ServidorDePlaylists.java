// Stand-in for the project's playlist API server, for the tests and the start only: answers
// GET /{playlist} with the JSON file of that name in stubs/playlists, 404 otherwise.
package servidor;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ServidorDePlaylists {

    private final HttpServer servidor;

    public ServidorDePlaylists() throws IOException {
        servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        servidor.createContext("/", intercambio -> {
            String nombre = intercambio.getRequestURI().getPath().substring(1);
            Path archivo = Paths.get("stubs", "playlists", nombre + ".json");
            if (nombre.isEmpty() || nombre.contains("/") || !Files.isRegularFile(archivo)) {
                intercambio.sendResponseHeaders(404, -1);
            } else {
                byte[] cuerpo = Files.readAllBytes(archivo);
                intercambio.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                intercambio.sendResponseHeaders(200, cuerpo.length);
                try (OutputStream salida = intercambio.getResponseBody()) {
                    salida.write(cuerpo);
                }
            }
            intercambio.close();
        });
        servidor.start();
    }

    public String url() {
        return "http://127.0.0.1:" + servidor.getAddress().getPort();
    }

    public void detener() {
        servidor.stop(0);
    }
}
