/*
 * Console demo that starts the native download library, queues one download from the first
 * argument or a built-in address, and prints its progress once a second. Library startup must come
 * before the downloader is created, and shutdown after its Close.
 */
package Demo;

import jalnoRel.HttpDownloader;

import java.text.DecimalFormat;

public class SiteParserDemo {
	public static void main(String[] args) {
		System.out.println("点量HttpFtp示例程序启动：");
		HttpDownloader.InitHttpDll();
		TestHttpDownload(args.length > 0 ? args[0] : "http://download.microsoft.com/download/8/b/8/8b8ea37d-44b2-469f-bda7-610fd173cb25/dxsdk_oct2006.exe");
		HttpDownloader.ShutdownHttpDll();
	
	}
	/**
	 * Gives at most three decimals with no trailing zeros, e.g. 2.5f formats as "2.5" and 1.23456f
	 * as "1.235".
	 */
	public static String FormatFloat(float f)
	{
		return new DecimalFormat("#.###").format(f);
	}
	public static void TestHttpDownload(String url)
	{
		HttpDownloader downloader = new HttpDownloader();
		
		 if( ! downloader.StartDownload(url))
		 {
			 System.out.println("添加任务失败，请重试！");
			 return;
		 }
		 
		 int num = 0;
		 while(true)
		 {
			 // The post-increment lets num 0 through 299 pass, so 300 reports print about a second
			 // apart before the task is closed.
			 if(num++ >= 300)
			 {
				 break;
			 }
			 String text = "任务【" + downloader.GetDownloaderID() + "】" + downloader.GetRunningInfo();
			 System.out.println(text);
			 
			 try {
				Thread.sleep(1000);
				 } catch (InterruptedException e) {
					e.printStackTrace();
			 }
		 }
		 downloader.Close();
	}
}
