/*
 * Wraps one native download task, known by an integer id, over a static handle to the native
 * library that all instances share. InitHttpDll must run before StartDownload, and ShutdownHttpDll
 * after the tasks are released. StartDownload stores the id that the library writes back. The
 * query methods pass that id to the native getters, and Close releases the task and resets the id
 * to zero.
 */
package jalnoRel;

import java.util.Collections;

import com.sun.jna.Function;
import com.sun.jna.Library;
import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Platform;
import com.sun.jna.Pointer;

public class HttpDownloader {
	public HttpDownloader()
	{
		
	}
	/**
	 * Zero means no task: StartDownload refuses while it is nonzero, and Close sets it back to
	 * zero.
	 */
	private int		m_downloaderID = 0;
	public static HttpFtpInterFace HttpFtp;	
	static{
		   
			// Loaded once per class; the path is resolved by JNA relative to its library search
			// path, and a load failure aborts class initialization. Stdcall exists only on Windows;
			// elsewhere the library is called with the C convention.
			HttpFtp = Native.loadLibrary("dll/HttpFtp", HttpFtpInterFace.class,
					Collections.singletonMap(Library.OPTION_CALLING_CONVENTION, Platform.isWindows() ? Function.ALT_CONVENTION : Function.C_CONVENTION));
	}
	@Override
	protected void finalize()
	{
		Close();
	}
	public void Close()
	{
		// Resetting after release makes repeat calls do nothing, including the one from finalize.
		if(m_downloaderID > 0)
		{
			HttpFtp.HttpFtp_Downloader_Release(m_downloaderID, 0);
			m_downloaderID = 0;
		}
	}
	public static void InitHttpDll()
	{
		HttpFtp.HttpFtp_Startup();
	}
	public static void ShutdownHttpDll()
	{
		HttpFtp.HttpFtp_Shutdown();
	}
	public boolean StartDownload(String url)
	{
		if( m_downloaderID != 0) return false;
		HttpFtpDownloaderAdditionalParams additionParam = new HttpFtpDownloaderAdditionalParams();
		HttpFtpDownloaderParams httpFtpParam  = new HttpFtpDownloaderParams();
		httpFtpParam.url = url;
		httpFtpParam.saveFolder = "D:/HttpTest";
		// Four bytes receive the 32-bit task id written by the native call; a return of 0 means
		// success, and any other value leaves the id at zero.
		Pointer pTaskId = new Memory(4);
		int ret	= HttpFtp.HttpFtp_Downloader_Initialize(httpFtpParam, pTaskId, additionParam);	
		
		if(ret == 0)
		{					
			m_downloaderID = pTaskId.getInt(0);
			return true;
		}
		return false;
	}
	public long GetDownloadedSize()
	{
		if(m_downloaderID > 0)
			return HttpFtp.HttpFtp_Downloader_GetDownloadedSize(m_downloaderID);
		else
			return 0;
	}
	public int GetDownloaderID()
	{
		return m_downloaderID;
	}
	public String GetRunningInfo()
	{
		int dwSpeed = HttpFtp.HttpFtp_Downloader_GetSpeed(m_downloaderID);
		float percent = HttpFtp.HttpFtp_Downloader_GetPercentDone(m_downloaderID);
		// Codes outside 0 to 5 come back as FAIL, so they print the error branch with the last
		// error code.
		HttpFtp_DOWNLOADER_STATE state = HttpFtp_DOWNLOADER_STATE.fromInteger(HttpFtp.HttpFtp_Downloader_GetState(m_downloaderID));		
		String info = "任务【"+ this.GetDownloaderID() + "】";
		
		info += " 速度： ";
		info += dwSpeed + "/s";
		info += " 状态：";
		switch(state)
		{
		case HttpFtp_DLSTATE_DOWNLOADING:
			info += "下载中";
			break;
		case HttpFtp_DLSTATE_PAUSE:
			info += "暂停";
			break;
		case HttpFtp_DLSTATE_STOPPED:
			info += "已停止";
			break;
		case HttpFtp_DLSTATE_FAIL:
			info += "出错：";
			info += HttpFtp.HttpFtp_Downloader_GetLastError(m_downloaderID);
			break;
		case HttpFtp_DLSTATE_DOWNLOADED:
			info += "已完成";
			break;
		// Only NONE reaches this branch, since fromInteger never returns null.
		default:
			info += "未知";
			break;
		}
		info += " 下载了： ";
		long size = HttpFtp.HttpFtp_Downloader_GetFileSize(m_downloaderID);
	
		info += HttpFtp.HttpFtp_Downloader_GetDownloadedSize(m_downloaderID);
		info += "/" + size;
		info += "  ";
		info += percent + "%";
		// size is reused here for the remaining byte count, after the total has already been
		// appended.
		size = HttpFtp.HttpFtp_Downloader_GetLeftSize(m_downloaderID);
		info += " 剩余：";
		info += size;
		info += "\r\n";
		return info;
	}

}
