/*
 * Converts the native FTP transfer mode codes 0 to 3 to and from enum constants; fromInteger maps
 * unknown codes to NO_SET, code 3.
 */
package jalnoRel;

public enum HttpFtp_FtpTransferType {

   FTT_BINARY, 
   FTT_ASCII,/* Use ASCII transfer type on all files */
   FTT_BY_EXT,/* Choose transfer type by HttpFtpGlobalSetting.ftpASCIIExt */
   FTT_NO_SET,; 
   public static HttpFtp_FtpTransferType fromInteger(int x) {
       switch(x) {
       case 0:
           return FTT_BINARY;
       case 1:
           return FTT_ASCII;
       case 2:
           return FTT_BY_EXT;
       case 3:
           return FTT_NO_SET;
       default:
    	   return FTT_NO_SET;
           
       }
   }
   /**
    * The results are stored in the int ftpTransferType fields of the two native parameter records.
    */
   public static int toInt(HttpFtp_FtpTransferType x) {
       switch(x) {
       case FTT_BINARY:
           return 0;
       case FTT_ASCII:
           return 1;
       case FTT_BY_EXT:
           return 2;
       case FTT_NO_SET:
           return 3;
       default:
          return 3;
           
       }
   }
}
