import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;

/**
 * SDK服务端的替身，在 127.0.0.1:8765 (keng_api) 按 stubs/stub.properties 应答
 * 单独运行：java stubs/StubServer.java
 */
public class StubServer {
	public static void main(String[] args) throws IOException {
		start();
	}

	public static void start() throws IOException {
		Properties data = new Properties();
		data.load(new InputStreamReader(new FileInputStream("stubs/stub.properties"), "UTF-8"));
		// Redeemed codes live only in memory, so restarting makes every code redeemable again.
		Set<String> used = new HashSet<>();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
		server.createContext("/", ex -> {
			Map<String, String> query = new HashMap<>();
			for (String pair : String.valueOf(ex.getRequestURI().getRawQuery()).split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(kv[0], URLDecoder.decode(kv[kv.length - 1], "UTF-8"));
			}
			String action = String.valueOf(query.get("action")), code = query.get("code"), body;
			if (ex.getRequestURI().getPath().equals("/stub.png")) {
				body = null;
			} else if (action.equals("products")) {
				if (!data.containsKey("code." + code)) {
					body = "{\"code\":404,\"msg\":\"兑换码不存在\"}";
				} else if (!used.add(code)) {
					body = "{\"code\":409,\"msg\":\"兑换码已被使用\"}";
				} else {
					body = "{\"code\":200,\"msg\":\"兑换成功\",\"product\":\"" + data.getProperty("code." + code) + "\"}";
				}
			} else if (action.equals("getExit")) {
				body = "{\"showType\":" + data.getProperty("exit.showType") + ",\"title\":\"" + data.getProperty("exit.title")
						+ "\",\"content\":\"" + data.getProperty("exit.content") + "\",\"url\":\"" + data.getProperty("exit.url")
						+ "\",\"image\":\"http://" + ex.getRequestHeaders().getFirst("Host") + "/stub.png\"}";
			} else {
				body = "<html><meta charset=\"utf-8\"><h3>推荐游戏</h3>";
				for (String key : new TreeSet<>(data.stringPropertyNames())) {
					if (key.startsWith("game.")) {
						body += "<a href=\"" + data.getProperty(key) + "\">" + key.substring(5) + "</a><br>";
					}
				}
			}
			byte[] bytes = body == null ? Files.readAllBytes(Paths.get("stubs/stub.png")) : body.getBytes("UTF-8");
			// Status is always 200; errors appear only in the JSON code.
			ex.sendResponseHeaders(200, bytes.length);
			ex.getResponseBody().write(bytes);
			ex.close();
		});
		server.start();
	}
}
