package com.jalvirel.baisi.sinaweibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AsyncWeiboRunnerTest {
	private HttpServer server;
	private String base;
	private String seen;
	private String response;
	private WeiboException error;
	private AsyncWeiboRunner.RequestListener listener = new AsyncWeiboRunner.RequestListener() {
		public void onComplete(String resp) {
			response = resp;
		}

		public void onIOException(IOException e) {
		}

		public void onError(WeiboException e) {
			error = e;
		}
	};

	/** The API's place on this machine: records what reaches it; /2/ok answers 200, the rest 400. */
	@Before
	public void setUp() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			seen = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
					+ exchange.getRequestHeaders().getFirst("Authorization") + " "
					+ new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
			byte[] body = "{\"id\":\"微博\"}".getBytes("UTF-8");
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/2/ok") ? 200 : 400, body.length);
			OutputStream os = exchange.getResponseBody();
			os.write(body);
			os.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private AsyncWeiboRunner runner(Token token) {
		Weibo weibo = new Weibo();
		weibo.setAccessToken(token);
		return new AsyncWeiboRunner(weibo);
	}

	@Test
	public void getSendsTokenAndParamsAndHandsOnTheBody() {
		WeiboParameters params = new WeiboParameters();
		params.add("count", "5");
		params.add("q", "a b");

		runner(new RequestToken("tok")).request(RuntimeEnvironment.getApplication(), base + "/2/ok", params, "GET", listener);

		assertEquals("{\"id\":\"微博\"}", response);
		assertEquals("GET /2/ok?count=5&q=a+b OAuth2 tok ", seen);
	}

	@Test
	public void postSendsAFormBody() {
		WeiboParameters params = new WeiboParameters();
		params.add("status", "你好");

		runner(null).request(RuntimeEnvironment.getApplication(), base + "/2/ok", params, "POST", listener);

		assertNotNull(response);
		assertEquals("POST /2/ok null status=%E4%BD%A0%E5%A5%BD", seen);
	}

	@Test
	public void failingStatusGoesToOnError() {
		runner(new Token("tok")).request(RuntimeEnvironment.getApplication(), base + "/2/bad", new WeiboParameters(), "GET", listener);

		assertNull(response);
		assertNotNull(error);
	}

}
