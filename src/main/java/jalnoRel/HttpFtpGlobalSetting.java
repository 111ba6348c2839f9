/*
 * Native record of library-wide settings, filled with defaults by the constructor and exchanged
 * through HttpFtp_SetSetting and HttpFtp_GetSetting. The annotated field order sets the layout.
 * The byte arrays are fixed-size buffers held inside the record rather than pointers.
 */
package jalnoRel;

import com.sun.jna.Structure;

@Structure.FieldOrder({"maxSections", "sectionMinSize", "trafficLimit", "dwWriteCaceSize", "iAutoSaveInterval", "bReserveDiskSpace", "maxAttempts", "retriesTime", "nTimeout", "bUseDetailLog", "bHideFileNotComplete", "bUseServerTime", "bReWriteExistFile", "bAutoSearchMirror", "mirroServer", "mirroMinFileSize", "rollBackSize", "bFtpUsePassiveMode", "bUseHttp11", "bUseCookie", "ftpTransferType", "ftpASCIIExt", "agentStr", "additionalExtension"})
public class HttpFtpGlobalSetting extends Structure implements Structure.ByReference 
{
	public int   maxSections;			//最大分段数，默认为12
	public int   sectionMinSize;		//最小分段的大小，默认是300K字节
	public int   trafficLimit;			//流量限制，默认无限制

	public int   dwWriteCaceSize;		//磁盘写缓存大小，默认2M字节
	public int   iAutoSaveInterval;		//任务状态自动保存时间间隔
	public int   bReserveDiskSpace;		//是否预留磁盘空间，默认为不预留

	public int   maxAttempts;			//最大重试次数
	public int   retriesTime;			//重试间隔
	public int   nTimeout;				//网络连接超时

	public int   bUseDetailLog;			//是否记录网络错误详细日志
	public int   bHideFileNotComplete;	//是否隐藏未完成下载的文件
	public int   bUseServerTime;		//是否自动把文件最后修改时间设置为服务器上的

	public int   bReWriteExistFile;		//是否覆盖已存在的文件
	public int   bAutoSearchMirror;		//是否自动查找镜像
	public int   mirroServer;			//镜像服务器
	public int   mirroMinFileSize;		//镜像下载文件的最小大小

	// Declared short, so it takes two bytes in the layout, unlike the int fields around it.
	public short rollBackSize;			//启动任务时每个分段向后回滚的大小

	public int   bFtpUsePassiveMode;	//FTP是否使用被动模式

	public int   bUseHttp11;			//是否对服务器使用HTTP协议1.1
	public int   bUseCookie;			//是否使用服务器发送过来的Cookie

	public int   ftpTransferType;		//默认的FTP传输方式

	// Array lengths are part of the native layout; changing any of them shifts every later field.
	public byte[]   ftpASCIIExt = new byte[256];				//使用ASCII方式传输文件时的扩展名
	public byte[]   agentStr = new byte[2048];						//使用的浏览器的名称
	public byte[]   additionalExtension = new byte[16];	//保留字段
	public HttpFtpGlobalSetting()	{


	maxSections				= 12;
	// 300*1024 = 307200 bytes and the 2M cache below is 2097152 bytes; times are in milliseconds,
	// e.g. nTimeout 2*60*1000 = 120000.
	sectionMinSize			= 300*1024;//300k
	trafficLimit			= Integer.MAX_VALUE;//no limit
		
	dwWriteCaceSize			= 2*1024*1024;//2M
	iAutoSaveInterval		= 20*1000;//20s
	bReserveDiskSpace		= 0;
		
	maxAttempts				= 3;
	retriesTime				= 5*1000;
	nTimeout				= 2*60*1000;
		
	bUseDetailLog			= 0;
	bHideFileNotComplete	= 0;
	bUseServerTime			= 0;
		
	bReWriteExistFile		= 1;
	bAutoSearchMirror		= 0;
	mirroServer				= 0;
	mirroMinFileSize		= 1000*1024;
		
	rollBackSize			= 3500;
		
	bFtpUsePassiveMode		= 1;
	bUseHttp11				= 1;
	bUseCookie				= 1;
		
	ftpTransferType			= HttpFtp_FtpTransferType.toInt(HttpFtp_FtpTransferType.FTT_BY_EXT);
	
	// Each char is narrowed to one byte, and the unwritten tail stays zero, which ends the text;
	// both strings are shorter than their arrays, this one taking 18 of 256 bytes.
	String str = "txt htm html shtml";
	for (int i = 0; i < str.length(); i++)
		ftpASCIIExt[i] = (byte) str.charAt(i);
		
	str =  "Mozilla/5.0 (Windows NT 5.1) AppleWebKit/537.17 (KHTML, like Gecko) Chrome/24.0.1312.57 Safari/537.17 SE 2.X MetaSr 1.0"; 
	for (int i = 0; i < str.length(); i++)
		agentStr[i] = (byte) str.charAt(i);
		
	}	
}
