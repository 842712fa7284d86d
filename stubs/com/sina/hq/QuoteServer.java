// Stand-in for Sina's quote service (hq.sinajs.cn), which can't be reached here: a small HTTP server on
// 127.0.0.1 that answers "/?list=sh600000" as the service does, GBK encoded, from a quote table whose rows
// map such a code to "NAME,open,prev close,price,..."; a code that the table lacks gets an empty quote.
package com.sina.hq;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;

public class QuoteServer {
	// Starts the server on a free port and gives the quote address to point the app at
	public static String start(Map<?, ?> table) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String code = exchange.getRequestURI().getQuery().replace("list=", "");
			Object row = table.get(code);
			byte[] body = ("var hq_str_" + code + "=\"" + (row == null ? "" : row) + "\";\n").getBytes("GBK");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/?list=";
	}
}
