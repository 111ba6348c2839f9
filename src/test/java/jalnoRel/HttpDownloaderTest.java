/*
 * Tests HttpDownloader against a local HttpServer that serves one fixed block of random bytes at
 * /HttpDownloaderTest.bin and answers 404 for any other path. The class setup starts the server
 * and initialises the HTTP DLL once; teardown shuts the DLL down before stopping the server. Each
 * test polls the downloader's running-info text and checks its status text, sizes, saved bytes and
 * IDs.
 */
package jalnoRel;

import static org.junit.Assert.*;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class HttpDownloaderTest {
	/**
	 * 300 * 1024 = 307200 bytes, filled once in start before the server answers any request.
	 */
	static final byte[] content = new byte[300 * 1024];
	static HttpServer server;
	static String base;

	@BeforeClass
	public static void start() throws Exception
	{
		// The fixed seed gives the same bytes on every run.
		new Random(7).nextBytes(content);
		// Port 0 lets the OS pick a free port, so base has to read the real port back afterwards.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			boolean found = exchange.getRequestURI().getPath().equals("/HttpDownloaderTest.bin");
			// A length of -1 sends the 404 with no body.
			exchange.sendResponseHeaders(found ? 200 : 404, found ? content.length : -1);
			if (found)
				exchange.getResponseBody().write(content);
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		// Runs after the server has started, so tests can download right away.
		HttpDownloader.InitHttpDll();
	}

	@AfterClass
	public static void stop()
	{
		HttpDownloader.ShutdownHttpDll();
		server.stop(0);
	}

	// Polls GetRunningInfo at most 100 times, 100 ms apart, until the task has ended.
	static String waitForEnd(HttpDownloader downloader) throws InterruptedException
	{
		String info = downloader.GetRunningInfo();
		// After 100 tries, about 10 seconds, the last text is returned even if still running, and
		// the callers' assertions then print it.
		for (int i = 0; i < 100 && info.contains("下载中"); i++) {
			Thread.sleep(100);
			info = downloader.GetRunningInfo();
		}
		return info;
	}

	@Test
	public void downloadsFileAndReleasesTask() throws Exception
	{
		File saved = new File("D:/HttpTest/HttpDownloaderTest.bin");
		// Deleting first makes the byte comparison read only what this run saved.
		saved.delete();
		HttpDownloader downloader = new HttpDownloader();
		assertTrue(downloader.StartDownload(base + "HttpDownloaderTest.bin"));
		int id = downloader.GetDownloaderID();
		assertTrue(id > 0);
		// A second start on a downloader that already has a task returns false and keeps the same
		// ID.
		assertFalse(downloader.StartDownload(base + "HttpDownloaderTest.bin"));
		assertEquals(id, downloader.GetDownloaderID());

		String info = waitForEnd(downloader);
		assertTrue(info, info.contains("已完成"));
		// With 307200 bytes, the expected text reads "307200/307200  100.0%".
		assertTrue(info, info.contains("下载了： " + content.length + "/" + content.length + "  100.0% 剩余：0"));
		assertEquals(content.length, downloader.GetDownloadedSize());
		assertArrayEquals(content, Files.readAllBytes(saved.toPath()));

		downloader.Close();
		assertEquals(0, downloader.GetDownloaderID());
		// The closed task's ID now reads state 0 from the native call.
		assertEquals(0, HttpDownloader.HttpFtp.HttpFtp_Downloader_GetState(id));
		saved.delete();
	}

	@Test
	public void missingFileEndsInErrorWithStatus() throws Exception
	{
		HttpDownloader downloader = new HttpDownloader();
		assertTrue(downloader.StartDownload(base + "missing.bin"));
		String info = waitForEnd(downloader);
		assertTrue(info, info.contains("出错：404"));
		downloader.Close();
	}

	@Test
	public void emptyUrlIsRefused()
	{
		HttpDownloader downloader = new HttpDownloader();
		assertFalse(downloader.StartDownload(""));
		assertEquals(0, downloader.GetDownloaderID());
	}

	@Test
	public void unknownStateCodeReadsAsFail()
	{
		// The test expects state code 6 to map to FAIL.
		assertEquals(HttpFtp_DOWNLOADER_STATE.HttpFtp_DLSTATE_FAIL, HttpFtp_DOWNLOADER_STATE.fromInteger(6));
	}
}
