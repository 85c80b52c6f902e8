// Stand-in for wallpapers.example: serves a folder over HTTPS.
package wallpapers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import javax.net.ssl.SSLContext;

public class WallpaperSite {
    public static HttpsServer start(File folder) throws Exception {
        var server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/script/wallpaper.php", ex -> {
            String[] names = folder.list();
            reply(ex, names[(int) (Math.random() * names.length)].getBytes());
        });
        server.createContext("/wallpapers/", ex -> reply(ex,
                Files.readAllBytes(new File(folder, new File(ex.getRequestURI().getPath()).getName()).toPath())));
        server.start();
        return server;
    }

    private static void reply(HttpExchange ex, byte[] body) throws IOException {
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
