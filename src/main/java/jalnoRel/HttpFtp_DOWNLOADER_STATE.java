/*
 * Converts the native task state codes 0 to 5 to and from enum constants, in declaration order.
 * fromInteger turns any other code into FAIL, and toInt's default also returns FAIL's code.
 */
package jalnoRel;

public enum HttpFtp_DOWNLOADER_STATE {

   HttpFtp_DLSTATE_NONE, 
   HttpFtp_DLSTATE_DOWNLOADING,
   HttpFtp_DLSTATE_PAUSE,
   HttpFtp_DLSTATE_STOPPED, 
   HttpFtp_DLSTATE_FAIL,    
   HttpFtp_DLSTATE_DOWNLOADED, ; 
   /**
    * Example: if GetState returns 7, this yields FAIL, and toInt of that gives 4, not 7.
    */
   public static HttpFtp_DOWNLOADER_STATE fromInteger(int x) {
       switch(x) {
       case 0:
           return HttpFtp_DLSTATE_NONE;
       case 1:
           return HttpFtp_DLSTATE_DOWNLOADING;
       case 2:
           return HttpFtp_DLSTATE_PAUSE;
       case 3:
           return HttpFtp_DLSTATE_STOPPED;
       case 4:
           return HttpFtp_DLSTATE_FAIL;
       case 5:
           return HttpFtp_DLSTATE_DOWNLOADED;
       default:
    	   return HttpFtp_DLSTATE_FAIL;
           
       }
   }
   public static int toInt(HttpFtp_DOWNLOADER_STATE x) {
       // A null argument throws NullPointerException at the switch, and no constant reaches the
       // default.
       switch(x) {
       case HttpFtp_DLSTATE_NONE:
           return 0;
       case HttpFtp_DLSTATE_DOWNLOADING:
           return 1;
       case HttpFtp_DLSTATE_PAUSE:
           return 2;
       case HttpFtp_DLSTATE_STOPPED:
           return 3;
       case HttpFtp_DLSTATE_FAIL:
           return 4;
       case HttpFtp_DLSTATE_DOWNLOADED:
           return 5;
       default:
          return 4;
           
       }
   }
}
