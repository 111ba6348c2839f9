/*
 * Native record of the required download inputs, passed by pointer and laid out in the annotated
 * order.
 */
package jalnoRel;

import com.sun.jna.Structure;

@Structure.FieldOrder({"url", "saveFolder", "fileName", "bAutoName"})
public class HttpFtpDownloaderParams  extends Structure implements Structure.ByReference	
{
	public String url;
	public String saveFolder;
	public String fileName;
	public int bAutoName = 1;
}
