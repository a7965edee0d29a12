/*
 * Stand-in for the weather service that GetWeather calls, which can't be had here: a small HTTPS
 * server on 127.0.0.1:443 that answers /ci3/index.php/weather/getweatherforglobal/<city>[/en]
 * for the cities in stubs/weather.txt (its words in English with /en, in Chinese without) and
 * 404 for any other. Its certificate, for weather.example, is in stubs/weather.p12.
 * Run from the project root: java stubs/WeatherServer.java
 */
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class WeatherServer {
    static final String PATH = "/ci3/index.php/weather/getweatherforglobal/";

    public static void main(String[] args) throws Exception {
        Map<String, String[]> cities = new HashMap<>();
        Map<String, String[]> words = new HashMap<>();
        for (String line : Files.readAllLines(Path.of("stubs/weather.txt"))) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] fields = line.split("\\|");
            (fields.length == 3 ? words : cities).put(fields[0], fields);
        }

        char[] password = "weather".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of("stubs/weather.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext(PATH, exchange -> {
            String city = exchange.getRequestURI().getPath().substring(PATH.length());
            int language = city.endsWith("/en") ? 1 : 2;
            String[] weather = cities.get(language == 1 ? city.substring(0, city.length() - 3) : city);
            if (weather == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = json(weather, words.get(weather[3])[language], words.get(weather[7])[language])
                        .getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        System.out.println("weather stand-in ready on https://127.0.0.1:443" + PATH);
    }

    /** The reply that GetWeather.parseWeather reads, for one line of the data file. */
    static String json(String[] w, String textNow, String textTomorrow) {
        return "{\"list\":[{"
                + "\"aqi\":{\"city\":{\"aqi\":\"" + w[1] + "\",\"pm25\":\"" + w[2] + "\"}},"
                + "\"now\":{\"cond\":{\"code\":\"" + w[3] + "\",\"txt\":\"" + textNow + "\"},\"tmp\":\"" + w[4] + "\"},"
                + "\"daily_forecast\":["
                + "{\"tmp\":{\"max\":\"" + w[5] + "\",\"min\":\"" + w[6] + "\"}},"
                + "{\"tmp\":{\"max\":\"" + w[8] + "\",\"min\":\"" + w[9] + "\"},"
                + "\"cond\":{\"code_d\":\"" + w[7] + "\",\"txt_d\":\"" + textTomorrow + "\"}}]}]}";
    }
}
