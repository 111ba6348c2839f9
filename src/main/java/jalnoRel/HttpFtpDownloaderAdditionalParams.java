/*
 * Native record of optional task parameters, passed by pointer to task initialization, with the
 * annotated field order fixing its memory layout. Defaults leave the strings null, the counts
 * zero, the transfer type NO_SET (3) and passive mode at -1.
 */
package jalnoRel;

import com.sun.jna.Structure;

@Structure.FieldOrder({"statusFile", "referer", "authUserName", "authPassword", "maxSections", "sectionMinSize", "trafficLimit", "ftpTransferType", "iFtpUsePassiveMode"})
public class HttpFtpDownloaderAdditionalParams  extends Structure implements Structure.ByReference{
	public String statusFile 	 = null;
	public String referer        = null;
	public String authUserName	 = null;
	public String authPassword		= null;
	public int maxSections				= 0;
	public int sectionMinSize			= 0;
	public int trafficLimit				= 0;
	public int ftpTransferType			= HttpFtp_FtpTransferType.toInt(HttpFtp_FtpTransferType.FTT_NO_SET);
	public int iFtpUsePassiveMode 		= -1;
}
