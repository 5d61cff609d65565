/*
 * Stand-in for the REST API at BuildConfig.ENDPOINT, which can't be had here: HTTPS on 127.0.0.1:443, its state in
 * memory seeded from stubs/data.json. Facebook is a sign-in service: its token is taken as given.
 */
package stubs;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.*;
import java.util.function.Predicate;

import javax.net.ssl.SSLContext;

public class ApiStub {

    public static volatile Headers lastHeaders;

    private static HttpsServer sServer;
    private static JsonObject sData;
    private static final Map<String, JsonObject> sTokens = new HashMap<>();

    public static synchronized void start() throws Exception {
        if (sServer == null) {
            sData = JsonParser.parseReader(new FileReader("stubs/data.json")).getAsJsonObject();
            sServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            sServer.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
            sServer.createContext("/", ApiStub::handle);
            sServer.start();
        }
    }

    /** Answers 401 to an unknown token where a customer must sign in, 403 to what is refused. */
    private static void handle(HttpExchange exchange) throws IOException {
        lastHeaders = exchange.getRequestHeaders();
        Map<String, String> query = new HashMap<>();
        for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
            query.put(pair.split("=")[0], URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), UTF_8));
        }
        JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), UTF_8));
        body = body.isJsonObject() ? body : new JsonObject();
        String token = lastHeaders.getFirst("x-ixberio-token");
        JsonObject customer = sTokens.get(String.valueOf(token));
        String route = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        route = customer == null ? route : route.replace("/" + customer.get("id").getAsString(), "/me");
        boolean allowed = customer != null || route.matches("POST /security/(login|remember|register/.+)");
        JsonElement answer = allowed ? answer(route, body.getAsJsonObject(), query, token, customer) : null;
        byte[] bytes = String.valueOf(answer == null ? new JsonObject() : answer).getBytes(UTF_8);
        exchange.sendResponseHeaders(answer != null ? 200 : allowed ? 403 : 401, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static JsonElement answer(String route, JsonObject body, Map<String, String> query, String token, JsonObject customer) {
        JsonArray customers = sData.getAsJsonArray("customers");
        JsonObject found = find("customers", "email", body.get(route.endsWith("login") ? "username" : "email"));
        return switch (route) {
            case "POST /security/login" ->
                    found != null && Objects.equals(found.get("password"), body.get("password")) ? signIn(found) : null;
            case "POST /security/remember" -> found == null ? null : new JsonObject();
            case "POST /security/register/email", "POST /security/register/facebook" -> {
                if (found != null) {
                    yield route.endsWith("email") ? null : signIn(found);
                }
                body.addProperty("id", UUID.randomUUID().toString());
                customers.add(body);
                yield signIn(body);
            }
            case "POST /security/logout" -> sTokens.remove(token) != null ? new JsonPrimitive("OK") : null;
            case "POST /security/refresh" -> signIn(sTokens.remove(token));
            case "DELETE /customers/me" -> {
                if (!Objects.equals(customer.get("password"), body.get("password"))) {
                    yield null;
                }
                customers.remove(customer);
                sTokens.values().removeIf(customer::equals);
                yield new JsonPrimitive("OK");
            }
            case "GET /customers/me/lopd" ->
                    select("lopd", text -> text.get("contractId").getAsString().equals(query.get("contractId")));
            case "GET /customers/me/commerces" -> select("commerces", commerce -> commerce.getAsJsonArray("whiteLabelGroupId")
                    .contains(new JsonPrimitive(query.get("whiteLabelGroupId"))));
            case "GET /customers/me/commerces/search" -> {
                JsonArray results = select("commerces", commerce -> commerce.get("name").getAsString().toLowerCase()
                        .contains(query.get("query").toLowerCase())).deepCopy();
                results.forEach(result -> result.getAsJsonObject().keySet().retainAll(List.of(query.get("fields").split(","))));
                yield results;
            }
            case "POST /qrcodes/check" -> {
                JsonObject code = find("qrCodes", "orderCode", body.get("orderCode"));
                if (code == null || !code.get("type").equals(body.get("type"))) {
                    yield null;
                }
                JsonObject config = code.deepCopy();
                config.add("commerce", find("commerces", "id", code.get("commerceId")));
                yield config;
            }
            default -> null;
        };
    }

    private static JsonArray select(String list, Predicate<JsonObject> condition) {
        JsonArray selected = new JsonArray();
        for (JsonElement item : sData.getAsJsonArray(list)) {
            if (condition.test(item.getAsJsonObject())) {
                selected.add(item);
            }
        }
        return selected;
    }

    private static JsonObject find(String list, String key, JsonElement value) {
        JsonArray found = select(list, item -> Objects.equals(item.get(key), value));
        return found.isEmpty() ? null : found.get(0).getAsJsonObject();
    }

    private static JsonElement signIn(JsonObject customer) {
        String token = UUID.randomUUID().toString();
        sTokens.put(token, customer);
        return JsonParser.parseString(String.format("{token: '%s', customer: {id: %s, email: %s}}",
                token, customer.get("id"), customer.get("email")));
    }
}
