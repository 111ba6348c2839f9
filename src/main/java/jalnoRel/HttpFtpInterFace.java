/*
 * Declares the native library's exports as JNA methods in four groups: library startup and
 * shutdown, global settings, task creation and control, and per-task queries. Task creation yields
 * an integer id. The control and query calls take that id and report speed, sizes, state and
 * errors. JNA maps Java int to 32-bit and long to 64-bit native values.
 */
package jalnoRel;

import com.sun.jna.Pointer;
import com.sun.jna.win32.StdCallLibrary;

/**
 * StdCallLibrary selects the stdcall convention, which HttpDownloader keeps on Windows only (C
 * elsewhere), so every signature here must match the native exports exactly.
 */
public interface HttpFtpInterFace extends StdCallLibrary{

	public int HttpFtp_Startup();	
	public void HttpFtp_Shutdown();
	public void HttpFtp_SetSetting(HttpFtpGlobalSetting setting);//set http ftp global setting
	public void HttpFtp_GetSetting(HttpFtpGlobalSetting setting);//get http ftp global setting
	public void HttpFtp_SetMaxTraffic(int maxTraffic);
	public void HttpFtp_SetMaxConns(int maxConns);
	public void HttpFtp_SetMaxConnsPS(int maxConnsPerServer);
	
	/**
	 * idArr must point to at least four bytes, where the new task id is written; HttpDownloader
	 * treats a zero return as success.
	 */
	public int  HttpFtp_Downloader_Initialize(HttpFtpDownloaderParams params,Pointer idArr,HttpFtpDownloaderAdditionalParams   additionalParams);                                                                      
	public int  HttpFtp_Downloader_Load(Pointer idArr, String statusFile);
	/**
	 * bSync is passed as an int flag; HttpDownloader releases tasks with 0.
	 */
	public int  HttpFtp_Downloader_Stop(int downloaderID, int bSync);
	public int  HttpFtp_Downloader_Release(int downloaderID, int bSync);
	

	public int  HttpFtp_Downloader_Resume(int downloaderID);	
	public int  HttpFtp_Downloader_AddMirrorUrl(int downloaderID, String url);	
	
    /**
     * JNA converts the returned native string into a Java String.
     */
    public String HttpFtp_Downloader_GetFileName(int downloaderID); 
	public String HttpFtp_Downloader_GetUrl(int downloaderID,int urlIndex);
    public int  HttpFtp_Downloader_GetSpeed(int downloaderID);
    public int  HttpFtp_Downloader_GetLeftTime(int downloaderID);
    public float  HttpFtp_Downloader_GetPercentDone(int downloaderID);
    public long HttpFtp_Downloader_GetFileSize(int downloaderID);
    public long HttpFtp_Downloader_GetDownloadedSize(int downloaderID);
    public long HttpFtp_Downloader_GetLeftSize(int downloaderID);
    public int  HttpFtp_Downloader_GetState(int downloaderID);
    public int  HttpFtp_Downloader_GetLastError(int downloaderID);
    public int HttpFtp_Downloader_GetDownloadTime(int downloaderID);		
	public int HttpFtp_Downloader_GetDownloadRunningTime(int downloaderID);

	
}
