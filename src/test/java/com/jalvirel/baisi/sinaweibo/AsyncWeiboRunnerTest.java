/*
 * Drives AsyncWeiboRunner through Weibo.request against a local HttpServer, checking what reaches
 * the server and which listener callback fires. Each test starts a request, then waits on
 * answered, which onComplete or onError counts down. The listener writes its fields on another
 * thread, and the test reads them only after the latch; the countDown/await pair orders those
 * accesses. /2/slow lets one test show that request returns before the answer exists.
 */
package com.jalvirel.baisi.sinaweibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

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
	/**
	 * One record per request: method, URI with query, Authorization header (or null when absent),
	 * then the body.
	 */
	private String seen;
	private String response;
	private WeiboException error;
	/**
	 * answered is counted down once by either outcome callback; release holds /2/slow until the
	 * test opens it.
	 */
	private final CountDownLatch answered = new CountDownLatch(1);
	private final CountDownLatch release = new CountDownLatch(1);
	private AsyncWeiboRunner.RequestListener listener = new AsyncWeiboRunner.RequestListener() {
		public void onComplete(String resp) {
			response = resp;
			answered.countDown();
		}

		// This callback does not count down, so a request ending here makes awaitAnswer fail on
		// its timeout.
		public void onIOException(IOException e) {
		}

		public void onError(WeiboException e) {
			error = e;
			answered.countDown();
		}
	};

	/**
	 * The API's place on this machine: records what reaches it; /2/ok answers 200, /2/slow answers
	 * 200 once the test releases it, the rest 400.
	 */
	@Before
	public void setUp() throws IOException {
		// Port 0 lets the system pick a free port; base is built from the port actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			seen = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
					+ exchange.getRequestHeaders().getFirst("Authorization") + " "
					+ new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
			String path = exchange.getRequestURI().getPath();
			if (path.equals("/2/slow")) {
				try {
					// Waits at most five seconds, so a test that never releases still finishes.
					release.await(5, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
			}
			byte[] body = "{\"id\":\"微博\"}".getBytes("UTF-8");
			// Every path gets the same body and only the status differs, so a failing path must
			// reach onError despite having a body.
			exchange.sendResponseHeaders(path.equals("/2/ok") || path.equals("/2/slow") ? 200 : 400, body.length);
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

	private void awaitAnswer() throws InterruptedException {
		// Ten seconds leaves room for the five-second hold on /2/slow.
		assertTrue(answered.await(10, TimeUnit.SECONDS));
	}

	/**
	 * The token goes on the Weibo object, not on the call; the expected headers show the runner
	 * forwarding it.
	 */
	private AsyncWeiboRunner runner(Token token) {
		Weibo weibo = new Weibo();
		weibo.setAccessToken(token);
		return new AsyncWeiboRunner(weibo);
	}

	@Test
	public void getSendsTokenAndParamsAndHandsOnTheBody() throws InterruptedException {
		WeiboParameters params = new WeiboParameters();
		params.add("count", "5");
		params.add("q", "a b");

		// count=5 and q="a b" become count=5&q=a+b in the URI. A GET sends no body, hence the
		// trailing space before an empty body.
		runner(new RequestToken("tok")).request(RuntimeEnvironment.getApplication(), base + "/2/ok", params, "GET", listener);
		awaitAnswer();

		assertEquals("{\"id\":\"微博\"}", response);
		assertEquals("GET /2/ok?count=5&q=a+b OAuth2 tok ", seen);
	}

	@Test
	public void postSendsAFormBody() throws InterruptedException {
		WeiboParameters params = new WeiboParameters();
		params.add("status", "你好");

		runner(null).request(RuntimeEnvironment.getApplication(), base + "/2/ok", params, "POST", listener);
		awaitAnswer();

		assertNotNull(response);
		// A null token means no Authorization header, recorded as null; 你好 is UTF-8
		// percent-encoded into the form body.
		assertEquals("POST /2/ok null status=%E4%BD%A0%E5%A5%BD", seen);
	}

	@Test
	public void failingStatusGoesToOnError() throws InterruptedException {
		// The server answers 400 here, which Weibo.request turns into WeiboException and the
		// runner into onError.
		runner(new Token("tok")).request(RuntimeEnvironment.getApplication(), base + "/2/bad", new WeiboParameters(), "GET", listener);
		awaitAnswer();

		assertNull(response);
		assertNotNull(error);
	}

	@Test
	public void requestReturnsBeforeTheAnswerComes() throws InterruptedException {
		// The server holds its answer until release, so response must still be null when request
		// returns.
		runner(new Token("tok")).request(RuntimeEnvironment.getApplication(), base + "/2/slow", new WeiboParameters(), "GET", listener);

		assertNull(response);
		release.countDown();
		awaitAnswer();
		assertNotNull(response);
	}

}
