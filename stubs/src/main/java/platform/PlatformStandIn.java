/*
 * Stand-in for the quantum-computing cloud platform server, which can't be had here. It is not the
 * platform: it keeps its state in memory, serves only the calls that the library's two HTTP
 * implementations make, and prints one line for each call it answers.
 * Start: PlatformStandIn <port> <tasks file>, e.g. 8080 stubs/tasks.json.
 */
package platform;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.zip.GZIPInputStream;

public class PlatformStandIn {
    /** Per V1 machine ("really_computer", "simulate"): its secret key and its waiting tasks. */
    private final Map<String, String> secretKeys = new HashMap<>();
    private final Map<String, Deque<JsonElement>> queues = new HashMap<>();
    private final Deque<JsonElement> queueV2 = new ArrayDeque<>();
    private final Set<String> handedOut = new HashSet<>();
    /** What was pushed, by name: "result <taskId>", "couplingMap <machine>", "systemConfig", ... */
    private final Map<String, JsonElement> held = new HashMap<>();
    private final HttpServer server;

    public static void main(String[] args) throws IOException {
        PlatformStandIn standIn = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("platform stand-in listening on port " + standIn.port());
    }

    /**
     * Starts on the given port (0 for a free one) with the machines and tasks of the tasks file.
     */
    public static PlatformStandIn start(int port, String tasksFile) throws IOException {
        String tasks = new String(Files.readAllBytes(Paths.get(tasksFile)), StandardCharsets.UTF_8);
        return new PlatformStandIn(port, JsonParser.parseString(tasks).getAsJsonObject());
    }

    private PlatformStandIn(int port, JsonObject tasks) throws IOException {
        for (Map.Entry<String, JsonElement> machine : tasks.getAsJsonObject("machines").entrySet()) {
            JsonObject settings = machine.getValue().getAsJsonObject();
            secretKeys.put(machine.getKey(), settings.get("secretKey").getAsString());
            queues.put(machine.getKey(), new ArrayDeque<>());
            settings.getAsJsonArray("tasks").forEach(queues.get(machine.getKey())::add);
        }
        tasks.getAsJsonArray("tasksV2").forEach(queueV2::add);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        on("/v1/getLastTask", p -> refusedOr("getLastTask", p, () -> handOut("getLastTask " + p.get("computer"), queues.get(p.get("computer")), false)));
        on("/v1/pushResult", p -> refusedOr("pushResult", p, () -> result("pushResult " + p.get("computer"), p.get("data"))));
        on("/v1/updateRules", this::updateRules);
        on("/v2/getTask", p -> handOut("getTask", queueV2, true));
        on("/v2/getNumQueuingTasks", p -> answer(true, "getNumQueuingTasks: " + queueV2.size() + " waiting", new JsonPrimitive(queueV2.size())));
        on("/v2/pushResult", p -> result("pushResult", p.get("data")));
        update("updateSystemConfig", data -> "systemConfig");
        update("updateSystemStatus", data -> "systemStatus");
        update("updateOneQGateFidelities", data -> "oneQGateFidelities " + data.get("qubit"));
        update("updateQubitParameters", data -> "qubitParameters " + data.get("qubit"));
        update("updateTwoQGateFidelities", data -> "twoQGateFidelity " + data.get("q1") + "-" + data.get("q2"));
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public synchronized JsonElement held(String name) {
        return held.get(name);
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Answers the path with what call makes of the request's form fields: the query of a GET,
     * the body of a POST, unzipped when its Content-Encoding says gzip.
     */
    private void on(String path, Function<Map<String, String>, JsonObject> call) {
        server.createContext(path, exchange -> {
            String form = "GET".equals(exchange.getRequestMethod()) ? exchange.getRequestURI().getRawQuery()
                    : new BufferedReader(new InputStreamReader("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))
                    ? new GZIPInputStream(exchange.getRequestBody()) : exchange.getRequestBody(), StandardCharsets.UTF_8)).lines().collect(Collectors.joining());
            byte[] answer;
            synchronized (this) {
                answer = call.apply(fields(form)).toString().getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
    }

    private void update(String call, Function<JsonObject, String> name) {
        on("/v2/" + call, p -> {
            JsonObject data = JsonParser.parseString(p.get("data")).getAsJsonObject();
            held.put(name.apply(data), data);
            return answer(true, call + ": " + data, null);
        });
    }

    private JsonObject updateRules(Map<String, String> p) {
        return refusedOr("updateRules", p, () -> {
            JsonElement couplingMap = JsonParser.parseString(p.get("data")).getAsJsonObject().get("couplingMap");
            held.put("couplingMap " + p.get("computer"), couplingMap);
            return answer(true, "updateRules " + p.get("computer") + ": coupling map " + couplingMap, null);
        });
    }

    /**
     * Refuses a V1 call from an unknown machine or with a wrong key; else answers it.
     */
    private JsonObject refusedOr(String call, Map<String, String> p, Supplier<JsonObject> answer) {
        String computer = p.get("computer");
        if (!secretKeys.containsKey(computer)) {
            return answer(false, call + " " + computer + ": refused, unknown machine", null);
        }
        if (!secretKeys.get(computer).equals(p.get("secretKey"))) {
            return answer(false, call + " " + computer + ": refused, wrong secret key", null);
        }
        return answer.get();
    }

    /**
     * Takes the oldest waiting task off the queue; with none waiting, the answer's success is
     * emptySucceeds.
     */
    private JsonObject handOut(String call, Deque<JsonElement> queue, boolean emptySucceeds) {
        JsonElement task = queue.poll();
        if (task == null) {
            return answer(emptySucceeds, call + ": no task waiting", null);
        }
        String taskId = task.getAsJsonObject().get("taskId").getAsString();
        handedOut.add(taskId);
        return answer(true, call + ": handed out task " + taskId + ", " + queue.size() + " left", task);
    }

    /**
     * Keeps a result for a task that was handed out, and refuses any other.
     */
    private JsonObject result(String call, String data) {
        JsonObject result = JsonParser.parseString(data).getAsJsonObject();
        String taskId = result.has("taskId") ? result.get("taskId").getAsString() : null;
        if (!handedOut.contains(taskId)) {
            return answer(false, call + ": refused, task " + taskId + " was not handed out", null);
        }
        held.put("result " + taskId, result);
        JsonElement values = result.get("result");
        int count = values.isJsonArray() ? values.getAsJsonArray().size() : values.getAsJsonObject().size();
        return answer(true, call + ": task " + taskId + ", " + count + " result values", null);
    }

    private static JsonObject answer(boolean success, String message, JsonElement data) {
        System.out.println(message);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", success);
        answer.addProperty("message", message);
        answer.add("data", data);
        return answer;
    }

    private static Map<String, String> fields(String form) throws UnsupportedEncodingException {
        Map<String, String> fields = new HashMap<>();
        for (String field : form == null ? new String[0] : form.split("&")) {
            int eq = field.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(field.substring(0, eq), "UTF-8"), URLDecoder.decode(field.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }
}
